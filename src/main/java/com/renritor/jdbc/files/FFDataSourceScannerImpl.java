/*
 * Finds the data files of a source and groups them into tables. A folder is walked recursively,
 * keeping regular files whose name matches the wildcard glob, in sorted path order; a plain path
 * is taken as the single file. Each file's path relative to the folder, or its bare name for a
 * single file, goes to the partitioning resolver, files with the same resolved name form one
 * group, and the file scanner turns each group into a table of the returned database.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFDataSource;
import com.renritor.jdbc.files.api.FFProperties;
import com.renritor.jdbc.files.database.FFDatabase;
import com.renritor.jdbc.files.database.FFTable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class FFDataSourceScannerImpl<T, TP, P extends FFProperties> implements FFDataSourceScanner<T, TP, P> {

    private final FFFileScanner<T, TP, P> fileScanner;

    private final FFPartitioningResolver resolver;

    public FFDataSourceScannerImpl(FFFileScanner<T, TP, P> fileScanner, FFPartitioningResolver resolver) {
        this.fileScanner = fileScanner;
        this.resolver = resolver;
    }

    @Override
    public FFDatabase scan(FFDataSource<P> dataSource) throws IOException {
        Path root = dataSource.path();
        boolean folder = Files.isDirectory(root);
        List<Path> files = List.of(root);
        if (folder) {
            // The glob is matched against the file name alone, so a pattern like *.{json} also
            // picks up files in nested subfolders.
            PathMatcher matcher = root.getFileSystem().getPathMatcher("glob:" + dataSource.properties().wildcard());
            try (Stream<Path> paths = Files.walk(root)) {
                files = paths.filter(path -> Files.isRegularFile(path) && matcher.matches(path.getFileName())).sorted().toList();
            }
        }
        Map<String, List<Path>> groups = new LinkedHashMap<>();
        for (Path file : files) {
            Path relativePath = folder ? root.relativize(file) : file.getFileName();
            // The LinkedHashMap keeps groups in the order their first file was met, and that
            // becomes the order of the tables in the database.
            groups.computeIfAbsent(resolver.resolve(relativePath), name -> new ArrayList<>()).add(file);
        }
        List<FFTable<?, ?>> tables = new ArrayList<>();
        for (Map.Entry<String, List<Path>> group : groups.entrySet()) {
            tables.add(fileScanner.scanTable(group.getKey(), group.getValue()));
        }
        return new FFDatabase(tables);
    }
}
