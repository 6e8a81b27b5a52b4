/*
 * Reads optional table properties from a .properties file that sits beside a data file with the
 * same base name, and hands its entries to the parser as a string map.
 */
package com.renritor.jdbc.files;

import com.renritor.jdbc.files.utils.FFIOUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.stream.Collectors;

public class FFExternalMetadataReaderImpl<TP> {

    private final FFTablePropertiesParser<TP> parser;

    public FFExternalMetadataReaderImpl(FFTablePropertiesParser<TP> parser) {
        this.parser = parser;
    }

    /**
     * Returns null when no such file exists; for data/a.json it looks for data/a.properties, and
     * for data/a.b.json for data/a.b.properties.
     */
    public TP readTableProperties(Path dataFile) throws IOException {
        Path file = dataFile.resolveSibling(FFIOUtils.truncateFileExtension(dataFile) + ".properties");
        if (!Files.isRegularFile(file)) {
            return null;
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        }
        return parser.parseTableProperties(properties.stringPropertyNames().stream().collect(Collectors.toMap(name -> name, properties::getProperty)));
    }
}
