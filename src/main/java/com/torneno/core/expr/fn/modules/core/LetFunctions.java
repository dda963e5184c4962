/*
 * Registers the local-variable binding function as a special function. Its factory is built by
 * LocalVariables from the async variable configuration supplied at construction.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import com.torneno.core.expr.tree.LocalVariables;
import com.torneno.core.expr.tree.async.AsyncVariableConfiguration;

public class LetFunctions implements FunctionModule {

    private final AsyncVariableConfiguration asyncVariableConfiguration;

    public LetFunctions(final AsyncVariableConfiguration asyncVariableConfiguration) {
        this.asyncVariableConfiguration = asyncVariableConfiguration;
    }

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        // No other function is registered here, so this single call is the module's whole effect
        // on the repository.
        repository.registerSpecialFunction(LocalVariables.FN_ID, LocalVariables.getSpecialFactory(asyncVariableConfiguration));
    }

}
