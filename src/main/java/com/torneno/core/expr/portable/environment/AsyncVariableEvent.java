/*
 * A CompletableFuture whose result is an AsyncVariableEventData; its EventType tells whether an
 * async variable completed with string data, was cleaned up, or had no async state.
 */
package com.torneno.core.expr.portable.environment;

import java.util.concurrent.CompletableFuture;

/**
 * Event that indicates to the Environment an Async Variable has various statuses.
 */
public final class AsyncVariableEvent extends CompletableFuture<AsyncVariableEvent.AsyncVariableEventData> {

  public enum EventType {
    COMPLETE,
    CLEANED_UP,
    ASYNC_STATE_NOT_FOUND
  }

  public static final class AsyncVariableEventData {
    //Shared instances for the events that carry no data.
    private static final AsyncVariableEventData CLEANED_UP = new AsyncVariableEventData(EventType.CLEANED_UP, null);

    private static final AsyncVariableEventData ASYNC_STATE_NOT_FOUND = new AsyncVariableEventData(EventType.ASYNC_STATE_NOT_FOUND, null);

    private final AsyncVariableEvent.EventType eventType;
    /**
     * Payload of a COMPLETE event; the cleaned-up and not-found events hold null.
     */
    private final String data;

    private AsyncVariableEventData(EventType eventType, String data) {
      this.eventType = eventType;
      this.data = data;
    }

    /**
     * Builds a new instance on each call; a null data argument makes getData return the same null
     * as the other event kinds.
     */
    public static AsyncVariableEventData completed(String data) {
      return new AsyncVariableEventData(AsyncVariableEvent.EventType.COMPLETE, data);
    }

    public static AsyncVariableEventData cleanedUp() {
      // Returns the same instance on every call, so two cleanedUp results compare equal by
      // identity.
      return CLEANED_UP;
    }

    public static AsyncVariableEventData asyncStateNotFound() {
      return ASYNC_STATE_NOT_FOUND;
    }

    public EventType getEventType() {
      return eventType;
    }

    public String getData() {
      return data;
    }
  }
}
