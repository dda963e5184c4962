package com.torneno.core.expr.tree.performancelog;

/**
 * Carries the rows of the performance log of an interface page from the interface to the script
 * context that evaluates it.
 */
public final class PagePerformanceLogRowHolder {
}
