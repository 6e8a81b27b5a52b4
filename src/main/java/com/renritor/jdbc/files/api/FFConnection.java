/*
 * Builds a fresh in-memory H2 database for each connection and copies every table of the scanned
 * database into it before any query runs. For each table it creates the schema, makes it current,
 * creates the table with one column per ColumnInfo, and inserts the rows read through the table's
 * reader, converting each cell with its column's extractor. Other JDBC calls go to the H2
 * connection, except metadata, which the driver builds, and close, which also completes the future
 * shared with the scanners.
 */
package com.renritor.jdbc.files.api;

import com.renritor.jdbc.base.ColumnInfo;
import com.renritor.jdbc.files.FFTableReader;
import com.renritor.jdbc.files.database.FFDatabase;
import com.renritor.jdbc.files.database.FFTable;
import org.apache.commons.dbcp2.DelegatingConnection;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

/**
 * A connection to a private in-memory H2 database that holds every table of the data source;
 * queries, result sets and metadata are H2's.
 */
public class FFConnection extends DelegatingConnection<Connection> {

    /**
     * An unnamed mem: URL gives each connection its own private database; identifiers keep their
     * case but match regardless of it.
     */
    private static final String ENGINE_URL = "jdbc:h2:mem:;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";

    private final FFJdbcDriver<?, ?, ?> driver;

    private final String url;

    private final FFDatabase database;

    private final CompletableFuture<Void> closed;

    /**
     * Kept here because FFDatabaseMetaData's constructor may not throw a checked exception.
     */
    final DatabaseMetaData engineMetaData;

    public FFConnection(FFJdbcDriver<?, ?, ?> driver, String url, FFDatabase database, CompletableFuture<Void> closed) throws SQLException, IOException {
        super(DriverManager.getConnection(ENGINE_URL));
        this.driver = driver;
        this.url = url;
        this.database = database;
        this.closed = closed;
        try (Statement statement = getDelegate().createStatement()) {
            for (FFTable<?, ?> table : database.tables()) {
                load(statement, table);
            }
        } catch (Exception e) {
            // Closing the H2 connection here discards the half-loaded private database before the
            // error is rethrown.
            getDelegate().close();
            throw e;
        }
        engineMetaData = getDelegate().getMetaData();
    }

    private <T, TP> void load(Statement statement, FFTable<T, TP> table) throws SQLException, IOException {
        String schema = quote(table.name().schema().name());
        String name = schema + "." + quote(table.name().name());
        List<ColumnInfo<T>> columns = table.structure().columns();
        statement.execute("CREATE SCHEMA IF NOT EXISTS " + schema);
        // The last SET SCHEMA leaves the connection in the last loaded table's schema, so
        // unqualified table names resolve there.
        statement.execute("SET SCHEMA " + schema);
        statement.execute("CREATE TABLE " + name + columns.stream()
            .map(column -> quote(column.columnName()) + " " + (column.type() == JDBCType.NULL ? "VARCHAR" : column.type().getName()))
            .collect(Collectors.joining(", ", "(", ")")));
        String insert = "INSERT INTO " + name + " VALUES " + columns.stream().map(column -> "?").collect(Collectors.joining(", ", "(", ")"));
        try (FFTableReader<T> reader = table.readerFactory().createReader(table);
             PreparedStatement rows = getDelegate().prepareStatement(insert)) {
            for (T[] row = reader.readRow(); row != null; row = reader.readRow()) {
                for (int i = 0; i < columns.size(); i++) {
                    // Parameters are 1-based while cells are 0-based; cell i feeds column i of the
                    // merged structure.
                    rows.setObject(i + 1, columns.get(i).valueExtractor().apply(row[i]));
                }
                rows.executeUpdate();
            }
        }
    }

    /**
     * Double quotes keep the name's case and allow any characters; an embedded quote is doubled,
     * so a"b becomes "a""b".
     */
    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    @Override
    public DatabaseMetaData getMetaData() {
        return driver.createDatabaseMetaData(this, url, database);
    }

    @Override
    public void close() throws SQLException {
        super.close();
        closed.complete(null);
    }
}
