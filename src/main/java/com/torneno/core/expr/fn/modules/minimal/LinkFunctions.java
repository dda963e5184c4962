/*
 * registerFunctions leaves the repository it is passed unchanged, whatever providers the module
 * was built with.
 */
package com.torneno.core.expr.fn.modules.minimal;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.portable.environment.ContentConfigurationProvider;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.expr.portable.validation.opaqueid.PortableOpaqueUrlBuilder;
import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * No function of this family is in this tree, so it registers none.
 */
public class LinkFunctions implements FunctionModule {

    /**
     * The constructor body is empty, so the content configuration provider, opaque URL builder and
     * settings provider are neither kept nor called.
     */
    public LinkFunctions(final ContentConfigurationProvider contentConfigurationProvider,
        final PortableOpaqueUrlBuilder opaqueUrlBuilder, final SettingsProvider settingsProvider) {
    }

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {

    }

}
