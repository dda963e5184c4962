package com.torneno.type.cdt;

/**
 * A component that lays out other components.
 */
public interface IsLayout {
}
