package com.torneno.type.value;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.TalsatraTypeLong;

import java.util.Map;

/**
 * A {@link Facade} over a {@link TypedValue}. Its data type, looked up through the provider, says how
 * the value is held: a list as an array of items, a dictionary or a map as a java.util.Map of
 * typed values, a record as an array of field values in the order of the type's fields.
 */
public final class TvFacade implements Facade<TypedValue> {

  private final TypedValue typedValue;
  private final ExtendedDataTypeProvider datatypeProvider;

  private TvFacade(final TypedValue typedValue, final ExtendedDataTypeProvider datatypeProvider) {
    this.typedValue = typedValue;
    this.datatypeProvider = datatypeProvider;
  }

  public static TvFacade create(final TypedValue typedValue, final ExtendedDataTypeProvider datatypeProvider) {
    if (typedValue == null) {
      throw new NullPointerException("typedValue is null");
    }
    return new TvFacade(typedValue, datatypeProvider);
  }

  @Override
  public TypedValue wrapped() {
    return typedValue;
  }

  private Datatype datatype() {
    return datatypeProvider.getType(typedValue.getInstanceType());
  }

  @Override
  public int count() {
    if (!datatype().isListType()) {
      return 1;
    }
    final Object[] items = (Object[]) typedValue.getValue();
    return items == null ? 0 : items.length;
  }

  @Override
  public TvFacade nth(final int index) {
    final Datatype dt = datatype();
    if (!dt.isListType()) {
      if (index != 0) {
        throw new IndexOutOfBoundsException("Index " + index + " of a single value");
      }
      return this;
    }
    final Object item = ((Object[]) typedValue.getValue())[index];
    // The items of a list of variants are typed values themselves; others take the list's item type.
    final TypedValue itemTv = item instanceof TypedValue ? (TypedValue) item : new TypedValue(dt.getTypeof(), item);
    return new TvFacade(itemTv, datatypeProvider);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void set(final String key, final TypedValue value) {
    final Datatype dt = datatype();
    final Long foundation = dt.getFoundation();
    if (TalsatraTypeLong.DICTIONARY.equals(foundation) || TalsatraTypeLong.MAP.equals(foundation)
        || TalsatraTypeLong.DICTIONARY.equals(dt.getId()) || TalsatraTypeLong.MAP.equals(dt.getId())) {
      ((Map<String, Object>) typedValue.getValue()).put(key, value);
      return;
    }
    if (dt.isRecordType()) {
      final int index = NamedTypedValue.findNtvIndexByName(dt.getInstanceProperties(), key);
      if (index < 0) {
        throw new IllegalArgumentException("No field [" + key + "] in " + dt);
      }
      Object[] fields = (Object[]) typedValue.getValue();
      if (fields == null) {
        fields = new Object[dt.getInstanceProperties().length];
        typedValue.setValue(fields);
      }
      final Long fieldType = dt.getInstanceProperties()[index].getInstanceType();
      // A field of the value's own type holds the raw value; a field of any other type (a variant)
      // holds the typed value.
      fields[index] = value != null && fieldType.equals(value.getInstanceType()) ? value.getValue() : value;
      return;
    }
    throw new UnsupportedOperationException("Cannot set [" + key + "] on a value of " + dt);
  }
}
