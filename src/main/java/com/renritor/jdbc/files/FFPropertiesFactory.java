/*
 * Builds the typed connection properties from JDBC Properties or from a plain string map.
 */
package com.renritor.jdbc.files;

import java.util.Map;
import java.util.Properties;

public interface FFPropertiesFactory<P> {

    P createProperties(Properties properties);

    P createProperties(Map<String, String> properties);
}
