/*
 * Passes each call to another WriteDataProtocol, but update and upsert first select the stored
 * value and skip the write when it equals the new one. A missing value becomes an insert and a
 * different one becomes an update, so the chain is never asked to upsert.
 */
package com.torneno.core.expr.portable.dataprotocol;

import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.box.Box;

import java.util.Map;
import java.util.Set;

public class WriteDataProtocolEliminateSameOnUpdate
    implements WriteDataProtocol {

  private WriteDataProtocol chain;

  public WriteDataProtocolEliminateSameOnUpdate(WriteDataProtocol chain) {
    if (chain == null){
      throw new NullPointerException("chain");
    }
    this.chain = chain;
  }

  @Override
  public <T> void insert(DataProtocolKey key, Type<T> type, T value, AnnotationList annotationList) {
    // Inserts are passed on unchecked, even when the key already holds the same value.
    chain.insert(key, type, value, annotationList);
  }

  /**
   * Each write costs one select. Values are compared through type.valueOf, so equality follows the
   * type's Value and not the raw objects.
   */
  @Override
  public <T> void upsert(DataProtocolKey key, Type<T> type, T value, AnnotationList annotationList) {
    Box<T> existing = chain.select(key, type);
    if(existing.isEmpty()){
      chain.insert(key, type, value, annotationList);
      return;
    }
    if(!type.valueOf(value).equals(type.valueOf(existing.open()))){
      chain.update(key, type, value, annotationList);
    }
  }
  
  /**
   * Because update shares the upsert path, an update of an absent key turns into an insert.
   */
  @Override
  public <T> void update(DataProtocolKey key, Type<T> type, T value, AnnotationList annotationList) {
    upsert(key, type, value, annotationList);
  }

  @Override
  public int addAndGet(DataProtocolKey key, int delta) {
    return chain.addAndGet(key, delta);
  }

  @Override
  public void setAtomicCounter(DataProtocolKey key, int value) {
    chain.setAtomicCounter(key, value);
  }
  @Override
  public long getValueSizeLimitBytes() {
      return chain.getValueSizeLimitBytes();
  }

  @Override
  public <T> Box<T> select(DataProtocolKey key, Type<T> type) {
    return chain.select(key, type);
  }
  @Override
  public <T> Map<DataProtocolKey, T> select(DataProtocolKey[] key, Type<T> type) {
    return chain.select(key, type);
  }

  @Override
  public Set<String> selectAllBasesInScope(String scope) {
    return chain.selectAllBasesInScope(scope);
  }

  @Override
  public void deleteKeyOfType(DataProtocolKey[] keys, Type[] typesOfKeyValue) {
    chain.deleteKeyOfType(keys, typesOfKeyValue);
  }

  @Override
  public boolean containsKey(DataProtocolKey key) {
    return chain.containsKey(key);
  }

  @Override
  public int getAtomicCounter(DataProtocolKey key) {
    return chain.getAtomicCounter(key);
  }
}
