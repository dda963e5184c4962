package com.torneno.type.cdt.bridge;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;

/**
 * List view over a list of variants: each item is read as the typed value it holds, not as its
 * Java form. Items are internalized when added, as in {@link ListTv}.
 */
final class ListVariantTv extends ListTv {

  ListVariantTv(ExtendedDataTypeProvider dtProvider, Datatype listDt, Object[] items, ListResizeListener listHolder, int listId) {
    super(dtProvider, listDt, items, listHolder, listId);
  }

  @Override public Object get(int index) {
    return (TypedValue) items[index];
  }
}
