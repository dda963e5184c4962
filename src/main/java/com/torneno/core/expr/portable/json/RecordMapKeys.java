package com.torneno.core.expr.portable.json;

/**
 * The formatted keys of a record map type, as a {@link RecordMapKeyFormatter} gives them.
 */
public interface RecordMapKeys {
}
