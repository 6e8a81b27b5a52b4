/*
 * Builds one table from a group of files by reading the structure of every table source in every
 * file and folding them into a single structure. Each file's sidecar properties are read first and
 * passed to the metadata reader along with the schema. The first structure found is taken as it is
 * and each later one is merged into it, so columns accumulate in first-seen order and their types
 * widen. The table keeps the file list and reader factory, so rows are read later, when the
 * connection loads it.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.database.FFTable;
import com.renritor.jdbc.files.database.FFTableName;
import com.renritor.jdbc.files.database.FFTableStructure;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public class FFPartitionedTableScannerImpl<T, TP, P> implements FFFileScanner<T, TP, P> {

    private final GenericTableNameFactory tableNameFactory;

    private final FFDataFileMetadataReader<T, TP> metadataReader;

    private final FFExternalMetadataReaderImpl<TP> externalMetadataReader;

    private final FFTableReaderFactory<T, TP> tableReaderFactory;

    private final FFOrderMappingStrategy orderMappingStrategy;

    private final FFTableStructureMergeStrategy<TP> structureMergeStrategy;

    public FFPartitionedTableScannerImpl(GenericTableNameFactory tableNameFactory, FFDataFileMetadataReader<T, TP> metadataReader,
        FFExternalMetadataReaderImpl<TP> externalMetadataReader, FFTableReaderFactory<T, TP> tableReaderFactory,
        FFOrderMappingStrategy orderMappingStrategy, FFTableStructureMergeStrategy<TP> structureMergeStrategy) {
        this.tableNameFactory = tableNameFactory;
        this.metadataReader = metadataReader;
        this.externalMetadataReader = externalMetadataReader;
        this.tableReaderFactory = tableReaderFactory;
        this.orderMappingStrategy = orderMappingStrategy;
        this.structureMergeStrategy = structureMergeStrategy;
    }

    @Override
    public FFTable<T, TP> scanTable(String name, List<Path> files) throws IOException {
        // Every table of a data source gets the same schema, derived from the source path; only
        // the name part differs.
        FFTableName tableName = tableNameFactory.createTableName(name);
        FFTableStructure<T, TP> structure = null;
        for (Path file : files) {
            TP tableProperties = externalMetadataReader.readTableProperties(file);
            for (String sourceName : metadataReader.getTableSourceNames(file)) {
                FFTableStructure<T, TP> next = metadataReader.getTableStructure(tableName.schema(), file, sourceName, tableProperties);
                structure = structure == null ? next : structureMergeStrategy.merge(structure, next, orderMappingStrategy);
            }
        }
        return new FFTable<>(tableName, files, structure, tableReaderFactory);
    }
}
