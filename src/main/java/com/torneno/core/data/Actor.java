package com.torneno.core.data;

import java.util.UUID;

/**
 * An actor (a process or task, or any other running thing) by its uuid. Its text is its uuid.
 */
public interface Actor {

  UUID getUuid();
}
