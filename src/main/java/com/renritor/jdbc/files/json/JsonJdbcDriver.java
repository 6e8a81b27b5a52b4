/*
 * Plugs JSON file support into the generic file-database JDBC driver by supplying the
 * JSON-specific pieces the base class asks for. Loading the class registers one instance with
 * DriverManager. A data-source scanner wraps a file scanner built by this driver's own factory and
 * adds partition resolution. Each file scanner shares one JsonFileReaderFactory between the
 * metadata reader and the table reader factory, so schema sampling and row reading open files the
 * same way.
 */
package com.renritor.jdbc.files.json;

import com.renritor.jdbc.files.FFDataSourceScanner;
import com.renritor.jdbc.files.FFDataSourceScannerFactory;
import com.renritor.jdbc.files.FFDataSourceScannerImpl;
import com.renritor.jdbc.files.FFExternalMetadataReaderImpl;
import com.renritor.jdbc.files.FFFileScannerFactory;
import com.renritor.jdbc.files.FFOrderMappingStrategy;
import com.renritor.jdbc.files.FFPartitionedTableScannerImpl;
import com.renritor.jdbc.files.FFPartitioningResolver;
import com.renritor.jdbc.files.FFPropertiesFactory;
import com.renritor.jdbc.files.FFTablePropertiesMergeStrategy;
import com.renritor.jdbc.files.FFTableStructureMergeStrategy;
import com.renritor.jdbc.files.GenericTableNameFactory;
import com.renritor.jdbc.files.api.FFConnection;
import com.renritor.jdbc.files.api.FFDataSource;
import com.renritor.jdbc.files.api.FFDataSourceFormat;
import com.renritor.jdbc.files.api.FFDatabaseMetaData;
import com.renritor.jdbc.files.api.FFJdbcDriver;
import com.renritor.jdbc.files.database.FFDatabase;

import java.io.IOException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

public class JsonJdbcDriver extends FFJdbcDriver<JsonNode<?>, JsonTableProperties, JsonProperties> {
    
    /**
     * URL prefix handed to the base driver together with the version numbers below.
     */
    public static final String DRIVER_PREFIX = "jdbc:dbeaver:file:json:";
    
    public static final String DRIVER_NAME = "DBeaver JSON JDBC Driver";
    
    public static final int DRIVER_VERSION_MAJOR = 1;
    
    public static final int DRIVER_VERSION_MINOR = 0;
    
    static {
        try {
            // Runs once when the class is initialised, so loading the class is enough to make the
            // driver known to DriverManager; a registration failure is rethrown unchecked, which
            // makes class initialisation fail.
            DriverManager.registerDriver(new JsonJdbcDriver());
        } catch (SQLException e) {
            throw new RuntimeException("Error registering driver", e);
        }
    }
    
    public JsonJdbcDriver() {
        super(DRIVER_PREFIX, DRIVER_VERSION_MAJOR, DRIVER_VERSION_MINOR);
    }
    
    @Override
    protected FFDatabaseMetaData createDatabaseMetaData(FFConnection connection, String url, FFDatabase database) {
        return new JsonDatabaseMetaData(connection, url, database, getPropertiesFactory());
    }
    
    @Override
    public FFDataSourceFormat getSupportedDataSourceFormat() {
        return FFDataSourceFormat.JSON;
    }
    
    @Override
    public FFFileScannerFactory<JsonNode<?>, JsonTableProperties, JsonProperties> getFileScannerFactory() {
        // Each call builds a fresh reader factory and scanner, and connectionClosedFuture is not
        // used here; the anonymous merge strategy subclass overrides nothing, so table properties
        // are merged purely by inherited behaviour.
        return (dataSource, connectionClosedFuture) -> {
            JsonFileReaderFactory jsonFileReaderFactory = new JsonFileReaderFactory();
            return new FFPartitionedTableScannerImpl<>(
                new GenericTableNameFactory(dataSource),
                new JsonMetadataReader(dataSource.properties(), jsonFileReaderFactory),
                new FFExternalMetadataReaderImpl<>(new JsonTablePropertiesParser()),
                new JsonTableReaderFactory(jsonFileReaderFactory, dataSource.properties()),
                new FFOrderMappingStrategy(),
                new FFTableStructureMergeStrategy<>(new FFTablePropertiesMergeStrategy<JsonTableProperties>() {
                }));
        };
    }
    
    @Override
    public FFDataSourceScannerFactory<JsonNode<?>, JsonTableProperties, JsonProperties> getDataSourceScannerFactory(JsonProperties properties) {
        return new FFDataSourceScannerFactory<>() {
            @Override
            public FFDataSourceScanner<JsonNode<?>, JsonTableProperties, JsonProperties> createDataSourceScanner(FFDataSource<JsonProperties> dataSource, CompletableFuture<Void> connectionClosedFuture) throws IOException {
                // Partitioning strategy and regex come from the properties captured when this
                // factory was created, while the file scanner works from the data source's own
                // properties.
                return new FFDataSourceScannerImpl<>(getFileScannerFactory().createScanner(dataSource, connectionClosedFuture), new FFPartitioningResolver(properties.getPartitioningStrategy(), properties.getPartitioningRegex()));
            }
        };
    }
    
    @Override
    public FFPropertiesFactory<JsonProperties> getPropertiesFactory() {
        // A new factory is returned on each call; both overloads only wrap the given settings,
        // using JsonProperties constructors that are protected but reachable from this package.
        return new FFPropertiesFactory<>() {
            
            @Override
            public JsonProperties createProperties(Properties properties) {
                return new JsonProperties(properties);
            }
            
            @Override
            public JsonProperties createProperties(Map<String, String> properties) {
                return new JsonProperties(properties);
            }
        };
    }
    
    @Override
    public String getDriverIdentifier() {
        return DRIVER_NAME;
    }
}
