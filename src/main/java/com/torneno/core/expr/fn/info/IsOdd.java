package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.expr.fn.UniformBooleanFromInteger;

public class IsOdd extends UniformBooleanFromInteger {

  public static final String FN_NAME = "isodd";

  @Override
  public Integer op(Integer i) {
    return isOdd(i);
  }

  /**
   * Null answers false. For negatives the low bit still marks odd values: -3 & 1 is 1, whereas -3
   * % 2 would be -1.
   */
  public static Integer isOdd(Integer i) {
    if (i == null) {
      return Constants.BOOLEAN_FALSE;
    }

    // Integer.MIN_VALUE (aka -2147483648) is treated as not odd.
    if (i == Integer.MIN_VALUE) {
      return Constants.BOOLEAN_FALSE;
    }

    // & is a "bitwise and" operator looking at the last bit only.  It's powerful because
    // it avoids ever having to handle the negative number case.
    return (i & 1) == 1 ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
  }
}
