/*
 * The schema a table is created in, derived from the data source path.
 */
package com.renritor.jdbc.files.database;

public record FFSchemaName(String name) {
}
