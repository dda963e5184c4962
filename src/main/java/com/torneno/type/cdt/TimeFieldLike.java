package com.torneno.type.cdt;

/**
 * A time field.
 */
public interface TimeFieldLike {
}
