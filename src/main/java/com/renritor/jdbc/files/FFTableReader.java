/*
 * Streams a table's rows; FFConnection reads until readRow returns null.
 */
package com.renritor.jdbc.files;

import java.io.Closeable;
import java.io.IOException;

public interface FFTableReader<T> extends Closeable {

    T[] readRow() throws IOException;

    boolean isClosed();
}
