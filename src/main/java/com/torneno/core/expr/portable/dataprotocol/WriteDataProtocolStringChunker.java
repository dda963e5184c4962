package com.torneno.core.expr.portable.dataprotocol;

import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.box.Box;
import com.torneno.core.expr.portable.storage.StorageString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This DataProtocol chunks strings up into many strings. Strings at least as long as the
 * maximum string length are split into chunks stored under synthetic keys appended to the
 * base key. An empty chunk terminates a string whose length is an exact multiple of the
 * maximum string length.
 */
public class WriteDataProtocolStringChunker implements WriteDataProtocol {

  /**
   * The default maximum entry string length, as 8KB lines. We start chunking if any entry reaches
   * this value. Default if unspecified, <b>{@value #DEFAULT_MAXIMUM_STRING_LENGTH}</b>.
   */
  protected static final int DEFAULT_MAXIMUM_STRING_LENGTH = 1024 * 8;
  /**
   * The default maximum number of chunks to allow before throwing an exception.
   * Default if unspecified, <b>{@value #DEFAULT_MAXIMUM_CHUNKS}</b>.
   */
  public static final int DEFAULT_MAXIMUM_CHUNKS = 1000000;
  /**
   * The smallest maximum string length allowed.
   * <br/>
   * Default: <b>{@value #DEFAULT_MINIMUM_STRING_LENGTH}</b>.
   */
  public static final int DEFAULT_MINIMUM_STRING_LENGTH = 100;

  /**
   * Stored as maximumChunks; isChunkingDisabled() treats any negative chunk count as disabled.
   */
  public static final int CHUNKING_DISABLED = -1;
  private static final String EMPTY_STRING = "";
  private WriteDataProtocol chain;
  private final int maximumStringLength;
  private final int maximumChunks;

  /**
   * Wraps another data protocol (`chain`), and uses the default chunk size and number of chunks.
   * @param chain the data protocol to call to, must not be null.
   */
  public WriteDataProtocolStringChunker(final WriteDataProtocol chain) {
    this(chain, DEFAULT_MAXIMUM_STRING_LENGTH, DEFAULT_MAXIMUM_CHUNKS);
  }

  /**
   * Wraps another data protocol (`chain`), and uses caller's chunking parameters.
   * @param chain the data protocol to call to, must not be null.
   * @param maximumStringLength The maximum string size otherwise it is chunked up in to many.
   * @param maximumChunks The maximum number of chunks a key can have, a negative value together
   *   with a maximum string length of Integer.MAX_VALUE disables chunking.
   */
  public WriteDataProtocolStringChunker(final WriteDataProtocol chain, final int maximumStringLength, final int maximumChunks) {
    if (chain == null) {
      throw new NullPointerException("chain");
    }
    this.chain = chain;
    // Lengths below DEFAULT_MINIMUM_STRING_LENGTH are raised to it.
    this.maximumStringLength = Math.max(DEFAULT_MINIMUM_STRING_LENGTH, maximumStringLength);
    // With the defaults, Integer.MAX_VALUE / 8192 is 262143, below 1000000, so 262143 chunks are
    // allowed. Chunking is turned off only when a negative count and an Integer.MAX_VALUE length
    // are given together.
    this.maximumChunks = (maximumChunks < 0 && maximumStringLength == Integer.MAX_VALUE) ? CHUNKING_DISABLED :
    /*
     * Limit the total length to Integer.MAX_VALUE characters.
     * Always allow at least one chunk.
     */
    Math.max(1, Math.min(Integer.MAX_VALUE / this.maximumStringLength, maximumChunks));
  }

  public int getMaximumStringLength() {
    return maximumStringLength;
  }

  public int getMaximumChunks() {
    return maximumChunks;
  }

  public boolean isChunkingDisabled() {
    // The constructor keeps at least one chunk otherwise, so this is true only for
    // CHUNKING_DISABLED.
    return maximumChunks < 0;
  }

  @Override
  public <T> Box<T> select(DataProtocolKey key, Type<T> typeOfKeyValue) {
    if (!(typeOfKeyValue.getStorage() instanceof StorageString)) {
      return chain.select(key, typeOfKeyValue);
    } else {
      // Chunk 0 lives under the key itself and later chunks under synthetic keys, so the pieces
      // are joined back into one string.
      List<String> chunks = retrieveChunksPiecemeal(key, typeOfKeyValue);
      if (chunks == null) {
        return Box.of(null);
      }
      StringBuilder chunksStr = new StringBuilder();
      for (String chunk : chunks) {
        chunksStr.append(chunk);
      }
      return Box.of((T) chunksStr.toString());
    }
  }

  @Override
  public <T> Map<DataProtocolKey, T> select(DataProtocolKey[] key, Type<T> typeOfKeyValue) {
    if (typeOfKeyValue.getStorage() instanceof StorageString) {
      // A chunked string spans several keys, so a multi-key select cannot return it; non-string
      // types go straight to the chain.
      throw new UnsupportedOperationException("Not supported for StorageString");
    } else {
      return chain.select(key, typeOfKeyValue);
    }
  }

  @Override
  public Set<String> selectAllBasesInScope(String scope) {
    return chain.selectAllBasesInScope(scope);
  }

  /**
   * Retrieves all of the chunks for the key, in index order.
   *
   * @param key The major key value of the chunked up tree.
   * @param typeOfKeyValue The type of the stored value.
   * @return Returns a list of all the chunks associated with the key. Index 0 being the first,
   *  index 1 second, and so on. An empty stored value is returned as a single empty String.
   *  Returns null if the row's Box is null (i.e. row does not exist).
   */
  protected <PT> List<String> retrieveChunksPiecemeal(final DataProtocolKey key, final Type<PT> typeOfKeyValue) {
    Box<PT> b = chain.select(key, typeOfKeyValue);
    if (b.isNull()) {
      return null;
    }
    List<String> chunks = new ArrayList<>();
    String value = b.isEmpty() ? EMPTY_STRING : (String) b.openNonNullable();
    chunks.add(value);
    // A value of exactly the maximum length is still followed by chunk keys, so only strictly
    // shorter values stop here.
    if (isChunkingDisabled() || value.length() < getMaximumStringLength()) {
      return chunks; // Short strings are stored in a single entry.
    }
    int maxChunks = getMaximumChunks();
    // Starts at 1 because the base key holds chunk 0, so at most maxChunks pieces are read in
    // total.
    for (int chunk = 1; chunk < maxChunks; chunk++) {
      DataProtocolKey subKey = key.appendSynthetic("c" + chunk);
      Box<PT> substring = chain.select(subKey, typeOfKeyValue);
      if (substring.isNullOrEmpty()) {
        break;
      }
      String chunkChunk = (String) substring.openNonNullable();
      chunks.add(chunkChunk);
      if (EMPTY_STRING.equals(chunkChunk)) {
        // An empty chunk terminates the string.
        break;
      }

    }
    return chunks;
  }

  @Override
  public boolean containsKey(DataProtocolKey key) {
    return chain.containsKey(key);
  }

  /**
   * @see WriteDataProtocol#upsert(DataProtocolKey, Type, Object, AnnotationList, ReadDataProtocol.KeyStatus)
   */
  @Override
  public <T> void upsert(DataProtocolKey key, Type<T> typeOfKeyValue, T value, AnnotationList annotations, ReadDataProtocol.KeyStatus keyStatus) {
    if (!(typeOfKeyValue.getStorage() instanceof StorageString) // passthru all non-string storage mechanisms
        || isChunkingDisabled() // don't touch the value if chunking is disabled
    ) {
      chain.upsert(key, typeOfKeyValue, value, annotations, keyStatus);
    } else {
      // insert, update and plain upsert pass NEW, CONTAINED and UNKNOWN; this turns UNKNOWN into a
      // definite state.
      ReadDataProtocol.KeyStatus keyState = keyStatus.resolve(this, key);
      // The old chunks are read so that unchanged chunks are skipped and surplus chunk keys can be
      // deleted afterwards.
      List<String> oldChunks = keyState.isNew() ? null : retrieveChunksPiecemeal(key, typeOfKeyValue);
      int maxSize = getMaximumStringLength();
      int lastChunk = 0; // index of the last chunk written, old chunks after it are deleted
      int oldChunksSize = (oldChunks != null) ? oldChunks.size() : 0;
      String sv;
      // Any value that is not a String is handled as null.
      T assigner = (value instanceof String) ? value : null;
      if ((sv = (String) assigner) == null) {
        if (oldChunks != null || keyState.isNew()) { // don't insert null over null
          chain.upsert(key, typeOfKeyValue, null, annotations, keyState); // we may need to 'null' it out
        }
      } else if (sv.length() < maxSize && (oldChunks == null || !sv.equals(oldChunks.get(0)))) { // short values that changed are written as a single entry
        chain.upsert(key, typeOfKeyValue, assigner, annotations, keyState);
      } else {
        char[] chunkStrings = sv.toCharArray();
        int keyLength = chunkStrings.length;
        long maxCapacity = (long) maxSize * (long) getMaximumChunks(); // computed as long so the product can't overflow
        if (keyLength > maxCapacity) {
          throw new DataProtocolRuntimeException("Cannot store String, length too large [" + chunkStrings.length + "], exceeds length [" + maxCapacity + "], which is [" + getMaximumChunks() + "] chunks of length [" + maxSize + "].");
        }
        int chunk = 0;
        int offset = 0;
        int chunkSize = 0;
        // Example with maxSize 8192: 20000 chars go to key, c1 and c2 as 8192, 8192 and 3616
        // chars, and lastChunk becomes 2.
        while (offset < keyLength) {
          DataProtocolKey base = (chunk > 0) ? key.appendSynthetic("c" + chunk) : key;
          chunkSize = Math.min(maxSize, keyLength - offset);
          String existingChunk = new String(chunkStrings, offset, chunkSize);
          // Old chunk positions match chunk indexes, with index 0 being the base key.
          if (chunk < oldChunksSize) {
            // unchanged chunks are not rewritten
            if (!existingChunk.equals((oldChunks.get(chunk)))) {
              chain.update(base, typeOfKeyValue, (T) existingChunk, annotations);
            }
          } else {
            chain.insert(base, typeOfKeyValue, (T) existingChunk, annotations);
          }
          offset += maxSize;
          chunk++;
        }
        // A full last chunk needs an empty terminator under the next key. Without it, a reader
        // could not tell it from a longer string. For example, 16384 chars give two full chunks
        // plus an empty c2.
        if (chunkSize == maxSize) { // we saw an exact multiple, terminate the strings
          String emptyChunk = EMPTY_STRING;
          DataProtocolKey base = key.appendSynthetic("c" + chunk);
          if (chunk < oldChunksSize) {
            if (!emptyChunk.equals(oldChunks.get(chunk))) {
              chain.update(base, typeOfKeyValue, (T) emptyChunk, annotations);
            }
          } else {
            chain.insert(base, typeOfKeyValue, (T) emptyChunk, annotations);
          }
          lastChunk = chunk;
        } else if (chunk > 0) {
          lastChunk = chunk - 1;
        }
      }
      // Removes old chunk keys beyond the last one written, including the old terminator. This
      // also covers values that shrank, became short or became null.
      if (lastChunk < oldChunksSize) {
        // delete excess strings
        int firstExtra = lastChunk + 1;
        DataProtocolKey[] extraKeys = new DataProtocolKey[oldChunksSize - firstExtra];
        for (int index = firstExtra; index < oldChunksSize; index++) {
          extraKeys[index - firstExtra] = key.appendSynthetic("c" + index);
        }
        // Calls the chain directly, so these chunk keys are deleted as plain entries without being
        // walked again.
        chain.deleteKeyOfType(extraKeys, Type.STRING);
      }
    }
  }

  @Override
  public <T> void insert(DataProtocolKey key, Type<T> typeOfKeyValue, T value, AnnotationList annotationList) {
    upsert(key, typeOfKeyValue, value, annotationList, ReadDataProtocol.KeyStatus.NEW);
  }

  @Override
  public <T> void update(DataProtocolKey key, Type<T> typeOfKeyValue, T value, AnnotationList annotationList) {
    upsert(key, typeOfKeyValue, value, annotationList, ReadDataProtocol.KeyStatus.CONTAINED);
  }

  @Override
  public <T> void upsert(DataProtocolKey key, Type<T> typeOfKeyValue, T value, AnnotationList annotationList) {
    upsert(key, typeOfKeyValue, value, annotationList, ReadDataProtocol.KeyStatus.UNKNOWN);
  }

  @Override
  public void deleteKeyOfType(DataProtocolKey[] key, Type[] typeOfKeyValue) {
    // Each key is deleted through this class, so chunked strings lose all their chunk keys. Both
    // arrays must be at least as long as key.
    for (int i = 0; i < key.length; i++) {
      deleteKeyOfType(key[i], typeOfKeyValue[i]);
    }
  }

  @Override
  public void deleteKeyOfType(DataProtocolKey key, Type typeOfKeyValue) {
    if (!(typeOfKeyValue.getStorage() instanceof StorageString) // passthru all non-string storage mechanisms
        || isChunkingDisabled() // don't touch the value if chunking is disabled
    ) {
      chain.deleteKeyOfType(key, typeOfKeyValue);
    } else {
      Box<String> b = chain.select(key, typeOfKeyValue);
      if (b.isNullOrEmpty()) {
        chain.deleteKeyOfType(key, typeOfKeyValue);
        return;
      }
      String sv = b.openNonNullable();
      // Short values have no chunk keys, so only the base entry is deleted.
      if (sv.length() < getMaximumStringLength()) {
        chain.deleteKeyOfType(key, typeOfKeyValue);
        return;
      } // else, the very first 'c' record must exist, possibly empty.
      int maxChunks = getMaximumChunks();
      chain.deleteKeyOfType(key, typeOfKeyValue);
      for (int chunk = 1; chunk < maxChunks; chunk++) {
        DataProtocolKey subKey = key.appendSynthetic("c" + chunk);
        Box<String> substring = chain.select(subKey, typeOfKeyValue);
        // Deleted before the stop check, so the empty terminator chunk is removed as well.
        chain.deleteKeyOfType(subKey, typeOfKeyValue);
        if (substring.isNullOrEmpty()) {
          break;
        } else {
          String chunkChunk = substring.openNonNullable();
          if (EMPTY_STRING.equals(chunkChunk)) {
            // An empty chunk terminates the string.
            break;
          }
        }
      }
    }
  }

  // DataProtocol Service, pass thru.

  @Override
  public int addAndGet(DataProtocolKey key, int delta) {
    return chain.addAndGet(key, delta);
  }

  @Override
  public long getValueSizeLimitBytes() {
    return chain.getValueSizeLimitBytes();
  }

  @Override
  public int getAtomicCounter(DataProtocolKey key) {
    return chain.getAtomicCounter(key);
  }

  @Override
  public void setAtomicCounter(DataProtocolKey key, int val) {
    chain.setAtomicCounter(key, val);
  }
}
