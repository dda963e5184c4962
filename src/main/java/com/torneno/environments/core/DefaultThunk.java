/*
 * Provides a minimal Thunk covering datatype lookup, typed-value construction and conversion, and
 * immutable collection wrappers, while local-object creation, storage and internal-datatype calls
 * throw UnsupportedOperationException. Datatypes live in a ThunkTypeProvider that the constructor
 * seeds with the built-in datatypes, and BasicThunkTypeProvider indexes them by id and by
 * qualified name. Typed values are MinimalTypedValue instances that compare by type id and deep
 * value content. fromTypedValue turns them into Values through the Type registered for their
 * instance type, and convertLocalObjectToVariant maps five local-object type codes to Variants.
 */
package com.torneno.environments.core;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.PortableLocalObject;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.Thunk;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.storage.Storage;
import com.torneno.core.expr.portable.storage.StorageArray;
import com.torneno.core.type.PortableDatatype;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.namespace.QName;

public class DefaultThunk implements Thunk {
  /**
   * Every datatype lookup goes through this provider, and getThunkTypeProvider exposes it, so
   * datatypes that callers add through it later are visible here.
   */
  private final ThunkTypeProvider thunkTypeProvider;

  public DefaultThunk() {
    this(new BasicThunkTypeProvider());
  }

  public DefaultThunk(final ThunkTypeProvider thunkTypeProvider) {
    this.thunkTypeProvider = thunkTypeProvider;
    // Built-ins are added after anything the provider already holds, and addDatatypes skips ids it
    // already knows, so a provider datatype that shares a built-in's id keeps precedence.
    thunkTypeProvider.addDatatypes(BuiltInDatatypes.ALL_DATATYPES);
  }

  /**
   * @return the thunkTypeProvider
   */
  public ThunkTypeProvider getThunkTypeProvider() {
    return thunkTypeProvider;
  }

  public List<PortableDatatype> getDatatypes() {
    return thunkTypeProvider.getAllDatatypes();
  }

  @Override
  public PortableDatatype getDatatype(Long datatypeId) {
    return thunkTypeProvider.getDatatypeById(datatypeId);
  }

  @Override
  public Long[] getValidDatatypeIds() {
    // Null ids are dropped before sorting, because natural-order sorting throws on null; the
    // result is ascending, so ids 7, 3 and null become [3, 7].
    return thunkTypeProvider
        .getAllDatatypeIds()
        .stream()
        .filter(id -> Objects.nonNull(id))
        .sorted()
        .toArray(Long[]::new);
  }

  @Override
  public PortableDatatype getDatatype(final QName instanceTypeQName) {
    PortableDatatype result;
    // The marker namespace means a match by local part alone, which throws TYPE_AMBIGUOUS when
    // that local part exists under more than one namespace.
    if ("!WILDCARD!".equals(instanceTypeQName.getNamespaceURI())) {
      result = thunkTypeProvider.getDatatypeByLocalPartOfQName(instanceTypeQName.getLocalPart());
    } else {
      result = thunkTypeProvider.getDatatypeByQName(instanceTypeQName);
    }
    try {
      // If no datatype matched, the namespace URI is tried as a numeric id: a QName with namespace
      // "42" and an unknown local part resolves to datatype 42, while a non-numeric namespace,
      // including the wildcard marker, ends in null.
      return (result == null) ? getDatatype(Long.valueOf(instanceTypeQName.getNamespaceURI())) : result;
    } catch (NumberFormatException nExpt) {
      return null;
    }
  }

  @Override
  public final PortableTypedValue newTypedValue() {
    return newTypedValue(Type.NULL.getTypeId(), null);
  }

  @Override
  public final PortableTypedValue newTypedValue(final Long instanceTypeId) {
    return newTypedValue(instanceTypeId, null);
  }

  @Override
  public PortableTypedValue newTypedValue(final Long instanceTypeId, final Object value) {
    return new MinimalTypedValue(instanceTypeId, value);
  }

  @Override
  public final PortableTypedValue newTypedValue(final PortableTypedValue tv) {
    // Goes through the overridable two-argument form, so a subclass that changes that method also
    // changes this copy.
    return newTypedValue(tv.getInstanceType(), tv.getValue());
  }

  @Override
  public Value fromTypedValue(final PortableTypedValue typedValue) {
    // A missing typed value and one with no instance type both become the NULL type's null value
    // instead of failing.
    if (typedValue == null) {
      return Type.NULL.valueOf(null);
    }

    Long instanceType = typedValue.getInstanceType();
    if (instanceType == null) {
      return Type.NULL.valueOf(null);
    }

    // Conversion is delegated to the Type looked up by the instance type id, not to the datatypes
    // held by the provider.
    return Type.getType(instanceType).fromTypedValue(typedValue);
  }

  @Override
  public PortableTypedValue newTypedVariable(PortableTypedValue typedValue) {
    throw new UnsupportedOperationException();
  }

  @Override
  public PortableTypedValue[] newTypedValueArray(int numberOfTypedValues) {
    return new PortableTypedValue[numberOfTypedValues];
  }

  @Override
  public PortableDatatype getInternalDatatype(final Long instanceTypeId) {
    throw new UnsupportedOperationException();
  }

  @Override
  public PortableDatatype getLastVersionOfDeactivatedTypeByQualifiedName(QName typeLegacyQualifiedName) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Storage getStorageActivityClassParameter() {
    throw new UnsupportedOperationException();
  }

  @Override
  public StorageArray getStorageActivityClassParameterArray() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Storage getStorageActivityClassPseudoArrayParameter() {
    throw new UnsupportedOperationException();
  }

  @Override
  public PortableLocalObject newLocalObject() {
    throw new UnsupportedOperationException();
  }

  @Override
  public PortableLocalObject newNullLocalObject() {
    throw new UnsupportedOperationException();
  }

  @Override
  public PortableLocalObject newLocalObject(Integer loType, String id) {
    throw new UnsupportedOperationException();
  }

  @Override
  public PortableLocalObject newLocalObject(Integer loType, Long id) {
    throw new UnsupportedOperationException();
  }

  @Override
    public Variant convertLocalObjectToVariant(PortableLocalObject lo) {
      // A null local object, or one without a type code, yields null, as does any code not handled
      // by the switch.
      if (lo == null) {
          return null;
      }

      Integer loType = lo.getType();
      if (loType == null) {
          return null;
      }

      // local object type codes: document, folder, group, user, email
      switch (loType) {
        case 12288:
          {
              Long id = lo.getId();
              // intValue keeps only the low 32 bits of the id, and a null id passes through as a
              // null value.
              return new Variant(Type.DOCUMENT.valueOf(id != null ? id.intValue() : null));
          }
        case 12289:
          {
              Long id = lo.getId();
              return new Variant(Type.FOLDER.valueOf(id != null ? id.intValue() : null));
          }
        case 4096:
          {
              Long id = lo.getId();
              return new Variant(Type.GROUP.valueOf(id != null ? id.intValue() : null));
          }
        case 4097:
          // User and email objects use the string id rather than the numeric one.
          return new Variant(Type.USERNAME.valueOf(lo.getStringId()));
        case 4098:
          return new Variant(Type.EMAIL_ADDRESS.valueOf(lo.getStringId()));
      }

      return null;
  }

  @Override
  public PortableLocalObject[] newLocalObjectArray(int numberOfLocalObjects) {
    return new PortableLocalObject[numberOfLocalObjects];
  }

  @Override
  public PortableLocalObject[][] newLocalObjectArrayArray(int numberOfLocalObjectArrays) {
    return new PortableLocalObject[numberOfLocalObjectArrays][];
  }

  @Override
  public Map newImmutableMap(final Map sourceMap) {
    // A null source becomes an empty map; otherwise the result is a read-only view, so later
    // changes to sourceMap still show through it.
    final Map targetMap = sourceMap == null ? new HashMap() : sourceMap;
    return Collections.unmodifiableMap(targetMap);
  }

  @Override
  public List newImmutableList(final Object[] objects) {
    // Arrays.asList is backed by the array, so writes to the array stay visible in the returned
    // list; a null array gives an empty list.
    return Collections.unmodifiableList(objects != null ? Arrays.asList(objects) : new ArrayList<>());
  }

  @Override
  public List newImmutableList(final List list) {
    return Collections.unmodifiableList(list == null ? new ArrayList<>() : list);
  }

  public static class BasicThunkTypeProvider implements ThunkTypeProvider {
    /**
     * Insertion-ordered, so getAllDatatypes and getAllDatatypeIds list datatypes in the order they
     * were first added.
     */
    final Map<Long, PortableDatatype> datatypesById = new LinkedHashMap<>();
    /**
     * Keyed by QName local part and then by namespace URI, so one local part can map to several
     * datatypes.
     */
    final Map<String, Map<String, PortableDatatype>> datatypesByLocalPartOfQName = new HashMap<>();

    public BasicThunkTypeProvider() {}

    public BasicThunkTypeProvider(final List<PortableDatatype> datatypes) {
      addDatatypes(datatypes);
    }

    @Override
    public PortableDatatype getDatatypeById(final Long datatypeId) {
      return datatypesById.get(datatypeId);
    }

    @Override
    public PortableDatatype getDatatypeByQName(final QName qName) {
      // An unknown local part falls back to an empty map, so a miss returns null rather than
      // throwing.
      return datatypesByLocalPartOfQName.getOrDefault(qName.getLocalPart(), Collections.emptyMap()).get(qName.getNamespaceURI());
    }

    @Override
    public PortableDatatype getDatatypeByLocalPartOfQName(final String localPartOfQName) {
      final Map<String, PortableDatatype> datatypesByNamespace = datatypesByLocalPartOfQName.getOrDefault(localPartOfQName, Collections.emptyMap());
      if (datatypesByNamespace.size() > 1) {
        throw new TalsatraRuntimeException(ErrorCode.TYPE_AMBIGUOUS, localPartOfQName);
      }
      // With exactly one namespace entry, that datatype is returned; with none, the result is
      // null.
      return datatypesByNamespace.isEmpty() ? null : datatypesByNamespace.entrySet().iterator().next().getValue();
    }

    @Override
    public List<PortableDatatype> getAllDatatypes() {
      // Returns a copy, so callers can modify the list without touching the index.
      return new ArrayList<>(datatypesById.values());
    }

    @Override
    public List<Long> getAllDatatypeIds() {
      return new ArrayList<>(datatypesById.keySet());
    }

    @Override
    public final void addDatatypes(final List<PortableDatatype> datatypes) {
      for(final PortableDatatype datatype : datatypes) {
        // The first datatype seen for an id wins; later ones with the same id are skipped
        // entirely, including from the name index.
        if (!datatypesById.containsKey(datatype.getId())) {
          datatypesById.put(datatype.getId(), datatype);
          final QName qualifiedName = datatype.getQualifiedName();
          if (qualifiedName != null) {
            final String localPartOfQName = qualifiedName.getLocalPart();
            // Unlike the id map, this index lets a later datatype with a different id but the same
            // local part and namespace replace the earlier entry.
            datatypesByLocalPartOfQName.computeIfAbsent(localPartOfQName, k -> new HashMap<>()).put(datatype.getQualifiedName().getNamespaceURI(), datatype);
          }
        }
      }
    }
  }

  public static class MinimalTypedValue implements PortableTypedValue, Serializable {

    private static final long serialVersionUID = 1L;
    private final Long instanceType;
    private final Object value;

    public MinimalTypedValue(final Long instanceType, final Object value) {
      this.instanceType = instanceType;
      this.value = value;
    }

    @Override
    public Long getInstanceType() {
      return instanceType;
    }

    @Override
    public Object getValue() {
      return value;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      MinimalTypedValue that = (MinimalTypedValue) o;
      // deepEquals compares array payloads by content, so two values holding equal int arrays are
      // equal; hashCode uses deepHashCode to stay consistent with this.
      return Objects.equals(instanceType, that.instanceType) && Objects.deepEquals(value, that.value);
    }

    @Override
    public int hashCode() {
      return Arrays.deepHashCode(new Object[]{instanceType, value});
    }

    @Override
    public String toString() {
      return "{MinimalTypedValue type=" + instanceType + ", value=" + value + "}";
    }
  }

  public static class MinimalLocalObject implements PortableLocalObject, Serializable {

    private static final long serialVersionUID = 1L;
    private final Integer type;
    private final Long id;
    private final String stringId;

    public MinimalLocalObject(final Integer type, final Long id, final String stringId) {
      this.type = type;
      this.id = id;
      this.stringId = stringId;
    }

    @Override
    public Integer getType() {
      return type;
    }

    @Override
    public Long getId() {
      return id;
    }

    @Override
    public String getStringId() {
      return stringId;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      final MinimalLocalObject that = (MinimalLocalObject) o;
      // All three fields must match, and a null field equals only a null field.
      return Objects.equals(type, that.type) && Objects.equals(id, that.id) && Objects.equals(stringId, that.stringId);
    }

    @Override
    public int hashCode() {
      return Objects.hash(type, id, stringId);
    }
  }
}
