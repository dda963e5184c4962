/*
 * An Id that carries a LambdaEvaluable and takes its name from the lambda, whose getName returns
 * its rule's name.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.portable.assertions.Preconditions;

public class LambdaId extends Id implements IdWithLambda {
  private final LambdaEvaluable lambda;
  public LambdaId(LambdaEvaluable lambda) {
    // validate runs inside the super call, so the null check happens before getName is invoked.
    super(validate(lambda).getName());
    this.lambda = lambda;
  }

  private static LambdaEvaluable validate(LambdaEvaluable lambda) {
    Preconditions.checkNotNull(lambda, "LambdaId cannot accept null lambda");
    return lambda;
  }

  @Override
  public LambdaEvaluable getLambda() {
    return lambda;
  }

  /**
   * Using default id equality behaviour
   */
  @Override
  public boolean equals(Object o) {
    // Equality ignores the carried lambda.
    return super.equals(o);
  }

  /**
   * Using default id hash code behaviour.
   */
  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public boolean hasLambda() {
    return true;
  }
}
