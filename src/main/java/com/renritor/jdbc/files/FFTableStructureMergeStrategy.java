/*
 * Merges two table structures, the columns through the given order mapping strategy and the
 * properties through the configured properties merge strategy.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTableStructure;

public class FFTableStructureMergeStrategy<TP> {

    private final FFTablePropertiesMergeStrategy<TP> propertiesMergeStrategy;

    public FFTableStructureMergeStrategy(FFTablePropertiesMergeStrategy<TP> propertiesMergeStrategy) {
        this.propertiesMergeStrategy = propertiesMergeStrategy;
    }

    /**
     * Neither argument is changed; a new structure is built from the two merged parts.
     */
    public <T> FFTableStructure<T, TP> merge(FFTableStructure<T, TP> first, FFTableStructure<T, TP> second, FFOrderMappingStrategy mapping) {
        return new FFTableStructure<>(mapping.mapColumns(first.columns(), second.columns()),
            propertiesMergeStrategy.mergeTableProperties(first.tableProperties(), second.tableProperties()));
    }
}
