package com.torneno.core.expr.fn.task;

/**
 * Looks up, on the device, the tasks submitted offline since an offline form was downloaded.
 */
public interface SubmittedOfflineTaskRetriever {

  /**
   * The ids of those tasks; empty when there are none or the form is unknown.
   */
  Integer[] getSubmittedTaskIds(String offlineFormUuid);
}
