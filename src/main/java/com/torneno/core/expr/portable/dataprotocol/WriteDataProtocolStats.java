/*
 * Counts the calls made through it to another WriteDataProtocol, with one int counter per kind of
 * operation, and passes each call on unchanged. With native upsert turned off, an upsert is
 * instead resolved to an insert or update by asking the chain whether the key exists, and it is
 * counted under those. Counters start at zero, resetStats sets them back, and they can be read one
 * at a time or all together through toString. containsKey and getValueSizeLimitBytes are passed on
 * without being counted.
 */
package com.torneno.core.expr.portable.dataprotocol;

import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.box.Box;

import java.util.Map;
import java.util.Set;

public class WriteDataProtocolStats
  implements WriteDataProtocol {

  private final WriteDataProtocol chain;
  /**
   * When false, upsert never reaches chain.upsert; the existence check it uses instead goes
   * straight to the chain and is not counted.
   */
  private final boolean nativeUpsertEnabled;

  private int select;
  private int selectMultiple;
  private int selectAllBasesInScope;
  private int insert;
  private int update;
  private int upsert;
  private int delete;

  private int selectAtomicCounter;
  private int setAtomicCounter;
  private int addAndGetAtomicCounter;
  
  /**
   * Passes upserts to the chain natively by default.
   */
  public WriteDataProtocolStats(WriteDataProtocol chain) {
    this(chain, true);
  }

  public WriteDataProtocolStats(final WriteDataProtocol chain, final boolean nativeUpsertEnabled) {
    if (chain == null){
      throw new NullPointerException("chain");
    }
    this.chain = chain;
    this.nativeUpsertEnabled = nativeUpsertEnabled;
    this.resetStats();
  }

// Reset

  public void resetStats() {
    select = 0;
    selectMultiple = 0;
    selectAllBasesInScope = 0;
    insert = 0;
    update = 0;
    upsert = 0;
    delete = 0;

    selectAtomicCounter = 0;
    setAtomicCounter = 0;
    addAndGetAtomicCounter = 0;
  }

// Getters

  public int getSelect() {
    return select;
  }

  public int getSelectMultiple() {
    return selectMultiple;
  }

  public int getSelectAllBasesInScope() {
    return selectAllBasesInScope;
  }

  public int getDelete() {
    return delete;
  }

  public int getUpdate() {
    return update;
  }

  public int getUpsert() {
    return upsert;
  }

  public int getInsert() {
    return insert;
  }

  public int getSelectAtomicCounter() {
    return selectAtomicCounter;
  }

  public int getSetAtomicCounter() {
    return setAtomicCounter;
  }

  public int getAddAndGetAtomicCounter() {
    return addAndGetAtomicCounter;
  }

// Select

  @Override
  public <T> Box<T> select(DataProtocolKey key, Type<T> type) {
    // The single-key select is counted only after the chain returns, so a call that throws is not
    // counted; the multi-key and scope selects below count before forwarding.
    Box<T> result = chain.select(key, type);
    ++select;
    return result;
  }
  @Override
  public <T> Map<DataProtocolKey, T> select(DataProtocolKey[] key, Type<T> type) {
    ++selectMultiple;
    return chain.select(key, type);
  }

  @Override
  public Set<String> selectAllBasesInScope(String scope) {
    ++selectAllBasesInScope;
    return chain.selectAllBasesInScope(scope);
  }

// Insert, Update, Upsert

  @Override
  public <T> void insert(DataProtocolKey key, Type<T> type, T value, AnnotationList annotationList) {
    chain.insert(key, type, value, annotationList);
    ++insert;
  }

  @Override
  public <T> void update(DataProtocolKey key, Type<T> type, T value, AnnotationList annotationList) {
    chain.update(key, type, value, annotationList);
    ++update;
  }
  
  @Override
  public <T> void upsert(DataProtocolKey key, Type<T> type, T value, AnnotationList annotationList) {
    if(nativeUpsertEnabled) {
      chain.upsert(key, type, value, annotationList);
      ++upsert;
    } else {
      // The chain supplies the key status, then the inherited default sends NEW to this.insert and
      // CONTAINED to this.update, which do the counting: for an existing key, upsert and insert
      // stay unchanged and update rises by one.
      upsert(key, type, value, annotationList, KeyStatus.UNKNOWN.resolve(chain, key));
    }
  }
  
  @Override
  public void deleteKeyOfType(DataProtocolKey[] keys, Type[] typesOfKeyValue) {
    chain.deleteKeyOfType(keys, typesOfKeyValue);
    // Keys are counted, not calls: one call deleting three keys adds 3.
    delete += keys.length;
  }

// Atomic counters

  @Override
  public boolean containsKey(DataProtocolKey key) {
    return chain.containsKey(key);
  }

  @Override
  public int addAndGet(DataProtocolKey key, int delta) {
    // Counted before forwarding, so a call that fails is still counted.
    ++addAndGetAtomicCounter;
    return chain.addAndGet(key, delta);
  }

  @Override
  public void setAtomicCounter(DataProtocolKey key, int value) {
    chain.setAtomicCounter(key, value);
    ++setAtomicCounter;
  }

  @Override
  public long getValueSizeLimitBytes() {
      return chain.getValueSizeLimitBytes();
  }
  
  @Override
  public int getAtomicCounter(DataProtocolKey key) {
    ++selectAtomicCounter;
    return chain.getAtomicCounter(key);
  }
  
  @Override
  public String toString() {
    // Lists every counter as name=value, separated by commas, for example select=2,
    // selectMultiple=0, and so on up to addAndGetAtomicCounter.
    StringBuilder builder = new StringBuilder();
    builder.append("select=").append(select);
    builder.append(", selectMultiple=").append(selectMultiple);
    builder.append(", selectAllBasesInScope=").append(selectAllBasesInScope);
    builder.append(", insert=").append(insert);
    builder.append(", update=").append(update);
    builder.append(", upsert=").append(upsert);
    builder.append(", delete=").append(delete);

    builder.append(", selectAtomicCounter=").append(selectAtomicCounter);
    builder.append(", setAtomicCounter=").append(setAtomicCounter);
    builder.append(", addAndGetAtomicCounter=").append(addAndGetAtomicCounter);
    
    return builder.toString();
  }
}
