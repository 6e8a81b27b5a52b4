package com.renritor.jdbc.files.json;

import com.renritor.jdbc.files.FFPropertiesFactory;
import com.renritor.jdbc.files.api.FFConnection;
import com.renritor.jdbc.files.api.FFDatabaseMetaData;
import com.renritor.jdbc.files.database.FFDatabase;

import java.sql.SQLException;

/**
 * Metadata for the JSON flavour of the file driver; it only overrides the driver and product
 * identity strings.
 */
public class JsonDatabaseMetaData extends FFDatabaseMetaData {
    
    public JsonDatabaseMetaData(FFConnection connection, String url, FFDatabase database, FFPropertiesFactory<?> propertiesFactory) {
        super(connection, url, database, propertiesFactory);
    }
    
    /**
     * Keep this name in step with JsonJdbcDriver.DRIVER_NAME, which is a separate constant holding
     * the same text.
     */
    @Override
    public String getDriverName() throws SQLException {
        return "DBeaver JSON JDBC Driver";
    }
    
    @Override
    public String getDriverVersion() throws SQLException {
        return "1.0";
    }
    
    /**
     * Must match DRIVER_VERSION_MAJOR and DRIVER_VERSION_MINOR in JsonJdbcDriver, which are passed
     * to the base driver.
     */
    @Override
    public int getDriverMajorVersion() {
        return 1;
    }
    
    @Override
    public int getDriverMinorVersion() {
        return 0;
    }

    @Override
    public String getDatabaseProductName() {
        return "DBeaver JSON JDBC";
    }

    @Override
    public String getDatabaseProductVersion() throws SQLException {
        return "1";
    }
}
