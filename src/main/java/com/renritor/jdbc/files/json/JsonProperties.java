/*
 * Connection settings for the JSON driver, read through the FFProperties base class from either a
 * map or a Properties object. Three settings are declared here and returned by
 * implementationProperties: a file wildcard built from the JSON format's extensions, the number of
 * rows sampled for schema inference, and the Gson reader strictness.
 */
package com.renritor.jdbc.files.json;

import com.renritor.jdbc.files.api.FFDataSourceFormat;
import com.renritor.jdbc.files.api.FFProperties;
import com.renritor.jdbc.files.api.FFPropertyInfo;
import com.renritor.jdbc.files.utils.FFIOUtils;
import com.google.gson.Strictness;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public class JsonProperties extends FFProperties {
    
    public static final FFPropertyInfo<String> WILDCARD_PROPERTY = buildWildcardProperty(FFIOUtils.wildcardForExtensions(FFDataSourceFormat.JSON.fileExtensions()));
    
    /**
     * Defaults to five; JsonMetadataReader keeps the first row plus up to this many minus one
     * further rows.
     */
    public static final FFPropertyInfo<Integer> SAMPLE_ROWS_PROPERTY = buildSampleRowsProperty(5);
    
    /**
     * Defaults to LENIENT; parsing goes through Strictness.valueOf, so a given value must exactly
     * match a constant name such as STRICT.
     */
    public static final FFPropertyInfo<Strictness> STRICT_PROPERTY = FFPropertyInfo.<Strictness>builder()
        .withName("strictness")
        .withDescription("Modes that indicate how strictly a JsonReader or JsonWriter follows the syntax laid out in the RFC 8259 JSON specification")
        .withValue(Strictness.LENIENT)
        .withChoices(Strictness.values())
        .withParser(Strictness::valueOf)
        .build();
    
    public JsonProperties() {
        super(Map.of());
    }
    
    protected JsonProperties(Map<String, String> properties) {
        super(properties);
    }
    
    protected JsonProperties(Properties properties) {
        super(properties);
    }
    
    public String wildcard() {
        return getProperty(WILDCARD_PROPERTY);
    }
    
    public int sampleRows() {
        return getProperty(SAMPLE_ROWS_PROPERTY);
    }
    
    public Strictness strictness() {
        return getProperty(STRICT_PROPERTY);
    }
    
    @Override
    public List<FFPropertyInfo<?>> implementationProperties() {
        return List.of(WILDCARD_PROPERTY, SAMPLE_ROWS_PROPERTY, STRICT_PROPERTY);
    }
}
