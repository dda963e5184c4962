/*
 * Marker interface with no methods; implementing it only tags a type, adding no behaviour or
 * state.
 */
package com.torneno.core.expr.portable.cdt;

public interface HasAlign {
}
