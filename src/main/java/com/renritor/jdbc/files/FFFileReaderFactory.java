/*
 * Opens a reader for one file with the connection and per-table properties.
 */
package com.renritor.jdbc.files;

import java.io.IOException;
import java.nio.file.Path;

public interface FFFileReaderFactory<R, P, TP> {

    R createReader(Path file, P properties, TP tableProperties) throws IOException;
}
