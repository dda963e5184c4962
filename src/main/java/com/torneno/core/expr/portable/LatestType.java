/*
 * Pairs a type id with its latest type id as an immutable value stored in a coupled-element cache.
 * The two factory methods create the key and value containers. addToCache fills the key container
 * with the type id in slot 0 and the value container with this object in slot 4, then stores them
 * under a shared key of type 0. isKeyedBy accepts a key only when its type is 0, the same type
 * addToCache uses, and its key equals the type id. getCoupledValueType reports 4, matching the
 * slot addToCache writes this object into.
 */
package com.torneno.core.expr.portable;

import com.torneno.cache.CoupledElements;
import com.torneno.cache.CoupledKey;
import com.torneno.cache.CoupledKeyShared;
import com.torneno.cache.CoupledValue;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public final class LatestType implements CoupledValue, Serializable {

  static final long serialVersionUID = 1L;

  private final Long typeId;
  private final Long latestTypeId;

  /**
   * Both ids are required, so every accessor, hashCode and equals can rely on non-null fields.
   */
  public LatestType(Long typeId, Long latestTypeId) {
    if(typeId == null) { throw new NullPointerException("typeId"); }
    if(latestTypeId == null) { throw new NullPointerException("latestTypeId"); }

    this.typeId = typeId;
    this.latestTypeId = latestTypeId;
  }

  public Long getTypeId() {
    return typeId;
  }

  public Long getLatestTypeId() {
    return latestTypeId;
  }

  @Override
  public CoupledElements newCoupledKeys() {
    return new CoupledKeysForType();
  }

  @Override
  public CoupledElements newCoupledValues() {
    return new CoupledValuesForType();
  }

  @Override
  public boolean isKeyedBy(CoupledKey coupledKey) {
    // Any key whose type is not 0 is refused before comparing ids, so a key holding the same
    // number under another type does not match.
    if(coupledKey.getKeyType() != 0) { return false; }

    return coupledKey.getKey().equals(getTypeId());
  }

  public void addToCache(Map<CoupledKey, CoupledValuesForType> cache) {
    Long id = getTypeId();

    // The casts match the concrete types created by the two factory methods above; each add call
    // takes a message for the case where the element cannot be added.
    CoupledKeysForType newKey = (CoupledKeysForType) newCoupledKeys();
    newKey.addCoupledElementOrError(0,
        id,
        "Could not add LatestType to new CoupledKeysForType at KEY_ID");

    CoupledValuesForType newValue = (CoupledValuesForType) newCoupledValues();
    newValue.addCoupledElementOrError(4,
        this,
        "Could not add LatestType to new CoupledValuesForType at VALUE_LATEST_TYPE_ID");

    cache.put(new CoupledKeyShared(0, newKey), newValue);
  }

  @Override
  public int hashCode() {
    // For typeId 1 and latestTypeId 2, Long.hashCode gives 1 and 2, so the hash is 17*1+2=19;
    // swapping the ids gives 17*2+1=35.
    int hash = 0;
    if(typeId != null) {
      hash = this.typeId.hashCode();
    }
    if(latestTypeId != null) {
      hash = 17 * hash + this.latestTypeId.hashCode();
    }
    return hash;
  }

  @Override
  public boolean equals(Object o) {
    if(o == this) { return true; }
    if(!(o instanceof LatestType)) { return false; }

    LatestType other = (LatestType) o;

    if(!Objects.equals(this.typeId, other.typeId)) { return false; }
    if(!Objects.equals(this.latestTypeId, other.latestTypeId)) { return false; }

    return true;
  }

  @Override
  public String toString() {
    // Renders as "[1->2]" for type 1 whose latest type is 2.
    return "[" + typeId + "->" + latestTypeId + "]";
  }

  @Override
  public int getCoupledValueType() {
    return 4;
  }
}
