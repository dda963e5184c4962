package com.torneno.core.expr.portable;

import com.torneno.services.ServiceContext;

/**
 * Finds the service that implements an interface, for a service context.
 */
public interface ServiceMatch {

  <T> T findServiceMatch(ServiceContext context, Class<T> serviceInterface);

  /**
   * @param prefix narrows the match to the services registered under it; null for any
   * @return the service, or null when none matches
   */
  <T> T findServiceMatch(ServiceContext context, String prefix, Class<T> serviceInterface);
}
