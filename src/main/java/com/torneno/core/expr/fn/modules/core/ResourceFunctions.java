/*
 * Registers the text resource functions and IsRtl, each under its FN_NAME string, with a new
 * instance built without arguments for every registration call.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.IsRtl;
import com.torneno.core.expr.fn.text.Resource;
import com.torneno.core.expr.fn.text.ResourceFromBundleTalsatraInternal;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class ResourceFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(Resource.FN_NAME, new Resource());
        // The internal bundle variant is registered by name in the same way as the public resource
        // function, so both can be looked up by a plain string.
        repository.register(ResourceFromBundleTalsatraInternal.FN_NAME, new ResourceFromBundleTalsatraInternal());
        repository.register(IsRtl.FN_NAME, new IsRtl());
    }

}
