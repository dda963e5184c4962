/*
 * Keeps timings per detail label. begin creates a Measurement with this monitor, the label (the
 * monitor's name by default) and a System.nanoTime start. record adds to two concurrent maps of
 * LongAdder, one counting measurements and one summing nanoseconds.
 */
package com.torneno.core.expr.portable.performance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.LongAdder;

/**
 * Adds up, per label, how often something was measured and the nanoseconds it took.
 */
public class PerformanceMonitor {

	private final String name;
	private final Map<String, LongAdder> counts = new ConcurrentHashMap<>();
	private final Map<String, LongAdder> totals = new ConcurrentHashMap<>();

	public PerformanceMonitor(String name) {
		this.name = name;
	}

	public Measurement begin() {
		return begin(name);
	}

	public Measurement begin(String detail) {
		return new Measurement(this, detail, System.nanoTime());
	}

	long elapsed(long start) {
		return System.nanoTime() - start;
	}

	void record(String detail, long elapsed) {
		// computeIfAbsent creates one adder per label even under concurrent first calls. Count and
		// total are updated separately, so a reader may see one ahead of the other.
		counts.computeIfAbsent(detail, d -> new LongAdder()).increment();
		totals.computeIfAbsent(detail, d -> new LongAdder()).add(elapsed);
	}

	public long getCount(String detail) {
		LongAdder count = counts.get(detail);
		// A label that was never recorded reports 0.
		return count == null ? 0 : count.sum();
	}

	public long getTotalNanos(String detail) {
		LongAdder total = totals.get(detail);
		return total == null ? 0 : total.sum();
	}

	@Override
	public String toString() {
		return name;
	}
}
