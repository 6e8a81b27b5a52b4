/*
 * Chooses how files map to tables: one per file, or grouped by a regex.
 */
package com.renritor.jdbc.files.api;

public enum FFPartitioningStrategy {
    NONE,
    REGEX
}
