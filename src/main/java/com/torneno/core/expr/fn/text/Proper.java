/*
 * Converts text to title case for the expression function proper. The static proper method walks
 * the string once. A lowercase letter at the start or right after whitespace is upper-cased, and
 * an uppercase letter anywhere else is lower-cased, so "hELLO wORLD" becomes "Hello World".
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformStringNoNullCheck;

import java.util.Set;

public class Proper extends UniformStringNoNullCheck {

  public static final String FN_NAME = "proper";

  @Override
  public String op(String x, TalsatraScriptContext ctx) {
    return proper(x);
  }

  public static String proper(String x) {
    // A null input gives null rather than failing.
    if (x == null) {
      return null;
    }

    int len = x.length();
    StringBuilder sb = new StringBuilder(len);

    // Initially assume beginning of each word
    char inWhitespace = ' ';
    for (int i = 0; i < len; i++) {
      char c = x.charAt(i);
      // inWhitespace holds the previous character and starts as a space, so index 0 counts as a
      // word start. Only whitespace starts a word, so "x-ray" gives "X-ray" and "o'neil" gives
      // "O'neil".
      if (Character.isWhitespace(inWhitespace)) {
        // Capitalize if it's a lowercase letter
        if (Character.isLowerCase(c)) {
          sb.append(Character.toUpperCase(c));
        } else {
          sb.append(c);
        }
      } else {
        // No longer beginning of word
        if (Character.isUpperCase(c)) {
          sb.append(Character.toLowerCase(c));
        } else {
          sb.append(c);
        }
      }
      inWhitespace = c;
    }
    return sb.toString();
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
