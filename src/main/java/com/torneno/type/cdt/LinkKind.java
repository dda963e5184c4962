package com.torneno.type.cdt;

/**
 * Any kind of link a component can hold.
 */
public interface LinkKind {
}
