/*
 * Holds the fixed facts of one running evaluation, which EvaluationStatusSnapshot and its
 * subclasses read when they take a view of it at a given time.
 */
package com.torneno.core.evaluationstatus;

import com.torneno.core.expr.PerEvaluationEvaluationMetrics;

import java.util.Optional;

/**
 * The status of one running evaluation: its id, what it runs for, when it started, and its
 * metrics while they are collected.
 */
public class EvaluationStatus {

	private final String esId;
	private final EvaluationIdentifier evaluationIdentifier;
	/**
	 * Uses the same clock as the time given to EvaluationStatusSnapshot, which subtracts it:
	 * started at 1000 and viewed at 1250 gives elapsedMs 250.
	 */
	private final long startTime;
	private final PerEvaluationEvaluationMetrics evaluationMetrics;

	public EvaluationStatus(String esId, EvaluationIdentifier evaluationIdentifier, long startTime,
			PerEvaluationEvaluationMetrics evaluationMetrics) {
		this.esId = esId;
		this.evaluationIdentifier = evaluationIdentifier;
		this.startTime = startTime;
		this.evaluationMetrics = evaluationMetrics;
	}

	public String getEsId() {
		return esId;
	}

	public EvaluationIdentifier getEvaluationIdentifier() {
		return evaluationIdentifier;
	}

	/**
	 * With no identifier the type is UNKNOWN, never null.
	 */
	public EvaluationType getEvaluationType() {
		return evaluationIdentifier == null ? EvaluationType.UNKNOWN : evaluationIdentifier.getEvaluationType();
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * Empty when the evaluation was made with no metrics.
	 */
	public Optional<PerEvaluationEvaluationMetrics> getEvaluationMetrics() {
		return Optional.ofNullable(evaluationMetrics);
	}
}
