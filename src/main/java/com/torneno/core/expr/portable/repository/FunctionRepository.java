package com.torneno.core.expr.portable.repository;

import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.ResourceBoundCategory;

import java.util.Set;

/**
 * Looks up the functions an expression can call, by name or id.
 */
public interface FunctionRepository {

  /**
   * Which functions a lookup may find: PUBLIC leaves out system-only functions, ANY finds them too.
   */
  enum SearchMode {
    PUBLIC,
    ANY
  }

  Evaluable getFunction(String name);

  Evaluable getFunction(String name, SearchMode searchMode);

  Evaluable getFunction(Id id);

  Evaluable getFunction(Id id, SearchMode searchMode);

  Id idOf(Evaluable fn);

  String[] getFunctionNames();

  boolean checkFunctionExists(String functionName);

  Id[] getFunctionIds();

  Id[] getSpecialFunctionIds();

  Evaluable getJavaOnlyFunction(String className);

  ResourceBoundCategory getResourceBoundCategory(Id id);

  AutoCloseable register(String name, Evaluable fn);

  AutoCloseable register(Id id, Evaluable fn);

  AutoCloseable registerForTest(String name, Evaluable fn);

  AutoCloseable registerForTest(Id id, Evaluable fn);

  boolean unregister(String name);

  boolean unregister(Id id);

  Set<String> getAllowedFnFunctionNames();

  boolean isKeywordSupportedInFunction();

  void setKeywordSupportedInFunction(boolean keywordSupportedInFunction);
}
