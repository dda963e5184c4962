package com.torneno.type.cdt;

/**
 * A field whose value is saved in one update with the values it depends on.
 */
public interface HasAtomicUpdates {
}
