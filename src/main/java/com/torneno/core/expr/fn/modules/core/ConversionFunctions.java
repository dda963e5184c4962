/*
 * Registers the conversion and traversal functions, some under FN_NAME strings and others under
 * FN_ID identifiers. The constructor keeps only the skipIsolatedUis flag. registerFunctions then
 * passes that flag to the three traversal functions, and every other function is built without
 * arguments.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.convert.Convert;
import com.torneno.core.expr.fn.convert.DisplayValue;
import com.torneno.core.expr.fn.convert.Hash;
import com.torneno.core.expr.fn.convert.Lookup;
import com.torneno.core.expr.fn.convert.TraverseApply;
import com.torneno.core.expr.fn.convert.TraverseFind;
import com.torneno.core.expr.fn.convert.TraverseReduce;
import com.torneno.core.expr.fn.convert.TypeCast;
import com.torneno.core.expr.portable.TypeRetriever;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import java.util.function.Supplier;

public class ConversionFunctions implements FunctionModule {
    private final boolean skipIsolatedUis;

    public ConversionFunctions(final TypeRetriever typeRetriever, final boolean skipIsolatedUis,
        final Supplier<Boolean> isSemanticSearchEnabled,
        final Supplier<Boolean> isSemanticSearchStronglyTypedSearchResultsEnabled) {
        this.skipIsolatedUis = skipIsolatedUis;
    }

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(Convert.FN_NAME, new Convert());
        repository.register(DisplayValue.FN_NAME, new DisplayValue());
        // Hash, TraverseApply and TraverseReduce are registered through the Id overload of
        // register, while the rest use the String overload.
        repository.register(Hash.FN_ID, new Hash());
        repository.register(Lookup.FN_NAME, new Lookup());
        // Each traversal function receives the same flag that was fixed at construction, so
        // changing it means building a new module.
        repository.register(TraverseApply.FN_ID, new TraverseApply(skipIsolatedUis));
        repository.register(TraverseFind.FN_NAME, new TraverseFind(skipIsolatedUis));
        repository.register(TraverseReduce.FN_ID, new TraverseReduce(skipIsolatedUis));
        repository.register(TypeCast.FN_NAME, new TypeCast());
    }

}
