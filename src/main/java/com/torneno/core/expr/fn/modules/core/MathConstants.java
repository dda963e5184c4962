/*
 * Registers pi as a function of no arguments that returns Math.PI, keyed by the literal name "pi"
 * rather than by a class constant.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.math.DoubleConstant;
import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * Mathematical constants as functions of no arguments.
 */
public class MathConstants implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register("pi", new DoubleConstant(Math.PI));
    }

}
