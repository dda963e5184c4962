package com.torneno.core.expr.fn.modules.minimal;

import com.torneno.core.expr.IdGridData;
import com.torneno.core.expr.IdGridDataTalsatraInternal;
import com.torneno.core.expr.IdLvvGridData;
import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * The grid data functions that address the items of a value by its keys.
 */
public class KeysFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(IdGridData.FN_ID, new IdGridData());
        repository.register(IdLvvGridData.FN_ID, new IdLvvGridData());
        repository.register(IdGridDataTalsatraInternal.FN_ID, new IdGridDataTalsatraInternal());
    }

}
