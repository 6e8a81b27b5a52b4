/*
 * Reads a file's rows as arrays of cells, after a table in it has been opened.
 */
package com.renritor.jdbc.files;

import java.io.Closeable;
import java.io.IOException;

public interface FFFileReader<T> extends Closeable {

    boolean openNextTable() throws IOException;

    T[] readRow() throws IOException;
}
