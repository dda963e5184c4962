package com.torneno.sail;

/**
 * Where the state of an interface is kept between evaluations.
 */
public enum ContextType {
  /**
   * The serialized bindings travel with the interface and come back with the client's updates.
   */
  STATELESS_OFFLINE_IN_MEMORY,
  /**
   * The bindings stay in the memory of the offline client; the context carries nothing.
   */
  DYNAMIC_OFFLINE_IN_MEMORY
}
