package com.torneno.core.evaluationstatus;

/**
 * What an evaluation's status was at one time: the evaluation's id and type, and how long it had
 * been running.
 */
public class EvaluationStatusSnapshot {

	private final String esId;
	private final EvaluationIdentifier evaluationIdentifier;
	private final long time;
	private final long elapsedMs;

	public EvaluationStatusSnapshot(EvaluationStatus evaluationStatus, long time) {
		this.esId = evaluationStatus.getEsId();
		this.evaluationIdentifier = evaluationStatus.getEvaluationIdentifier();
		this.time = time;
		this.elapsedMs = time - evaluationStatus.getStartTime();
	}

	public String getEsId() {
		return esId;
	}

	public EvaluationType getEvaluationType() {
		return evaluationIdentifier == null ? EvaluationType.UNKNOWN : evaluationIdentifier.getEvaluationType();
	}

	public long getTime() {
		return time;
	}

	public long getElapsedMs() {
		return elapsedMs;
	}

	protected EvaluationIdentifier getEvaluationIdentifier() {
		return evaluationIdentifier;
	}
}
