/*
 * One field of a JSON row: its name and its value, which may be null.
 */
package com.renritor.jdbc.files.json;

public record JsonNode<T>(String name, T value) {
}
