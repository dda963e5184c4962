package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.expr.async.AsyncVariableResultsService;
import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.async.AsyncVariable;
import com.torneno.core.expr.tree.async.AsyncVariableConfiguration;
import com.torneno.core.expr.tree.async.AsyncVariablePerfMetricsCacheImpl;
import com.torneno.tracing.SafeTracer;

/**
 * The asynchronous variable: a variable whose value is computed in the background and refreshed
 * when it is ready.
 */
public class AsyncFunctions implements FunctionModule {

    private final SpecialFactory asyncVariableFactory;

    /**
     * The variable keeps its performance metrics in a cache of the given factory.
     */
    public AsyncFunctions(final AsyncVariableResultsService asyncVariableResultsService,
                          final AsyncVariableConfiguration asyncVariableConfiguration,
                          final PortableTalsatraCacheFactory portableTalsatraCacheFactory,
                          final SafeTracer safeTracer) {
        this.asyncVariableFactory = AsyncVariable.getSpecialFactory(
            asyncVariableResultsService, asyncVariableConfiguration,
            new AsyncVariablePerfMetricsCacheImpl(portableTalsatraCacheFactory), safeTracer);
    }

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.registerSpecialFunction(AsyncVariable.FN_ID, asyncVariableFactory);
    }

}
