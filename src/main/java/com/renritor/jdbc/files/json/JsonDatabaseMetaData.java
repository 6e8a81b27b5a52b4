/*
 * Reports the JSON driver's identity to JDBC callers by overriding the naming and version queries
 * of the shared metadata base class, which supplies all other metadata. The driver name and the
 * numeric major and minor versions come from the driver's constants, so they match the values the
 * driver is built with. The version strings and the product name are fixed literals in this class.
 */
package com.renritor.jdbc.files.json;

import com.renritor.jdbc.files.FFPropertiesFactory;
import com.renritor.jdbc.files.api.FFConnection;
import com.renritor.jdbc.files.api.FFDatabaseMetaData;
import com.renritor.jdbc.files.database.FFDatabase;

import java.sql.SQLException;

public class JsonDatabaseMetaData extends FFDatabaseMetaData {
    
    public JsonDatabaseMetaData(FFConnection connection, String url, FFDatabase database, FFPropertiesFactory<?> propertiesFactory) {
        super(connection, url, database, propertiesFactory);
    }
    
    @Override
    public String getDriverName() throws SQLException {
        return JsonJdbcDriver.DRIVER_NAME;
    }
    
    @Override
    public String getDriverVersion() throws SQLException {
        return "1.0";
    }
    
    @Override
    public int getDriverMajorVersion() {
        return JsonJdbcDriver.DRIVER_VERSION_MAJOR;
    }
    
    @Override
    public int getDriverMinorVersion() {
        return JsonJdbcDriver.DRIVER_VERSION_MINOR;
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
