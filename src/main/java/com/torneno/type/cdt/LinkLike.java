package com.torneno.type.cdt;

/**
 * A link.
 */
public interface LinkLike {
}
