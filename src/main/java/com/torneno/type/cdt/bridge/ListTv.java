/*
 * Mutable list view over a stored array. get externalizes each element on every read. add
 * internalizes the new element, copies everything into a fresh array one slot larger and replaces
 * the items field. If a listener is set, add then reports the old and new arrays with the list id
 * so the owner can keep the new array. Other AbstractList mutators, such as set and remove, are
 * not overridden and throw UnsupportedOperationException.
 */
package com.torneno.type.cdt.bridge;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.TypeClassResolver;

import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/* List view over an Talsatra array value. Items are externalized on read and
 * internalized when added.
 */
class ListTv extends AbstractList<Object> implements IsTypedValue, IsTalsatraList {
  private final ExtendedDataTypeProvider datatypeProvider;
  /**
   * Package-visible and replaced on each add; a null array reads as an empty list.
   */
  Object[] items;
  private final Datatype listDt;
  private final Datatype itemsDt;
  private final ListResizeListener listHolder;
  private final int listId;

  static Datatype validateListType(Datatype listDt) {
    if(!listDt.isListType()) {
      throw new IllegalArgumentException("Not a list: " + listDt);
    }
    return listDt;
  }

  ListTv(ExtendedDataTypeProvider dtProvider, Datatype listDt, Object[] items, ListResizeListener listHolder, int listId) {
    this.datatypeProvider = dtProvider;
    this.items = items;
    this.listDt = listDt;
    this.listHolder = listHolder;
    this.listId = listId;
    this.itemsDt = dtProvider.getType(listDt.getTypeof());
  }

  @Override public Object get(int index) {
    // No result is cached, so each call converts the element again.
    return Bridge.externalize(this.datatypeProvider, itemsDt, this.items[index]);
  }

  @Override public int size() {
    return items == null ? 0 : items.length;
  }

  @Override public void add(int index, Object element) {
    final int originalSize = size(); 

    if(index < 0 || index > originalSize) {
      throw new ArrayIndexOutOfBoundsException(index);
    }
    // Example: with items [a, b], add(1, x) allocates three slots, copies a, places x at index 1,
    // then copies b to index 2, giving [a, x, b]. With a null items array the size is 0, so only
    // index 0 passes the check; sourceArray then points at the new array and neither copy runs.
    final Object[] newItems = allocate(originalSize + 1);
    Object[] sourceArray = items == null
        ? newItems
        : items; 
    
    if(index > 0) {
      System.arraycopy(sourceArray, 0, newItems, 0, index);
    }
    newItems[index] = Bridge.internalize(datatypeProvider, itemsDt, element);
        
    if(index < originalSize) {
      System.arraycopy(sourceArray, index, newItems, index + 1, sourceArray.length - index);
    }

    final Object[] originalItems = this.items;
    this.items = newItems;
    // The listener gets both arrays because this view no longer refers to the old one.
    if(listHolder!= null) {
      listHolder.onResize(listId, originalItems, newItems);
    }
  }

  @Override public Iterator<Object> iterator() {
    return new Iterator<Object>() {
      private int index = 0;
      
      @Override public boolean hasNext() {
        // The items field is read on each call, so after an add during iteration the iterator
        // continues over the new array.
        return items != null && index < items.length;
      }

      @Override public Object next() {
        if(hasNext()) {
          return get(index++);
        } else {
          throw new NoSuchElementException();
        }          
      }

      @Override public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }

  private final Object[] allocate(int size) {
    // The array's component class comes from the item datatype through the same resolver
    // internalize uses, so the array type matches what the stored list holds.
    return (Object[]) Array.newInstance(TypeClassResolver.getTypeClass(itemsDt.getId(), datatypeProvider), size);
  }
  
  @Override
  public Datatype datatype() {
    return listDt;
  }

  @Override
  public Object toTypedValue_Value() {
    // Returns the live array, not a copy; a later add replaces the field but leaves an array
    // already returned here unchanged.
    return this.items;
  }

  @Override
  public Datatype componentType() {
    return itemsDt;
  }
}
