/*
 * A SailEnvironment for offline evaluation, built once from a locale, a calendar id and a time
 * zone that are packed into one DefaultServiceContext. Most methods return fixed answers. The
 * async status service reports nothing finished, the upload handler reports no uploads, and the
 * stateful flag is off. Only the await scope manager looks outward: it asks EvaluationEnvironment
 * on each call, so a results service registered after construction is still used.
 */
package com.torneno.environments.client.sail;

import java.util.Locale;
import java.util.TimeZone;

import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.async.AwaitScopeManager;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.sail.UiExpressionParser;
import com.torneno.sail.async.AsyncEvaluationCompletionStatusService;
import com.torneno.sail.contracts.SailEnvironment;
import com.torneno.sail.contracts.SailFileUploadHandler;
import com.torneno.services.DefaultServiceContext;
import com.torneno.services.ServiceContext;

/**
 * The environment offline forms are evaluated in on the client: the user's locale, calendar and
 * time zone, no stateful interfaces, no hypermedia links, and no server-side asynchronous
 * evaluations or file upload store (uploads are queued by the client itself).
 */
class DefaultSailEnvironment implements SailEnvironment {

    private final ServiceContext serviceContext;
    private final UiExpressionParser uiExpressionParser = new UiExpressionParser();

    DefaultSailEnvironment(Locale locale, String calendarId, TimeZone timeZone) {
        // Built once, so every evaluation in this environment sees the same locale, time zone and
        // calendar id.
        this.serviceContext = new DefaultServiceContext(null, null, locale, timeZone, calendarId);
    }

    @Override
    public AsyncEvaluationCompletionStatusService asyncEvaluationCompletionStatusService() {
        // A new instance on each call. anyAsyncTaskFinished is false for any keys, including none.
        return new AsyncEvaluationCompletionStatusService() {
            @Override
            public boolean anyAsyncTaskFinished(AsyncOperationKey... keys) {
                return false;
            }

            @Override
            public String getCompletedAsyncVariableState(String cacheKey) {
                return null;
            }
        };
    }

    /**
     * Scopes are prepared by the environment's async results service, or do nothing without one.
     */
    @Override
    public AwaitScopeManager awaitScopeManager() {
        AwaitScopeManager manager = EvaluationEnvironment.getAsyncVariableResultsService();
        // The fallback maps any session id to an action with an empty body. The lookup is repeated
        // on every call, so nothing is cached here.
        return manager != null ? manager : sessionId -> () -> { };
    }

    @Override
    public String getBaseUri() {
        return null;
    }

    @Override
    public SailFileUploadHandler getSailFileUploadHandler() {
        // A new handler on each call. handleSailFileUploads ignores whatever uploads it is given.
        return new SailFileUploadHandler() {
            @Override
            public boolean hasSailFileUploads(TalsatraScriptContextTop context) {
                return false;
            }

            @Override
            public void handleSailFileUploads(TalsatraScriptContextTop context, Value<?> uploads) {
            }
        };
    }

    @Override
    public UiExpressionParser getUiExpressionParser() {
        // One parser per environment, reused across calls.
        return uiExpressionParser;
    }

    @Override
    public String getValidTimeZoneId(TimeZone timeZone) {
        // Returns the zone's own id without checking it; a null time zone throws
        // NullPointerException.
        return timeZone.getID();
    }

    @Override
    public boolean isStatefulUiEnabled() {
        return false;
    }

    @Override
    public ServiceContext getServiceContext() {
        return serviceContext;
    }
}
