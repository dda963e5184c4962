package com.torneno.environments.client.sail;

/**
 * An init result containing the {@link OfflineFormEvaluator} in case of a proper initialization, and the {@link String} of the UI if there is one.
 *
 */
public class OfflineEvaluatorInitResult {

	private final OfflineFormEvaluator offlineFormEvaluator;
	private final String ui;
	private final long nextSaveRequestId;
	
	/**
	 * Plain immutable holder. All three values are fixed at construction and returned exactly as
	 * given.
	 */
	public OfflineEvaluatorInitResult(OfflineFormEvaluator offlineFormEvaluator, String ui, long nextSaveRequestId) {
		this.offlineFormEvaluator = offlineFormEvaluator;
		this.ui = ui;
		this.nextSaveRequestId = nextSaveRequestId;
	}

	public OfflineFormEvaluator getOfflineFormEvaluator() {
		return offlineFormEvaluator;
	}

	public String getUi() {
		return ui;
	}
	
	public long getNextSaveRequestId() {
		return nextSaveRequestId;
	}
}
