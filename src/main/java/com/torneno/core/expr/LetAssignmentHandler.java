package com.torneno.core.expr;

/**
 * Told of each local variable that a let function (such as a!localVariables) assigns, e.g. to show
 * the local variables of an interface while it is designed.
 */
public interface LetAssignmentHandler {

  /**
   * @param parseIdAlias the id of the let function whose variable it is
   */
  void onLocalVariableAssignment(LocalVariableInfo localVariableInfo, Id parseIdAlias);

  /**
   * A local variable assigned inside a looping function, whose values are not reported one by one.
   *
   * @param parentParseIdAlias the id of the enclosing let function
   */
  void onLoopingFnLocalVariableAssignment(Id parentParseIdAlias);

  /**
   * A variable assigned by a!load() or a!with(), whose values are not reported one by one.
   *
   * @param parseIdAlias the id of the let function whose variable it is
   */
  void onLoadOrWithVariableAssignment(Id parseIdAlias);
}
