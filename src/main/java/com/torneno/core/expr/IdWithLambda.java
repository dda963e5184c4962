package com.torneno.core.expr;

/**
 * An id that carries the lambda it names, so it resolves without bindings.
 */
public interface IdWithLambda {

  LambdaEvaluable getLambda();
}
