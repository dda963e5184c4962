/*
 * Wraps a record typed value as a Java object whose fields are read and written by name. Every
 * constructor ends in the four-argument one, which turns a datatype plus an Object[] of field
 * values into a map-like RecordTv bridge through Bridge.externalize. All property getters and
 * setters then go through that map. getProperty wraps list-foundation values in a ListJava view
 * and turns record-foundation values into model objects through create, so nested records come
 * back as CDTs. Plain attributes sit under the "@attributes" entry and foreign attributes under
 * its "@anyAttribute" entry. listOf builds CDTs from a list-typed value using the builder
 * registered for its component type.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.Type;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.cdt.bridge.AnyAttributesRecordTv;
import com.torneno.type.cdt.bridge.Bridge;
import com.torneno.type.cdt.bridge.RecordTv;
import com.torneno.type.json.JsonContext;
import com.torneno.type.json.JsonConverter;
import com.torneno.type.refs.ApplicationRefImpl;
import com.torneno.type.refs.ChartColor;
import com.torneno.type.refs.ConstantRefImpl;
import com.torneno.type.refs.DataStoreEntityRefImpl;
import com.torneno.type.refs.DecryptedText;
import com.torneno.type.refs.DocumentOrFolder;
import com.torneno.type.refs.DocumentRefImpl;
import com.torneno.type.refs.EncryptedText;
import com.torneno.type.refs.FolderRefImpl;
import com.torneno.type.refs.GroupRefImpl;
import com.torneno.type.refs.GroupTypeRefImpl;
import com.torneno.type.refs.ProcessModelRefImpl;
import com.torneno.type.refs.RecordReferenceRefImpl;
import com.torneno.type.refs.RuleFolderRefImpl;
import com.torneno.type.refs.SafeUri;
import com.torneno.type.refs.Save;
import com.torneno.type.refs.TaskRefImpl;
import com.torneno.type.refs.UserOrGroup;
import com.torneno.type.refs.UserRefImpl;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.namespace.QName;

/**
 * Abstract class for all CDTs.
 *
 * Warning: This is not a true POJO! There is a hidden internal map-based "javaBridge" that holds the property values.
 */
@XmlSeeAlso({ ChartColor.class, DocumentOrFolder.class, ApplicationRefImpl.class, DataStoreEntityRefImpl.class,
        ProcessModelRefImpl.class, TaskRefImpl.class, DocumentRefImpl.class, UserOrGroup.class, UserRefImpl.class,
        GroupRefImpl.class, GroupTypeRefImpl.class, FolderRefImpl.class, RecordReferenceRefImpl.class, SafeUri.class,
        Save.class, DecryptedText.class, EncryptedText.class, ConstantRefImpl.class, RuleFolderRefImpl.class,
        Type.class })
@XmlTransient
public abstract class AbstractCdt implements IsTypedValue, UiModelFactory, HasForeignAttributes {

  // Read by toRecordValue during construction and later by subclasses' create calls. It is
  // transient, so Java serialization skips it.
  protected final transient ExtendedDataTypeProvider datatypeProvider;

  // Holds the field values keyed by property name. It is declared as a Map, but it is always
  // filled from toRecordValue, which returns a RecordTv. The casts to RecordTv and IsTypedValue
  // further down depend on that.
  private final transient Map<String, Object> tvJavaBridge;

  /**
   * The value of the TypedValue must be an Object[] of record fields.
   */
  AbstractCdt(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    // The cast throws ClassCastException unless the typed value carries a record's Object[] of
    // fields.
    this(datatypeProvider.getType(tv.getInstanceType()), (Object[]) tv.getValue(), datatypeProvider);
  }

  /**
   * Creates an instance with all fields of the datatype unset.
   */
  AbstractCdt(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    // The array has one slot per instance property, and every slot starts null, so each field
    // begins unset.
    this(datatype, new Object[datatype.getInstanceProperties().length], datatypeProvider);
  }

  /**
   * The value of the IsTypedValue must be an Object[] of record fields.
   */
  AbstractCdt(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    this(tv.datatype(), (Object[]) tv.toTypedValue_Value(), datatypeProvider);
  }

  /**
   * Externalizes the record value of the given datatype into the java bridge.
   */
  AbstractCdt(final Datatype datatype, final Object[] value, final ExtendedDataTypeProvider datatypeProvider) {
    // This must be assigned before the next line, because toRecordValue passes datatypeProvider to
    // Bridge.externalize. Reversing the two lines would hand it null.
    this.datatypeProvider = datatypeProvider;
    this.tvJavaBridge = toRecordValue(datatype, value);
  }

  private final Map<String, Object> toRecordValue(final IsTypedValue tv) {
    return toRecordValue(tv.datatype(), (Object[]) tv.toTypedValue_Value());
  }

  /**
   * Note: the java bridge must implement the Map interface (ie it is a RecordTv)
   */
  private final RecordTv toRecordValue(final Datatype datatype, final Object[] value) {
    return (RecordTv) Bridge.externalize(datatypeProvider, datatype, value);
  }

  final String getStringProperty(final String name) {
    return (String) getProperty(name);
  }

  final String getStringProperty(final String name, final String defaultVal) {
    final String s = (String) getProperty(name);
    // An empty string counts as missing, so "" with default "x" returns "x".
    return (s == null || s.length() == 0) ? defaultVal : s;
  }

  /**
   * For Any typed subclass property getter
   */
  final TypedValue getTypedValueProperty(final String name) {
    // Returns the raw TypedValue with no CDT conversion, unlike getProperty.
    return ((RecordTv) tvJavaBridge).getTypedValue(name);
  }

  /**
   * For FV list of Any typed subclass property getter
   */
  final List<TypedValue> getTypedValueListProperty(final String name) {
    return ((RecordTv) tvJavaBridge).getTypedValueList(name);
  }

  final <T> List getListProperty(final String name) {
    final Object obj = tvJavaBridge.get(name);
    // A null field yields a fresh ArrayList that is not stored back, so adding to it leaves the
    // record unchanged. A non-null field is wrapped in a ListJava owned by this object.
    return obj != null ? new ListJava<T>(this, obj) : Lists.<T>newArrayList();
  }

  /**
   * Returns the property value; list values are wrapped in a list view and record values are converted to CDTs.
   */
  @SuppressWarnings("unchecked")
  final <T> T getProperty(final String name) {
    if(tvJavaBridge == null) throw new NullPointerException("tvJavaBridge is null");
    Object obj = tvJavaBridge.get(name);
    if (obj instanceof IsTypedValue) {
      IsTypedValue typedValue = (IsTypedValue) obj;
      // The foundation decides the conversion. LIST gives a ListJava view, RECORD gives a CDT
      // built by the subclass's create, and anything else is returned as stored.
      Long foundation = (typedValue.datatype().getFoundation());
      if (TalsatraTypeLong.LIST.equals(foundation)) {
        obj = new ListJava<T>(this, obj);
      } else if (TalsatraTypeLong.RECORD.equals(foundation)) {
        obj = create(typedValue);
      }
    }
    // The cast is unchecked, so a type mismatch only shows up as a ClassCastException where the
    // caller assigns the result.
    return (T) obj;
  }

  final <T> T getProperty(final String name, final T defaultValue) {
    final T t = this.<T>getProperty(name);
    // Only null is replaced by the default. Unlike the string overload, an empty value is returned
    // as is.
    return (t != null) ? t : defaultValue;
  }

  final void setProperty(final String name, final Object val) {
    // The value is stored as given, with no conversion. Reads later pass it back through
    // getProperty's list and record handling.
    tvJavaBridge.put(name, val);
  }

  @SuppressWarnings("unchecked")
  final Map<String, Object> getAttributes() {
    // Calls vivifyField on "@attributes" before the read. A bridge that is not a RecordTv skips
    // this step, and the get may then return null.
    if (tvJavaBridge instanceof RecordTv) {
      ((RecordTv) tvJavaBridge).vivifyField("@attributes");
    }
    return (Map<String, Object>) tvJavaBridge.get("@attributes");
  }

  public final void setAttribute(final String name, Object value) {
    // Relies on getAttributes returning a non-null map.
    getAttributes().put(name, value);
  }

  @SuppressWarnings("unchecked")
  final <T> T getAttribute(final String name) {
    return (T)getAttributes().get(name);
  }

  // INTERFACE: HasForeignAttributes
  @XmlTransient
  @Override
  public Map<QName, String> getForeignAttributes() {
    Map<String, Object> attrs = getAttributes();
    if (attrs == null) {
      // Returns null both when there is no attributes map and, on the next line, when it has no
      // "@anyAttribute" entry.
      return null;
    }

    Object anys = attrs.get("@anyAttribute");
    return anys == null ? null : new AnyAttributesRecordTv(anys);
  }

  final String getForeignAttribute(final String attrName) {
    // QName.valueOf accepts "{namespace}local" or a bare local name. getForeignAttributes must be
    // non-null here, otherwise this call throws NullPointerException.
    return getForeignAttributes().get(QName.valueOf(attrName));
  }

  final List<String> getListForeignAttribute(final String attrName) {
    return ForeignAttributeConverter.convertStringList(getForeignAttribute(attrName));
  }

  final Boolean getBooleanForeignAttribute(final String attrName) {
    // A missing attribute gives false, because Boolean.valueOf(null) is false. Only "true", in any
    // case, gives true.
    return Boolean.valueOf(getForeignAttribute(attrName));
  }

  final <T extends Enum<T>> T getEnumForeignAttribute(final String attrName, final T defaultVal, final T[] vals) {
    return ForeignAttributeConverter.convertEnum(getForeignAttribute(attrName), defaultVal, vals);
  }

  @XmlTransient
  final ExtendedDataTypeProvider getDatatypeProvider() {
    return datatypeProvider;
  }

  // INTERFACE: IsTypedValue
  @Override
  public final Datatype datatype() {
    // Both IsTypedValue methods read back from the bridge, so the result reflects every
    // setProperty made so far.
    return ((IsTypedValue)tvJavaBridge).datatype();
  }

  @Override
  public Object toTypedValue_Value() {
    return ((IsTypedValue)tvJavaBridge).toTypedValue_Value();
  }

  // OBJECT INTERFACE
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).addValue(tvJavaBridge).toString();
  }

  /* utility methods */

  protected static final int hash(final Object... objects) {
    // Arrays.hashCode accepts nulls and depends on argument order. Subclasses pass the same
    // fields, in the same order, that their equals compares.
    return Arrays.hashCode(objects);
  }

  protected static final boolean equal(final Object a, final Object b) {
    // Two nulls are equal, and a null never equals a non-null.
    return (a == b) || (a != null && a.equals(b));
  }

  protected static final boolean isNullOrEmpty(final String string) {
    return string == null || string.length() == 0;
  }

  public <T> T toJsonObject() {
    // Converts with a JsonContext built on this object's datatype provider.
    return (T) JsonConverter.toJsonObject(toTypedValue(), new JsonContext(datatypeProvider));
  }

  /**
   * Converts the given TypedValue to a list of CDTs.
   *
   * @param tv                   the TypedValue to convert.
   * @param datatypeProvider  the DatatypeProvider to provide type defintions.
   *
   * @return  the List of CDTs.
   */
  @SuppressWarnings("unchecked")
  public static <T extends AbstractCdt> List<T> listOf(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    Preconditions.checkNotNull(tv, "typedValue is null");
    Preconditions.checkNotNull(datatypeProvider, "datatypeProvider is null");

    // The instance type must resolve to a list datatype, otherwise an IllegalArgumentException
    // names the actual type.
    Datatype listDt = datatypeProvider.getType(tv.getInstanceType().longValue());
    if (!listDt.isListType()) {
      throw new IllegalArgumentException("Typed value is not a list but a \"" + listDt.getQualifiedName() + "\".");
    }

    Long componentType = listDt.getTypeof();
    QName componentTypeQName = datatypeProvider.getDatatypeProperties(componentType).getQualifiedName();
    // The builder is found by the component type's qualified name. If none is registered, builder
    // is null and the first element throws NullPointerException. An empty list still returns an
    // empty result.
    CdtBuilder builder = CdtModelFactory.cdtsByQName.get(componentTypeQName);

    Object[] sourceList = (Object[]) tv.getValue();
    List<T> list = new ArrayList<T>();
    for (Object item : sourceList) {
      // Each element is rewrapped as a TypedValue of the component type, so a list of two records
      // yields two CDTs built by the same builder.
      TypedValue childTv = new TypedValue(componentType, item);
      list.add((T) builder.buildCdt(new IsTypedValueAdapter(childTv, datatypeProvider), datatypeProvider));
    }

    return list;
  }

  public String getCustomStyle() {
    // The default is no custom style. Subclasses may override this.
    return null;
  }

}
