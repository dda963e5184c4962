/*
 * Wraps another WriteDataProtocol with a HashMap holding the last value written per key and the
 * counter values set here or returned by addAndGet. A write that matches the cached value is not
 * passed on. Reads and counter lookups are answered from the map when it has the key and otherwise
 * go to the chain without filling the map. Deletes evict keys before forwarding, and resetCache
 * empties the map.
 */
package com.torneno.core.expr.portable.dataprotocol;

import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.box.Box;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WriteDataProtocolCache
  implements WriteDataProtocol {

  private WriteDataProtocol chain;
  /**
   * Values and counters share this one map, keyed by DataProtocolKey; values are stored raw, not
   * wrapped in Value.
   */
  Map<DataProtocolKey, Object> cache;

  public WriteDataProtocolCache(WriteDataProtocol chain) {
    if (chain == null){
      throw new NullPointerException("chain");
    }
    this.chain = chain;
    this.cache = new HashMap<>();
  }

  /**
   * Insert, update and upsert all go through the five-argument upsert with the matching KeyStatus,
   * so the cache check applies to each of them.
   */
  @Override
  public <T> void insert(DataProtocolKey key, Type<T> type, T value, AnnotationList annotationList) {
    upsert(key, type, value, annotationList, KeyStatus.NEW);
  }

  @Override
  public <T> void update(DataProtocolKey key, Type<T> type, T value, AnnotationList annotationList) {
    upsert(key, type, value, annotationList, KeyStatus.CONTAINED);
  }
  
  @Override
  public <T> void upsert(DataProtocolKey key, Type<T> type, T value, AnnotationList annotationList) {
    upsert(key, type, value, annotationList, KeyStatus.UNKNOWN);
  }

  @Override
  public <T> void upsert(DataProtocolKey key, Type<T> type, T value, AnnotationList annotationList, KeyStatus keyStatus) {
    // A write is passed on only when the key is not cached or its cached value differs, compared
    // through type.valueOf; writing the same value twice sends one call to the chain. The map is
    // updated before the chain call, so if the chain throws, the cache already holds the new
    // value.
    if (!cache.containsKey(key) || !type.valueOf(value).equals(type.valueOf((T)cache.get(key)))) {
      cache.put(key, value);
      chain.upsert(key, type, value, annotationList, keyStatus);
    }
  }

  @Override
  public <T> Box<T> select(DataProtocolKey key, Type<T> type) {
    if (cache.containsKey(key)){
      return Box.of((T)cache.get(key));
    }
    return chain.select(key, type);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> Map<DataProtocolKey, T> select(DataProtocolKey[] key, Type<T> type) {
    Map<DataProtocolKey, T> results = new HashMap<>();
    List<DataProtocolKey> keysNotFound = new ArrayList<>();
    for (DataProtocolKey dataProtocolKey : key) {
      // A cached null counts as absent, so that key is read from the chain again; values read from
      // the chain are not added to the cache.
      T value = (T) cache.get(dataProtocolKey);
      if (value != null) {
        results.put(dataProtocolKey, value);
      } else {
        keysNotFound.add(dataProtocolKey);
      }
    }
    if (!keysNotFound.isEmpty()){
      results.putAll(chain.select(keysNotFound.toArray(new DataProtocolKey[0]), type));
    }
    return results;
  }

  @Override
  public Set<String> selectAllBasesInScope(String scope) {
    return chain.selectAllBasesInScope(scope);
  }

  @Override
  public void deleteKeyOfType(DataProtocolKey[] keys, Type[] typesOfKeyValue) {
    for (DataProtocolKey key : keys) {
      cache.remove(key);
    }
    chain.deleteKeyOfType(keys, typesOfKeyValue);
  }

  @Override
  public boolean containsKey(DataProtocolKey key) {
    // A key in the local map counts as contained without asking the chain.
    return cache.containsKey(key) || chain.containsKey(key);
  }

  @Override
  public int addAndGet(DataProtocolKey key, int delta) {
    // The chain does the increment, and its returned total is cached so a later getAtomicCounter
    // reads it locally.
    int result = chain.addAndGet(key, delta);
    cache.put(key, result);
    return result;
  }

  @Override
  public void setAtomicCounter(DataProtocolKey key, int value) {
    // As in upsert, a counter value equal to the cached one is not passed on.
    if (!cache.containsKey(key) || value != (int) cache.get(key)){
      cache.put(key, value);
      chain.setAtomicCounter(key, value);
    }
  }
  @Override
  public long getValueSizeLimitBytes() {
    return chain.getValueSizeLimitBytes();
  }

  @Override
  public int getAtomicCounter(DataProtocolKey key) {
    if (cache.containsKey(key)){
      return (int) cache.get(key);
    }
    return chain.getAtomicCounter(key);
  }

  public void resetCache(){
    cache.clear();
  }

  public boolean isCacheEmpty() {
    return cache.isEmpty();
  }

  public int getCachedSize() {
    return cache.size();
  }
}
