/*
 * Adds a name to a TypedValue and folds it into equality, hashing and the string form, plus static
 * helpers that search an array by name or collect the names from a collection. Constructors taking
 * a TypedValue go through the TypedValue copy constructor, which copies the instance type id and
 * shares the value reference.
 */
package com.torneno.suiteapi.type;

import com.torneno.type.NamedType;
import com.torneno.type.TypeRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NamedTypedValue extends TypedValue implements NamedType {

  private String name;

  public NamedTypedValue() {
    //do nothing
  }

  public NamedTypedValue(TypedValue tv) {
    super(tv);
  }
  
  public NamedTypedValue( NamedTypedValue ntv ) {
    // Delegates to the TypedValue-plus-name constructor, so the copy gets ntv's instance type id,
    // value reference and name.
    this(ntv, ntv.getName());
  }

  public NamedTypedValue(TypedValue tv, String name) {
    super(tv);
    this.name = name;
  }

  public NamedTypedValue(Long instanceType) {
    super(instanceType);
  }

  public NamedTypedValue(String name, Long instanceType) {
    this(instanceType);
    setName(name);
  }

  public NamedTypedValue(String name, Long instanceType, Object value) {
    super(instanceType, value);
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof NamedTypedValue)) {
      return false;
    }

    NamedTypedValue ntv = (NamedTypedValue) o;
    // Names compare null-safely, so two null names match, and the typed parts must also be equal
    // under TypedValue.equals.
    return (name == null ? ntv.getName() == null : name.equals(ntv.getName())) && super.equals(ntv);
  }

  @Override
  public int hashCode() {
    int res = 17;
    res = 37 * res + super.hashCode();
    // Mixes the parent hash with the name hash, so objects equal under equals get equal hashes.
    return 37 * res + (name == null ? 0 : name.hashCode());
  }

  @Override
  public String toString() {
    return "name=" + name + "," + super.toString();
  }
  
  /*
   * Note:  complex values in the TypedValue.value property are shared.  If one of the NamedTypedValues changes,
   * the other one will change too.  
   */
  @Override
  public NamedTypedValue clone() {
    NamedTypedValue ntv = new NamedTypedValue();
    ntv.setName(this.getName());
    // Hands the whole TypeRef to TypeRef's copy constructor instead of copying only its id through
    // setInstanceType as the copy constructors do.
    ntv.setTypeRef(new TypeRef(this.getTypeRef()));
    ntv.setValue(this.getValue());
    return ntv;
  }
  
 public static NamedTypedValue findNtvByName(NamedTypedValue[] ntvs, String name) {
    int ntvIndex = findNtvIndexByName(ntvs, name);
    return (ntvIndex < 0) ? null : ntvs[ntvIndex];
  }

 public static int findNtvIndexByName(NamedTypedValue[] ntvs, String name) {
    if(ntvs == null ) return -1;
    for(int i = 0; i < ntvs.length; i++) {
      // Returns the first match, so with duplicate names later entries are never reached; a null
      // name argument never matches because equals(null) is false.
      if(ntvs[i].getName().equals(name)) {
        return i;
      }
    }
    return -1;
  }
  
  public static List<String> getNtvNames(Collection<? extends NamedTypedValue> ntvs) {
    List<String> names = new ArrayList<String>();
    // Keeps the collection's iteration order and includes duplicate and null names as they are.
    for (NamedTypedValue ntv : ntvs) {
      names.add(ntv.getName());
    }
    return names;
  }
}
