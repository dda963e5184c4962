/*
 * Converts portal references between the in-memory object, its UUID string for typed-value storage
 * and query parameters, JSON, and a byte stream, and resolves selections made on a portal value.
 * One shared instance is handed out by getInstance. Strings become references through the
 * evaluation environment's literal storage type factory. fromTypedValueStorage and storageValueOf
 * share one helper and differ only in the exception raised and in how an empty string is treated.
 * Selection resolves the "uuid" property and hands underscore-prefixed names to the
 * special-property handling.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.PortalReference;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.PortableArrayUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.function.BiFunction;

public class StoragePortalReference extends StorageLiteralObjectReference<PortalReference>
{
	private static final long serialVersionUID = 1L;

    //Private constants
	private static final StoragePortalReference INSTANCE = new StoragePortalReference();

	private static final PortalReference[] EMPTY_ARRAY = {};
	private static final String[] EMPTY_TV_ARRAY = {};

	private final static String UUID_PROPERTY  = "uuid";

    public static StoragePortalReference getInstance()
	{
		return INSTANCE;
	}

    @Override
    public long getMemoryWeight(PortalReference storageValue)
    {
        // A null reference weighs 1; otherwise the weight is the UUID's character count, so a
        // 36-character UUID weighs 36.
        return storageValue == null ? 1 : storageValue.getUuid().length();
    }

	@Override
	public StorageArray getArrayStorage()
	{
		return StoragePortalReferenceArray.getInstance();
	}

	@Override
	public Class<PortalReference> getStorageClass()
	{
		return PortalReference.class;
	}

	@Override
	public boolean isInstance(Object o)
	{
		return o instanceof PortalReference;
	}

	@Override
	public PortalReference[] newArray(int size)
	{
		// Sizes of zero or below all return the one shared empty array instead of allocating.
		return size > 0 ? new PortalReference[size] : EMPTY_ARRAY;
	}

	@Override
	public String toTypedValueStorage(Type<PortalReference> expectedType, Object storageValue)
	{
		if (storageValue == null)
        {
            return null;
        }
		// The typed-value form is the UUID string, so a String passes through unchanged and any
		// other non-null type throws.
		if (storageValue instanceof PortalReference)
        {
            return ((PortalReference) storageValue).getUuid();
        }
		if (storageValue instanceof String)
        {
            return (String) storageValue;
        }
		throw new StorageConversionException("Unhandled storage type: " + storageValue.getClass());
	}

	@Override
	public PortalReference fromTypedValueStorage(Type<PortalReference> expectedType, Object typedValueStorage)
	{
		// On the typed-value path an empty string means "no portal" and yields null.
		return getPortalReferenceFromJavaObject(expectedType, typedValueStorage, FROM_TYPED_VALUE_EXCEPTION_PROVIDER, true);
	}

	@Override
	public PortalReference storageValueOf(Type expectedType, Object value)
	{
		// Here an empty string is not special-cased and is passed on to the factory like any other
		// string.
		return getPortalReferenceFromJavaObject(expectedType, value, STORAGE_VALUE_OF_EXCEPTION_PROVIDER, false);
	}

	/**
	 * Null gives null, and an existing PortalReference is returned as is. Any non-String is
	 * rejected with the exception built by exceptionProvider, so each caller controls its own
	 * error message. A String is turned into a reference by the factory.
	 */
	private PortalReference getPortalReferenceFromJavaObject(Type expectedType, Object typedValueStorage, BiFunction<Type, Object, RuntimeException> exceptionProvider, boolean shouldEmptyStringsReturnNull){
		PortalReference reference = null;
		if (typedValueStorage == null)
        {
            return null;
        }
		if (typedValueStorage instanceof PortalReference)
        {
            return (PortalReference) typedValueStorage;
        }
		if (!(typedValueStorage instanceof String))
        {
            throw exceptionProvider.apply(expectedType, typedValueStorage);
        }
		// With "" and the flag set, the result is the still-null reference; with the flag clear,
		// "" reaches createPortalReference.
		return ("".equals(typedValueStorage) && shouldEmptyStringsReturnNull) ? reference :
		EvaluationEnvironment.getLiteralStorageTypeFactory().createPortalReference((String) typedValueStorage);
	}

	@Override
	public String[] newArrayTypedValueStorage(Type expectedType, int size)
	{
        return size > 0 ? new String[size] : EMPTY_TV_ARRAY;
	}

	@Override
	public Object asParameter(final Type expectedType, final Object storageValue) {
		if (storageValue == null){
			return null;
		}
		// Query parameters carry only the UUID string; a non-PortalReference argument fails the
		// cast.
		return ((PortalReference)storageValue).getUuid();
	}

	@Override
	protected Value doSelect(Value<PortalReference> value, Select.SelectIndex[] indices, Value defaultValue, Session session, boolean isInsideSysRule)
	{		
		// The superclass selection is called only outside system rules, and its result is not what
		// this method returns.
		if (!isInsideSysRule) {
			super.doSelect(value, indices, defaultValue, session, isInsideSysRule);
		}
		
		if (value.isNull())
        {
            // Selecting from a null portal gives the caller's default, or a NULL-typed null when
            // none was supplied.
            return defaultValue == null ? Type.NULL.valueOf(null) : defaultValue;
        }

		PortalReference portalReference = value.getValue();
		// Only the first index is interpreted here; the rest are forwarded to whatever value it
		// selects.
		String s = indices[0].getIndexValue().toString();
		boolean startsWith = s.startsWith("_");
		// Underscore names are accepted with any index type, while other names need a DOT index;
		// anything else reaches the UnsupportedOperationException below.
		if (indices[0].getIndexType() == Select.SelectIndex.IndexType.DOT || startsWith) {
			// Drops the first index, so the indices [uuid, x] leave [x] to apply to the selected
			// value.
			Select.SelectIndex[] remainingIndices = PortableArrayUtils.removeAtIndexInto(indices, 0, new Select.SelectIndex[indices.length - 1]);
			if (startsWith) {
				return doSelect_fromSpecialProperties(value, s, remainingIndices, defaultValue, session, isInsideSysRule);
			}
			try {
				if (UUID_PROPERTY.equals(s)) {
					// The UUID is wrapped as a STRING value so that the remaining indices are
					// applied to that string.
					return Type.STRING.valueOf(portalReference.getUuid()).select(remainingIndices, defaultValue, session, isInsideSysRule);
				} else {
					throw new IllegalArgumentException("Invalid index " + s);
				}
			}
			catch (IllegalArgumentException iae)
			{
				//An invalid property falls back to the default value, if one was given
				Storage.FallbackToDefault.signalIfNotNull(defaultValue);
				// If signalling returns normally, the original exception propagates unchanged.
				throw iae;
			}
		}
		else {
			throw new UnsupportedOperationException("Portals can only be indexed into using dot indexing");
		}

	}

	@Override
	public void writeBytesOfValue(ByteProcessingOutputStream outputStream, Type<PortalReference> type, PortalReference value) {
		// The byte form uses toString() of the reference, not getUuid().
		outputStream.writeString(value.toString());
	}

	@Override
	public void toJson(final JsonContext jsonContext, final Writer writer, final PortalReference value, final Type type)
      throws IOException
  	{
		// JSON holds just the UUID string, or null for a null reference.
		StorageString.toJsonWriter(writer, value != null ? value.getUuid() : null);
	}

	@Override
	public PortalReference fromJson(final Type type, final JsonReader reader)
      throws IOException
  	{
		String s = reader.nextString();
		// An empty JSON string is not mapped to null; it is passed to the factory.
		return s == null ? null : EvaluationEnvironment.getLiteralStorageTypeFactory().createPortalReference(s);
	}
}
