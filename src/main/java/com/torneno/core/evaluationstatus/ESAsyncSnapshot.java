/*
 * Reads the four asynchronous-thread metrics of one evaluation and exposes each one's current
 * value as a long. The constructor takes the metric objects from the evaluation's per-evaluation
 * metrics, and it throws if there are none. Each getter calls getCurrent on its held metric object
 * every time it is called; the numbers are not copied at construction. The nested EvaluationTag
 * enum pairs each span tag name with one of these getters so a caller can write the values onto a
 * SafeTracer span.
 */
package com.torneno.core.evaluationstatus;

import com.torneno.core.expr.EvaluationThreadMetric;
import com.torneno.core.expr.PerEvaluationEvaluationMetrics;
import com.torneno.tracing.SafeTracer;

import java.util.function.Function;

/**
 * An ESAsyncSnapshot is a representation of the asynchronous thread metrics of an evaluation.
 */
public class ESAsyncSnapshot extends EvaluationStatusSnapshot {

	private final EvaluationThreadMetric asyncThreadsCount;

	private final EvaluationThreadMetric asyncThreadLatencyMs;

	private final EvaluationThreadMetric asyncRevertToSerialCount;

	private final EvaluationThreadMetric asyncRevertToSyncDueToCacheException;


	public ESAsyncSnapshot(EvaluationStatus evaluationStatus, long time) {
		super(evaluationStatus, time);
		// Async metrics cannot be snapshotted without evaluation metrics: an empty Optional throws
		// NullPointerException, so callers must ensure getEvaluationMetrics is present first.
		PerEvaluationEvaluationMetrics pMetrics = evaluationStatus.getEvaluationMetrics().orElseThrow(
				() -> new NullPointerException());
		asyncThreadsCount = pMetrics.getAsyncThreadsCount();
		asyncThreadLatencyMs = pMetrics.getAsyncLatencyMs();
		asyncRevertToSerialCount = pMetrics.getAsyncThreadRevertToSerialCount();
		asyncRevertToSyncDueToCacheException = pMetrics.getAsyncRevertToSyncDueToCacheException();
	}

	public long getAsyncThreadsCount() {
		return this.asyncThreadsCount.getCurrent();
	}

	public long getAsyncLatencyMs() {
		return this.asyncThreadLatencyMs.getCurrent();
	}

	public long getAsyncRevertToSerialCount() {
		return this.asyncRevertToSerialCount.getCurrent();
	}

	public long getAsyncRevertToSyncDueToCacheException() {
		return this.asyncRevertToSyncDueToCacheException.getCurrent();
	}

	enum EvaluationTag {
		ASYNC_THREADS_TOTAL("async.threads.total", ESAsyncSnapshot::getAsyncThreadsCount),
		ASYNC_LATENCY("async.latency.ms", ESAsyncSnapshot::getAsyncLatencyMs),
		ASYNC_REVERT_TO_SERIAL_COUNT("async.serial.revert.count", ESAsyncSnapshot::getAsyncRevertToSerialCount),
		ASYNC_REVERT_TO_SYNC_DUE_TO_CACHE_EXCEPTION_COUNT("async.revert.sync.cacheException.count", ESAsyncSnapshot::getAsyncRevertToSyncDueToCacheException);

		private final Function<ESAsyncSnapshot, Long> valueGetter;
		private final String tag;

		EvaluationTag(final String tag, Function<ESAsyncSnapshot, Long> valueGetter) {
			this.tag = tag;
			this.valueGetter = valueGetter;
		}

		/**
		 * Looks up this tag's value through its getter reference and tags the span only when that
		 * value is above zero.
		 */
		public void tagSpanWithValue(SafeTracer span, ESAsyncSnapshot snapShot) {
			long value = valueGetter.apply(snapShot);
			// Zero and negative values are skipped. An evaluation that spawned 0 async threads
			// adds no "async.threads.total" tag at all rather than a tag of 0.
			if (value > 0) {
				span.setTag(this.tag, value);
			}
		}

		@Override
		public String toString() {
			return this.tag;
		}
	}

}
