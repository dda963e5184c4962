package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ValueFieldAddressable;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.Select;

/**
 * Storage of scalar values that hold other values (records, dictionaries, maps, variants); each
 * subclass gives the indexing into its parts. A field name selects the field of a
 * field-addressable value (map, dictionary); any other name is one of the special properties, or
 * the default value when one is given.
 */
public abstract class StorageCompositeNullableAtom<T> extends StorageNullableAtom<T> {
  private static final long serialVersionUID = 1L;

  @Override
  protected Value doSelect_stringIndex(final Value<T> thisValue, final String stringIndex, final Select.SelectIndex[] indices,
      final Value defaultValue, final Session session, final boolean isInsideSysRule) {
    final T storageValue = thisValue.getValue();
    if (storageValue instanceof ValueFieldAddressable && ((ValueFieldAddressable) storageValue).getIndex(stringIndex) >= 0) {
      return ((ValueFieldAddressable) storageValue).getValue(stringIndex).select(indices, defaultValue, session, isInsideSysRule);
    }
    return doSelect_fromSpecialProperties(thisValue, stringIndex, indices, defaultValue, session, isInsideSysRule);
  }
}
