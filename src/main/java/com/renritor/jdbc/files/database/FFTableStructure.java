/*
 * A table's columns in order, plus its per-table properties.
 */
package com.renritor.jdbc.files.database;

import com.renritor.jdbc.base.ColumnInfo;

import java.util.List;

public record FFTableStructure<T, TP>(List<ColumnInfo<T>> columns, TP tableProperties) {
}
