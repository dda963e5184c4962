package com.torneno.core.evaluationstatus;

/**
 * Whether an evaluation has run past its time limit, with how long it has run and what it runs for.
 */
public final class EvaluationTimeoutStatus {

	private final boolean timedOut;
	private final long elapsedMs;
	private final long timeoutMs;
	private final EvaluationType evaluationType;

	public EvaluationTimeoutStatus(boolean timedOut, long elapsedMs, long timeoutMs, EvaluationType evaluationType) {
		this.timedOut = timedOut;
		this.elapsedMs = elapsedMs;
		this.timeoutMs = timeoutMs;
		this.evaluationType = evaluationType;
	}

	public boolean isTimedOut() {
		return timedOut;
	}

	public long getElapsedMs() {
		return elapsedMs;
	}

	public long getTimeoutMs() {
		return timeoutMs;
	}

	public EvaluationType getEvaluationType() {
		return evaluationType;
	}
}
