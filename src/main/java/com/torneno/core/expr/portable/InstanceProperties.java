/*
 * Holds one type id and the array of property values for instances of that type, and takes part in
 * a coupled cache as value kind 3, keyed by key kind 0, the type id. addToCache builds a key set
 * with the type id and a value set with a new InstanceProperties sharing the same array, then
 * stores the pair in the given map. The array is kept as passed in, without a copy. Equality and
 * hashing use the type id and the array contents element by element.
 */
package com.torneno.core.expr.portable;

import com.torneno.cache.CoupledElements;
import com.torneno.cache.CoupledKey;
import com.torneno.cache.CoupledKeyShared;
import com.torneno.cache.CoupledValue;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * This bean holds the relevant data needed to track the property value for each instance of a reference.
 * Values are stored as PortableNamedTypedValue.
 */
public final class InstanceProperties implements CoupledValue, Serializable {

  static final long serialVersionUID = 1L;

  private final Long typeId;
  private final PortableNamedTypedValue[] instanceProperties;

  public InstanceProperties(final Long typeId, final PortableNamedTypedValue[] instanceProperties) {
    this.typeId = typeId;
    this.instanceProperties = instanceProperties;
  }

  public Long getTypeId() {
    return this.typeId;
  }

  public PortableNamedTypedValue[] getInstanceProperties() {
    return this.instanceProperties;
  }

  @Override
  public CoupledElements newCoupledKeys() {
    return new CoupledKeysForType();
  }

  @Override
  public CoupledElements newCoupledValues() {
    return new CoupledValuesForType();
  }

  /**
   * Only key kind 0 can match. Its key is compared with the type id using equals.
   */
  @Override
  public boolean isKeyedBy(final CoupledKey coupledKey) {
    // key type 0 is the type id key
    if (coupledKey.getKeyType() == 0) {
      return coupledKey.getKey().equals(this.getTypeId());
    } else {
      return false;
    }
  }

  public final void addToCache(final Map<CoupledKey, CoupledValuesForType> cache) {
    final Long typeId = this.getTypeId();
    // Without a type id there is no key to store under, so nothing is added to the cache.
    if (typeId == null) {
      return;
    }

    final CoupledKeysForType coupledKeys = (CoupledKeysForType) this.newCoupledKeys();
    coupledKeys.addCoupledElementOrError(0, typeId, "Could not add InstanceProperties to new CoupledKeysForType at KEY_ID");
    final CoupledValuesForType coupledValues = (CoupledValuesForType) this.newCoupledValues();
    // Slot 3 is the same kind that getCoupledValueType reports.
    coupledValues.addCoupledElementOrError(3, new InstanceProperties(typeId, this.instanceProperties),
            "Could not add InstanceProperties to new CoupledValuesForType at VALUE_INSTANCE_PROPERTIES");

    cache.put(new CoupledKeyShared(0, coupledKeys), coupledValues);
  }

  @Override
  public int hashCode() {
    // Starts from the type id's hash and multiplies by 17 for every element, adding the hash of
    // each non-null one. For a type-id hash of 5 and elements hashing to a and b, the result is
    // (5*17+a)*17+b. A null element still multiplies by 17.
    int id = this.typeId != null ? this.typeId.hashCode() : 0;
    if (this.instanceProperties != null) {
      for (int i = 0, ii = this.instanceProperties.length; i < ii; i++) {
        id *= 17;
        if (this.instanceProperties[i] != null) {
          id += this.instanceProperties[i].hashCode();
        }
      }
    }
    return id;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof InstanceProperties)) {
      return false;
    }

    final InstanceProperties other = (InstanceProperties) obj;
    if (!Objects.equals(this.typeId, other.typeId)) {
      return false;
    }
    // Compares the arrays element by element; two null arrays count as equal.
    return Arrays.equals(this.instanceProperties, other.instanceProperties);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("[");
    sb.append(this.typeId).append("->");
    if (this.instanceProperties != null) {
      for (int i = 0, ii = this.instanceProperties.length; i < ii; i++) {
        // Null elements are left out of the text.
        if (this.instanceProperties[i] != null) {
          if (i != 0) {
            sb.append(',');
          }
          sb.append(this.instanceProperties[i].toString());
        }
      }
    }
    sb.append(']');
    return sb.toString();
  }

  @Override
  public int getCoupledValueType() {
    return 3;
  }
}
