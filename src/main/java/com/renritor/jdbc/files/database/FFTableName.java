/*
 * A table's name qualified by its schema.
 */
package com.renritor.jdbc.files.database;

public record FFTableName(FFSchemaName schema, String name) {
}
