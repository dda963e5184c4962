package com.torneno.sail.contracts;

import com.torneno.core.expr.portable.Value;

/**
 * Locale, time zone, calendar and number separators an interface is rendered with.
 */
public interface SailI18NInfo {

  Value<?> toValue();
}
