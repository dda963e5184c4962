package com.torneno.sail.contracts;

import com.torneno.sail.UiSource;
import com.torneno.services.ServiceContext;

/**
 * Gives the service context (user, locale, time zone) an interface is evaluated with.
 */
public interface SailServiceContextFactory {

  ServiceContext getCurrentEvaluationServiceContext(UiSource uiSource);
}
