/*
 * Queues writers under an id and runs them later in one batch, once per cycle. The list's monitor
 * guards both the queue and the executed flag: once executeDelayedWrites starts, registering
 * throws until clearDelayedWrites empties the queue and resets the flag. Failures do not stop the
 * batch; they are collected and reported together at the end.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.common.exceptions.LocaleFormatter;
import com.torneno.suiteapi.expression.Writer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Container for executing Writes whose execution was delayed.
 */
public final class DelayedWriteContext {

  private static Logger LOG = LoggerFactory.getLogger(DelayedWriteContext.class);

  /**
   * True from the start of executeDelayedWrites until clearDelayedWrites; read and written only
   * while holding the writesToExecute lock.
   */
  private boolean executed;

  private final List<DelayedWriteContainer> writesToExecute = new ArrayList<>();

  public void clearDelayedWrites() {
    synchronized (writesToExecute) {
      writesToExecute.clear();
      executed = false;
    }
  }

  /**
   * The container is built outside the lock; registering after execution fails with
   * IllegalStateException rather than being dropped.
   */
  public void registerDelayedWriter(final Id identifier, final Writer writer) {
    final DelayedWriteContainer container = new DelayedWriteContainer(identifier, writer);
    synchronized (writesToExecute) {
      if (executed) {
        throw new IllegalStateException("Cannot register new execution unit: Context already executed");
      } else {
        writesToExecute.add(container);
      }
    }
    if (LOG.isDebugEnabled()) {
      LOG.debug("Registered Writer: " + container);
    }
  }

  public boolean areDelayedWritesRegistered() {
    // Reads the list under the lock.
    synchronized (writesToExecute) {
      return !writesToExecute.isEmpty();
    }
  }

  public void executeDelayedWrites() {
    final boolean debugEnabled = LOG.isDebugEnabled();
    final List<DelayedWriteFailure> failures = new ArrayList<>();
    // Writers run in registration order while the lock is held, so a concurrent register waits for
    // the batch and then fails, and a writer that registers on this context fails because executed
    // is already set.
    synchronized (writesToExecute) {
      if (executed) {
        throw new IllegalStateException("Delayed writes already run");
      }
      executed = true;
      for (DelayedWriteContainer container : writesToExecute) {
        if (debugEnabled) {
          LOG.debug("Executing DelayedWrite: " + container);
        }
        // Each failure is logged and kept, so later writers still run.
        try {
          container.writer.execute();
          if (debugEnabled) {
            LOG.debug("Completed execution of DelayedWrite: " + container);
          }
        } catch (Exception e) {
          failures.add(new DelayedWriteFailure(container.identifier, e));
          LOG.error(ErrorCode.BIND_FAILED_WRITE.getMessage(new LocaleFormatter(Locale.US), new Object[] { container.identifier, e.getMessage() }));
        }
      }
      // One exception covers all failures; for failing writes A and B its arguments are "[A, B]"
      // and "[[A:msgA], [B:msgB]]", built from each failure's toString.
      if (!failures.isEmpty()) {
        final int size = failures.size();
        final List<String> ids = new ArrayList<>(size);
        final List<String> errs = new ArrayList<>(size);
        for (final DelayedWriteFailure f : failures) {
          ids.add(f.identifier.toString());
          errs.add(f.toString());
        }
        throw new ExpressionRuntimeException(
            ErrorCode.BIND_FAILED_MULTIPLE_WRITE,
            new Object[] {
                Arrays.toString(ids.toArray()),
                Arrays.toString(errs.toArray()) });
      }
    }
  }

  private static final class DelayedWriteContainer {
    final Id identifier;
    final Writer writer;

    DelayedWriteContainer(final Id i, final Writer w) {
      identifier = i;
      writer = w;
    }

    @Override
    public String toString() {
      return identifier + ": " + writer;
    }
  }

  private static final class DelayedWriteFailure {
    final Id identifier;
    final Exception exception;

    public DelayedWriteFailure(final Id identifier, final Exception exception) {
      this.identifier = identifier;
      this.exception = exception;
    }

    @Override
    public String toString() {
      return "[" + identifier + ":" + exception.getMessage() + "]";
    }
  }
}
