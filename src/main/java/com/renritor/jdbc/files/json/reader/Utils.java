/*
 * Turns one JSON object into an array of JsonNode name/value pairs in the order the fields appear,
 * converting each value to a Java object.
 */
package com.renritor.jdbc.files.json.reader;

import com.renritor.jdbc.files.json.JsonNode;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Utils {
    private Utils() {}

    static JsonNode<?>[] parseObject(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.END_OBJECT) {
            jsonReader.endObject();
            return null;
        }
        jsonReader.beginObject();
        List<JsonNode<?>> row = new ArrayList<>();
        while (jsonReader.peek() != JsonToken.END_OBJECT) {
            row.add(new JsonNode<>(jsonReader.nextName(), parseValue(jsonReader)));
        }
        jsonReader.endObject();

        return row.toArray(new JsonNode[0]);
    }

    /**
     * Scalars become a Boolean, Number, String or null. Nested objects and arrays are parsed whole
     * and returned as compact JSON text, so a value {"a":[1]} yields the string {"a":[1]}.
     */
    static Object parseValue(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader.peek();
        if (token == JsonToken.BOOLEAN) {
            return jsonReader.nextBoolean();
        } else if (token == JsonToken.NUMBER) {
            // LONG_OR_DOUBLE gives a Long when the text parses as one and a Double otherwise, so
            // 42 becomes 42L and 4.2 becomes 4.2.
            return ToNumberPolicy.LONG_OR_DOUBLE.readNumber(jsonReader);
        } else if (token == JsonToken.STRING) {
            return jsonReader.nextString();
        } else if (token == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        } else {
            return JsonParser.parseReader(jsonReader).toString();
        }
    }
}
