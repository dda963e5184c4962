/*
 * Tracks, per session id, a completion counter and a queue of listeners waiting for the next
 * change, held in a Guava LoadingCache that creates an empty entry on demand and drops entries
 * left idle past a configured time. notifyCompletion and notifyFailure bump the counter and drain
 * the queue, completing each listener with the new state string or the exception;
 * notifyWorkPoolClosed removes the entry and completes its listeners as cleaned up. State strings
 * come from the interface default: "sessionId/N", or "sessionId/EMPTY" when there is no entry or
 * the count is zero.
 */
package com.torneno.core.expr.async;

import com.torneno.core.configuration.PortableSailConfiguration;
import com.torneno.core.expr.portable.environment.AsyncVariableEvent;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.IntSupplier;
import java.util.function.LongSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Concrete implementation using {@link LoadingCache} to track state.
 */
public class AsyncStateManagerCacheBacked implements AsyncStateManager {

  private final static Logger LOG = LoggerFactory.getLogger(AsyncStateManagerCacheBacked.class);

  /**
   * Keyed by session identifier; a missing key is loaded as a fresh StateTuple whose counter is 0.
   */
  final LoadingCache<String, StateTuple> stateCache;

  public AsyncStateManagerCacheBacked(PortableSailConfiguration sailConfiguration) {
    this(sailConfiguration::getAsyncStateTtlMs);
  }

  public AsyncStateManagerCacheBacked(IntSupplier asyncStateTtlMsSupplier) {
    // The TTL is read once here, so later configuration changes do not affect an already built
    // cache.
    final long asyncStateTtlMs = asyncStateTtlMsSupplier.getAsInt();

    LOG.info("Configuring Async State Cache expiration to {}ms", asyncStateTtlMs);

    // With expireAfterAccess, each read or write of an entry restarts its idle timer.
    this.stateCache = CacheBuilder.newBuilder()
        .expireAfterAccess(asyncStateTtlMs,
            TimeUnit.MILLISECONDS)
        .build(CacheLoader.from(key -> new StateTuple()));
  }

  @Override
  public void notifyWorkPoolClosed(final AsyncOperationKey operationKey) {

    // The entry is fetched before invalidation so its listeners can still be drained; getIfPresent
    // avoids creating state for an unknown session.
    final StateTuple toCleanUp = this.stateCache.getIfPresent(operationKey.sessionIdentifier());

    this.stateCache.invalidate(operationKey.sessionIdentifier());

    if (toCleanUp != null) {
      AsyncVariableEvent l;

      while ((l = toCleanUp.waitingListeners.poll()) != null) {
        l.complete(AsyncVariableEvent.AsyncVariableEventData.cleanedUp());
      }
    }
  }

  @Override
  public boolean exists(String sessionIdentifier) {
    // Reports whether state existed before the call but loads an empty entry when it did not, so a
    // first call for "s1" returns false and a second returns true.
    final boolean isPresent = this.stateCache.getIfPresent(sessionIdentifier) != null;

    if (!isPresent)

      this.stateCache.getUnchecked(sessionIdentifier);

    return isPresent;
  }

  @Override
  public void registerListener0(final String sessionIdentifier,
                               final String completed,
                               final AsyncVariableEvent resultListener) {
    // getIfPresent does not create state, so a session with no entry completes the listener as not
    // found instead of queueing it.
    final StateTuple stateTuple = this.stateCache.getIfPresent(sessionIdentifier);

    if (stateTuple == null) {
      resultListener.complete(AsyncVariableEvent.AsyncVariableEventData.asyncStateNotFound());
    } else {
      // getUnchecked can load a new tuple if the entry was removed in the meantime, which the
      // identity check below detects.
      final StateTuple tuple = getOrCreateState(sessionIdentifier);

      tuple.waitingListeners.add(resultListener);

      // If the cache no longer holds the tuple first seen, the session was closed or replaced;
      // remove returning true means no drain has taken the listener yet, so it is completed
      // exactly once.
      if (this.stateCache.getIfPresent(sessionIdentifier) != stateTuple) {
        if (tuple.waitingListeners.remove(resultListener)) {
          resultListener.complete(AsyncVariableEvent.AsyncVariableEventData.cleanedUp());
        }
      } else {
        final String currentStateString = stateStringFor(sessionIdentifier, tuple);
        // Catches a completion that landed between the caller's state check and enqueueing: a
        // caller waiting on "s1/EMPTY" when the counter is now 1 is completed with "s1/1" instead
        // of waiting.
        if (!currentStateString.equals(completed) && tuple.waitingListeners.remove(resultListener)) {
          resultListener.complete(AsyncVariableEvent.AsyncVariableEventData.completed(currentStateString));
        }
      }
    }
  }

  private StateTuple getOrCreateState(final String sessionIdentifier) {
    return this.stateCache.getUnchecked(sessionIdentifier);
  }

  @Override
  public void notifyCompletion(final AsyncOperationKey operationKey) {
    final StateTuple tuple = getOrCreateState(operationKey.sessionIdentifier());

    // Incrementing first means listeners receive the new state, e.g. a counter at 2 yields "s1/3".
    tuple.completed.incrementAndGet();

    final String currentStateString = stateStringFor(operationKey.sessionIdentifier(), tuple);

    // Drains until the queue is empty; listeners added after this loop wait for the next
    // notification.
    for (AsyncVariableEvent resultFuture; (resultFuture = tuple.waitingListeners.poll()) != null;) {
      resultFuture.complete(AsyncVariableEvent.AsyncVariableEventData.completed(currentStateString));
    }
  }

  @Override
  public String currentStateStringFor(String sessionIdentifier) {
    // Uses getIfPresent so asking for the state never creates it; an absent session reads as
    // "sessionId/EMPTY".
    return stateStringFor(sessionIdentifier, this.stateCache.getIfPresent(sessionIdentifier));
  }

  private String stateStringFor(final String sessionIdentifier,
                               final StateTuple stateTuple) {

    LongSupplier supplier = null;

    // A null tuple leaves the supplier null, which the default method maps to EMPTY.
    if (stateTuple != null && stateTuple.completed != null) {
      supplier = stateTuple.completed::get;
    }

    return AsyncStateManager.super.stateStringFor(sessionIdentifier, supplier);
  }

  @Override
  public void notifyFailure(AsyncOperationKey operationKey, Throwable exception) {
    final StateTuple tuple = getOrCreateState(operationKey.sessionIdentifier());

    // A failure also advances the counter, so a later registration holding the old state string is
    // completed at once rather than queued.
    tuple.completed.incrementAndGet();

    for (AsyncVariableEvent resultFuture; (resultFuture = tuple.waitingListeners.poll()) != null;) {
      resultFuture.completeExceptionally(exception);
    }
  }

  /**
   * Counter and listener queue for one session; the counter starts at 0, which the state string
   * renders as EMPTY.
   */
  private static final class StateTuple {

    AtomicLong completed = new AtomicLong(0);

    Queue<AsyncVariableEvent> waitingListeners = new ConcurrentLinkedQueue<>();
  }
}
