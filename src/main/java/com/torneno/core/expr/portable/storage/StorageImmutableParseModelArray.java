/*
 * Handles lists of ImmutableParseModel. Selecting a property-descriptor name gathers that property
 * from every element into one typed list, with a null slot for each null element. Array-typed
 * properties cannot be gathered this way and are rejected. Other names go to the special-property
 * lookup.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ImmutableParseModel;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.Select;

public class StorageImmutableParseModelArray extends StorageArray<ImmutableParseModel> {
	private static final StorageImmutableParseModelArray INSTANCE = new StorageImmutableParseModelArray();
	
	public static StorageImmutableParseModelArray getInstance() {
		return INSTANCE;
	}
	
	@Override
	public Class<ImmutableParseModel[]> getStorageClass() {
		return ImmutableParseModel[].class;
	}

	@Override
	public StorageAtom getComponentStorage() {
		return StorageImmutableParseModel.getInstance();
	}

	@Override
	public ImmutableParseModel[][] newArray(int size) {
		return new ImmutableParseModel[size][];
	}

	@Override
	protected Value doSelect_stringIndex(Value<ImmutableParseModel[]> value, String idx,
	                                     Select.SelectIndex[] indices, Value dflt, Session s, boolean isInsideSysRule) {
		int ppos = StorageImmutableParseModel.findPropertyIndexSelect(idx, ImmutableParseModel.PROPERTY_DESCRIPTORS);
		if (ppos >= 0) {
			Type pt = ImmutableParseModel.PROPERTY_DESCRIPTORS.get(ppos).getType();
			Type vt = pt.listOf();
			// A null listOf means the property type has no list form. Storage.FallbackToDefault is
			// signalled with any supplied default before the error is raised.
			if(vt == null) { // pt is array
				Storage.FallbackToDefault.signalIfNotNull(dflt);
				throw new IllegalArgumentException("Cannot index \"" + idx + "\" because it is an array type (" +
						pt.getDescription() + "). Only fields with scalar types can be indexed from an array.");
			}

			int n = value.getLength();
			// The array holds one slot per element and uses the property's own type, so vt.valueOf
			// receives a correctly typed array.
			Object[] values = pt.newArray(n);
			for (int i = 0; i < n; ++i) {
				ImmutableParseModel imm = (ImmutableParseModel) value.getElementAt(i);
				// A null element contributes null at its position rather than being skipped, so
				// positions match the source list.
				values[i] = (imm != null) ? imm.getAtIndex(ppos) : null;
			}
			return vt.valueOf(values).select(indices, dflt, s, isInsideSysRule);
		}

		return doSelect_fromSpecialProperties(value, idx, indices, dflt, s, isInsideSysRule);
	}
}
