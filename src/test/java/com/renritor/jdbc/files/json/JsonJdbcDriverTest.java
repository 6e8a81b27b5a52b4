/*
 * Exercises the JSON driver end to end through DriverManager: each test writes JSON files into a
 * temporary folder, connects with a URL made of the driver prefix and a path, and compares query
 * results flattened to text. The query helper joins columns with commas and rows with semicolons,
 * printing SQL null as null, so expected strings read as small tables.
 */
package com.renritor.jdbc.files.json;

import com.renritor.jdbc.files.api.FFDataSourceFormat;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;
import java.util.StringJoiner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class JsonJdbcDriverTest {
    
    /**
     * Nested objects and arrays are expected back as compact JSON text, and keys missing from a
     * row as null.
     */
    private static final String PEOPLE = """
        [{"id": 1, "name": "Ada", "address": {"city": "London"}}, {"id": 2, "name": "Bob", "tags": [1, 2]}]""";
    
    @TempDir
    Path dir;
    
    @Test
    void driverManagerFindsTheDriverForItsPrefixOnly() throws SQLException {
        Driver driver = DriverManager.getDriver(JsonJdbcDriver.DRIVER_PREFIX + dir);
        assertInstanceOf(JsonJdbcDriver.class, driver);
        assertFalse(driver.acceptsURL("jdbc:h2:mem:"));
        assertNull(driver.connect("jdbc:h2:mem:", new Properties()));
    }
    
    @Test
    void folderOfFilesIsASchemaOfTables() throws Exception {
        write("shop/people.json", PEOPLE);
        write("shop/orders.json", "[{\"person\": 1, \"total\": 5}, {\"person\": 1, \"total\": 2.5}]");
        // notes.txt fails the default *.{json} wildcard, so only two tables appear.
        write("shop/notes.txt", "not json");
        try (Connection connection = connect("shop")) {
            // The schema is the folder name, and unqualified table names resolve in it.
            assertEquals("shop", connection.getSchema());
            assertEquals("1,Ada,{\"city\":\"London\"},null;2,Bob,null,[1,2]", query(connection, "SELECT * FROM people ORDER BY id"));
            // Totals 5 and 2.5 widen the column to DOUBLE, so the sum is 7.5; schema-qualified and
            // bare names both work.
            assertEquals("Ada,7.5", query(connection, "SELECT p.name, SUM(o.total) FROM shop.people p JOIN orders o ON o.person = p.id GROUP BY p.name"));
            assertEquals("orders;people", query(connection, "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'shop' ORDER BY 1"));
        }
    }
    
    @Test
    void typesAreWidenedOverTheSampleRows() throws Exception {
        write("t.json", """
            [{"n": 1, "d": 1, "s": 1, "b": true, "z": null, "o": {}},
             {"n": 2, "d": 2.5, "s": "x", "b": false, "z": null, "o": 3}]""");
        try (Connection connection = connect("t.json")) {
            // n stays BIGINT, d widens to DOUBLE, s mixes number and string, z holds only nulls
            // and o mixes object and number, so those three become VARCHAR, which H2 reports as
            // CHARACTER VARYING.
            assertEquals("n,BIGINT;d,DOUBLE PRECISION;s,CHARACTER VARYING;b,BOOLEAN;z,CHARACTER VARYING;o,CHARACTER VARYING",
                query(connection, "SELECT COLUMN_NAME, DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 't' ORDER BY ORDINAL_POSITION"));
            // The first d value 1 reads back as 1.0 because the column is DOUBLE.
            assertEquals("1,1.0,1,true,null,{};2,2.5,x,false,null,3", query(connection, "SELECT * FROM t"));
        }
    }
    
    @Test
    void compositeFileHoldsTheRowsOfItsFirstArray() throws Exception {
        write("shop.json", "{\"orders\": [{\"id\": 1}, {\"id\": 2}], \"customers\": [{\"name\": \"Ada\"}]}");
        try (Connection connection = connect("shop.json")) {
            assertEquals("shop", connection.getSchema());
            // Only the orders array becomes the table, named shop after the file; the customers
            // array adds nothing.
            assertEquals("1;2", query(connection, "SELECT * FROM shop"));
        }
    }
    
    @Test
    void emptyArraysGiveTablesWithoutRows() throws Exception {
        write("e/simple.json", "[]");
        write("e/composite.json", "{\"t\": []}");
        try (Connection connection = connect("e")) {
            // Both tables exist with zero rows, so the union returns an empty string.
            assertEquals("", query(connection, "SELECT * FROM simple UNION ALL SELECT * FROM composite"));
        }
    }
    
    @Test
    void propertiesChooseFilesSampleAndRows() throws Exception {
        write("p/a.json", "[{\"a\": 1}, {\"a\": 2}, {\"a\": 3, \"b\": 4}]");
        write("p/c.data", "[{\"c\": 1}]");
        // With sampleRows=1 only the first object is sampled, so column b is never created; offset
        // 1 then drops the first row, leaving 2 and 3.
        try (Connection connection = connect("p", "sampleRows", "1", "offset", "1")) {
            assertEquals("2;3", query(connection, "SELECT * FROM a"));
        }
        // A wildcard of *.data replaces the json default, so only c.data becomes a table.
        try (Connection connection = connect("p", "wildcard", "*.data")) {
            assertEquals("c", query(connection, "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'p'"));
        }
    }
    
    @Test
    void propertiesFileBesideTheDataOverridesOffsetAndLimit() throws Exception {
        write("o/a.json", "[{\"a\": 1}, {\"a\": 2}, {\"a\": 3}]");
        write("o/b.json", "[{\"b\": 1}, {\"b\": 2}, {\"b\": 3}]");
        write("o/a.properties", "offset=0\nlimit=2\n");
        // a.properties resets a's offset to 0 and limit to 2, giving 1;2, while b keeps the
        // connection's offset 1 and limit 1, giving 2.
        try (Connection connection = connect("o", "offset", "1", "limit", "1")) {
            assertEquals("1;2", query(connection, "SELECT * FROM a"));
            assertEquals("2", query(connection, "SELECT * FROM b"));
        }
    }
    
    @Test
    void strictnessDecidesWhetherCommentsAndUnquotedNamesAreRead() throws Exception {
        // An unquoted key and a line comment are accepted by default, but STRICT makes the
        // connection fail.
        write("s.json", "[{a: 1} // comment\n]");
        try (Connection connection = connect("s.json")) {
            assertEquals("1", query(connection, "SELECT * FROM s"));
        }
        assertThrows(SQLException.class, () -> connect("s.json", "strictness", "STRICT"));
    }
    
    @Test
    void regexPartitioningMergesFilesIntoOneTable() throws Exception {
        write("r/sales/2023.json", "[{\"id\": 1, \"amount\": 5}]");
        write("r/sales/2024.json", "[{\"id\": 2, \"amount\": 2.5, \"note\": \"late\"}]");
        write("r/stock.json", "[{\"id\": 3}]");
        // Group 1 of both sales files is sales, so they merge into one table; stock.json does not
        // match and falls back to its name without extension.
        try (Connection connection = connect("r", "partitioningStrategy", "REGEX", "partitioningRegex", "(sales)/\\d+\\.json")) {
            // Merged columns are id, amount widened to DOUBLE, and note, which the 2023 file lacks
            // and so reads null.
            assertEquals("1,5.0,null;2,2.5,late", query(connection, "SELECT * FROM sales ORDER BY id"));
            assertEquals("3", query(connection, "SELECT * FROM stock"));
        }
    }
    
    @Test
    void propertyInfoListsCurrentValuesAndChoices() throws SQLException {
        Properties info = new Properties();
        info.setProperty("limit", "7");
        DriverPropertyInfo[] properties = new JsonJdbcDriver().getPropertyInfo(JsonJdbcDriver.DRIVER_PREFIX, info);
        // Common properties come first, then the JSON driver's own; index 3 is limit, 4 is
        // wildcard and 6 is strictness.
        assertEquals("[partitioningStrategy, partitioningRegex, offset, limit, wildcard, sampleRows, strictness]",
            Arrays.toString(Arrays.stream(properties).map(property -> property.name).toArray()));
        // Values reflect the given info, so limit shows 7 while wildcard shows its default.
        assertEquals("7", properties[3].value);
        assertEquals("*.{json}", properties[4].value);
        assertArrayEquals(new String[] {"LENIENT", "LEGACY_STRICT", "STRICT"}, properties[6].choices);
    }
    
    @Test
    void metadataNamesTheDriverAndDescribesTheTables() throws Exception {
        write("m/people.json", PEOPLE);
        try (Connection connection = connect("m")) {
            DatabaseMetaData metaData = connection.getMetaData();
            assertInstanceOf(JsonDatabaseMetaData.class, metaData);
            assertEquals(JsonJdbcDriver.DRIVER_NAME, metaData.getDriverName());
            // getURL returns the URL used to connect rather than the engine's mem: URL.
            assertEquals(JsonJdbcDriver.DRIVER_PREFIX + dir.resolve("m"), metaData.getURL());
            assertSame(connection, metaData.getConnection());
            // Lookups use the exact lowercase names, since the engine keeps the case given.
            try (ResultSet tables = metaData.getTables(null, "m", "%", null)) {
                assertEquals("people", tables.next() ? tables.getString("TABLE_NAME") : null);
            }
            try (ResultSet columns = metaData.getColumns(null, "m", "people", "id")) {
                assertEquals("BIGINT", columns.next() ? columns.getString("TYPE_NAME") : null);
            }
        }
    }
    
    @Test
    void driverIdentity() {
        JsonJdbcDriver driver = new JsonJdbcDriver();
        assertEquals(JsonJdbcDriver.DRIVER_NAME, driver.getDriverIdentifier());
        assertEquals(FFDataSourceFormat.JSON, driver.getSupportedDataSourceFormat());
        assertEquals("1.0", driver.getMajorVersion() + "." + driver.getMinorVersion());
    }
    
    @Test
    void errorsBecomeSqlExceptions() throws Exception {
        write("scalar.json", "5");
        write("empty.json", "{}");
        // A top-level number is not a valid source and an object without arrays has no tables;
        // both messages pass through unchanged.
        assertEquals("Invalid JSON file format: NUMBER", assertThrows(SQLException.class, () -> connect("scalar.json")).getMessage());
        assertEquals("No tables found in the JSON file.", assertThrows(SQLException.class, () -> connect("empty.json")).getMessage());
        // A path that does not exist also fails to connect.
        assertThrows(SQLException.class, () -> connect("missing"));
        write("closed/a.json", "[{\"a\": 1}]");
        Connection connection = connect("closed");
        connection.close();
        // After close the H2 delegate is closed too, so creating a statement fails.
        assertThrows(SQLException.class, connection::createStatement);
    }
    
    private void write(String name, String content) throws IOException {
        // Parent folders are created so nested names like shop/people.json can be written.
        Files.createDirectories(dir.resolve(name).getParent());
        Files.writeString(dir.resolve(name), content);
    }
    
    /**
     * Properties must come as name-value pairs.
     */
    private Connection connect(String path, String... properties) throws SQLException {
        Properties info = new Properties();
        for (int i = 0; i < properties.length; i += 2) {
            info.setProperty(properties[i], properties[i + 1]);
        }
        return DriverManager.getConnection(JsonJdbcDriver.DRIVER_PREFIX + dir.resolve(path), info);
    }
    
    /**
     * Each cell is printed with String.valueOf, so SQL null becomes the text null and numbers
     * print in Java form, such as 1.0 for a DOUBLE.
     */
    private static String query(Connection connection, String sql) throws SQLException {
        try (Statement statement = connection.createStatement(); ResultSet rows = statement.executeQuery(sql)) {
            StringJoiner result = new StringJoiner(";");
            while (rows.next()) {
                StringJoiner row = new StringJoiner(",");
                for (int i = 1; i <= rows.getMetaData().getColumnCount(); i++) {
                    row.add(String.valueOf(rows.getObject(i)));
                }
                result.add(row.toString());
            }
            return result.toString();
        }
    }
}
