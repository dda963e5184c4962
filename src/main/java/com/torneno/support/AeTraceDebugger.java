/*
 * Emits debug-level trace messages through one SLF4J logger and puts the context's effective
 * username in brackets before each format. Each overload checks isDebugEnabled before it touches
 * the context, so the username lookup and the concatenation are skipped when debug logging is off.
 * The one- to four-argument overloads map onto the matching SLF4J debug calls and avoid building a
 * varargs array; longer argument lists use the Object... form.
 */
package com.torneno.support;

import com.torneno.core.expr.TalsatraScriptContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Debug-level trace logger whose messages are prefixed with the context's effective username.
 */
public final class AeTraceDebugger {
  private final static Logger LOG = LoggerFactory.getLogger("com.torneno.support.AeTraceDebugger");

  /**
   * Private so that this class of static methods cannot be instantiated.
   */
  private AeTraceDebugger() {}

  public static boolean isAeTraceEnabled() {
    return LOG.isDebugEnabled();
  }

  public static void traceAeDebug(TalsatraScriptContext asc, String format, Object arg1) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("context: [" + asc.getEffectiveUsername() + "] " + format, arg1);
    }
  }

  public static void traceAeDebug(TalsatraScriptContext asc, String format, Object arg1, Object arg2) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("context: [" + asc.getEffectiveUsername() + "] " + format, arg1, arg2);
    }
  }

  public static void traceAeDebug(TalsatraScriptContext asc, String format, Object arg1, Object arg2, Object arg3) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("context: [" + asc.getEffectiveUsername() + "] " + format, arg1, arg2, arg3);
    }
  }

  public static void traceAeDebug(TalsatraScriptContext asc, String format, Object arg1, Object arg2, Object arg3,
      Object arg4) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("context: [" + asc.getEffectiveUsername() + "] " + format, arg1, arg2, arg3, arg4);
    }
  }

  public static void traceAeDebug(TalsatraScriptContext asc, String format, Object... argArray) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("context: [" + asc.getEffectiveUsername() + "] " + format, argArray);
    }
  }

}
