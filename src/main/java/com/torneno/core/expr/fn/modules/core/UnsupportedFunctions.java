package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * The names bound to unsupported functions. No function of this tree is marked unsupported, so it
 * registers none.
 */
public class UnsupportedFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
    }

}
