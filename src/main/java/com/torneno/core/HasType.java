package com.torneno.core;

import com.torneno.core.expr.portable.Type;

/**
 * Something that knows its own type.
 */
public interface HasType {

  Type getType();
}
