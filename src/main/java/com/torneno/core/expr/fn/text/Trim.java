/*
 * Implements "trim", which drops leading and trailing spaces and collapses each run of inner
 * spaces to a single one. Only the ' ' character counts; tabs and newlines are kept as ordinary
 * characters.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformStringNoNullCheck;

import java.util.Set;

public class Trim extends UniformStringNoNullCheck {
  public static final String FN_NAME = "trim";

  public String op(String s) {
    StringBuilder sb = new StringBuilder();
    int end = s.length();

    // Trim the end of any spaces
    for (int i=end; i>0; --i) {
      if (' ' != s.charAt(i - 1)) {
        break;
      }
      --end;
    }

    // The only spaces allowed are single spaces
    boolean allowSpace = false;
    for (int i=0; i<end; ++i) {
      char c = s.charAt(i);
      if (c == ' ') {
        if (allowSpace) {
          sb.append(c);
          allowSpace = false;
        }
      } else {
        sb.append(c);
        allowSpace = true;
      }
    }
    return sb.toString();
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
