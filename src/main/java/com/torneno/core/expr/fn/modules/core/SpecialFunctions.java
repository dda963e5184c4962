package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.tree.ByReference;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import com.torneno.core.expr.tree.Load;
import com.torneno.core.expr.tree.Localize;
import com.torneno.core.expr.tree.Try;

/**
 * The public special functions (evaluated from their argument trees) that expressions call by
 * name, in the repository as well as in Parse.
 */
public class SpecialFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.registerSpecialFunction("try", Try.getSpecialFactory());
        repository.registerSpecialFunction("attempt", Try.getSpecialFactory());
        repository.registerSpecialFunction("load", Load.getSpecialFactory());
        repository.registerSpecialFunction("localize", Localize.getSpecialFactory());
        repository.registerSpecialFunction("byreference", ByReference.getSpecialFactory());
    }

}
