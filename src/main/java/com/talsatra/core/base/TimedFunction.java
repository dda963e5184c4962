package com.talsatra.core.base;

import com.google.common.base.Function;
import com.google.common.base.Ticker;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nullable;

/**
 * A wrapped function used to track how long it takes for the function to
 * be executed and the sum over all calls to apply.
 * This class is thread safe.
 */
public class TimedFunction<F,T> implements Function<F, T> {

	private final AtomicLong totalExecutionTimeMs = new AtomicLong();
	protected final Function<F, T> f;
	
	private TimedFunction(Function<F, T> f) {
		this.f = f;
	}

	/** 
	 * @return a wrapped function (see above)
	 */
	public static <F, T> TimedFunction<F, T> timed(Function<F, T> f) {
		return timed(f, true);
	}

	/**
	 * Wrap a function. If <code>active</code> is false, no timing will
	 * actually be tracked.
	 * 
	 * @return a wrapped function (see above).
	 */
	public static <F, T> TimedFunction<F, T> timed(Function<F, T> f, boolean active) {
		if(active) {
			return new TimedFunction<F, T>(f);
		}
		// Has the same type as the timed variant, so callers need not branch. Its total is always
		// 0.
		return new NoTimingTimedFunction<F, T>(f);
	}
	
	@Override
	public T apply(@Nullable F input) {
		// Elapsed time is added only when f returns normally. A call that throws contributes
		// nothing.
		long started = Ticker.systemTicker().read();
		T result = f.apply(input);
		long done = Ticker.systemTicker().read();
		// Each call is truncated to whole milliseconds before summing, so 1000 calls of 0.9 ms
		// each add 0, not 900.
		long ms = TimeUnit.NANOSECONDS.toMillis(done - started);
		// AtomicLong keeps the total consistent when apply runs on several threads at once.
		totalExecutionTimeMs.addAndGet(ms);
		return result;
	}
	
	/** @return total execution time of all calls in milliseconds */
	public long getTotalMillis() {
		return totalExecutionTimeMs.get();
	}
	
	/**
	 * A non-active timing function. Simply delegates and does not track timing.
	 */
	private static class NoTimingTimedFunction<F,T> extends TimedFunction<F,T> {

		private NoTimingTimedFunction(Function<F, T> f) {
			super(f);
		}

		@Override
		public T apply(@Nullable F input) {
			return f.apply(input);
		}

		/** No timing is tracked - this always returns 0 */
		@Override
		public long getTotalMillis() {
			return 0;
		}
	}
}
