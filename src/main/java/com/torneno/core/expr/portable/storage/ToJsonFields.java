package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.Type;

import java.io.IOException;
import java.io.Writer;

/**
 * Implemented by {@link Storage}-family classes that can write the fields of a value as JSON.
 * @param <T> null is not allowed
 */
public interface ToJsonFields<T> {
    /**
     * The value must not be null. topLevel and storageType are passed in by the caller; the shown
     * caller always sends true for topLevel.
     */
    void toJsonFields(
        boolean                  topLevel,
        JsonContext              jsonContext,
        Writer                   writer,
        T                        value,
        Type                     storageType)
        throws IOException;
}
