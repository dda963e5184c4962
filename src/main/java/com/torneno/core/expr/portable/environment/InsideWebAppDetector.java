package com.torneno.core.expr.portable.environment;

/**
 * Tells whether evaluation runs inside the application server.
 */
public interface InsideWebAppDetector {

  boolean isWithinApplicationServer();
}
