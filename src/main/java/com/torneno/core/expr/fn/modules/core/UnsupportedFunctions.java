package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.Unsupported;
import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * Names that expressions may use but that this engine does not evaluate: each is bound to an
 * {@link Unsupported} function, so a call fails with an error naming it instead of an unknown
 * function error.
 */
public class UnsupportedFunctions implements FunctionModule {
    private static final String[] UNSUPPORTED = {};

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        for (String name : UNSUPPORTED) {
            repository.register(name, new Unsupported(name));
        }
    }

}
