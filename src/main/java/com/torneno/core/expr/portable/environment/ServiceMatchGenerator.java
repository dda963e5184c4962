package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.portable.ServiceMatch;

/**
 * Makes the service match of a new evaluation.
 */
public interface ServiceMatchGenerator {

  ServiceMatch newServiceMatch();
}
