/*
 * Helpers for file name globs and extensions.
 */
package com.renritor.jdbc.files.utils;

import java.nio.file.Path;
import java.util.List;

public final class FFIOUtils {

    private FFIOUtils() {
    }

    /**
     * For json and ndjson it returns *.{json,ndjson}.
     */
    public static String wildcardForExtensions(List<String> extensions) {
        return "*.{" + String.join(",", extensions) + "}";
    }

    /**
     * Only the last extension is cut: a.b.json gives a.b, and a name without a dot is returned
     * whole.
     */
    public static String truncateFileExtension(Path path) {
        String name = path.getFileName().toString();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
