/*
 * The scanned tables of one data source, in the order they were grouped.
 */
package com.renritor.jdbc.files.database;

import java.util.List;

public record FFDatabase(List<FFTable<?, ?>> tables) {
}
