/*
 * Declares the writing side of value serialization: a serializer takes single values, arrays of
 * values or named bindings, and reports what it did through a statistics snapshot that cannot be
 * changed. Writing and closing both fail with the nested checked SerializationException.
 */
package com.torneno.core.expr.bind.serialization;

import com.torneno.core.expr.portable.Value;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Writes values, and named bindings of values, to a stream.
 */
public interface ValueSerializer extends AutoCloseable
{
  void serializeBinding(String key, Value value) throws SerializationException;

  void writeValue(Value value) throws SerializationException;

  void writeMultipleValues(Value[] values) throws SerializationException;

  /**
   * Narrowing AutoCloseable's close to throw only SerializationException lets try-with-resources
   * callers handle just that one checked type.
   */
  @Override
  void close() throws SerializationException;

  SerializationStatistics getStatistics();

  enum SerializationStatistic
  {
    BINDING_COUNT,
    VALUE_COUNT,
    CACHED_COUNT,
    DEDUPED_COUNT,
    BYTES_WRITTEN,
    BYTES_SAVED,
    EQUIV_BYTES,
    DEDUP_RATIO,
    DURATION
  }

  /**
   * The counts and measures of one serialization.
   */
  final class SerializationStatistics
  {
    private final Map<SerializationStatistic, Number> statistics;

    public SerializationStatistics(final Map<SerializationStatistic, ? extends Number> statistics)
    {
      // Copying into an EnumMap before wrapping keeps later changes to the caller's map out of
      // these statistics, and makes toString list entries in the enum's declared order.
      final Map<SerializationStatistic, Number> copy = new EnumMap<>(SerializationStatistic.class);
      copy.putAll(statistics);
      this.statistics = Collections.unmodifiableMap(copy);
    }

    @Override
    public String toString()
    {
      return statistics.toString();
    }
  }

  /**
   * A value that cannot be written.
   */
  class SerializationException extends Exception
  {
    private static final long serialVersionUID = 1L;

    public SerializationException(final String message)
    {
      super(message);
    }

    public SerializationException(final String message, final Throwable cause)
    {
      super(message, cause);
    }
  }
}
