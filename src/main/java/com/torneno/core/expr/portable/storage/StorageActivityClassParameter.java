/*
 * Storage for Activity Class Parameter values, held as a PortableNamedTypedValueWithChildren or an
 * array of them. Basic storage operations such as class checks, array creation, conversions and
 * copies are delegated on each call to the storage supplied by the evaluation environment's thunk.
 * Name selection, byte writing, JSON and memory weight are handled here. Selection finds a child
 * by case-insensitive name and applies the remaining selects to it. The JSON form accepts only
 * null, and a shared instance is reached through getInstance.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.API;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.PortableNamedTypedValueWithChildren;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.IOException;
import java.io.Writer;

public class StorageActivityClassParameter extends StorageAtom {

  private static final long serialVersionUID = 1L;

  // Activity Class Parameter is weighted 1
  private static final int MEMORY_WEIGHT = 1;

  /**
   * Shared instance returned by getInstance; the constructor is protected, so subclasses can still
   * be created.
   */
  private static final StorageActivityClassParameter INSTANCE = new StorageActivityClassParameter();

  protected StorageActivityClassParameter() {
  }

  public static StorageActivityClassParameter getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageActivityClassParameterArray getArrayStorage() {
    return StorageActivityClassParameterArray.getInstance();
  }

  /**
   * Looked up on every call instead of being cached, so each delegated method uses whatever
   * storage the thunk returns at that moment.
   */
  private static Storage getDispatch() {
    return EvaluationEnvironment.getThunk().getStorageActivityClassParameter();
  }

  @Override
  public Class getStorageClass() {
    return getDispatch().getStorageClass();
  }

  @Override
  public boolean isInstance(Object o) {
    return getDispatch().isInstance(o);
  }

  @Override
  public Object[] newArray(int length) {
    return getDispatch().newArray(length);
  }

  @Override
  public Object storageValueOf(Type type, Object object) {
    return getDispatch().storageValueOf(type, object);
  }

  @Override
  public Object nullOf(Object wrapperOrDefaultNull) {
    return getDispatch().nullOf(wrapperOrDefaultNull);
  }

  @Override
  public Object fromTypedValueStorage(Type type, Object typedValueStorage) {
    return getDispatch().fromTypedValueStorage(type, typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(Type type, Object storage) {
    return getDispatch().toTypedValueStorage(type, storage);
  }

  @Override
  public Object deepCopyOf(Object object) {
    return getDispatch().deepCopyOf(object);
  }

  @Override
  protected Value doSelect_stringIndex(Value value, String token, Select.SelectIndex[] selects, Value defaultValue,
      Session session, boolean isInsideSysRules) {
    // An array value is searched through its own elements, while a single value is searched
    // through its children, with null children treated as empty so the lookup reports the name as
    // not found.
    final Object values = value.getValue();

    try {
      // Handle arrays of Activity Class Parameter
      if (values instanceof PortableNamedTypedValueWithChildren[]) {
        PortableNamedTypedValueWithChildren[] activityClassParameterArray = (PortableNamedTypedValueWithChildren[]) values;
        return getActivityClassParameter(activityClassParameterArray, token).select(
            selects, defaultValue, session, isInsideSysRules);
      }

      // Handle a single Activity Class Parameter by searching its children
      PortableNamedTypedValueWithChildren singular = (PortableNamedTypedValueWithChildren) values;
      PortableNamedTypedValueWithChildren[] singularChildren = singular.children();
      if (singularChildren == null) {
        singularChildren = new PortableNamedTypedValueWithChildren[0];
      }
      return getActivityClassParameter(singularChildren, token).select(
          selects, defaultValue, session, isInsideSysRules);

    } catch (InvalidTypeException ite) {
      // A conversion failure from API.typedValueToValue is rethrown as IllegalArgumentException
      // with the same message as a missing name.
      throw new IllegalArgumentException("Invalid index: Cannot index bean property '" + token + "'", ite);
    }
  }

  /**
   * Returns the first entry whose name matches, so with duplicate names the earlier one wins, e.g.
   * token "Priority" matches a child named "priority"; no match throws IllegalArgumentException.
   */
  private static Value getActivityClassParameter(PortableNamedTypedValueWithChildren[] activityClassParameterArray, String token)
      throws InvalidTypeException {
    for (PortableNamedTypedValueWithChildren activityClassParameter : activityClassParameterArray) {
      // Names are matched case-insensitively.
      if (token.equalsIgnoreCase(activityClassParameter.getName())) {
        return API.typedValueToValue(activityClassParameter);
      }
    }
    throw new IllegalArgumentException("Invalid index: Cannot index bean property '" + token + "'");
  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream out, Type type, final Object value) {
    try {
      // For an array, the element count is written first, then for each element its child count
      // and children; a single value writes only its child count and children, and nothing in the
      // bytes marks which form was written.
      if (value instanceof PortableNamedTypedValueWithChildren[]) {
        PortableNamedTypedValueWithChildren[] arrayValue = (PortableNamedTypedValueWithChildren[]) value;
        out.writeInt(arrayValue.length);
        for (PortableNamedTypedValueWithChildren activityClassParameter : arrayValue) {
          writeChildrenBytes(out, activityClassParameter);
        }
      } else {
        writeChildrenBytes(out, (PortableNamedTypedValueWithChildren) value);
      }
   } catch (InvalidTypeException ite) {
     throw new IllegalArgumentException("Failed to get bytes of bean", ite);
   }
  }

  private void writeChildrenBytes(final ByteProcessingOutputStream out, PortableNamedTypedValueWithChildren activityClassParameter)
      throws InvalidTypeException {
    // A null parameter and a parameter with null children both write a count of 0, the same bytes
    // as an empty children array.
    if (activityClassParameter == null || activityClassParameter.children() == null) {
      out.writeInt(0);
    } else {
      PortableNamedTypedValueWithChildren[] children = activityClassParameter.children();
      out.writeInt(children.length);
      for (PortableNamedTypedValueWithChildren child : children) {
        // Each child is converted to a Value and written with Value.writeBytes, in array order.
        Value.writeBytes(out, API.typedValueToValue(child));
      }
    }
  }

  @Override
  public void toJson(final JsonContext jsonContext, final Writer writer, final Object storageValue, final Type containerType)
      throws IOException {
    // Only null can be written; any non-null value raises a JsonRuntimeException naming the null
    // keyword as expected.
    if (storageValue != null) {
      throw JsonRuntimeException.receivedButExpected(storageValue, JsonReader.NULL);
    }

    writer.write("null");
  }

  @Override
  public Object fromJson(final Type containerType, final JsonReader reader) throws IOException {
    // Reading accepts only the null keyword and always returns null.
    reader.expectKeyword(JsonReader.NULL);
    return null;
  }

  @Override
  public long getMemoryWeight(Object value) {
    // Null weighs 0 and any other value weighs 1, regardless of how many children or array
    // elements it has.
    return value == null ? 0L : MEMORY_WEIGHT;
  }

  @Override
  public boolean isImmutable() {
    return false;
  }

}
