/*
 * Wraps a file reader. Both counters are reset on each openNextTable, and the skipping happens
 * lazily on the first readRow of a table rather than when the table is opened.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFProperties;
import com.renritor.jdbc.files.api.FFPropertyInfo;
import com.renritor.jdbc.files.database.FFTableProperties;

import java.io.IOException;

/**
 * Skips the first offset rows of each table and gives at most limit rows of it.
 */
public class OffsetLimitFileReader<T> implements FFFileReader<T> {

    private final FFFileReader<T> reader;

    private final int offset;

    /**
     * Null means no limit; the limit property has no default value.
     */
    private final Integer limit;

    /**
     * Rows skipped so far in the current table, up to offset.
     */
    private int skipped;

    /**
     * Rows handed out so far in the current table, compared against limit.
     */
    private int returned;

    private OffsetLimitFileReader(FFFileReader<T> reader, int offset, Integer limit) {
        this.reader = reader;
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * An offset or limit among the table properties overrides the connection's value for that table.
     */
    public static <T> FFFileReader<T> wrap(FFFileReader<T> reader, FFProperties properties, FFTableProperties tableProperties) {
        return new OffsetLimitFileReader<>(reader,
            setting(FFProperties.OFFSET_PROPERTY, properties, tableProperties),
            setting(FFProperties.LIMIT_PROPERTY, properties, tableProperties));
    }

    /**
     * The table's own value is looked up first; a sidecar with limit=2 beats a connection limit of
     * 1, while a missing key falls back to the connection value or the property's default.
     */
    private static Integer setting(FFPropertyInfo<Integer> property, FFProperties properties, FFTableProperties tableProperties) {
        String value = tableProperties.toPropertiesMap().get(property.name());
        return value == null ? properties.getProperty(property) : property.parser().apply(value);
    }

    @Override
    public boolean openNextTable() throws IOException {
        skipped = 0;
        returned = 0;
        return reader.openNextTable();
    }

    @Override
    public T[] readRow() throws IOException {
        // If the table has fewer than offset rows, null is returned and the table reads as empty.
        for (; skipped < offset; skipped++) {
            if (reader.readRow() == null) {
                return null;
            }
        }
        // Once limit rows have been handed out, nothing more is read from the wrapped reader.
        if (limit != null && returned >= limit) {
            return null;
        }
        returned++;
        return reader.readRow();
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
