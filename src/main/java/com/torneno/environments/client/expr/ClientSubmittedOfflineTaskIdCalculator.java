package com.torneno.environments.client.expr;

import com.torneno.core.expr.fn.task.SubmittedOfflineTaskRetriever;

/**
 * Works out, on the device, which tasks were submitted offline for an offline form.
 */
public class ClientSubmittedOfflineTaskIdCalculator {
  private final SubmittedOfflineTaskRetriever submittedOfflineTaskRetriever;

  public ClientSubmittedOfflineTaskIdCalculator(SubmittedOfflineTaskRetriever submittedOfflineTaskRetriever) {
    this.submittedOfflineTaskRetriever = submittedOfflineTaskRetriever;
  }

  /**
   * Empty without a retriever or when it finds none.
   */
  public Integer[] calculate(String offlineFormUuid) {
    final Integer[] ids = submittedOfflineTaskRetriever == null ? null
        : submittedOfflineTaskRetriever.getSubmittedTaskIds(offlineFormUuid);
    return ids == null ? new Integer[0] : ids;
  }
}
