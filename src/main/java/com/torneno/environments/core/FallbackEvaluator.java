package com.torneno.environments.core;

/**
 * Reevaluates a form where the client cannot: on the server, through the form's update link.
 */
public interface FallbackEvaluator {

  /**
   * @param uiConfig the UI configuration with its updates, as JSON
   * @param updateUri the form's update link
   * @return the reevaluated UI configuration, as JSON
   */
  String reevaluate(String uiConfig, String updateUri) throws Exception;
}
