/*
 * Answers metadata calls from the H2 engine's metadata, while reporting the wrapping connection as
 * its owner and the driver's own URL instead of the engine's.
 */
package com.renritor.jdbc.files.api;

import com.renritor.jdbc.files.FFPropertiesFactory;
import com.renritor.jdbc.files.database.FFDatabase;
import org.apache.commons.dbcp2.DelegatingDatabaseMetaData;

public class FFDatabaseMetaData extends DelegatingDatabaseMetaData {

    private final String url;

    public FFDatabaseMetaData(FFConnection connection, String url, FFDatabase database, FFPropertiesFactory<?> propertiesFactory) {
        super(connection, connection.engineMetaData);
        this.url = url;
    }

    @Override
    public String getURL() {
        return url;
    }
}
