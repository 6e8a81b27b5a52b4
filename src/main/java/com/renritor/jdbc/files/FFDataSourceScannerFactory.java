/*
 * Builds the scanner for one data source; the future given is the one FFJdbcDriver.connect creates
 * and the connection completes when it closes.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFDataSource;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

public interface FFDataSourceScannerFactory<T, TP, P> {

    FFDataSourceScanner<T, TP, P> createDataSourceScanner(FFDataSource<P> dataSource, CompletableFuture<Void> connectionClosedFuture) throws IOException;
}
