package com.torneno.core.expr;

/**
 * Names shared by the spy functions: the spy records the calls to the functions it watches in a map bound on the top
 * context under {@link #FUNCTION_CALL_DATA_ID}.
 */
public final class SpyConstants {

  /**
   * Binds the map from function name to its call data (numCalls, parameters) while a spy watches.
   */
  public static final Id FUNCTION_CALL_DATA_ID = new Id(Domain.PARSE, "spyFunctionCallData");

  private SpyConstants() {
  }
}
