package com.torneno.core.expr;

/**
 * Something an evaluation can use that its caller wants to know of afterwards. Each capability has
 * its own bit, so the used ones are kept as one mask.
 */
public interface Capability {

  int getBitmask();
}
