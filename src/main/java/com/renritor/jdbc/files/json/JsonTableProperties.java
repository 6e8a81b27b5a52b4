/*
 * Per-table settings kept as the raw string map they were parsed from; toPropertiesMap returns
 * that same map, and EMPTY means no settings.
 */
package com.renritor.jdbc.files.json;

import com.renritor.jdbc.files.database.FFTableProperties;

import java.util.Map;

public record JsonTableProperties(Map<String, String> rawProperties) implements FFTableProperties {
    
    public static final JsonTableProperties EMPTY = new JsonTableProperties(Map.of());
    
    @Override
    public Map<String, String> toPropertiesMap() {
        return rawProperties;
    }
}
