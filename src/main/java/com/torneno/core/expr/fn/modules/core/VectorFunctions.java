/*
 * Registers Where, WhereContains, WhereIn and Zip in the given repository, with one new instance
 * each per call. The first three are keyed by FN_NAME and Zip by FN_ID.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.vector.Where;
import com.torneno.core.expr.fn.vector.WhereContains;
import com.torneno.core.expr.fn.vector.WhereIn;
import com.torneno.core.expr.fn.vector.Zip;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class VectorFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(Where.FN_NAME, new Where());
        repository.register(WhereContains.FN_NAME, new WhereContains());
        repository.register(WhereIn.FN_NAME, new WhereIn());
        repository.register(Zip.FN_ID, new Zip());
    }

}
