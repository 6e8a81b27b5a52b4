/*
 * Builds one table from the group of files that share a resolved name.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTable;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public interface FFFileScanner<T, TP, P> {

    FFTable<T, TP> scanTable(String name, List<Path> files) throws IOException;
}
