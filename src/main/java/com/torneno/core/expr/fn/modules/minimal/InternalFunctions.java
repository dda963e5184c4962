/*
 * Registers InternalProbeFunction as a special function: registerSpecialFunction gets the factory
 * returned by getSpecialFactory rather than a ready instance.
 */
package com.torneno.core.expr.fn.modules.minimal;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.InternalProbeFunction;
import com.torneno.core.expr.portable.validation.opaqueid.PortableOpaqueUrlBuilder;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class InternalFunctions implements FunctionModule {

    /**
     * The constructor body is empty, so nothing from the opaque URL builder reaches the
     * registration.
     */
    public InternalFunctions(final PortableOpaqueUrlBuilder opaqueUrlBuilder) {
    }

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.registerSpecialFunction(InternalProbeFunction.FN_ID, InternalProbeFunction.getSpecialFactory());
    }

}
