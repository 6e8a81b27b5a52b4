package com.renritor.jdbc.files.json;

import com.renritor.jdbc.files.FFFileReader;
import com.renritor.jdbc.files.FFFileReaderFactory;
import com.renritor.jdbc.files.OffsetLimitFileReader;
import com.renritor.jdbc.files.json.reader.JsonCompositeFormatReader;
import com.renritor.jdbc.files.json.reader.JsonSimpleFormatReader;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class JsonFileReaderFactory implements FFFileReaderFactory<FFFileReader<JsonNode<?>>, JsonProperties, JsonTableProperties> {
    
    /**
     * Every file reader is wrapped so the offset and limit settings from the properties apply the
     * same way to both JSON layouts.
     */
    @Override
    public FFFileReader<JsonNode<?>> createReader(Path file, JsonProperties properties, JsonTableProperties tableProperties) throws IOException {
        return OffsetLimitFileReader.wrap(createReader0(file, properties), properties, tableProperties);
    }
    
    /**
     * Peeking at the first token chooses the layout without consuming input, so the chosen reader
     * still starts at the opening bracket or brace.
     */
    private FFFileReader<JsonNode<?>> createReader0(Path file, JsonProperties properties) throws IOException {
        JsonReader reader = new JsonReader(Files.newBufferedReader(file));
        // Strictness must be set before the first peek because it governs how the very first token
        // is parsed.
        reader.setStrictness(properties.strictness());
        try {
            JsonToken token = reader.peek();
            // A top-level array is a plain list of rows, a top-level object is the composite layout
            return switch (token) {
                case BEGIN_ARRAY -> new JsonSimpleFormatReader(reader);
                case BEGIN_OBJECT -> new JsonCompositeFormatReader(reader);
                // Scalars, null or an empty document cannot be read as rows, so the file is
                // closed and rejected, and no reader is returned.
                default -> throw new IOException("Invalid JSON file format: " + token);
            };
        } catch (IOException e) {
            reader.close();
            throw e;
        }
    }
}
