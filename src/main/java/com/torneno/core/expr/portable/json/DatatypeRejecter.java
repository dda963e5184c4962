package com.torneno.core.expr.portable.json;

/**
 * Given to a context to refuse datatypes met while reading.
 */
public interface DatatypeRejecter {
}
