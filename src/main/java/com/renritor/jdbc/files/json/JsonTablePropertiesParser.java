/*
 * Turns a raw per-table settings map into JsonTableProperties by passing the map through
 * unchanged, without validation.
 */
package com.renritor.jdbc.files.json;

import com.renritor.jdbc.files.FFTablePropertiesParser;

import java.util.Map;

public class JsonTablePropertiesParser implements FFTablePropertiesParser<JsonTableProperties> {
    
    @Override
    public JsonTableProperties parseTableProperties(Map<String, String> rawProperties) {
        return new JsonTableProperties(rawProperties);
    }
}
