/*
 * Creates the file scanner for a data source, given the future completed when its connection
 * closes.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFDataSource;

import java.util.concurrent.CompletableFuture;

public interface FFFileScannerFactory<T, TP, P> {

    FFFileScanner<T, TP, P> createScanner(FFDataSource<P> dataSource, CompletableFuture<Void> connectionClosedFuture);
}
