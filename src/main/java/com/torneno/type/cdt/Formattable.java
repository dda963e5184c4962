package com.torneno.type.cdt;

/**
 * A piece of text that is shown formatted.
 */
public interface Formattable {
}
