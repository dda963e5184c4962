/*
 * Writes values and named bindings to an output stream: a version byte, then for each binding a
 * four-byte key length, the UTF-8 key and the value, and on close a -1 length as the end marker.
 * Each non-null value is first looked up by structural equality, and a match is written as a
 * five-byte pointer to its cache index. Any other value is written atomically as externalized
 * bytes, or composably, in which case its storage calls writeValue for each part. A value enters
 * the cache after its parts, in the same order the reader rebuilds them, while counters compare
 * real bytes with what a stream without dedup would need.
 */
package com.torneno.core.expr.bind.serialization;

import com.torneno.common.monitoring.Stopwatch;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.fn.serialization.Externalize;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.storage.Storage;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class DedupingValueSerializer implements ValueSerializer
{
  private static final int DEFAULT_BUF_SIZE = 1024;
  /**
   * The reader rejects any other version.
   */
  private static final byte VERSION = 1;

  private final Stopwatch stopwatch = new Stopwatch();
  /**
   * Identity set of composable values still being written; meeting one again means a value
   * contains itself.
   */
  private final Set<Value> valuesInProgress = Collections.newSetFromMap(new IdentityHashMap<>());
  /**
   * Maps a structural key to the index the reader gives the same value.
   */
  private final Map<HashKey, Integer> valueCache = new HashMap<>();
  /**
   * Undeduplicated size of each cached value, indexed like the cache, used to compute the bytes a
   * pointer saves.
   */
  private final List<Long> valueSizes = new ArrayList<>();
  private int bindingCount = 0;
  private int serializedCount = 0;
  private int cachedCount = 0;
  private int dedupedCount = 0;
  private long bytesWritten = 0L;
  /**
   * Bytes the stream would take if every pointer were replaced by its full value; used for
   * DEDUP_RATIO.
   */
  private long equivalentBytesWritten = 0L;

  private long bytesDeduped = 0L;
  private boolean isClosed = false;

  private final byte[] defaultBuf = new byte[DEFAULT_BUF_SIZE];
  private final ByteBuffer defaultWrappedBuffer = ByteBuffer.wrap(defaultBuf);

  private final OutputStream outputStream;

  public DedupingValueSerializer(OutputStream os) throws SerializationException
  {
    this.outputStream = os;
    writeVersion();
  }

  // When serializing for the first time, always use the same version.
  // Writing this version lets the deserializer check it.
  private void writeVersion() throws SerializationException
  {
    try
    {
      outputStream.write(VERSION);
    }
    catch (IOException e)
    {
      throw new SerializationException("IOException writing version to output stream", e);
    }
  }

  /**
   * {@link ValueSerializer#serializeBinding}
   */

  @Override
  public void serializeBinding(String key, Value value) throws SerializationException
  {
    // A key counts four length bytes plus the key bytes toward equivalent size, since dedup never
    // shortens keys.
    bindingCount += 1;
    final byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
    writeInteger(keyBytes.length);
    writeBytes(keyBytes);
    equivalentBytesWritten += (keyBytes.length + 4);
    writeValue(value);
  }

  /*
   * {@link ValueSerializer#writeValue}
   */

  @Override
  public void writeValue(Value value) throws SerializationException
  {
    assertNotClosed();
    serializedCount += 1;

    // A true null is one header byte and is never cached, matching the reader, which returns null
    // without adding an entry.
    if (value == null)
    {
      equivalentBytesWritten += writeNullHeader();
      return;
    }
    if (writePointerIfPossible(value))
    {
      return;
    }
    // Values whose storage is null take the composable path, so they are written as a NULL header
    // with their type id and no contents.
    if (value.getValue() == null || value.isComposablySerialized())
    {
      writeValueComposably(value);
    }
    else
    {
      writeValueAtomically(value);
    }
  }

  /**
   * Value is known to be non-null, non-pointer, and atomically serializable.
   */
  private void writeValueAtomically(final Value value)
      throws SerializationException
  {
    final byte[] contents = Externalize.externalizeValueOnlyToBytes(value);
    // The atomic header is 13 bytes: header byte, 8-byte type id and 4-byte length; with 20
    // content bytes, 33 is cached as the size.
    final long headerBytes = writeAtomicHeader(value, contents.length);
    writeBytes(contents);
    addToCache(value, headerBytes + contents.length);
    equivalentBytesWritten += (headerBytes + contents.length);
  }

  /**
   * Value is known to be non-null, non-pointer, but composably serializable.
   */
  private void writeValueComposably(final Value value)
      throws SerializationException
  {
    // Checked by identity: reaching the same instance while it is still being written means a
    // cycle, which would otherwise recurse without end.
    if (valuesInProgress.contains(value))
    {
      throw new SerializationException("Cycle detected during serialization");
    }
    valuesInProgress.add(value);
    try
    {
      final Object storage = value.getValue();
      final Storage type = value.getType().getStorage();
      final SerializationMethod method;
      if (storage == null)
      {
        method = SerializationMethod.NULL;
      }
      else if (storage.equals(type.getNull()))
      {
        // The reader then uses the type's deprecated null instead of reading contents.
        method = SerializationMethod.STORAGE_NULL;
      }
      else
      {
        method = SerializationMethod.COMPOSABLE;
      }
      // A composable header is 9 bytes: the header byte and the type id.
      long extraSize = writeComposableHeader(method, value);
      equivalentBytesWritten += extraSize;
      if (method == SerializationMethod.COMPOSABLE)
      {
        // The change in equivalentBytesWritten is the parts' full size, so a later pointer to this
        // value is credited with everything it stands for.
        final long oldEquivBytesWritten = equivalentBytesWritten;
        type.serializeContents(this, value);
        extraSize += equivalentBytesWritten - oldEquivBytesWritten;
      }
      // Cached only after its parts, so its index follows theirs, just as the reader adds it after
      // reading them.
      addToCache(value, extraSize);
    }
    finally
    {
      // In finally so that a failed write does not leave the value marked as in progress.
      valuesInProgress.remove(value);
    }
  }

  @Override
  public void writeMultipleValues(Value[] values) throws SerializationException
  {
    assertNotClosed();
    // The reader reads this count and then that many values.
    writeInteger(values.length);
    equivalentBytesWritten += 4;
    for (Value v : values)
    {
      writeValue(v);
    }
  }

  @Override
  public void close() throws SerializationException
  {
    // A repeated close does nothing, so the end marker is written only once.
    if (isClosed)
    {
      return;
    }
    isClosed = true;
    // The reader's binding loop stops on this -1 key length; the output stream itself is not
    // closed.
    writeInteger(-1);
    equivalentBytesWritten += 4;
  }

  @Override
  public SerializationStatistics getStatistics()
  {
    // DEDUP_RATIO divides equivalent bytes by real bytes, for example 1000 over 400 gives 2.5;
    // bytesWritten includes the version byte, so it is never zero.
    return new SerializationStatistics(Stream.of(
        new AbstractMap.SimpleEntry<>(SerializationStatistic.BINDING_COUNT, bindingCount),
        new AbstractMap.SimpleEntry<>(SerializationStatistic.VALUE_COUNT, serializedCount),
        new AbstractMap.SimpleEntry<>(SerializationStatistic.CACHED_COUNT, cachedCount),
        new AbstractMap.SimpleEntry<>(SerializationStatistic.DEDUPED_COUNT, dedupedCount),
        new AbstractMap.SimpleEntry<>(SerializationStatistic.BYTES_WRITTEN, bytesWritten),
        new AbstractMap.SimpleEntry<>(SerializationStatistic.BYTES_SAVED, bytesDeduped),
        new AbstractMap.SimpleEntry<>(SerializationStatistic.EQUIV_BYTES, equivalentBytesWritten),
        new AbstractMap.SimpleEntry<>(SerializationStatistic.DEDUP_RATIO, (double) equivalentBytesWritten / (double) bytesWritten),
        new AbstractMap.SimpleEntry<>(SerializationStatistic.DURATION, (double) stopwatch.measureMillis() / 1000.0)
    ).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
  }

  private void assertNotClosed() throws SerializationException
  {
    if (isClosed)
    {
      throw new SerializationException("Write after close");
    }
  }

  /**
   * Serialization logic
   */

  private void writeBytes(byte[] bytes) throws SerializationException
  {
    writeBytes(bytes, bytes.length);
  }

  private void addToCache(Value v, long size)
  {
    // Post-increment, so the first cached value gets index 0.
    int index = cachedCount++;
    valueCache.put(new HashKey(v), index);
    valueSizes.add(size);
  }

  /**
   * Delegates hashing and equality to the value's structural methods, so separate instances with
   * the same structure share one cache entry.
   */
  private static class HashKey
  {
    private final Value value;

    HashKey(final Value value)
    {
      this.value = value;
    }

    @Override
    public int hashCode()
    {
      return value.structuralHashCode();
    }

    @Override
    public boolean equals(Object o)
    {
      if (!(o instanceof HashKey))
      {
        return false;
      }
      final HashKey oHashKey = (HashKey) o;
      return value.equalsStructurally(oHashKey.value);
    }
  }

  /**
   *
   * @param value will not be null
   * @return pointer index if previously cached
   */
  private Integer getPointer(Value value)
  {
    return valueCache.get(new HashKey(value));
  }

  /**
   *
   * @return true if, and only if, we wrote a pointer
   */
  private boolean writePointerIfPossible(Value newValue) throws SerializationException
  {
    final Integer cacheIndex = getPointer(newValue);
    if (cacheIndex == null)
    {
      return false;
    }

    // A pointer is 5 bytes, a header byte and an int index; with a cached size of 33, 28 bytes are
    // recorded as saved and the equivalent size grows by 33.
    dedupedCount += 1;
    // The variant flag comes from the new value, so the reader returns the form needed here even
    // if the cached entry holds the other form.
    final int currentLength = writePointerHeader(newValue, cacheIndex);
    bytesDeduped += (valueSizes.get(cacheIndex) - currentLength);
    equivalentBytesWritten += valueSizes.get(cacheIndex);
    return true;
  }

  /**
   * Headers and integers are written through the reused defaultBuf.
   */

  private int writeInteger(int data) throws SerializationException
  {
    // Big-endian, the ByteBuffer default, matching the reader's getInt.
    defaultWrappedBuffer.putInt(data);
    return writeBytesFromDefaultBuffer();
  }

  private int writeAtomicHeader(final Value value, int len)
      throws SerializationException
  {
    defaultWrappedBuffer.put(new SerializationHeader(SerializationMethod.ATOMIC, value instanceof Variant).toByte());
    defaultWrappedBuffer.putLong(value.getType().getTypeId());
    defaultWrappedBuffer.putInt(len);
    return writeBytesFromDefaultBuffer();
  }

  private int writeComposableHeader(final SerializationMethod method,
                                    final Value value) throws SerializationException
  {
    defaultWrappedBuffer.put(new SerializationHeader(method, value instanceof Variant).toByte());
    defaultWrappedBuffer.putLong(value.getType().getTypeId());
    return writeBytesFromDefaultBuffer();
  }

  private int writePointerHeader(final Value value, final int pointer)
      throws SerializationException
  {
    defaultWrappedBuffer.put(new SerializationHeader(SerializationMethod.POINTER, value instanceof Variant).toByte());
    defaultWrappedBuffer.putInt(pointer);
    return writeBytesFromDefaultBuffer();
  }

  private int writeNullHeader() throws SerializationException
  {
    defaultWrappedBuffer.put(new SerializationHeader(SerializationMethod.TRUE_NULL, false).toByte());
    return writeBytesFromDefaultBuffer();
  }

  /**
   * Writes everything put since the last reset and rewinds the position to 0, so each header
   * starts at the beginning of defaultBuf; returns the count written, such as 5 for a pointer
   * header.
   */
  private int writeBytesFromDefaultBuffer() throws SerializationException
  {
    int pos = defaultWrappedBuffer.position();
    writeBytes(defaultBuf, pos);
    defaultWrappedBuffer.position(0);
    return pos;
  }

  /**
   * Write all of the bytes.
   */
  private void writeBytes(byte[] bytes, int len) throws SerializationException
  {
    try
    {
      bytesWritten += len;
      outputStream.write(bytes, 0, len);
    }
    catch (IOException e)
    {
      throw new SerializationException("IOException writing output stream", e);
    }
  }
}
