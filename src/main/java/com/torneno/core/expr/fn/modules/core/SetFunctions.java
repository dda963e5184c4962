/*
 * Registers the six set functions (Contains, Difference, In, Intersection, SymmetricDifference and
 * Union), each as a new instance keyed by its FN_NAME string.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.set.Contains;
import com.torneno.core.expr.fn.set.Difference;
import com.torneno.core.expr.fn.set.In;
import com.torneno.core.expr.fn.set.Intersection;
import com.torneno.core.expr.fn.set.SymmetricDifference;
import com.torneno.core.expr.fn.set.Union;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class SetFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        // Contains and In are separate registrations, so each name resolves to its own instance,
        // even though both check membership.
        repository.register(Contains.FN_NAME, new Contains());
        repository.register(Difference.FN_NAME, new Difference());
        repository.register(In.FN_NAME, new In());
        repository.register(Intersection.FN_NAME, new Intersection());
        repository.register(SymmetricDifference.FN_NAME, new SymmetricDifference());
        repository.register(Union.FN_NAME, new Union());
    }

}
