/*
 * Converts site page references between storage forms and resolves property access on them.
 * Strings from typed-value storage, storageValueOf or JSON are split by
 * LiteralObjectReferencePropertyEncoder.decodeUuid into an object UUID and an object-property
 * UUID, and the evaluation environment's factory builds the reference from that pair.
 * fromTypedValueStorage and storageValueOf share one conversion helper and differ only in how they
 * treat empty strings and which exception provider reports unhandled input. Selection supports
 * underscore-prefixed special properties and the single named property uuid.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.core.data.SitePageReference;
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

public class StorageSitePageReference extends StorageLiteralObjectReference<SitePageReference> {
    /**
     * The only ordinary property name that doSelect resolves directly.
     */
    private static final String UUID_PROPERTY = "uuid";
    private static final long serialVersionUID = 1L;
    
    private static final StorageSitePageReference INSTANCE = new StorageSitePageReference();
    private static final SitePageReference[] EMPTY_ARRAY = new SitePageReference[0];
    private static final String[] EMPTY_TV_ARRAY = new String[0];
    
    public static StorageSitePageReference getInstance() {
        return INSTANCE;
    }
    
    @Override
    public long getMemoryWeight(SitePageReference storageValue) {
      // Weight sums both UUID lengths, so two 36-character UUIDs give 72; null counts as 1, and
      // both UUIDs of a non-null value must be non-null.
      return storageValue == null ? 1L : (storageValue.getSiteUuid().length() + storageValue.getUuid().length());
    }

    @Override
    public StorageArray<SitePageReference> getArrayStorage() {
        return StorageSitePageReferenceArray.getInstance();
    }

    @Override
    public Class<SitePageReference> getStorageClass() {
        return SitePageReference.class;
    }

    @Override
    public boolean isInstance(Object o) {
        return o instanceof SitePageReference;
    }

    @Override
    public SitePageReference[] newArray(int size) {
        // Non-positive sizes share one empty array and never throw.
        return size > 0 ? new SitePageReference[size] : EMPTY_ARRAY;
    }

    @Override
    public Object toTypedValueStorage(Type<SitePageReference> expectedType, Object storageValue) {
        if (storageValue == null) {
            return null;
        } else if (!(storageValue instanceof SitePageReference)) {
            throw new StorageConversionException("Unhandled storage type: " + storageValue.getClass());
        }
        // The typed-value form is the reference object itself.
        return (SitePageReference) storageValue;
    }

    @Override
    public Object fromTypedValueStorage(Type<SitePageReference> expectedType, Object typedValueStorage) {
        return getSitePageReferenceFromJavaObject(expectedType, typedValueStorage, FROM_TYPED_VALUE_EXCEPTION_PROVIDER, true);
    }

    @Override
    public SitePageReference storageValueOf(Type expectedType, Object o) {
        return getSitePageReferenceFromJavaObject(expectedType, o, STORAGE_VALUE_OF_EXCEPTION_PROVIDER, false);
    }

    /**
     * Converts null, existing references and encoded strings; any other input is handed to
     * exceptionProvider and the exception it returns is thrown.
     */
    private SitePageReference getSitePageReferenceFromJavaObject(Type expectedType, Object o,
                                                              BiFunction<Type, Object, RuntimeException> exceptionProvider,
                                                              boolean emptyStringConversionToNull) {
        if (o == null) {
            return null;
        } else if (o instanceof SitePageReference) {
            return (SitePageReference) o;
        } else if (o instanceof String) {
            // Only the typed-value path maps an empty string to null; storageValueOf decodes an
            // empty string like any other.
            if ("".equals(o) && emptyStringConversionToNull) {
                return null;
            }
            // The decoded object UUID and object-property UUID become the factory's two arguments,
            // in that order.
            LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectProperty = LiteralObjectReferencePropertyEncoder.decodeUuid((String) o);
            return EvaluationEnvironment.getLiteralStorageTypeFactory().createSitePageReference(decodedObjectProperty.getObjectUuid(), decodedObjectProperty.getObjectPropertyUuid());
        }
        throw exceptionProvider.apply(expectedType, o);
    }

    @Override
    public Object asParameter(Type expectedType, Object storageValue) {
        return storageValue == null ? null : ((SitePageReference) storageValue).asParameter();
    }

    @Override
    public String[] newArrayTypedValueStorage(Type expectedType, int size) {
        return size > 0 ? new String[size] : EMPTY_TV_ARRAY;
    }

    @Override
    protected Value doSelect(Value<SitePageReference> value, Select.SelectIndex[] selectIndices, Value def, Session session, boolean inInterfaceRule) {
        if (!inInterfaceRule) {
            // Outside interface rules the base doSelect runs first; its return value is discarded.
            super.doSelect(value, selectIndices, def, session, inInterfaceRule);
        }

        if (value.isNull()) {
            return (def == null) ? Type.NULL.valueOf((Object)null) : def;
        }
        
        SitePageReference sitePageReference = value.getValue();
        String field = selectIndices[0].getIndexValue().toString();
        // Underscore names bypass the dot-only rule and go to the special-property lookup.
        boolean isUnderscoreField = field.startsWith("_");

        if (selectIndices[0].getIndexType() != Select.SelectIndex.IndexType.DOT && !isUnderscoreField) {
            throw new UnsupportedOperationException("Site Pages can only be indexed into using dot indexing");
        }

        Select.SelectIndex[] indices = PortableArrayUtils.removeAtIndexInto(selectIndices, 0,
                new Select.SelectIndex[selectIndices.length - 1]);
        if (isUnderscoreField) {
            return doSelect_fromSpecialProperties(value, field, indices, def, session, inInterfaceRule);
        }

        try {
            // Only uuid is resolved here; its value becomes a string Value so any remaining
            // indices select into that string, as in page.uuid giving the page UUID.
            if (UUID_PROPERTY.equals(field)) {
                String uuidProperty = sitePageReference.getUuid();

                return Type.STRING.valueOf(uuidProperty).select(indices, def, session, inInterfaceRule);
            } else {
                // Any other name takes the same IllegalArgumentException path as a failed lookup,
                // so a given default is signalled.
                throw new IllegalArgumentException("Invalid index " + field);
            }
        } catch (IllegalArgumentException e) {
            FallbackToDefault.signalIfNotNull(def);
            throw e;
        }
    }

    @Override
    public void writeBytesOfValue(ByteProcessingOutputStream bpos, Type<SitePageReference> type, SitePageReference value) {
        // Only the hash code is written; value must be non-null.
        bpos.writeInt(value.hashCode());
    }

    @Override
    public void toJson(final JsonContext ctx, final Writer writer, final SitePageReference value, final Type type)
            throws IOException {
        if (value == null) {
            writer.write("null");
        } else {
            // Non-null values are written as their parameter string.
            StorageString.toJsonWriter(writer, value.asParameter());
        }
    }

    @Override
    public SitePageReference fromJson(final Type type, final JsonReader reader) throws IOException {
        String uuid = reader.nextString();
        if (uuid == null) {
            return null;
        }

        // Decoded the same way as string input to storageValueOf, so an empty JSON string is not
        // turned into null.
        LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectProperty = LiteralObjectReferencePropertyEncoder.decodeUuid(uuid);
        return EvaluationEnvironment.getLiteralStorageTypeFactory().createSitePageReference(decodedObjectProperty.getObjectUuid(), decodedObjectProperty.getObjectPropertyUuid());
    }

}
