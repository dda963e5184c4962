package com.torneno.tracing;

/**
 * A span that may be carried to another thread and is finished by closing it.
 */
@FunctionalInterface
public interface ContinuableSpan extends AutoCloseable {

  @Override
  void close();
}
