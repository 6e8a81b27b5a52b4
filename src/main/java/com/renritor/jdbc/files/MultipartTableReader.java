/*
 * Reads a table spread over several files as one row stream. Files are opened lazily in list
 * order; on each file the first table is opened and, if requested, one header row skipped, then
 * rows are returned until the file runs out, when it is closed and the next file is taken. Null is
 * returned once the last file is exhausted.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTable;

import java.io.IOException;

public class MultipartTableReader<T, R extends FFFileReader<T>, TP, P> implements FFTableReader<T> {

    private final FFTable<T, TP> table;

    private final FFFileReaderFactory<R, P, TP> fileReaderFactory;

    private final P properties;

    private final boolean skipHeader;

    /**
     * Index of the next file to open; it reaches files().size() once every file has been opened.
     */
    private int nextFile;

    private R reader;

    private boolean closed;

    public MultipartTableReader(FFTable<T, TP> table, FFFileReaderFactory<R, P, TP> fileReaderFactory, P properties, boolean skipHeader) {
        this.table = table;
        this.fileReaderFactory = fileReaderFactory;
        this.properties = properties;
        this.skipHeader = skipHeader;
    }

    @Override
    public T[] readRow() throws IOException {
        while (reader != null || nextFile < table.files().size()) {
            if (reader == null) {
                reader = fileReaderFactory.createReader(table.files().get(nextFile++), properties, table.structure().tableProperties());
                reader.openNextTable();
                if (skipHeader) {
                    reader.readRow();
                }
            }
            T[] row = reader.readRow();
            if (row != null) {
                return row;
            }
            reader.close();
            reader = null;
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        closed = true;
        if (reader != null) {
            reader.close();
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }
}
