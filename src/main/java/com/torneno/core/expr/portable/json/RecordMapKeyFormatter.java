package com.torneno.core.expr.portable.json;

/**
 * Formats the keys of record maps in native output.
 */
public interface RecordMapKeyFormatter {
}
