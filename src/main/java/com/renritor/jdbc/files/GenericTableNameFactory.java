/*
 * Names tables within one schema taken from the data source path: the last element of its
 * absolute, normalized form without extension. For /data/shop.json or /data/shop the schema is
 * shop.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFDataSource;
import com.renritor.jdbc.files.database.FFSchemaName;
import com.renritor.jdbc.files.database.FFTableName;
import com.renritor.jdbc.files.utils.FFIOUtils;

public class GenericTableNameFactory {

    private final FFDataSource<?> dataSource;

    public GenericTableNameFactory(FFDataSource<?> dataSource) {
        this.dataSource = dataSource;
    }

    public FFTableName createTableName(String name) {
        return new FFTableName(new FFSchemaName(FFIOUtils.truncateFileExtension(dataSource.path().toAbsolutePath().normalize())), name);
    }
}
