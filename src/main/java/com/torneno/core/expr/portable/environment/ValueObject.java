package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

/**
 * Converts Java objects that the portable types do not know into values, and values into such
 * objects.
 */
public interface ValueObject {

  Value valueFromObject(Session session, Object o);

  <T> T cast(Session session, Class<T> claz, Object value);
}
