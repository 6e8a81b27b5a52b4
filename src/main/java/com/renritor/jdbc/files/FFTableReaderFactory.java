/*
 * Opens a row reader over a whole table, which may span several files.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTable;

import java.io.IOException;

public interface FFTableReaderFactory<T, TP> {

    FFTableReader<T> createReader(FFTable<T, TP> table) throws IOException;
}
