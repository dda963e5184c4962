/*
 * Registers TypenameForDisplay under its FN_ID and hands it the TypeRetriever given to the
 * constructor. Every instance this module registers, across calls, shares that one retriever.
 */
package com.torneno.core.expr.fn.modules.minimal;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.info.TypenameForDisplay;
import com.torneno.core.expr.portable.TypeRetriever;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class InternalTypeFunctions implements FunctionModule {
    private final TypeRetriever typeRetriever;

    public InternalTypeFunctions(final TypeRetriever typeRetriever) {
        this.typeRetriever = typeRetriever;
    }

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(TypenameForDisplay.FN_ID, new TypenameForDisplay(typeRetriever));
    }

}
