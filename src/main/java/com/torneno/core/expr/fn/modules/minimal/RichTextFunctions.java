package com.torneno.core.expr.fn.modules.minimal;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * No function of this family is in this tree, so it registers none.
 */
public class RichTextFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {

    }

}
