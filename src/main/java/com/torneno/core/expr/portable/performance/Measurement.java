/*
 * Times one labelled operation that began at a given start value, reporting the elapsed amount to
 * a PerformanceMonitor when an end method is called. The suffixed variants record under
 * "label.suffix". Unmeasured overrides all four end methods to do nothing, so callers can hold a
 * Measurement that records nothing.
 */
package com.torneno.core.expr.portable.performance;

public class Measurement {

	private PerformanceMonitor performance;
	private String detail;
	private long start;

	/**
	 * Only the nested Unmeasured can reach this, and it leaves the monitor and label null and the
	 * start at zero.
	 */
	private Measurement() { } // Disallow no args constructor

	public Measurement(PerformanceMonitor performance, String detail, long start) {
		this.performance = performance;
		this.detail = detail;
		this.start = start;
	}

	public void end() {
		// The monitor works out the elapsed amount from the stored start, so its units come from
		// the monitor.
		performance.record(detail, performance.elapsed(start));
	}

	public long endElapsed() {
		long elapsed =  performance.elapsed(start);
		performance.record(detail, elapsed);
		return elapsed;
	}

	public void end(String detail) {
		// For label "parse" and suffix "tokens", the time is recorded under "parse.tokens".
		performance.record(this.detail + "." + detail, performance.elapsed(start));
	}

	public long endElapsed(String detail) {
		long elapsed =  performance.elapsed(start);
		performance.record(this.detail + "." + detail, elapsed);
		return elapsed;
	}

	@Override
	public String toString() {
		return "[start=" + start + ", detail=" + detail + ", performance=" + performance + "]";
	}

	public static class Unmeasured extends Measurement {

		/**
		 * Returned in place of an elapsed amount because nothing is timed.
		 */
		private static final long UNMEASURED_TIME = -1l;
		@Override
		public void end() { }

		@Override
		public void end(String detail) {	}

		@Override
		public long endElapsed() {
			return UNMEASURED_TIME; // Unmeasured
		}

		@Override
		public long endElapsed(String detail) {
			return UNMEASURED_TIME; // Unmeasured
		}
	}
}
