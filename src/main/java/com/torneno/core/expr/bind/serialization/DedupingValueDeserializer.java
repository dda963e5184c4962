/*
 * Reads the format DedupingValueSerializer writes: a version byte that must be 1, then bindings
 * made of a length-prefixed UTF-8 key and a value, until a key length of -1 arrives. Each value
 * starts with a header byte, and its method decides how the rest is read. Composable values call
 * back into deserializeValue through their type's storage, so nested values are read recursively.
 * Every value that is neither a true null nor a pointer is appended to valueCache after its parts,
 * which gives it the index the writer assigned, and later pointer headers look values up by that
 * index.
 */
package com.torneno.core.expr.bind.serialization;

import com.torneno.common.monitoring.Stopwatch;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.fn.serialization.DataHandler;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class DedupingValueDeserializer implements ValueDeserializer
{
  /**
   * Size of the shared scratch buffer; atomic contents up to this many bytes reuse it instead of
   * allocating a new array.
   */
  private static final int DEFAULT_BUF_SIZE = 1024;

  private final Stopwatch stopwatch = new Stopwatch();
  private boolean isClosed = false;

  private byte version;
  /**
   * Finished values in the order they were completed; a pointer's index selects an entry here, so
   * additions must follow the writer's order exactly.
   */
  private final List<CacheEntry> valueCache = new ArrayList<>(DEFAULT_BUF_SIZE);
  private int bindingCount = 0;
  private int fromCache = 0;
  private int valueCount = 0;

  private final byte[] defaultBuf = new byte[DEFAULT_BUF_SIZE];
  private final ByteBuffer defaultWrappedBuffer = ByteBuffer.wrap(defaultBuf);

  private final InputStream inputStream;

  /**
   * The constructor reads the version byte at once, so an empty stream or any version other than 1
   * fails here.
   */
  public DedupingValueDeserializer(final InputStream inputStream) throws DeserializationException
  {
    this.inputStream = inputStream;
    readVersion();
    if (version != 1)
    {
      throw new DeserializationException("Unexpected serialization version: " + version);
    }
  }

  private void readVersion() throws DeserializationException
  {
    try
    {
      final int versionInt = inputStream.read();
      if (versionInt == -1)
      {
        throw new DeserializationException("underflow reading version from input stream");
      }
      this.version = (byte) versionInt;
    }
    catch (IOException e)
    {
      throw new DeserializationException("IOException reading version from input stream", e);
    }
  }

  private void readBytes(final byte[] bytes, final int len) throws DeserializationException
  {
    Objects.requireNonNull(bytes);
    // Length must not be negative; a negative length throws IndexOutOfBoundsException rather than
    // DeserializationException. A zero length reads nothing.
    if (len < 0)
    {
      throw new IndexOutOfBoundsException();
    }
    if (isClosed)
    {
      throw new DeserializationException("Read after close");
    }
    // InputStream.read may return fewer bytes than requested, so this loops until len bytes are
    // in, and it fails at end of stream instead of leaving the array partly filled.
    int off = 0;
    while (off < len)
    {
      try
      {
        final int currentAmtRead = inputStream.read(bytes, off, len - off);
        if (currentAmtRead == -1)
        {
          throw new DeserializationException("underflow reading input stream");
        }
        off += currentAmtRead;
      }
      catch (IOException e)
      {
        throw new DeserializationException("IOException reading input stream", e);
      }
    }
  }

  private byte readByte() throws DeserializationException
  {
    readBytes(defaultBuf, 1);
    return defaultBuf[0];
  }

  private int readInt() throws DeserializationException
  {
    readBytes(defaultBuf, 4);
    // Resetting the position makes getInt decode the four bytes just read as big-endian, the
    // ByteBuffer default, so bytes 00 00 01 00 give 256.
    defaultWrappedBuffer.position(0);
    return defaultWrappedBuffer.getInt();
  }

  private long readLong() throws DeserializationException
  {
    readBytes(defaultBuf, 8);
    defaultWrappedBuffer.position(0);
    return defaultWrappedBuffer.getLong();
  }

  /**
   * Stops only on a key length of -1, which the writer emits on close; a stream that ends earlier
   * throws from readBytes.
   */
  @Override
  public void deserializeBindings(final BiConsumer<String, Value> bindingConsumer)
  {
    while (deserializeOneBinding(bindingConsumer))
    {
      bindingCount += 1;
    }
  }

  private boolean deserializeOneBinding(final BiConsumer<String, Value> bindingConsumer)
  {
    // Placeholder used in the error message when reading fails before the key is decoded.
    String key = "the binding's key";
    try
    {
      final int keyLen = readInt();
      // -1 is the end marker; any other negative length fails when the array is allocated, with an
      // exception that is not caught here.
      if (keyLen == -1)
      {
        return false;
      }
      final byte[] keyBytes = new byte[keyLen];
      readBytes(keyBytes, keyLen);
      key = new String(keyBytes, StandardCharsets.UTF_8);
      bindingConsumer.accept(key, deserializeValue());
      return true;
    }
    catch (DeserializationException e)
    {
      // Any read failure, including one inside a nested value, becomes a runtime exception that
      // names the key.
      throw new TalsatraRuntimeException(e, ErrorCode.UI_SERVICE_CANNOT_INTERPRET_CONTEXT, "Internalization of " + key);
    }
  }

  @Override
  public Value deserializeValue() throws DeserializationException
  {
    // Counts every header read, including nulls and pointers.
    valueCount += 1;
    final SerializationHeader header = SerializationHeader.fromByte(readByte());
    final SerializationMethod method = header.getMethod();
    final boolean isVariant = header.isVariant();

    if (method == SerializationMethod.TRUE_NULL)
    {
      // True nulls are never stored or cached.
      return null;
    }

    if (method == SerializationMethod.POINTER)
    {
      fromCache += 1;
      final int index = readInt();

      // A pointer adds nothing to the cache, and the header's variant flag decides which form is
      // returned. An index that has not been cached yet makes List.get throw
      // IndexOutOfBoundsException rather than DeserializationException.
      return isVariant ? valueCache.get(index).getVariant() : valueCache.get(index).getValue();
    }

    // Every remaining method carries an eight-byte type id next.
    final long typeId = readLong();
    final Type type = Type.getType(typeId);

    Object storage = null;
    if (method == SerializationMethod.NULL)
    {
      // non-storage nulls
    }
    else if (method == SerializationMethod.STORAGE_NULL)
    {
      // storage nulls
      storage = type.getStorage().getDeprecatedNull();
    }
    else if (method == SerializationMethod.COMPOSABLE)
    {
      // Nested values are read by recursive deserializeValue calls and are cached before this one,
      // matching the writer's post-order.
      storage = type.getStorage().deserializeContents(this, type);
    }
    else if (method == SerializationMethod.ATOMIC)
    {
      // atomic types
      final int contentSize = readInt();

      final ByteBuffer byteBuffer;
      // A reused defaultBuf is overwritten by the next read, so DataHandler.read has to finish
      // with it before anything else is read.
      if (contentSize <= DEFAULT_BUF_SIZE)
      {
        // Reuse the default buffer if we can.
        readBytes(defaultBuf, contentSize);
        defaultWrappedBuffer.position(0);
        byteBuffer = defaultWrappedBuffer;
      }
      else
      {
        final byte[] contentBytes = new byte[contentSize];
        readBytes(contentBytes, contentSize);
        byteBuffer = ByteBuffer.wrap(contentBytes);
      }

      storage = DataHandler.read(byteBuffer);
    }
    else
    {
      throw new DeserializationException("unexpected serialization method " + method);
    }

    // With the variant flag set, the value is wrapped before caching, so the cache holds the form
    // that was written.
    final Value value = isVariant ?
        Variant.toVariant(type.fromDeserializedStorage(storage)) :
        type.fromDeserializedStorage(storage);

    // Cache indices count from 0 in completion order; for example, the third value finished gets
    // index 2, as on the writer.
    valueCache.add(new CacheEntry(value));

    return value;
  }

  /**
   * Reads a four-byte count and then that many values; a count of zero gives an empty array.
   */
  @Override
  public Value[] deserializeMultipleValues() throws DeserializationException
  {
    final int size = readInt();
    final Value[] values = new Value[size];
    for (int ii = 0; ii < size; ii++)
    {
      values[ii] = deserializeValue();
    }
    return values;
  }

  @Override
  public void close()
  {
    // Only marks the reader closed so that later reads throw; the input stream is left open.
    isClosed = true;
  }

  @Override
  public DeserializationStatistics getStatistics()
  {
    // DURATION converts the stopwatch milliseconds to seconds, and CACHED_COUNT is the number of
    // cache entries.
    return new DeserializationStatistics(Stream.of(
        new AbstractMap.SimpleEntry<>(DeserializationStatistic.BINDING_COUNT, bindingCount),
        new AbstractMap.SimpleEntry<>(DeserializationStatistic.VALUE_COUNT, valueCount),
        new AbstractMap.SimpleEntry<>(DeserializationStatistic.CACHED_COUNT, valueCache.size()),
        new AbstractMap.SimpleEntry<>(DeserializationStatistic.DEDUPED_COUNT, fromCache),
        new AbstractMap.SimpleEntry<>(DeserializationStatistic.DURATION, (double) stopwatch.measureMillis() / 1000.0)
    ).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
  }

  /**
   * Holds a cached value in the form it was read and lazily builds and keeps the other form, so a
   * pointer can ask for a variant or a plain value regardless of how the original was written.
   */
  private static class CacheEntry
  {
    private Variant variant;
    private Value value;

    CacheEntry(Value value)
    {
      if (value instanceof Variant)
      {
        variant = (Variant) value;
      }
      else
      {
        this.value = value;
      }
    }

    Value getValue()
    {
      if (value == null)
      {
        // Rebuilds the plain value from the variant's type and contents once, then reuses it.
        value = variant.getType().fromDeserializedStorage(variant.getValue());
      }
      return value;
    }

    Variant getVariant()
    {
      if (variant == null)
      {
        variant = new Variant(value);
      }
      return variant;
    }
  }
}
