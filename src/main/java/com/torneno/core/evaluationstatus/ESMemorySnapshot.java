package com.torneno.core.evaluationstatus;

/**
 * A view of a running evaluation with what identifies it (object, record, process, task), for logs
 * of evaluations that use much memory or time.
 */
public class ESMemorySnapshot extends EvaluationStatusSnapshot {

	public ESMemorySnapshot(EvaluationStatus evaluationStatus, long time) {
		super(evaluationStatus, time);
	}

	private String get(java.util.function.Function<EvaluationIdentifier, String> field) {
		return getEvaluationIdentifier() == null ? null : field.apply(getEvaluationIdentifier());
	}

	public String getObjectUuid() {
		return get(EvaluationIdentifier::getObjectUuid);
	}

	public String getRecordInstanceId() {
		return get(EvaluationIdentifier::getRecordInstanceId);
	}

	public String getRecordViewStub() {
		return get(EvaluationIdentifier::getRecordViewStub);
	}

	public String getProcessId() {
		return get(EvaluationIdentifier::getProcessId);
	}

	public String getTaskId() {
		return get(EvaluationIdentifier::getTaskId);
	}
}
