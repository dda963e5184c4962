package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * No function of this family is in this tree, so it registers none.
 */
public class UrlFunctions implements FunctionModule {

    public UrlFunctions(final SettingsProvider settingsProvider) {
    }

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {

    }

}
