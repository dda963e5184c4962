package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.Type;

import java.io.IOException;

/**
 * Implemented by {@link Storage}-family classes that can read a value from the fields of a JSON
 * object whose opening brace has been read.
 * @param <T> the storage class
 */
public interface FromJsonFields<T> {
    /**
     * @param excludingPropertyName a key whose value is read but not kept
     */
    T fromJsonFields(Type type, JsonReader reader, String excludingPropertyName) throws IOException;
}
