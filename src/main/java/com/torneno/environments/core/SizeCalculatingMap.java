package com.torneno.environments.core;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * A map of cache entries by key that is itself a cache entry: it weighs as the sum of the sizes
 * its values report (values that cannot tell count as nothing) plus its keys' characters.
 */
public class SizeCalculatingMap<V extends Serializable> extends LinkedHashMap<String, V> implements CanCalculateByteSize {

  private static final long serialVersionUID = 1L;

  @Override
  public int getSizeInBytes() {
    int size = 0;
    for (java.util.Map.Entry<String, V> entry : entrySet()) {
      size += entry.getKey() == null ? 0 : 2 * entry.getKey().length();
      if (entry.getValue() instanceof CanCalculateByteSize) {
        size += ((CanCalculateByteSize) entry.getValue()).getSizeInBytes();
      }
    }
    return size;
  }
}
