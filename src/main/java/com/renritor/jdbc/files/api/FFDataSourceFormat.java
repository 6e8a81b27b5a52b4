/*
 * Lists the supported data formats, each with the file extensions its data files use; JSON uses
 * json.
 */
package com.renritor.jdbc.files.api;

import java.util.List;

public enum FFDataSourceFormat {
    JSON("json");

    private final List<String> fileExtensions;

    FFDataSourceFormat(String... fileExtensions) {
        this.fileExtensions = List.of(fileExtensions);
    }

    public List<String> fileExtensions() {
        return fileExtensions;
    }
}
