/*
 * Supplies one shared session fixed to the US locale and GMT, reached through getDefaultSession. A
 * fallback hook logs at debug level when callers resort to it.
 */
package com.torneno.core.data;

import com.torneno.core.TimeZoneConstants;
import com.torneno.core.expr.portable.common.Session;

import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DefaultSession
  implements Session
{
  private final static Logger LOG = LoggerFactory
    .getLogger(DefaultSession.class);
  private static final DefaultSession DEFAULT_SESSION;
  private final static Locale DEFAULT_LOCALE;
  private final static TimeZone DEFAULT_TIMEZONE;
  
  static {
    // The instance is built before the constants are assigned, but its getters read the static
    // fields on each call, so they see the assigned values.
    DEFAULT_SESSION = new DefaultSession();
    DEFAULT_LOCALE = Locale.US;
    DEFAULT_TIMEZONE = TimeZoneConstants.GMT;
  }
  
  private DefaultSession()
  {
    super();
  }

  public final static Session getDefaultSession()
  {
    return DEFAULT_SESSION;
  }
  
  @Override
  public Locale getLocale()
  {
    return DEFAULT_LOCALE;
  }

  @Override
  public TimeZone getTimeZone()
  {
    return DEFAULT_TIMEZONE;
  }
  
  public static void fallback(final String error)
  {
    final String message;
    if (error == null) {
      message = "";
    } else {
      message = " " + error;
    }
    if (LOG.isDebugEnabled()) {
      // The new exception is logged only to capture the caller's stack trace; building it is
      // skipped unless debug logging is on.
      LOG.debug("Using default session (locale en_US in timezone GMT) as fallback." + message, new Exception("Fallback to DefaultSession"));
    }
  }

}
