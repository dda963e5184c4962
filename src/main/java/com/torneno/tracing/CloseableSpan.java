package com.torneno.tracing;

/**
 * A span of a trace, finished when it is closed (in a try-with-resources).
 */
@FunctionalInterface
public interface CloseableSpan extends AutoCloseable {

  @Override
  void close();
}
