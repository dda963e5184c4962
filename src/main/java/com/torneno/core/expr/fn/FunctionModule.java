package com.torneno.core.expr.fn;

import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * A family of functions that registers each of its functions, by name, on a repository.
 */
public interface FunctionModule {

  void registerFunctions(GenericFunctionRepository repository);
}
