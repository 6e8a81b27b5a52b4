/*
 * Reads the structure of a data file: the names of the table sources it holds and, for each
 * source, the columns and properties found in the file, combined with any table properties already
 * read.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFSchemaName;
import com.renritor.jdbc.files.database.FFTableStructure;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public interface FFDataFileMetadataReader<T, TP> {

    FFTableStructure<T, TP> getTableStructure(FFSchemaName schema, Path file, String table, TP tableProperties) throws IOException;

    List<String> getTableSourceNames(Path file) throws IOException;
}
