package com.torneno.core.data;

/**
 * An object that a page takes as a URL parameter.
 */
public interface ObjectInputData {
}
