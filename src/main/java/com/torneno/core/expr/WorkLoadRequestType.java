package com.torneno.core.expr;

/**
 * The kind of work handed to an executor, so that it can be scheduled and measured by kind.
 */
public enum WorkLoadRequestType {
  /** The evaluation of async variables, off the evaluating thread. */
  ASYNC
}
