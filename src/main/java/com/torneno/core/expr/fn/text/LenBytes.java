/*
 * Implements the lenb function, which returns the number of bytes a string takes when encoded with
 * the UTF8 charset constant.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.CharsetConstants;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformIntegerFromStringNoNullCheck;

import java.util.Set;

public class LenBytes extends UniformIntegerFromStringNoNullCheck {
  public static final String FN_NAME = "lenb";

  @Override public Integer op(String s) { return lenb(s); }

  public static int lenb(final String x) { 
    // A full encoded array is built just to measure it. Under UTF-8, "é" counts as 2 and an ASCII
    // letter as 1.
    return x.getBytes(CharsetConstants.UTF8).length;
  }
  
  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
