/*
 * Carries a script exception across a marshalling boundary as an ImmutableDictionary.
 * exceptionToMap flattens the original class name, message, read flag, a caller-supplied
 * evaluation id and every stack frame into entries under short keys, and the dictionary
 * constructor rebuilds an equivalent exception from such a map. The Throwable constructor wraps a
 * local failure instead, copying its class, message and stack trace. Every constructor hands the
 * superclass a "class: message" text, and markAsRead returns a flagged copy rather than changing
 * this instance.
 */
package com.torneno.core.expr.async;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.FluentImmutableDictionary;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Represents a marshalable and marshalled TalsatraScriptException.
 */
public class AsyncScriptException extends TalsatraScriptException {

  /**
   * These keys are shared by exceptionToMap and the dictionary constructor, so a key changed on
   * only one side stops a map from round-tripping.
   */
  private static final String DECLARING_CLASS = "dc";
  private static final String EVAL_ID = "evalId";
  private static final String FILE_NAME = "fn";
  private static final String LINE_NUMBER = "ln";
  private static final String MESSAGE = "msg";
  private static final String METHOD_NAME = "mn";
  private static final String READ = "read";
  private static final String STACK = "stack";
  private static final String TYPE = "type";

  /**
   * Not final because the Throwable constructor receives no id and leaves it at 0.
   */
  private int evalId;
  private final String originalMessage;
  private final String originalExceptionClass;
  private final boolean read;

  public AsyncScriptException(ImmutableDictionary exceptionMap) {
    // The superclass call must come first, so type and message are read from the map here and
    // again for the fields below.
    super(formatMessage(exceptionMap.getValue(TYPE).toString(), exceptionMap.getValue(MESSAGE).toString()));
    this.originalExceptionClass = exceptionMap.getValue(TYPE).toString();
    this.originalMessage = exceptionMap.getValue(MESSAGE).toString();
    this.read = exceptionMap.getValue(READ).booleanValue();
    this.evalId = exceptionMap.getValue(EVAL_ID).intValue();

    // Reverses the per-frame mapping in exceptionToMap, rebuilding one StackTraceElement per
    // stored dictionary in the same order.
    this.setStackTrace(Stream.of(Type.LIST_OF_MAP.castStorage(exceptionMap.getValue(STACK), null))
                             .map(dictionary -> new StackTraceElement(
                                 dictionary.getValue(DECLARING_CLASS).toString(),
                                 dictionary.getValue(METHOD_NAME).toString(),
                                 dictionary.getValue(FILE_NAME).toString(),
                                 dictionary.getValue(LINE_NUMBER).intValue())
                             ).toArray(StackTraceElement[]::new));
  }

  public AsyncScriptException(Throwable t) {
    // Class.toString adds a "class " prefix, so an IllegalStateException with message "boom" gives
    // "class java.lang.IllegalStateException: boom"; a null message is formatted as "null".
    super(formatMessage(t.getClass().toString(), t.getMessage()));
    this.originalMessage = t.getMessage();
    this.originalExceptionClass = t.getClass().toString();
    this.read = false;
    this.setStackTrace(t.getStackTrace());
  }

  /**
   * Copy constructor for markAsRead, carrying every field over unchanged except the read flag it
   * is given.
   */
  private AsyncScriptException(final int evalId,
                              final String originalMessage,
                              final String originalExceptionClass,
                              final boolean read,
                              final StackTraceElement[] stackTrace) {
    super(formatMessage(originalExceptionClass, originalMessage));
    this.evalId = evalId;
    this.originalMessage = originalMessage;
    this.originalExceptionClass = originalExceptionClass;
    this.read = read;
    this.setStackTrace(stackTrace);
  }

  private static String formatMessage(final String exceptionClass, final String message) {
    return String.format("%s: %s", exceptionClass, message);
  }

  public int getEvaluationIdentifier() {
    return evalId;
  }

  public boolean isRead() {
    return read;
  }

  public AsyncScriptException markAsRead() {
    return new AsyncScriptException(this.evalId, this.originalMessage, this.originalExceptionClass, true, this.getStackTrace());
  }

  /**
   * Convert this exception into a form which can be marshalled
   */
  public ImmutableDictionary exceptionToMap(int evaluationIdentifier) {

    // Each frame becomes its own dictionary of class, method, file and line, the layout the
    // dictionary constructor expects under STACK.
    ImmutableDictionary[] dictionaries = Arrays.stream(getStackTrace()).map(ste -> FluentImmutableDictionary.create()
        .put(DECLARING_CLASS, Value.of(ste.getClassName()))
        .put(METHOD_NAME, Value.of(ste.getMethodName()))
        .put(FILE_NAME, Value.of(ste.getFileName()))
        .put(LINE_NUMBER, Value.of(ste.getLineNumber()))
        .toImmutableDictionary()).toArray(ImmutableDictionary[]::new);


    // EVAL_ID is written from the argument, not the stored evalId, so the caller decides which id
    // the receiving side sees.
    return FluentImmutableDictionary.create()
        .put(MESSAGE, Value.of(originalMessage))
        .put(TYPE, Value.of(originalExceptionClass))
        .put(STACK, Type.LIST_OF_MAP.valueOf(dictionaries))
        .put(READ, Value.of(read))
        .put(EVAL_ID, Value.of(evaluationIdentifier))
        .toImmutableDictionary();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof AsyncScriptException))
      return false;
    if (!super.equals(o))
      return false;
    AsyncScriptException that = (AsyncScriptException) o;
    // The stack trace takes no part in equality; hashCode below mixes exactly these fields plus
    // the superclass hash, keeping the two consistent.
    return read == that.read
        && evalId == that.evalId
        && Objects.equals(originalExceptionClass, that.originalExceptionClass)
        && Objects.equals(originalMessage, that.originalMessage);
  }

  @Override
  public int hashCode() {
    return Objects.hash(
        super.hashCode(),
        originalExceptionClass,
        originalMessage,
        read,
        evalId);
  }
}
