package com.renritor.jdbc.files;

import com.renritor.jdbc.files.api.FFPartitioningStrategy;
import com.renritor.jdbc.files.utils.FFIOUtils;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Names the table that a file belongs to.
 */
public class FFPartitioningResolver {

    private final FFPartitioningStrategy strategy;

    private final String regex;

    public FFPartitioningResolver(FFPartitioningStrategy strategy, String regex) {
        this.strategy = strategy;
        this.regex = regex;
    }

    /**
     * With REGEX, group 1 of the regex when it matches the whole relative path; else the file name
     * without its extension.
     */
    public String resolve(Path relativePath) {
        if (strategy == FFPartitioningStrategy.REGEX) {
            // matches() requires the whole relative path to fit; a regex with no group 1 throws at
            // group(1).
            Matcher matcher = Pattern.compile(regex).matcher(relativePath.toString());
            if (matcher.matches()) {
                return matcher.group(1);
            }
        }
        // A REGEX miss also falls back here, so such a file becomes a table of its own.
        return FFIOUtils.truncateFileExtension(relativePath);
    }
}
