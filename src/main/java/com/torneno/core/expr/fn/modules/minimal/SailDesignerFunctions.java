/*
 * Registers GetValuesFromMapOrDictionary under its FN_ID, with a new instance each time
 * registerFunctions is called; the module holds no state.
 */
package com.torneno.core.expr.fn.modules.minimal;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.sail.GetValuesFromMapOrDictionary;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class SailDesignerFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(GetValuesFromMapOrDictionary.FN_ID, new GetValuesFromMapOrDictionary());
    }

}
