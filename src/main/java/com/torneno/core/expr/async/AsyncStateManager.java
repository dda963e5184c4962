package com.torneno.core.expr.async;

import com.torneno.core.expr.portable.environment.AsyncVariableEvent;

import java.util.function.LongSupplier;

/**
 * Contract to interface listeners to state changes in AsyncVariables
 */
public interface AsyncStateManager {
  /**
   * Suffix of a state string whose session has no recorded completions. registerListener uses it
   * to tell a fresh state from a lost one.
   */
  String EMPTY_STATE_POSTFIX = "EMPTY";

  /**
   * Produces "sessionId/count", for example "abc/3". A null supplier and a count of 0 both give
   * "abc/EMPTY", so absent and unchanged states look alike.
   */
  default String stateStringFor(final String sessionId, final LongSupplier stateSupplier) {
    String stateString = (stateSupplier == null)
              ? "EMPTY"
              : "";


    // The supplier is only read when it is non-null.
    if (stateString.isEmpty()) {
      final String stateValue = Long.toString(stateSupplier.getAsLong());
      stateString = ("0".equals(stateValue))
          ? "EMPTY"
          : stateValue;
    }

    return sessionId
        + "/"
        + stateString;
  }

  /**
   * Unreserve the session state; dispatches all listeners into immutable results
   */
  void notifyWorkPoolClosed(AsyncOperationKey operationKey);

  /**
   * Returns whether state exists for the session; creates the state when it is absent
   */
  boolean exists(String key);

  /**
   * Registers a listener to wait for the next state change of the session.
   */
  void registerListener0(String sessionId, String stateString, AsyncVariableEvent asyncVariableEvent);

  default void registerListener(String sessionId, final String stateString, final AsyncVariableEvent asyncVariableEvent) {
    // exists creates the state when it is absent. A client that has already seen a non-empty state
    // for an unknown session has lost it, for example through expiry, so the client is told not
    // found. A null or EMPTY state string continues.
    if (!exists(sessionId) && stateString != null && !stateString.endsWith(EMPTY_STATE_POSTFIX)) {
      asyncVariableEvent.complete(AsyncVariableEvent.AsyncVariableEventData.asyncStateNotFound());
      return;
    }

    final String currentStateString = currentStateStringFor(sessionId);

    // The caller's state is stale or null, so the caller completes at once with the current state
    // instead of waiting.
    if (!currentStateString.equals(stateString)) {
      asyncVariableEvent.complete(AsyncVariableEvent.AsyncVariableEventData.completed(currentStateString));
      return;
    }

    // Only a caller whose state string matches the current state waits for the next change.
    registerListener0(sessionId, stateString, asyncVariableEvent);
  }

  /**
   * Notifies all waiting listeners that this operation key has completed its invocation
   */
  void notifyCompletion(AsyncOperationKey operationKey);

  /**
   * Notifies all waiting listeners that this operation key has completed its invocation with an error.
   * @param e the error that should be forwarded to the listeners
   */
  void notifyFailure(AsyncOperationKey operationKey, Throwable e);

  /**
   * Returns the consistent state for the provided session
   */
  String currentStateStringFor(String sessionIdentifier);
}
