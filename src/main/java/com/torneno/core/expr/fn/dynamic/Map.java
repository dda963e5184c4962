package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.looping.Apply;

import java.util.Set;

/**
 * map(function, list, context...): the list of the function's results for each item, as apply.
 */
public class Map extends Apply {
  public static final String FN_NAME = "map";

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
