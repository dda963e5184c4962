package com.torneno.core.expr.bind.serialization;

import com.torneno.core.expr.portable.Value;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Reads back what a {@link ValueSerializer} wrote.
 */
public interface ValueDeserializer extends AutoCloseable
{
  /**
   * Hands each binding read to the consumer, in the order written.
   */
  void deserializeBindings(BiConsumer<String, Value> bindingConsumer);

  Value deserializeValue() throws DeserializationException;

  Value[] deserializeMultipleValues() throws DeserializationException;

  @Override
  void close();

  DeserializationStatistics getStatistics();

  enum DeserializationStatistic
  {
    BINDING_COUNT,
    VALUE_COUNT,
    CACHED_COUNT,
    DEDUPED_COUNT,
    DURATION
  }

  /**
   * The counts and measures of one deserialization.
   */
  final class DeserializationStatistics
  {
    private final Map<DeserializationStatistic, Number> statistics;

    public DeserializationStatistics(final Map<DeserializationStatistic, ? extends Number> statistics)
    {
      final Map<DeserializationStatistic, Number> copy = new EnumMap<>(DeserializationStatistic.class);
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
   * Input that cannot be read back as values.
   */
  class DeserializationException extends Exception
  {
    private static final long serialVersionUID = 1L;

    public DeserializationException(final String message)
    {
      super(message);
    }

    public DeserializationException(final String message, final Throwable cause)
    {
      super(message, cause);
    }
  }
}
