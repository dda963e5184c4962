package com.torneno.core.expr.fn;

/**
 * Version 1 of the internal function that tests function evolution.
 */
public class FunctionEvoTestFunctionV1 extends FunctionEvoTestFunction {
  public static final FunctionEvoTestFunctionV1 INSTANCE = new FunctionEvoTestFunctionV1();

  private FunctionEvoTestFunctionV1() {
    super("v1");
  }
}
