package com.torneno.core.expr.fn;

/**
 * Version 2 of the internal function that tests function evolution.
 */
public class FunctionEvoTestFunctionV2 extends FunctionEvoTestFunction {
  public static final FunctionEvoTestFunctionV2 INSTANCE = new FunctionEvoTestFunctionV2();

  private FunctionEvoTestFunctionV2() {
    super("v2");
  }
}
