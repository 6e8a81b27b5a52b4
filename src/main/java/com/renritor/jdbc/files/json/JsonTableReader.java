/*
 * Wraps a row reader so each row comes back shaped to the table's column list, with one node per
 * column in column order. Closing, and the closed state, are delegated to the wrapped reader.
 */
package com.renritor.jdbc.files.json;

import com.renritor.jdbc.base.ColumnInfo;
import com.renritor.jdbc.files.FFTableReader;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class JsonTableReader implements FFTableReader<JsonNode<?>> {
    
    private final List<ColumnInfo<JsonNode<?>>> columns;
    
    private final FFTableReader<JsonNode<?>> reader;
    
    public JsonTableReader(List<ColumnInfo<JsonNode<?>>> columns, FFTableReader<JsonNode<?>> reader) {
        this.columns = columns;
        this.reader = reader;
    }
    
    @Override
    public JsonNode<?>[] readRow() throws IOException {
        JsonNode<?>[] row = reader.readRow();
        if (row == null) {
            return null;
        }
        // Align the row to the table columns, filling absent fields with null-valued nodes
        Map<String, ? extends JsonNode<?>> nodes = Arrays.stream(row).collect(Collectors.toMap(JsonNode::name, node -> node, (first, last) -> last));
        // The result length always equals the column count, and fields that match no column are
        // dropped.
        JsonNode<?>[] enrichedRow = new JsonNode[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            ColumnInfo<JsonNode<?>> column = columns.get(i);
            JsonNode<?> node = nodes.get(column.columnName());
            if (node == null) {
                enrichedRow[i] = new JsonNode<>(column.columnName(), null);
            } else {
                enrichedRow[i] = node;
            }
        }
        return enrichedRow;
    }
    
    @Override
    public void close() throws IOException {
        reader.close();
    }
    
    @Override
    public boolean isClosed() {
        return reader.isClosed();
    }
}
