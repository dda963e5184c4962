/*
 * Presents one record value, held as a positional Object[] of fields, as a Map keyed by the
 * property names that the record's Datatype declares in getInstanceProperties(). Each lookup
 * resolves a name to a slot index through a static cache shared by every RecordTv of the same type
 * id. Reads and writes go through a short-lived Entry, which converts between stored and outward
 * forms with Bridge.externalize and Bridge.internalize. Empty list, record or dictionary slots can
 * be filled in place on demand. List views handed out by getTypedValueList report array growth
 * back through onResize, so the new array replaces the old one in its slot.
 */
package com.torneno.type.cdt.bridge;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.google.common.base.Preconditions;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public final class RecordTv extends AbstractMap<String, Object> implements IsTypedValue, ListResizeListener {

  /**
   * Maps a record type id to a cache of field name to slot index; it is shared across instances
   * and threads, so every access locks on the map itself.
   */
  private static final Map<Long, Map<String, Integer>> TYPE_FIELD_MAP = new HashMap<Long, Map<String, Integer>>();

  private final ExtendedDataTypeProvider datatypeProvider;

  /**
   * Slots line up one to one with recordDt.getInstanceProperties(); the array is held by
   * reference, and toTypedValue_Value hands out the same array.
   */
  private final Object[] fields;

  private final Datatype recordDt;

  RecordTv(ExtendedDataTypeProvider datatypeProvider, Datatype dt, Object[] fields) {
    this.datatypeProvider = datatypeProvider;
    this.fields = fields;

    recordDt = dt;
  }

  public TypedValue getTypedValue(String name) {
    int index = NamedTypedValue.findNtvIndexByName(recordDt.getInstanceProperties(), name);
    return (TypedValue) fields[index];
  }

  /**
   * Wraps the stored array of the named field in a ListVariantTv, passing this record and the
   * field index so a resize can replace the slot through onResize.
   */
  public List<TypedValue> getTypedValueList(String name) {
    NamedTypedValue[] instanceProperties = recordDt.getInstanceProperties();
    int fieldIndex = NamedTypedValue.findNtvIndexByName(instanceProperties, name);
    Datatype fieldType = datatypeProvider.getType(instanceProperties[fieldIndex].getInstanceType());

    return (List<TypedValue>) (List) new ListVariantTv(datatypeProvider, fieldType, (Object[]) fields[fieldIndex], this, fieldIndex);
  }

  @Override
  public Set<java.util.Map.Entry<String, Object>> entrySet() {
    return new EntrySet();
  }

  @Override
  public Object get(Object key0) {
    String key = (String) key0;

    Entry entry = getEntryForKey(key);
    return (entry == null ? null : entry.getValue());
  }

  @Override
  public boolean containsKey(Object key0) {
    String key = (String) key0;

    return getEntryForKey(key) != null;
  }

  /**
   * Resolves a name to an Entry, filling the per-type cache on a miss; for properties a and b, the
   * first lookup of b stores b to 1 under the record's type id. Unknown names return null and are
   * not cached, so each later miss searches the properties again.
   */
  private Entry getEntryForKey(String key) {
    Integer index;
    synchronized (TYPE_FIELD_MAP) {
      Map<String, Integer> fieldNameToIndex = TYPE_FIELD_MAP.get(recordDt.getId());
      if (fieldNameToIndex == null) {
        fieldNameToIndex = new HashMap<String, Integer>();
        TYPE_FIELD_MAP.put(recordDt.getId(), fieldNameToIndex);
      }

      index = fieldNameToIndex.get(key);
      if (index == null) {
        int intIndex = NamedTypedValue.findNtvIndexByName(recordDt.getInstanceProperties(), key);
        if (intIndex == -1) {
          return null;
        }
        fieldNameToIndex.put(key, intIndex);
        index = intIndex;
      }
    }

    return new Entry(index);
  }

  /**
   * Gives a field an empty container in place when it is a list, record or dictionary and still
   * null; unknown names are ignored.
   */
  public void vivifyField(String key) {
    Preconditions.checkNotNull(key);
    Entry entry = getEntryForKey(key);

    if (entry != null) {
      entry.vivify();
    }
  }

  /**
   * listId is the field index that getTypedValueList passed to ListVariantTv, so the grown array
   * replaces the old one in that slot.
   */
  public void onResize(int listId, Object[] oldArray, Object[] newArray) {
    fields[listId] = newArray;
  }

  /**
   * Only known fields can be set; for an unknown key nothing is stored and null is returned, while
   * a known key returns the previous externalized value.
   */
  @Override
  public Object put(String key, Object value) {
    Entry entry = getEntryForKey(key);
    Object result = null;

    if (entry != null) {
      result = entry.getValue();
      entry.setValue(value);
    }

    return result;
  }

  public Datatype datatype() {
    return this.recordDt;
  }

  public Object toTypedValue_Value() {
    return this.fields;
  }

  private class EntrySet extends AbstractSet<Map.Entry<String, Object>> {
    @Override
    public Iterator<java.util.Map.Entry<String, Object>> iterator() {
      return new Iterator<Map.Entry<String, Object>>() {

        private int index = 0;

        // Iteration walks the declared properties in order and yields one Entry for each slot
        // index.
        public boolean hasNext() {
          return index < recordDt.getInstanceProperties().length;
        }

        public java.util.Map.Entry<String, Object> next() {
          if (!hasNext()) {
            throw new NoSuchElementException();
          }

          return new Entry(index++);
        }

        public void remove() {
          throw new UnsupportedOperationException();
        }
      };
    }

    @Override
    public int size() {
      return (fields == null ? 0 : fields.length);
    }
  }

  private class Entry implements Map.Entry<String, Object> {
    private final int position;

    public Entry(int position) {
      this.position = position;
    }

    public String getKey() {
      return fieldDefinition().getName();
    }

    /**
     * Does nothing when the slot already holds a value; a list gets an empty array, a record gets
     * an array sized to its own property count, and a dictionary gets an insertion-ordered map.
     */
    private void vivify() {
      if (fields[position] != null) {
        return;
      }

      Long fieldTypeId = fieldDefinition().getInstanceType();
      Datatype fieldType = datatypeProvider.getType(fieldTypeId);

      Long talsatraType = fieldType.getFoundation();
      if (TalsatraTypeLong.LIST.equals(talsatraType)) {
        fields[position] = new Object[0];
      }
      else if (TalsatraTypeLong.RECORD.equals(talsatraType)) {
        fields[position] = new Object[fieldType.getInstanceProperties().length];
      }
      else if (TalsatraTypeLong.DICTIONARY.equals(talsatraType)) {
        fields[position] = new LinkedHashMap<Object, Object>();
      }
    }

    public Object getValue() {
      Long fieldTypeId = fieldDefinition().getInstanceType();
      Datatype fieldType = datatypeProvider.getType(fieldTypeId);
      // Lists and dictionaries are filled before they are read, so callers get a container they
      // can change in place; a null record field is passed on as null.
      if (fields[position] == null && (fieldType.isListType() || TalsatraTypeLong.DICTIONARY.equals(fieldType.getFoundation()))) {
        vivify();
      }

      return Bridge.externalize(datatypeProvider, fieldType, fields[position], RecordTv.this, position);
    }

    /**
     * Stores the internalized form of the value and returns the raw slot content it replaces, not
     * the externalized form.
     */
    public Object setValue(Object value) {
      Long fieldTypeId = fieldDefinition().getInstanceType();
      Datatype fieldType = datatypeProvider.getType(fieldTypeId);

      Object result = fields[position];
      fields[position] = Bridge.internalize(datatypeProvider, fieldType, value);
      return result;
    }

    private NamedTypedValue fieldDefinition() {
      return recordDt.getInstanceProperties()[position];
    }

    @Override
    public String toString() {
      return getKey() + "=" + getValue();
    }

    // Compared by key and value, as Map.Entry requires, so equal maps hash alike.
    @Override
    public boolean equals(Object o) {
      return new AbstractMap.SimpleImmutableEntry<String, Object>(getKey(), getValue()).equals(o);
    }

    @Override
    public int hashCode() {
      return new AbstractMap.SimpleImmutableEntry<String, Object>(getKey(), getValue()).hashCode();
    }
  }

  /**
   * After this, names are looked up again from the instance properties, so any change to a type's
   * properties becomes visible.
   */
  public static void clearPropertyIndexCache() {
    synchronized (TYPE_FIELD_MAP) {
      TYPE_FIELD_MAP.clear();
    }
  }
}
