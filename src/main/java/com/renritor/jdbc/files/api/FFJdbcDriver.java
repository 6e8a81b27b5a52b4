/*
 * Base JDBC driver for file data sources; a subclass supplies the format, scanner factories,
 * properties factory, metadata and identifier. A URL is accepted when it starts with the driver's
 * prefix, and the rest is the file or folder path. connect parses the properties, scans the source
 * into a database, then hands it to an FFConnection that loads it into H2; a single future links
 * the scanners to that connection's close.
 */
package com.renritor.jdbc.files.api;

import com.renritor.jdbc.files.FFDataSourceScannerFactory;
import com.renritor.jdbc.files.FFFileScannerFactory;
import com.renritor.jdbc.files.FFPropertiesFactory;
import com.renritor.jdbc.files.database.FFDatabase;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Logger;

public abstract class FFJdbcDriver<T, TP, P extends FFProperties> implements Driver {

    private final String prefix;

    private final int majorVersion;

    private final int minorVersion;

    protected FFJdbcDriver(String prefix, int majorVersion, int minorVersion) {
        this.prefix = prefix;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        // Per the JDBC contract, a URL for another driver yields null rather than an error,
        // letting DriverManager try the next driver.
        if (!acceptsURL(url)) {
            return null;
        }
        P properties = getPropertiesFactory().createProperties(info);
        // For prefix jdbc:x: and URL jdbc:x:/data/shop the path is /data/shop.
        FFDataSource<P> dataSource = new FFDataSource<>(Path.of(url.substring(prefix.length())), properties);
        CompletableFuture<Void> closed = new CompletableFuture<>();
        try {
            // The same closed future goes to the scanner factory here and to the connection, which
            // completes it on close.
            FFDatabase database = getDataSourceScannerFactory(properties).createDataSourceScanner(dataSource, closed).scan(dataSource);
            return new FFConnection(this, url, database, closed);
        } catch (IOException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(prefix);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        P properties = getPropertiesFactory().createProperties(info);
        // Common properties come first in a fixed order, then the implementation's own, so their
        // positions in the result are stable.
        List<FFPropertyInfo<?>> all = new ArrayList<>(List.of(FFProperties.PARTITIONING_STRATEGY_PROPERTY, FFProperties.PARTITIONING_REGEX_PROPERTY, FFProperties.OFFSET_PROPERTY, FFProperties.LIMIT_PROPERTY));
        all.addAll(properties.implementationProperties());
        return all.stream().map(property -> describe(properties, property)).toArray(DriverPropertyInfo[]::new);
    }

    private static <V> DriverPropertyInfo describe(FFProperties properties, FFPropertyInfo<V> property) {
        // The value shown is the effective one: the given setting if present, otherwise the
        // default, and null when neither exists.
        DriverPropertyInfo info = new DriverPropertyInfo(property.name(), Objects.toString(properties.getProperty(property), null));
        info.description = property.description();
        info.choices = property.choices().stream().map(String::valueOf).toArray(String[]::new);
        return info;
    }

    @Override
    public int getMajorVersion() {
        return majorVersion;
    }

    @Override
    public int getMinorVersion() {
        return minorVersion;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    protected abstract FFDatabaseMetaData createDatabaseMetaData(FFConnection connection, String url, FFDatabase database);

    public abstract FFDataSourceFormat getSupportedDataSourceFormat();

    public abstract FFFileScannerFactory<T, TP, P> getFileScannerFactory();

    public abstract FFDataSourceScannerFactory<T, TP, P> getDataSourceScannerFactory(P properties);

    public abstract FFPropertiesFactory<P> getPropertiesFactory();

    public abstract String getDriverIdentifier();
}
