package com.torneno.core.expr.portable.dataprotocol;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.box.Box;

import java.util.Map;
import java.util.Set;

public interface ReadDataProtocol {
  
  enum KeyStatus{
    UNKNOWN(-1),
    NEW(0),
    CONTAINED(1);
    
    private final int keyStatusCode;
    KeyStatus(final int keyStatusCode) {
      this.keyStatusCode = keyStatusCode;
    }
    
    public boolean isUnknown() {
      return this == UNKNOWN;
    }
    
    public boolean isNew() {
      return this == NEW;
    }
    public boolean isContained() {
      return this == CONTAINED;
    }
    
    public int getKeyStatusCode() {
      return keyStatusCode;
    }
    /**
     * Only UNKNOWN costs a containsKey call, and it becomes CONTAINED or NEW from the result; NEW
     * and CONTAINED are returned unchanged.
     */
    public KeyStatus resolve(final ReadDataProtocol readDataProtocol, final DataProtocolKey key){
      return isUnknown() ? readDataProtocol.containsKey(key) ? CONTAINED : NEW : this;
    }
  }
  
  <T> Box<T> select(DataProtocolKey key, Type<T> type);
  
  <T> Map<DataProtocolKey, T> select(DataProtocolKey[] key, Type<T> type);

  Set<String> selectAllBasesInScope(String scope);
  
  boolean containsKey(DataProtocolKey key);
  
  int getAtomicCounter(DataProtocolKey key);
  
  /**
   * @param keys the DataProtocolKeys to check for existence
   * @return array with the indices corresponding to the provided keys, each element
   * representing whether that key is non-null and contained, or null if keys is null
   */
  default boolean[] containsKeys(DataProtocolKey[] keys) {
    if (keys == null) {
      return null;
    }
    boolean[] results = new boolean[keys.length];
    for (int i = 0; i < keys.length; i++) {
      DataProtocolKey k = keys[i];
      // A null entry counts as not contained and is never passed to containsKey.
      results[i] = k != null && containsKey(k);
    }
    return results;
  }
}
