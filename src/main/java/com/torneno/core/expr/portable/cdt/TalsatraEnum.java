package com.torneno.core.expr.portable.cdt;

/**
 * An enum of the form types; value() is the text it is stored and written as.
 */
public interface TalsatraEnum {
  String value();
}
