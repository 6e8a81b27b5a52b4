/*
 * Infers a table's columns from a JSON file by sampling its first rows. getTableStructure opens
 * the file through the shared reader factory, moves to the first table and builds columns named
 * and typed from the sampled nodes. The table name is the file name without its extension, and
 * getTableSourceNames reports that same single name. The reader is closed by try-with-resources
 * whether sampling succeeds or throws.
 */
package com.renritor.jdbc.files.json;

import com.renritor.jdbc.base.ColumnInfo;
import com.renritor.jdbc.files.FFDataFileMetadataReader;
import com.renritor.jdbc.files.FFFileReader;
import com.renritor.jdbc.files.database.FFSchemaName;
import com.renritor.jdbc.files.database.FFTableName;
import com.renritor.jdbc.files.database.FFTableStructure;
import com.renritor.jdbc.files.utils.FFDataTypeUtils;
import com.renritor.jdbc.files.utils.FFIOUtils;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.SQLType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class JsonMetadataReader implements FFDataFileMetadataReader<JsonNode<?>, JsonTableProperties> {
    
    private final JsonProperties properties;
    
    private final JsonFileReaderFactory jsonFileReaderFactory;
    
    public JsonMetadataReader(JsonProperties properties, JsonFileReaderFactory jsonFileReaderFactory) {
        this.properties = properties;
        this.jsonFileReaderFactory = jsonFileReaderFactory;
    }
    
    @Override
    public FFTableStructure<JsonNode<?>, JsonTableProperties> getTableStructure(FFSchemaName schema, Path file, String table, JsonTableProperties tableProperties) throws IOException {
        // Null table properties are replaced by EMPTY, so both the file reader and the returned
        // structure get a non-null value.
        JsonTableProperties effectiveTableProperties = tableProperties == null ? JsonTableProperties.EMPTY : tableProperties;
        try (FFFileReader<JsonNode<?>> reader = jsonFileReaderFactory.createReader(file, properties, effectiveTableProperties)) {
            // A file in which no table can be opened is an error, whereas a table with no rows
            // yields an empty column list.
            if (!reader.openNextTable()) {
                throw new IOException("No tables found in the JSON file.");
            }
            FFTableName tableName = new FFTableName(schema, FFIOUtils.truncateFileExtension(file));
            return new FFTableStructure<>(extractColumns(tableName, reader), effectiveTableProperties);
        }
    }
    
    @Override
    public List<String> getTableSourceNames(Path file) throws IOException {
        return List.of(FFIOUtils.truncateFileExtension(file));
    }
    
    private List<ColumnInfo<JsonNode<?>>> extractColumns(FFTableName tableName, FFFileReader<JsonNode<?>> reader) throws IOException {
        JsonNode<?>[] firstRow = reader.readRow();
        if (firstRow == null) {
            return List.of();
        }
        // At most sampleRows rows are kept, counting the first: with the default of 5, the first
        // row plus up to four more are read, and fewer if the file ends. A value of zero still
        // keeps the first row, and a negative value makes the ArrayList constructor throw.
        List<JsonNode<?>[]> sampleRows = new ArrayList<>(properties.sampleRows());
        sampleRows.add(firstRow);
        for (int i = 1; i < properties.sampleRows(); i++) {
            JsonNode<?>[] nodes = reader.readRow();
            if (nodes == null) {
                break;
            }
            sampleRows.add(nodes);
        }
        // Column order follows first appearance; types are widened across all sampled rows
        LinkedHashMap<String, SQLType> columnTypes = new LinkedHashMap<>();
        for (JsonNode<?>[] sampleRow : sampleRows) {
            for (JsonNode<?> node : sampleRow) {
                SQLType type = FFDataTypeUtils.determineDataType(node.value());
                // The first sighting of a name takes that node's type, and later sightings widen
                // it through determineCommonDataType, so a field missing from some rows still
                // becomes a column.
                columnTypes.compute(node.name(), (key, value) -> {
                    if (value == null) {
                        return type;
                    } else {
                        return FFDataTypeUtils.determineCommonDataType(value, type);
                    }
                });
            }
        }
        // The field name fills two of the name arguments, and the extractor only unwraps the node
        // it is given; matching nodes to columns by name happens in JsonTableReader.
        return columnTypes.entrySet().stream()
            .map(entry -> new ColumnInfo<JsonNode<?>>(tableName.schema().name(), 
                tableName.name(), 
                entry.getKey(), 
                entry.getKey(), 
                entry.getValue(), 
                node -> node.value()))
            .toList();
    }
}
