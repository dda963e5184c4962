/*
 * Converts record type references between storage forms, where the typed-value form is the bare
 * UUID string, and resolves property access on them. Strings and constructible
 * LiteralObjectReference values become references through the evaluation environment's literal
 * storage type factory, so those paths need that factory in place. The constructor is private, so
 * all callers share the instance from getInstance, and arrays are handled by
 * StorageRecordTypeReferenceArray. Selection checks the index form first, then sends
 * underscore-prefixed names to the special-property lookup and other names to the reference's own
 * properties.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.RecordTypeReference;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.PortableArrayUtils;

import java.io.IOException;
import java.io.Writer;

public final class StorageRecordTypeReference extends StorageLiteralObjectReference<RecordTypeReference> {
    private static final long serialVersionUID = 1L;
    
    private static final StorageRecordTypeReference INSTANCE = new StorageRecordTypeReference();
    private static final RecordTypeReference[] EMPTY_ARRAY = new RecordTypeReference[0];
    private static final String[] EMPTY_TV_ARRAY = new String[0];
    
    private StorageRecordTypeReference() {}
    
    public static StorageRecordTypeReference getInstance() {
        return INSTANCE;
    }
    
    @Override
    public long getMemoryWeight(RecordTypeReference storageValue) {
      // Weight is the UUID length, so a 36-character UUID gives 36; null still counts as 1.
      return storageValue == null ? 1L : storageValue.getUuid().length();
    }

    @Override
    public StorageArray<RecordTypeReference> getArrayStorage() {
        return StorageRecordTypeReferenceArray.getInstance();
    }

    @Override
    public Class<RecordTypeReference> getStorageClass() {
        return RecordTypeReference.class;
    }

    @Override
    public boolean isInstance(Object o) {
        return o instanceof RecordTypeReference;
    }

    @Override
    public RecordTypeReference[] newArray(int size) {
        // Zero or negative sizes return the shared empty array instead of allocating or throwing
        // NegativeArraySizeException.
        return size > 0 ? new RecordTypeReference[size] : EMPTY_ARRAY;
    }

    @Override
    public String toTypedValueStorage(Type<RecordTypeReference> expectedType, Object storageValue) {
        if (storageValue == null) {
            return null;
        } else if (storageValue instanceof RecordTypeReference) {
            // The typed-value form is the UUID string; strings already in that form pass through
            // unchanged.
            return ((RecordTypeReference) storageValue).getUuid();
        } else if (storageValue instanceof String) {
            return (String) storageValue;
        } else {
            throw new StorageConversionException("Unhandled storage type: " + storageValue.getClass());
        }
    
    }

    @Override
    public RecordTypeReference fromTypedValueStorage(Type<RecordTypeReference> expectedType, Object typedValueStorage) {
        if (typedValueStorage == null) {
            return null;
        } else if (typedValueStorage instanceof RecordTypeReference) {
            return (RecordTypeReference) typedValueStorage;
        } else if (typedValueStorage instanceof String) {
            // An empty string maps to null here; storageValueOf has no such case and passes it to
            // the factory.
            return "".equals(typedValueStorage) ? null : EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordTypeReference((String) typedValueStorage);
        } else if (typedValueStorage instanceof LiteralObjectReference) {
            LiteralObjectReference literalObjectReference = (LiteralObjectReference) typedValueStorage;
            // A LiteralObjectReference that does not allow construction falls through to the
            // conversion exception below.
            if (literalObjectReference.allowsConstruction()) {
                return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordTypeReference(literalObjectReference.getUuid());
            }
        }
        throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
    }

    @Override
    public String[] newArrayTypedValueStorage(Type expectedType, int size) {
        // Typed-value arrays are String[] to match the UUID form produced by toTypedValueStorage;
        // empty or negative sizes share one empty array.
        return size > 0 ? new String[size] : EMPTY_TV_ARRAY;
    }

    @Override
    public Object asParameter(Type expectedType, Object storageValue) {
        return storageValue == null ? null : ((RecordTypeReference) storageValue).asParameter();
    }

    @Override
    public RecordTypeReference storageValueOf(Type expectedType, Object o) {
        if (o == null) {
            return null;
        } else if (o instanceof RecordTypeReference) {
            return (RecordTypeReference) o;
        } else if (o instanceof String) {
            return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordTypeReference((String) o);
        } else if (o instanceof LiteralObjectReference) {
            LiteralObjectReference literalObjectReference = (LiteralObjectReference) o;
            if (literalObjectReference.allowsConstruction()) {
                return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordTypeReference(literalObjectReference.getUuid());
            }
        }
        throw storageValueOfError(expectedType, o);
    }

    @Override
    protected Value doSelect(Value<RecordTypeReference> value, Select.SelectIndex[] selectIndices, Value def, Session session, boolean inInterfaceRule) {
        // Outside interface rules the base doSelect runs first; its return value is discarded.
        if (!inInterfaceRule) {
            super.doSelect(value, selectIndices, def, session, inInterfaceRule);
        }
        // Null references yield the default, or a typed null, before any index is read.
        if (value.isNull()) {
            return (def == null) ? Type.NULL.valueOf((Object)null) : def;
        }
        
        RecordTypeReference recordTypeRef = value.getValue();
        String field = selectIndices[0].getIndexValue().toString();

        // Names starting with an underscore are special properties and may use any index form;
        // other names require dot indexing, so type.name is allowed while any non-dot index
        // throws.
        boolean isUnderscoreField = field.startsWith("_");
        if (selectIndices[0].getIndexType() != Select.SelectIndex.IndexType.DOT && !isUnderscoreField) {
            throw new UnsupportedOperationException("Record Types can only be indexed into using dot indexing");
        }
        
        // The first index is consumed here; the rest are passed on to the selected value.
        Select.SelectIndex[] indices = PortableArrayUtils.removeAtIndexInto(selectIndices,0,
                new Select.SelectIndex[selectIndices.length - 1]);

        if (isUnderscoreField) {
        	return doSelect_fromSpecialProperties(value, field, indices, def, session, inInterfaceRule);
        }
        try {
            // A failed property lookup surfaces as IllegalArgumentException; with a default
            // present FallbackToDefault is signalled before rethrowing.
            return recordTypeRef.getProperty(field).select(indices, def, session, inInterfaceRule);
        } catch (IllegalArgumentException e) {
            FallbackToDefault.signalIfNotNull(def);
            throw e;
        }
    }

    @Override
    public void writeBytesOfValue(ByteProcessingOutputStream bpos, Type<RecordTypeReference> type, RecordTypeReference value) {
        // Bytes come from the reference's string form; value must be non-null.
        bpos.writeString(value.toString());
    }

    @Override
    public void toJson(final JsonContext ctx, final Writer writer, final RecordTypeReference value, final Type type)
            throws IOException {
        // Serialized as the UUID string, which fromJson reads back through the same factory.
        StorageString.toJsonWriter(writer, value != null ? value.getUuid() : null);
    }

    @Override
    public RecordTypeReference fromJson(final Type type, final JsonReader reader) throws IOException {
        // A JSON null yields null; other strings, including empty ones, go to the factory
        // unchanged.
        final String uuid = reader.nextString();
        if (uuid == null) {
            return null;
        }
        return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordTypeReference(uuid);
    }
    
}
