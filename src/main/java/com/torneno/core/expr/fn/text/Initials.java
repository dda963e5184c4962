/*
 * Implements the initials text function, which keeps only the uppercase characters of its input,
 * so "Ada Lovelace" gives "AL".
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformStringNoNullCheck;

import java.util.Set;

public class Initials extends UniformStringNoNullCheck {
  public static final String FN_NAME = "initials";
  
  @Override public String op(String x) { return initials(x); }

  /**
   * Null input gives null. Each char is tested on its own, so an uppercase letter stored as a
   * surrogate pair fails the test and is dropped.
   */
  public static String initials(final String x) {
    if (x == null) return null;
    StringBuilder sb = new StringBuilder();
    int len = x.length();
    for(int i=0;i<len;i++) {
      char c = x.charAt(i);
      if (Character.isUpperCase(c))
        sb.append(c);
    }
    return sb.toString();
  }
  
  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
