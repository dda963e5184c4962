package com.torneno.environments.client.expr;

import com.torneno.core.expr.portable.PortableDateTimeFormatter;

/**
 * Formats dates and times on the client; each platform supplies the formatting itself.
 */
public abstract class ClientDateTimeFormatter implements PortableDateTimeFormatter {
}
