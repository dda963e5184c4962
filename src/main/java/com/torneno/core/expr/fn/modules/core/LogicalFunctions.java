/*
 * Registers the True, False and Not functions, each as a new instance built without arguments and
 * keyed by its FN_NAME string, once per call to registerFunctions.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.logical.False;
import com.torneno.core.expr.fn.logical.Not;
import com.torneno.core.expr.fn.logical.True;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class LogicalFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(True.FN_NAME, new True());
        repository.register(False.FN_NAME, new False());
        repository.register(Not.FN_NAME, new Not());
    }

}
