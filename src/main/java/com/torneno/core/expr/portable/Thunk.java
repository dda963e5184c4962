/*
 * Declares the calls the portable value code makes into the system hosting it. These calls look up
 * datatypes by id or qualified name, make typed values and typed variables, turn a typed value
 * back into a Value, hand out storages, create local objects and their arrays, and wrap maps and
 * lists as immutable collections. Each implementation decides how results are made and cached.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.storage.Storage;
import com.torneno.core.expr.portable.storage.StorageArray;
import com.torneno.core.type.PortableDatatype;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * The bridge between the portable values and the system that hosts them: its datatypes, typed
 * values, local objects and immutable collections.
 */
public interface Thunk {

  PortableDatatype getDatatype(Long datatypeId);

  PortableDatatype getDatatype(QName instanceTypeQName);

  Long[] getValidDatatypeIds();

  PortableDatatype getInternalDatatype(Long instanceTypeId);

  /**
   * Takes the legacy qualified name of a type; deactivated versions are named with a '^' and a
   * version number, as TypeDeactivation tests.
   */
  PortableDatatype getLastVersionOfDeactivatedTypeByQualifiedName(QName typeLegacyQualifiedName);

  /**
   * The overloads are given, in turn, nothing, a type id, a type id with a value, or an existing
   * typed value to start from.
   */
  PortableTypedValue newTypedValue();

  PortableTypedValue newTypedValue(Long instanceTypeId);

  PortableTypedValue newTypedValue(Long instanceTypeId, Object value);

  PortableTypedValue newTypedValue(PortableTypedValue tv);

  Value fromTypedValue(PortableTypedValue typedValue);

  PortableTypedValue newTypedVariable(PortableTypedValue typedValue);

  PortableTypedValue[] newTypedValueArray(int numberOfTypedValues);

  Storage getStorageActivityClassParameter();

  StorageArray getStorageActivityClassParameterArray();

  Storage getStorageActivityClassPseudoArrayParameter();

  PortableLocalObject newLocalObject();

  PortableLocalObject newNullLocalObject();

  PortableLocalObject newLocalObject(Integer loType, String id);

  PortableLocalObject newLocalObject(Integer loType, Long id);

  /**
   * Converts a local object into the core Variant data class.
   */
  Variant convertLocalObjectToVariant(PortableLocalObject lo);

  PortableLocalObject[] newLocalObjectArray(int numberOfLocalObjects);

  PortableLocalObject[][] newLocalObjectArrayArray(int numberOfLocalObjectArrays);

  /**
   * Map and List are raw types here, so element types are not checked at compile time.
   */
  Map newImmutableMap(Map sourceMap);

  List newImmutableList(Object[] objects);

  List newImmutableList(List list);
}
