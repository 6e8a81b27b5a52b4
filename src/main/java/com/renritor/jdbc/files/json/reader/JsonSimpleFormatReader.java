/*
 * Reads a JSON document that is one top-level array of row objects, treated as a single unnamed
 * table. openNextTable only peeks, so it is true before the first readRow and false once the array
 * has been entered. readRow opens the array on its first call and returns null after consuming the
 * closing bracket.
 */
package com.renritor.jdbc.files.json.reader;

import com.renritor.jdbc.files.FFFileReader;
import com.renritor.jdbc.files.json.JsonNode;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class JsonSimpleFormatReader implements FFFileReader<JsonNode<?>> {
    private final JsonReader jsonReader;

    public JsonSimpleFormatReader(JsonReader jsonReader) {
        this.jsonReader = jsonReader;
    }

    @Override
    public boolean openNextTable() throws IOException {
        return jsonReader.peek() == JsonToken.BEGIN_ARRAY;
    }

    public String getCurrentTable() {
        return null;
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
