/*
 * Adapts a map of typed-value keys and values to a Map of QName to String. Reads go through a
 * lazily built entry set whose entries convert the underlying key and value on every access. put
 * and Entry.setValue wrap strings in STRING typed values before writing to the same map. The
 * typed-value methods forward to the wrapped map, which therefore must also implement
 * IsTypedValue.
 */
package com.torneno.type.cdt.bridge;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.IsTypedValue;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Map view of an Talsatra record whose keys and values are string typed values, exposed
 * as attribute names and string values. Puts are written through to the underlying record.
 */
public final class AnyAttributesRecordTv extends AbstractMap<QName, String> implements IsTypedValue {
  private final Map<TypedValue, TypedValue> delegate;

  public AnyAttributesRecordTv(Object delegate) {
    // The cast is unchecked for the generic parameters: a non-Map argument fails with
    // ClassCastException here, while mismatched element types only fail later, when entries are
    // read.
    this((Map<TypedValue, TypedValue>) delegate);
  }

  public AnyAttributesRecordTv(Map<TypedValue, TypedValue> delegate) {
    this.delegate = delegate;
  }

  @Override public Datatype datatype() {
    return ((IsTypedValue)delegate).datatype();
  }

  @Override public Object toTypedValue_Value() {
    return ((IsTypedValue)delegate).toTypedValue_Value();
  }

  /**
   * AbstractMap builds get, containsKey and remove on this set, so a lookup scans every entry and
   * converts each key to a QName before comparing.
   */
  @Override public Set<Map.Entry<QName, String>> entrySet() {
    return new EntrySet(delegate.entrySet());
  }
  
  @Override public String put(QName key, String value) {
    // The key is stored in QName's string form, for example {urn:a}id, which getKey parses back
    // with QName.valueOf. A null key is stored as a STRING typed value holding null.
    final String keyString = key == null
        ? null
        : String.valueOf(key);
    final TypedValue keyTv = new TypedValue(TalsatraTypeLong.STRING, keyString);
    final TypedValue valueTv = new TypedValue(TalsatraTypeLong.STRING, value);
    final TypedValue previousValue = delegate.put(keyTv, valueTv);
    // The previous typed value is assumed to hold a String.
    return previousValue != null
        ? (String) previousValue.getValue()
        : null;
  }
  
  private class EntrySet extends AbstractSet<Map.Entry<QName,String>> {
    private final Set<Map.Entry<TypedValue,TypedValue>> delegate;
    
    public EntrySet(Set<Map.Entry<TypedValue, TypedValue>> delegate) {
      this.delegate = delegate;
    }

    @Override public Iterator<Map.Entry<QName, String>> iterator() {
      final Iterator<Map.Entry<TypedValue,TypedValue>> delegateIterator = delegate.iterator();
      return new Iterator<Map.Entry<QName, String>>() {
        @Override public boolean hasNext() {
          return delegateIterator.hasNext();
        }

        @Override public Map.Entry<QName, String> next() {
          return new Entry(delegateIterator.next());
        }

        @Override public void remove() {
          // Removal goes straight to the wrapped entry-set iterator, so it removes the entry from
          // the underlying record.
          delegateIterator.remove();
        }
      };
    }

    @Override public int size() {
      return delegate.size();
    }
  }
  private class Entry implements Map.Entry<QName, String> {
    private final Map.Entry<TypedValue,TypedValue> delegate;

    public Entry(Map.Entry<TypedValue, TypedValue> delegate) {
      this.delegate = delegate;
    }
    
    @Override public QName getKey() {
      // Keys may be STRING typed values or raw strings; any other key type throws
      // IllegalStateException.
      Object key = delegate.getKey();
      if(key instanceof TypedValue) {
        return QName.valueOf((String) ((TypedValue)key).getValue());
      } else if(key instanceof String) {
        return QName.valueOf((String)key);
      } else {
        throw new IllegalStateException("Expected String or TypedValue");
      }
    }

    @Override public String getValue() {
      // Values follow the same rule as keys; a null value is neither type, so it also throws.
      Object value = delegate.getValue();
      if(value instanceof TypedValue) {
        return (String)delegate.getValue().getValue();
      } else if(value instanceof String) {
        return (String)value;
      } else {
        throw new IllegalStateException("Expected String or TypedValue");
      }
    }

    @Override public String setValue(String value) {
      // Writes through to the underlying entry, always as a STRING typed value.
      final TypedValue newValueTv = new TypedValue(TalsatraTypeLong.STRING, value);
      final TypedValue oldValue = delegate.setValue(newValueTv);
      
      return oldValue == null
          ? null
          : (String) oldValue.getValue();
    }

    // Compared by key and value, as Map.Entry requires, so equal maps hash alike.
    @Override public boolean equals(Object o) {
      return new AbstractMap.SimpleImmutableEntry<QName, String>(getKey(), getValue()).equals(o);
    }

    @Override public int hashCode() {
      // Built from the same key and value as equals, which gives the Map.Entry hash: key hash XOR
      // value hash.
      return new AbstractMap.SimpleImmutableEntry<QName, String>(getKey(), getValue()).hashCode();
    }
  }
}
