package com.torneno.core.expr.portable.content;

/**
 * Knows the versions of documents; handed to the functions that rewrite document links.
 */
public interface PortableContentVersionService {
}
