/*
 * Acts as a function of no arguments that yields one fixed double. eval checks that no arguments
 * were passed and returns the stored value, and analyze reports that same value as a constant
 * structure. Unless the two-argument constructor supplies a set, the function is limited to the
 * LOW_CODE_PLATFORM environment.
 */
package com.torneno.core.expr.fn.math;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureValue;
import com.google.common.collect.Sets;

import java.util.EnumSet;
import java.util.Set;

public class DoubleConstant extends PublicFunction {
  /**
   * Built once in the constructor; every call to eval returns this same object.
   */
  private Value constant;
  private Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes =
      Sets.immutableEnumSet(EnumSet.of(EvaluationEnvironmentType.LOW_CODE_PLATFORM));

  public DoubleConstant(double d) {
    constant = Type.DOUBLE.valueOf(d);
  }

  public DoubleConstant(double d, Set<EvaluationEnvironmentType> supportedEnvironments) {
    this(d);
    // The given set replaces the default and is returned by
    // getSupportedEvaluationEnvironmentTypes.
    this.supportedEvaluationEnvironmentTypes = supportedEnvironments;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) {
    check(value, 0);
    return constant;
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] keywords, Structure... body) {
    return new StructureValue(constant);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return supportedEvaluationEnvironmentTypes;
  }
}
