package com.torneno.sail.contracts;

import java.util.TimeZone;

import com.torneno.core.expr.async.AwaitScopeManager;
import com.torneno.sail.UiExpressionParser;
import com.torneno.sail.async.AsyncEvaluationCompletionStatusService;
import com.torneno.services.ServiceContext;

/**
 * The services and settings of the place an interface is evaluated in (server, offline client).
 */
public interface SailEnvironment {

  AsyncEvaluationCompletionStatusService asyncEvaluationCompletionStatusService();

  AwaitScopeManager awaitScopeManager();

  /**
   * The uri the interface's hypermedia links are relative to.
   */
  String getBaseUri();

  SailFileUploadHandler getSailFileUploadHandler();

  UiExpressionParser getUiExpressionParser();

  /**
   * The id of the given time zone, or of the zone to use instead when that one is not supported.
   */
  String getValidTimeZoneId(TimeZone timeZone);

  boolean isStatefulUiEnabled();

  /**
   * Who interfaces are evaluated for in this environment.
   */
  ServiceContext getServiceContext();
}
