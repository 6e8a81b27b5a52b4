/*
 * Reads a JSON object whose member names are table names and whose values are arrays of row
 * objects. openNextTable steps to the next name and keeps it as the current table. readRow then
 * yields that array's rows one at a time through Utils.parseObject, and returns null once the
 * array is closed, after which openNextTable can read the following name.
 */
package com.renritor.jdbc.files.json.reader;

import com.renritor.jdbc.files.FFFileReader;
import com.renritor.jdbc.files.json.JsonNode;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class JsonCompositeFormatReader implements FFFileReader<JsonNode<?>> {
    private final JsonReader jsonReader;
    private String currentTable;

    public JsonCompositeFormatReader(JsonReader jsonReader) {
        this.jsonReader = jsonReader;
    }

    @Override
    public boolean openNextTable() throws IOException {
        // Only the first call finds BEGIN_OBJECT; later calls start right after a closed array, at
        // either the next name or the closing brace, which is left unconsumed and makes the call
        // return false.
        if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) jsonReader.beginObject();

        if (jsonReader.peek() == JsonToken.NAME) {
            currentTable = jsonReader.nextName();
            return true;
        } else {
            currentTable = null;
            return false;
        }
    }

    public String getCurrentTable() {
        return currentTable;
    }

    @Override
    public JsonNode<?>[] readRow() throws IOException {
        if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) jsonReader.beginArray();
        if (jsonReader.peek() == JsonToken.END_ARRAY) {
            jsonReader.endArray();
            return null;
        }
        return Utils.parseObject(jsonReader);
    }

    @Override
    public void close() throws IOException {
        jsonReader.close();
    }
}
