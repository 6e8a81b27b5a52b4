/*
 * A table's name, its source files in read order, its merged structure and the factory that reads
 * its rows.
 */
package com.renritor.jdbc.files.database;

import com.renritor.jdbc.files.FFTableReaderFactory;

import java.nio.file.Path;
import java.util.List;

public record FFTable<T, TP>(FFTableName name, List<Path> files, FFTableStructure<T, TP> structure, FFTableReaderFactory<T, TP> readerFactory) {
}
