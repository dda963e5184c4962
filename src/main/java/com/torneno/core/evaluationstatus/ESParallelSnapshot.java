/*
 * Reads seven parallel-thread metrics of one evaluation and exposes them as longs, plus one
 * derived double ratio. As in the async snapshot, the constructor requires evaluation metrics to
 * be present and keeps the metric objects; each getter reads them when called. The nested
 * EvaluationTag enum maps span tag names to getters over a common Number type so that long and
 * double values share one tagging path, which skips any value that is not above zero.
 */
package com.torneno.core.evaluationstatus;

import com.torneno.core.expr.EvaluationThreadMetric;
import com.torneno.core.expr.PerEvaluationEvaluationMetrics;
import com.torneno.tracing.SafeTracer;

import java.util.function.Function;

/**
 * An ESParallelSnapshot is a representation of the parallel thread metrics of an evaluation.
 */
public class ESParallelSnapshot extends EvaluationStatusSnapshot {

	private final EvaluationThreadMetric threadsCount;
	private final EvaluationThreadMetric futureEvaluationMillis;
	private final EvaluationThreadMetric parentWaitMillis;
	private final EvaluationThreadMetric latencyMs;
	private final EvaluationThreadMetric revertToSerialCount;
	private final EvaluationThreadMetric waitInstances;
	private final EvaluationThreadMetric workInstances;


	public ESParallelSnapshot(EvaluationStatus evaluationStatus, long time) {
		super(evaluationStatus, time);
		// An evaluation without metrics throws NullPointerException here, so check
		// getEvaluationMetrics before building this snapshot.
		PerEvaluationEvaluationMetrics pMetrics = evaluationStatus.getEvaluationMetrics().orElseThrow(
				() -> new NullPointerException());
		threadsCount = pMetrics.getParallelThreadsCount();
		futureEvaluationMillis = pMetrics.getParallelEvaluationMillis();
		parentWaitMillis = pMetrics.getParentWaitMillis();
		latencyMs = pMetrics.getParallelLatencyMs();
		revertToSerialCount = pMetrics.getParallelThreadRevertToSerialCount();
		waitInstances = pMetrics.getParallelWaitInstances();
		workInstances = pMetrics.getParallelWorkInstances();
	}

	/**
	 * The per-splitpoint maximum and the total both come from the same threads-count metric: this
	 * one reads getMax, while getTotalParallelThreads reads getCurrent.
	 */
	public long getMaxPerSplitpointParallelThreads() {
		return this.threadsCount.getMax();
	}

	public long getTotalParallelThreads() {
		return this.threadsCount.getCurrent();
	}

	public long getFutureEvaluationMillis() {
		return this.futureEvaluationMillis.getCurrent();
	}

	public long getParentWaitMillis() {
		return this.parentWaitMillis.getCurrent();
	}

	public long getWaitInstances() {
		return this.waitInstances.getCurrent();
	}

	public long getWorkInstances() {
		return this.workInstances.getCurrent();
	}

	public long getLatencyMs() {return this.latencyMs.getCurrent();}

	public long getRevertToSerialCount() {
		return this.revertToSerialCount.getCurrent();
	}

	/**
	 * Divides parent wait time by future evaluation time. For example, a parent wait of 30 ms
	 * against 120 ms of future evaluation gives 0.25. When no evaluation time was recorded the
	 * method returns 0.0 instead of dividing, so the tag enum leaves the ratio off the span.
	 */
	public double getWaitToWorkRatio() {
		long workMillis = getFutureEvaluationMillis();
		if (workMillis == 0) { //avoid divide by 0
			return 0d;
		}
		return ((double) getParentWaitMillis()) / workMillis;
	}


	/**
	 * Wait and work instance counts have getters but no tag constant, so they are never written to
	 * spans by this enum.
	 */
	enum EvaluationTag {

		PARALLEL_THREADS_MAX("parallel.threads.splitpoint.max", ESParallelSnapshot::getMaxPerSplitpointParallelThreads),
		PARALLEL_THREADS_TOTAL("parallel.threads.total", ESParallelSnapshot::getTotalParallelThreads),
		TOTAL_PARALLEL_EVALUATION_MILLIS("parallel.future.evaluation.ms", ESParallelSnapshot::getFutureEvaluationMillis),
		PARENT_WAIT_TIME_MILLIS("parallel.parent.wait.ms", ESParallelSnapshot::getParentWaitMillis),
		PARALLEL_LATENCY("parallel.latency.ms", ESParallelSnapshot :: getLatencyMs),
		PARALLEL_REVERT_TO_SERIAL_COUNT("parallel.serial.revert.count", ESParallelSnapshot::getRevertToSerialCount),
		PARALLEL_WAIT_TO_WORK_RATIO("parallel.wait.work.ratio", ESParallelSnapshot::getWaitToWorkRatio);

		/**
		 * Typed as Number so that long getters, autoboxed to Long, and the double ratio getter fit
		 * the same field.
		 */
		private final Function<ESParallelSnapshot, Number> valueGetter;
		private final String tag;

		EvaluationTag(final String tag, Function<ESParallelSnapshot, Number> valueGetter) {
			this.tag = tag;
			this.valueGetter = valueGetter;
		}

		public void tagSpanWithValue(SafeTracer span, ESParallelSnapshot snapShot) {
			Number value = valueGetter.apply(snapShot);
			// Compares via doubleValue so a fractional ratio such as 0.25 still counts as
			// positive, while zero values of either kind are skipped.
			if (value.doubleValue() > 0) {
				span.setTag(this.tag, value);
			}
		}

		@Override
		public String toString() {
			return this.tag;
		}
	}

}
