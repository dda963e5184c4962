package com.torneno.core.evaluationstatus;

/**
 * A short view of a running evaluation, as listed by the evaluation status service.
 */
public class ESSummarySnapshot extends EvaluationStatusSnapshot {

	public ESSummarySnapshot(EvaluationStatus evaluationStatus, long time) {
		super(evaluationStatus, time);
	}

	public String getObjectUuid() {
		return getEvaluationIdentifier() == null ? null : getEvaluationIdentifier().getObjectUuid();
	}
}
