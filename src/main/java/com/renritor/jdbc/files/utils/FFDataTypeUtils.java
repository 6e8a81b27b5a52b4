/*
 * Infers SQL types from parsed values and widens two types to one that can hold both.
 */
package com.renritor.jdbc.files.utils;

import java.sql.JDBCType;
import java.sql.SQLType;

public final class FFDataTypeUtils {

    private FFDataTypeUtils() {
    }

    /**
     * Any value other than null, Boolean, Long or Double, such as a String or a nested object,
     * maps to VARCHAR.
     */
    public static SQLType determineDataType(Object value) {
        if (value == null) {
            return JDBCType.NULL;
        } else if (value instanceof Boolean) {
            return JDBCType.BOOLEAN;
        } else if (value instanceof Long) {
            return JDBCType.BIGINT;
        } else if (value instanceof Double) {
            return JDBCType.DOUBLE;
        }
        return JDBCType.VARCHAR;
    }

    /**
     * NULL yields to the other type, BIGINT with DOUBLE gives DOUBLE, and any other mismatch, such
     * as BOOLEAN with BIGINT, falls back to VARCHAR.
     */
    public static SQLType determineCommonDataType(SQLType first, SQLType second) {
        if (first == second || second == JDBCType.NULL) {
            return first;
        } else if (first == JDBCType.NULL) {
            return second;
        } else if ((first == JDBCType.BIGINT || first == JDBCType.DOUBLE) && (second == JDBCType.BIGINT || second == JDBCType.DOUBLE)) {
            return JDBCType.DOUBLE;
        }
        return JDBCType.VARCHAR;
    }
}
