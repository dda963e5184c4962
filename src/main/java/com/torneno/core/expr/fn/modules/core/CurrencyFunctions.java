/*
 * Registers the single currency function under its identifier rather than a bare name, creating a
 * new instance on each call to registerFunctions.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.currency.CurrencyWithISO;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class CurrencyFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(CurrencyWithISO.FN_ID, new CurrencyWithISO());
    }

}
