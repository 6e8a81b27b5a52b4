/*
 * Table settings viewable as a key-value map, in which offset and limit are looked up.
 */
package com.renritor.jdbc.files.database;

import java.util.Map;

public interface FFTableProperties {

    Map<String, String> toPropertiesMap();
}
