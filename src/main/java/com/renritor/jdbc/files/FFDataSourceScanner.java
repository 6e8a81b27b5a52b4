/*
 * Turns a data source, a single file or a folder, into the database of tables it holds.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFDataSource;
import com.renritor.jdbc.files.database.FFDatabase;

import java.io.IOException;

public interface FFDataSourceScanner<T, TP, P> {

    FFDatabase scan(FFDataSource<P> dataSource) throws IOException;
}
