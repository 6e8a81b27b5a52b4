/*
 * Pairs the path a connection URL points at with its parsed connection properties.
 */
package com.renritor.jdbc.files.api;

import java.nio.file.Path;

public record FFDataSource<P>(Path path, P properties) {
}
