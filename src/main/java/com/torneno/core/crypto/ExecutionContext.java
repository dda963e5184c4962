package com.torneno.core.crypto;

/**
 * Where an encryption is requested from.
 */
public enum ExecutionContext {
  SAIL_COMPONENT
}
