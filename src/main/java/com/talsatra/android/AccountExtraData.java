package com.talsatra.android;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Data kept per account beside the account itself: the version (hash) of the system calendars
 * the offline forms use, and the ids of tasks submitted offline with the time of submission.
 * Stored as JSON in the preferences.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountExtraData {
  private String calendarHash;
  private Map<Integer, Long> pendingTaskIds = new HashMap<>();

  public String getCalendarHash() {
    return calendarHash;
  }

  public void setCalendarHash(String calendarHash) {
    this.calendarHash = calendarHash;
  }

  public Map<Integer, Long> getPendingTaskIdMap() {
    return pendingTaskIds;
  }

  public void setPendingTaskIdMap(Map<Integer, Long> pendingTaskIds) {
    this.pendingTaskIds = pendingTaskIds == null ? new HashMap<>() : pendingTaskIds;
  }

  /**
   * The ids of the tasks submitted at or after the given time (epoch milliseconds).
   */
  public Integer[] getPendingTaskIds(long sinceTime) {
    List<Integer> ids = new ArrayList<>();
    for (Map.Entry<Integer, Long> entry : pendingTaskIds.entrySet()) {
      if (entry.getValue() >= sinceTime) {
        ids.add(entry.getKey());
      }
    }
    return ids.toArray(new Integer[0]);
  }

  /**
   * Drops the task ids submitted more than the given number of days ago.
   */
  public void cleanupStalePendingTasks(long daysToLive) {
    long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysToLive);
    Iterator<Map.Entry<Integer, Long>> it = pendingTaskIds.entrySet().iterator();
    while (it.hasNext()) {
      if (it.next().getValue() < oldest) {
        it.remove();
      }
    }
  }
}
