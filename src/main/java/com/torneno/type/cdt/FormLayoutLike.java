package com.torneno.type.cdt;

/**
 * A form layout.
 */
public interface FormLayoutLike<A, C> {
}
