/*
 * Registers the Apply, Merge, None and Reduce looping functions under their FN_NAME strings,
 * creating one new instance of each per call.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.looping.Apply;
import com.torneno.core.expr.fn.looping.Merge;
import com.torneno.core.expr.fn.looping.None;
import com.torneno.core.expr.fn.looping.Reduce;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class LoopingFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(Apply.FN_NAME, new Apply());
        repository.register(Merge.FN_NAME, new Merge());
        repository.register(None.FN_NAME, new None());
        // Reduce goes in under "reduce". Its eval takes the function, the initial value and the
        // list as its first three arguments.
        repository.register(Reduce.FN_NAME, new Reduce());
    }

}
