/*
 * Builds the row reader for a table. A MultipartTableReader reads the table's files through the
 * shared JSON file reader factory and the connection properties. JsonTableReader then aligns each
 * row to the columns recorded in the table's structure.
 */
package com.renritor.jdbc.files.json;

import com.renritor.jdbc.base.ColumnInfo;
import com.renritor.jdbc.files.FFFileReader;
import com.renritor.jdbc.files.FFTableReader;
import com.renritor.jdbc.files.FFTableReaderFactory;
import com.renritor.jdbc.files.MultipartTableReader;
import com.renritor.jdbc.files.database.FFTable;

import java.io.IOException;
import java.util.List;

public class JsonTableReaderFactory implements FFTableReaderFactory<JsonNode<?>, JsonTableProperties> {
    
    private final JsonFileReaderFactory jsonFileReaderFactory;
    
    private final JsonProperties properties;
    
    public JsonTableReaderFactory(JsonFileReaderFactory jsonFileReaderFactory, JsonProperties properties) {
        this.jsonFileReaderFactory = jsonFileReaderFactory;
        this.properties = properties;
    }
    
    @Override
    public FFTableReader<JsonNode<?>> createReader(FFTable<JsonNode<?>, JsonTableProperties> table) throws IOException {
        MultipartTableReader<JsonNode<?>, FFFileReader<JsonNode<?>>, JsonTableProperties, JsonProperties> multipartTableReader =
            new MultipartTableReader<>(table, jsonFileReaderFactory, properties, false);
        // Columns come from the stored structure, so rows read here follow the schema inferred by
        // sampling rather than the fields present in each row.
        List<ColumnInfo<JsonNode<?>>> columns = table.structure().columns();
        return new JsonTableReader(columns, multipartTableReader);
    }
}
