/*
 * Pairs a TypeRef, whose id is the instance type, with an arbitrary value, and compares and hashes
 * both so that array values count by content. The value field is transient, so serialization skips
 * it and it comes back null; only the TypeRef is kept. Copies made by the copy constructor or
 * clone share the value object.
 */
package com.torneno.suiteapi.type;

import com.torneno.suiteapi.common.DeepCloneable;
import com.torneno.type.HasTypeRef;
import com.torneno.type.TypeRef;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class TypedValue implements Serializable, HasTypeRef,DeepCloneable {

  private TypeRef typeRef = new TypeRef();
  private transient Object value;

  public TypedValue() {
  }

  public TypedValue(TypedValue tv) {
    if (tv == null) {
      throw new NullPointerException("Null TypedValue");
    }
    setInstanceType(tv.getInstanceType());
    setValue(tv.getValue());
  }

  public TypedValue(Long instanceType, Object value) {
    setInstanceType(instanceType);
    setValue(value);
  }

  public TypedValue(Long instanceType) {
    this(instanceType, null);
  }

  /**
   * Recreates the TypeRef when setTypeRef has set it to null, so the id always has a holder.
   */
  public void setInstanceType(Long instanceType) {
    if (typeRef == null) {
      typeRef = new TypeRef();
    }
    typeRef.setId(instanceType);
  }

  public Long getInstanceType() {
    return (typeRef == null) ? null : typeRef.getId();
  }

  @Override
  public TypeRef getTypeRef() {
    return typeRef;
  }

  @Override
  public void setTypeRef(TypeRef typeRef) {
    this.typeRef = typeRef;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  @Override
  public int hashCode() {
    int res = 17;
    res = 37 * res + (typeRef == null ? 0 : typeRef.hashCode());
    // Wrapping the value in a one-element array lets deepHashCode hash arrays by content, matching
    // isEquals, so two int[]{1, 2} values hash alike.
    return 37 * res + (value != null ? Arrays.deepHashCode(new Object[] {value}) : 0);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof TypedValue)) {
      return false;
    }

    TypedValue tv = (TypedValue) o;
    return Objects.equals(tv.typeRef, typeRef) && isEquals(tv.value, value);
  }
  
  /**
   * Null equals only null; when both sides are arrays, deepEquals compares their contents element
   * by element, and anything else falls back to equals.
   */
  private boolean isEquals(Object l, Object r) {
    if (l == null) {
      return r == null;
    } else if(r == null) {
        return l == null;
    }
    if (l.getClass().isArray() && r.getClass().isArray()) {
        return Arrays.deepEquals(new Object[] {l}, new Object[] {r});
    }
    
    return l.equals(r);
}

  @Override
  public String toString() {
    Long it = typeRef.getId();
    String v = String.valueOf(value);
    return "TypedValue[it=" + it + ",v=" + v + "]";
  }
  
  /*
   * Note:  complex values in the value property are shared.  If one of the TypedValues changes,
   * the other one will change too.  
   */
  @Override
  public TypedValue clone() {
    TypedValue tv = new TypedValue();
    tv.setTypeRef(new TypeRef(this.getTypeRef()));
    tv.setValue(this.getValue());
    return tv;
  }
}
