/*
 * Converts record search results between the expression engine's storage forms (typed-value
 * storage, parameters, strings, JSON and hashed bytes) and resolves dotted property access on
 * them. Callers share one instance through getInstance. A string becomes a result by being wrapped
 * in a RecordSearchResultReference and passed to the evaluation environment's literal storage type
 * factory, so the string and JSON paths need that factory in place. Values are passed by
 * reference: deepCopyOf and both typed-value conversions return the very object they were given.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.RecordSearchResult;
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
import com.torneno.expr.lor.records.RecordSearchResultReference;

import java.io.IOException;
import java.io.Writer;

public class StorageRecordSearchResult extends StorageLiteralObjectReference<RecordSearchResult> {
    private final static StorageRecordSearchResult INSTANCE = new StorageRecordSearchResult();

    /**
     * Every non-null result weighs 1 whatever its content; null weighs 0.
     */
    private static final int MEMORY_WEIGHT = 1;

    public static StorageRecordSearchResult getInstance() {
        return INSTANCE;
    }

    @Override
    public long getMemoryWeight(RecordSearchResult rsr) { return rsr == null ? 0 : MEMORY_WEIGHT; }

    @Override
    public Class<RecordSearchResult> getStorageClass() {
        return RecordSearchResult.class;
    }

    @Override
    public boolean isInstance(Object value) {
        return value instanceof RecordSearchResult;
    }

    @Override
    public RecordSearchResult[] newArray(int size) {
        return new RecordSearchResult[size];
    }

    @Override
    public StorageArray getArrayStorage() {
        return null;
    }

    @Override
    public RecordSearchResult toTypedValueStorage(Type<RecordSearchResult> expectedType, Object o) {
        if (o == null) {
            return null;
        }
        if (!(o instanceof RecordSearchResult)) {
            throw new StorageConversionException("Unhandled storage type: " + o.getClass());
        }
        return (RecordSearchResult) o;
    }

    @Override
    public RecordSearchResult fromTypedValueStorage(Type<RecordSearchResult> expectedType, Object o) {
        if (o == null) {
            return null;
        } else if (o instanceof RecordSearchResult) {
            return (RecordSearchResult) o;
        } else if (o instanceof String) {
            // Every occurrence of the literal-reference prefix is removed, so a string that is
            // empty or holds only the prefix becomes null rather than a reference.
            String rawUuid = ((String) o).replace(LiteralObjectReference.RECORD_SEARCH_RESULTS_PREFIX, "");
            if (rawUuid.isEmpty()) {
                return null;
            }
            return getRecordSearchResult(rawUuid);
        }
        throw new StorageConversionException("Unhandled storage type: " + o);
    }

    @Override
    public Object asParameter(Type expectedType, Object storageValue) {
        return storageValue == null ? null : ((RecordSearchResult) storageValue).asParameter();
    }

    @Override
    public RecordSearchResult storageValueOf(Type expectedType, Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof RecordSearchResult) {
            return (RecordSearchResult) o;
        }
        if (o instanceof String) {

            // The string is wrapped as-is, with no prefix removal and no empty-string check,
            // unlike fromTypedValueStorage.
            return getRecordSearchResult((String) o);
        }
        throw storageValueOfError(expectedType, o);
    }

    @Override
    protected Value<?> doSelect(Value<RecordSearchResult> value, Select.SelectIndex[] selectIndices, Value defaultValue, Session session, boolean inInterfaceRule) {
        // Outside interface rules the base class's doSelect runs first; its return value is
        // discarded and selection continues here.
        if (!inInterfaceRule) {
            super.doSelect(value, selectIndices, defaultValue, session, inInterfaceRule);
        }
        // A null result yields the caller's default, or a typed null when none was given, before
        // any index is read.
        if (value.isNull()) {
            return (defaultValue == null) ? Type.NULL.valueOf((Object) null) : defaultValue;
        }
        RecordSearchResult recordSearchResult = value.getValue();
        // At least one index is required; the first names the property and must use dot form, so
        // rsr.total is accepted while any non-dot index throws.
        String field = selectIndices[0].getIndexValue().toString();

        if (selectIndices[0].getIndexType() != Select.SelectIndex.IndexType.DOT) {
            throw new UnsupportedOperationException("Record Search Results can only " + "be indexed into using dot indexing");
        }
        // The first index is consumed here and the remaining ones go to the property value's own
        // select, so rsr.a.b selects b from property a.
        Select.SelectIndex[] indices = PortableArrayUtils.removeAtIndexInto(
            selectIndices, 0, new Select.SelectIndex[selectIndices.length - 1]);
        try {
            return recordSearchResult.getProperty(field)
                    .select(indices, defaultValue, session, inInterfaceRule);

        } catch (IllegalArgumentException e) {
            // A failed property lookup surfaces as IllegalArgumentException; when a default exists
            // FallbackToDefault is signalled, otherwise the exception propagates.
            FallbackToDefault.signalIfNotNull(defaultValue);
            throw e;
        }
    }

    @Override
    public void writeBytesOfValue(ByteProcessingOutputStream bpos, Type<RecordSearchResult> type, RecordSearchResult value) {
        // Only the hash code is written, so results with equal hashes produce identical bytes;
        // value must be non-null.
        bpos.writeInt(value.hashCode());
    }

    @Override
    public void toJson(final JsonContext ctx, final Writer writer, final RecordSearchResult value, final Type type)
            throws IOException {
        if (value == null) {
            writer.write("null");
        } else {
            // Non-null values are written as their parameter string.
            StorageString.toJsonWriter(writer, value.asParameter());
        }
    }

    @Override
    public RecordSearchResult fromJson(final Type type, final JsonReader reader) throws IOException {
        // A JSON null yields null; any other string is used directly as the reference id.
        final String uuid = reader.nextString();
        if (uuid == null) {
            return null;
        }
        RecordSearchResultReference rsrReference = new RecordSearchResultReference(uuid);
        return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordSearchResult(rsrReference);
    }

    private static RecordSearchResult getRecordSearchResult(String rawUuid) {
        RecordSearchResultReference rsrReference = new RecordSearchResultReference(rawUuid);
        return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordSearchResult(rsrReference);
    }

    @Override
    public RecordSearchResult deepCopyOf(RecordSearchResult recordSearchResult) {
        // Returns the same instance with no copy, so every holder shares it.
        return recordSearchResult;
    }
}
