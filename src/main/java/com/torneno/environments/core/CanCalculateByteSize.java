package com.torneno.environments.core;

/**
 * An object that can tell about how many bytes it takes, so a cache can weigh it.
 */
public interface CanCalculateByteSize {

  int getSizeInBytes();
}
