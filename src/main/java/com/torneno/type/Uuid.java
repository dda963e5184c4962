package com.torneno.type;

/**
 * An object identified by a uuid.
 *
 * @param <T> the type of the uuid
 */
public interface Uuid<T> {

    T getUuid();
}
