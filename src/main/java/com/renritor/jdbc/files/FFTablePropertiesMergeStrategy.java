/*
 * Combines the properties of two merged table structures; by default the first one wins.
 */
package com.renritor.jdbc.files;

public interface FFTablePropertiesMergeStrategy<TP> {

    default TP mergeTableProperties(TP first, TP second) {
        return first;
    }
}
