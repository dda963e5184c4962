package com.torneno.environments.client;

import java.util.Map;

/**
 * Where the offline evaluator reports what it does, for the platform's analytics.
 */
public interface OfflineAnalyticsService {

  void logAnalyticEvent(String action, Map<String, Object> actionParams);

  void logBreadcrumb(String breadcrumb);
}
