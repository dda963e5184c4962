package com.torneno.core.expr.tree;

import java.util.Set;

/**
 * Decides which function names may be registered in the FN and DEFAULT domains.
 */
public interface FunctionNameValidator {

  /**
   * @param functionKey the lowercased function name, without its domain
   * @return true if a function of this name may be registered
   */
  boolean isValid(String functionKey);

  /**
   * @return the lowercased names that {@link #isValid(String)} accepts
   */
  Set<String> getAllowedFunctionNames();
}
