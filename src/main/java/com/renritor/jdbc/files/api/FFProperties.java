/*
 * Holds connection settings as a string map and reads them through typed FFPropertyInfo
 * descriptors, each naming a key and supplying its default and parser. The common descriptors are
 * constants here; subclasses build format-specific ones with the wildcard and sample-rows builders
 * and list them in implementationProperties, which the driver appends when describing properties.
 */
package com.renritor.jdbc.files.api;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.Collectors;

public abstract class FFProperties {

    public static final FFPropertyInfo<FFPartitioningStrategy> PARTITIONING_STRATEGY_PROPERTY = FFPropertyInfo.<FFPartitioningStrategy>builder()
        .withName("partitioningStrategy")
        .withDescription("NONE reads each file as a table, REGEX joins the files whose relative path matches partitioningRegex into one table named by its group 1")
        .withValue(FFPartitioningStrategy.NONE)
        .withChoices(FFPartitioningStrategy.values())
        .withParser(FFPartitioningStrategy::valueOf)
        .build();

    /**
     * Has no default, so getPartitioningRegex returns null unless the key is set.
     */
    public static final FFPropertyInfo<String> PARTITIONING_REGEX_PROPERTY = FFPropertyInfo.<String>builder()
        .withName("partitioningRegex")
        .withDescription("Regular expression matched against each file's path relative to the folder; group 1 names the table")
        .withParser(Function.identity())
        .build();

    public static final FFPropertyInfo<Integer> OFFSET_PROPERTY = FFPropertyInfo.<Integer>builder()
        .withName("offset")
        .withDescription("Number of rows skipped at the start of each table")
        .withValue(0)
        .withParser(Integer::valueOf)
        .build();

    /**
     * Has no default, so reading it gives null, which OffsetLimitFileReader treats as no limit.
     */
    public static final FFPropertyInfo<Integer> LIMIT_PROPERTY = FFPropertyInfo.<Integer>builder()
        .withName("limit")
        .withDescription("Maximum number of rows read from each table")
        .withParser(Integer::valueOf)
        .build();

    private final Map<String, String> properties;

    protected FFProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    /**
     * Only string-valued entries, including defaults chained into the Properties object, are
     * copied.
     */
    protected FFProperties(Properties properties) {
        this(properties.stringPropertyNames().stream().collect(Collectors.toMap(name -> name, properties::getProperty)));
    }

    /**
     * A missing key yields the descriptor's default; a present one is parsed on every call, so a
     * malformed number fails with NumberFormatException and an unknown strategy name with
     * IllegalArgumentException.
     */
    public <T> T getProperty(FFPropertyInfo<T> property) {
        String value = properties.get(property.name());
        return value == null ? property.value() : property.parser().apply(value);
    }

    /**
     * Built with FFIOUtils.wildcardForExtensions(List.of("json")), the default is *.{json}.
     */
    protected static FFPropertyInfo<String> buildWildcardProperty(String defaultWildcard) {
        return FFPropertyInfo.<String>builder()
            .withName("wildcard")
            .withDescription("Glob that the names of the data files match")
            .withValue(defaultWildcard)
            .withParser(Function.identity())
            .build();
    }

    protected static FFPropertyInfo<Integer> buildSampleRowsProperty(int defaultSampleRows) {
        return FFPropertyInfo.<Integer>builder()
            .withName("sampleRows")
            .withDescription("Number of rows read to infer the columns and their types")
            .withValue(defaultSampleRows)
            .withParser(Integer::valueOf)
            .build();
    }

    public FFPartitioningStrategy getPartitioningStrategy() {
        return getProperty(PARTITIONING_STRATEGY_PROPERTY);
    }

    public String getPartitioningRegex() {
        return getProperty(PARTITIONING_REGEX_PROPERTY);
    }

    public abstract String wildcard();

    public abstract List<FFPropertyInfo<?>> implementationProperties();
}
