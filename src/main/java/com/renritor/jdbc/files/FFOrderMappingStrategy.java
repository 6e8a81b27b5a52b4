/*
 * Merges two column lists by column name: columns keep the order of their first appearance across
 * first then second, and a name seen twice keeps the first column's details with both types
 * widened to a common one.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.base.ColumnInfo;
import com.renritor.jdbc.files.utils.FFDataTypeUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class FFOrderMappingStrategy {

    public <T> List<ColumnInfo<T>> mapColumns(List<ColumnInfo<T>> first, List<ColumnInfo<T>> second) {
        Map<String, ColumnInfo<T>> columns = new LinkedHashMap<>();
        // Example: first [id BIGINT] and second [id DOUBLE, note VARCHAR] give [id DOUBLE, note
        // VARCHAR].
        Stream.concat(first.stream(), second.stream()).forEach(column -> columns.merge(column.columnName(), column, (known, other) ->
            new ColumnInfo<>(known.schemaName(), known.tableName(), known.columnName(), known.columnLabel(),
                FFDataTypeUtils.determineCommonDataType(known.type(), other.type()), known.valueExtractor())));
        return List.copyOf(columns.values());
    }
}
