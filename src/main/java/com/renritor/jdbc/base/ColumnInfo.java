/*
 * Describes one column by where it lives, its label and SQL type, plus a function that turns a raw
 * cell into the value stored in the engine.
 */
package com.renritor.jdbc.base;

import java.sql.SQLType;
import java.util.function.Function;

public record ColumnInfo<T>(String schemaName, String tableName, String columnName, String columnLabel, SQLType type, Function<T, Object> valueExtractor) {
}
