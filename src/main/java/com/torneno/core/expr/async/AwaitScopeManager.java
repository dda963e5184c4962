package com.torneno.core.expr.async;

/**
 * Creates {@link AwaitScope}s for sessions.
 */
public interface AwaitScopeManager {
    /**
     * Prepares a scope for given session to hold session-related information.
     *
     * @param sessionId session id being prepared for
     * @return an {@link AwaitScope} to close when session is done
     */
    AwaitScope prepareScope(String sessionId);
}
