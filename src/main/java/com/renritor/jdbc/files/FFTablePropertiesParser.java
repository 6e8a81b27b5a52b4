/*
 * Turns the raw key-value pairs of a sidecar properties file into table properties.
 */
package com.renritor.jdbc.files;

import java.util.Map;

public interface FFTablePropertiesParser<TP> {

    TP parseTableProperties(Map<String, String> rawProperties);
}
