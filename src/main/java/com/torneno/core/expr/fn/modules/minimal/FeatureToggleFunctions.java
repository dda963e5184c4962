/*
 * Registers the single function GetFeatureToggleTalsatraInternal under its FN_NAME, with a new
 * instance on every registerFunctions call; the module holds no state.
 */
package com.torneno.core.expr.fn.modules.minimal;

import com.torneno.core.expr.GetFeatureToggleTalsatraInternal;
import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * Reading feature toggles from expressions.
 */
public class FeatureToggleFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(GetFeatureToggleTalsatraInternal.FN_NAME, new GetFeatureToggleTalsatraInternal());
    }

}
