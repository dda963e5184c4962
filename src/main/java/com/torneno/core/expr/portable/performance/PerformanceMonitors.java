/*
 * Holds three independent monitors named "parse", "type" and "function". They are created with the
 * instance, and each getter returns the same monitor on every call, so the counts build up for the
 * life of this object.
 */
package com.torneno.core.expr.portable.performance;

/**
 * The performance monitors of parsing, type construction and function calls.
 */
public class PerformanceMonitors {

	private final PerformanceMonitor parsePerformanceMonitor = new PerformanceMonitor("parse");
	private final PerformanceMonitor typePerformanceMonitor = new PerformanceMonitor("type");
	private final PerformanceMonitor functionPerformanceMonitor = new PerformanceMonitor("function");

	public PerformanceMonitor getParsePerformanceMonitor() {
		return parsePerformanceMonitor;
	}

	public PerformanceMonitor getTypePerformanceMonitor() {
		return typePerformanceMonitor;
	}

	public PerformanceMonitor getFunctionPerformanceMonitor() {
		return functionPerformanceMonitor;
	}
}
