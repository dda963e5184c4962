/*
 * Holds an immutable map of record values plus a separate dictionary of hidden attributes, which
 * must carry a record type reference under "recordType". The constructors validate that reference
 * and cache its uuid, and every lookup against the record type facade is keyed by that uuid.
 * Identifier lookup branches on the reference's "sourceType": process-model records read "id" from
 * a nested dictionary, while other records ask the facade which field is flagged as the record id.
 * Copies made through set keep the hidden attributes. Equality and hashing take in only the
 * "recordType" entry, while structural equality compares all hidden attributes.
 */
package com.torneno.core.data;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.assertions.Preconditions;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.exceptions.InsufficientPrivilegesException;
import com.torneno.exceptions.ObjectNotFoundException;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RecordMap extends ImmutableDictionary implements Map<String, Value>, FieldAddressable, Nullable,
        CoreData, Cloneable, Serializable {
    /**
     * Part of the serialized form, so changing it makes previously serialized instances
     * unreadable.
     */
    static final long serialVersionUID = 2L;
    /**
     * Never null and never itself a RecordMap; the constructors enforce both.
     */
    private final ImmutableDictionary hiddenAttributes;
    /**
     * Derived once from the "recordType" hidden attribute, so it always matches the reference held
     * in hiddenAttributes.
     */
    private final String recordTypeUuid;

    private static final Logger LOG = LoggerFactory.getLogger(RecordMap.class);

    /**
     * Copies the keys and values of original under new hidden attributes. The uuid check runs
     * after delegation, so a missing or mistyped reference has already failed there; this only
     * rejects a valid reference to a different record type.
     */
    public RecordMap(RecordMap original, ImmutableDictionary hiddenAttributes) {
        this(original.getKeys(), original.getValues(), hiddenAttributes);
        if (!original.getRecordTypeUuid().equals(this.recordTypeUuid)) {
            throw new IllegalArgumentException(
                    "The record type uuid of the RecordMap must match the uuid in the record type reference " +
                            "hidden attribute");
        }
    }

    /**
     * Splits the dictionary into key and value arrays and applies the same hidden-attribute
     * validation as the public constructor.
     */
    @Deprecated
    RecordMap(final ImmutableDictionary attributes, final ImmutableDictionary hiddenAttributes) {
        this(attributes.getKeys(), attributes.getValues(), hiddenAttributes);
    }

    public RecordMap(final String[] keys, final Value[] values, ImmutableDictionary hiddenAttributes) {
        super(keys, values);

        // Must be assigned before validateAndReturnRecordType runs, because that reads the field
        // through getHiddenAttribute.
        this.hiddenAttributes = validateAndReturnHiddenAttributes(hiddenAttributes);
        this.recordTypeUuid = validateAndReturnRecordType();
    }

    /**
     * Rejects null and any RecordMap; every other ImmutableDictionary is accepted as is.
     */
    private ImmutableDictionary validateAndReturnHiddenAttributes(ImmutableDictionary hiddenAttributes) {
        Preconditions.checkNotNull(hiddenAttributes, "Cannot create a record map with null hiddenAttributes");
        if (hiddenAttributes instanceof RecordMap) {
            throw new IllegalArgumentException("Cannot set a RecordMap as hidden attributes of RecordMap");
        }
        return hiddenAttributes;
    }

    private String validateAndReturnRecordType() {
        Value<?> recordRefValue = getHiddenAttribute("recordType");
        // The type check makes the cast below hold; a null value or a reference of any other type
        // fails construction.
        if (Value.isNull(recordRefValue) || !Type.RECORD_TYPE_REFERENCE.equals(recordRefValue.getType())) {
            throw new IllegalArgumentException(
                    "A valid record type reference must be passed as a hidden attribute to construct a RecordMap");
        }
        return ((RecordTypeReference) recordRefValue.getValue()).getUuid();
    }

    /**
     * Returns hidden attributes for a RecordMap.
     * Does not return null.
     *
     * @return hidden attributes
     */
    @Override
    public ImmutableDictionary getHiddenAttributes() {
        return this.hiddenAttributes;
    }

    /**
     * Helper method for getting a hidden attribute out of the hiddenAttributes field.
     *
     * @param hiddenAttributeName the name of the hidden attribute
     * @return the desired hidden attribute
     */
    public Value<?> getHiddenAttribute(String hiddenAttributeName) {
        return this.hiddenAttributes.getValue(hiddenAttributeName);
    }

    /**
     * Creates a new RecordMap with the same values as this one but with the hidden attributes replaced with the
     * newly passed in hidden attributes.
     *
     * @param hiddenAttributes the new hidden attributes
     * @return new RecordMap with same values as this RecordMap including hidden attributes
     */
    public RecordMap withHiddenAttributes(ImmutableDictionary hiddenAttributes) {
        // Unlike the copy constructor, this does not compare uuids, so the result takes its record
        // type from the new hidden attributes.
        return new RecordMap(getKeys(), this.values, hiddenAttributes);
    }

    public String getRecordTypeUuid() {
        return recordTypeUuid;
    }

    public Value<?> getIdentifierValue() {
        Object sourceType = ((RecordTypeReference) getHiddenAttribute("recordType").getValue())
                .getProperty("sourceType").getValue();

        // Compared by identity against the Type constant rather than with equals.
        if (sourceType == Type.PROCESS_MODEL) {
            try {
                // Cast to the ImmutableDictionary supertype rather than RecordMap
                Value queryKey = getValue(Domain.PP.getDomainName());
                return ((ImmutableDictionary) queryKey.getValue()).getValue("id");
            } catch (ClassCastException e) {
                debugLog("Unable to get record id value for record map of record type " + this.recordTypeUuid, e);
                return Type.NULL.nullValue();
            }
        } else {
            // Delegates to the facade-based key lookup; a null key falls through to the null value
            // below.
            String identifierString = getIdentifierKey();
            if (identifierString != null) {
                return getValue(identifierString);
            }
        }
        debugLog("Unable to get record id value for record map of record type " + this.recordTypeUuid);
        return Type.NULL.nullValue();
    }

    /**
     * Process-model records always use "id". Other record types use the query info of the first
     * field the facade marks as record id. Returns null when no field is flagged or when the
     * facade throws, and logs at debug level in both cases.
     */
    public String getIdentifierKey() {
        Object sourceType = ((RecordTypeReference) getHiddenAttribute("recordType").getValue())
                .getProperty("sourceType").getValue();

        if (sourceType == Type.PROCESS_MODEL) {
            return "id";
        } else {
            try {
                Optional<RecordFieldData> idField = Arrays.stream(EvaluationEnvironment.getRecordTypeFacade().getRecordFieldsData(this.recordTypeUuid))
                        .filter(RecordFieldData::isRecordId)
                        .findFirst();
                if (idField.isPresent()) {
                    return idField.get().getQueryInfo();
                }
            } catch (ObjectNotFoundException | InsufficientPrivilegesException e) {
                debugLog("Unable to get record fields data on the record type " + this.recordTypeUuid, e);
            }
        }
        debugLog("Unable to get record id key for record map of record type " + this.recordTypeUuid);
        return null;
    }

    public Value<RecordMap> toValue() {
        // Wraps this map in the proxy datatype for its record type uuid.
        return RecordProxyDatatypeUtils.getProxyType(this.recordTypeUuid).valueOf(this);
    }

    /**
     * Builds the key list from facade metadata rather than from the raw keys. Only metadata
     * entries whose storage key is present in getFieldKeys are kept, so a map holding fields A and
     * R out of metadata for A, B and R yields two keys.
     */
    @Override
    public Value getKeysAsValue() {
        try {
            final PortableLiteralStorageTypeFactory typeFactory = EvaluationEnvironment.getLiteralStorageTypeFactory();

            final List<String> keysAsStrings = getFieldKeys();
            // A null array from the facade becomes null here and takes the empty-list branch
            // below.
            final RecordMapKeyData[] keysData =
                    Optional.ofNullable(EvaluationEnvironment.getRecordTypeFacade().getRecordMapKeyDataAsAdmin(this.recordTypeUuid))
                            .map(arr ->
                                    Arrays.stream(arr)
                                            .filter(keyData -> keysAsStrings.contains(keyData.getStorageKey()))
                                            .toArray(RecordMapKeyData[]::new))
                            .orElse(null);
            if (keysData != null && keysData.length != 0) {
                final Variant[] keys = new Variant[keysData.length];
                // Counts the slots filled so far, since each metadata entry maps to at most one
                // key.
                int iterator = 0;
                for (final RecordMapKeyData keyData : keysData) {
                    if (keyData instanceof RecordFieldData) {
                        final RecordFieldData recordFieldData = (RecordFieldData) keyData;
                        final RecordField field = typeFactory.createRecordField(recordFieldData.getStorageKey(),
                                this.recordTypeUuid, recordFieldData.getRelationshipPath());
                        // Fields become RECORD_FIELD values built from their storage key, this
                        // record type and their relationship path.
                        keys[iterator++] = new Variant(Type.RECORD_FIELD.valueOf(field));
                    } else if (keyData instanceof RecordRelationshipData) {
                        final RecordRelationshipData recordFieldData = (RecordRelationshipData) keyData;
                        final RecordRelationshipReference field = typeFactory
                                .createRecordRelationship(recordFieldData.getStorageKey(),
                                        this.recordTypeUuid, recordFieldData.getRelationshipPath());
                        keys[iterator++] = new Variant(Type.RECORD_RELATIONSHIP.valueOf(field));
                    } else if (keyData instanceof RecordSearchResultsMap) {
                        // Search-result entries contribute only their display key, as a plain
                        // string.
                        keys[iterator++] = new Variant(Type.STRING.valueOf(keyData.getDisplayKey()));
                    }
                }
                // We've put a devariant statement here so that the output is not a List<Variant> and instead just a
                // flat list.
                return Devariant.devariant(Type.LIST_OF_VARIANT.valueOf(keys), true);
            } else {
                // No matching metadata gives an empty list typed as a list of record fields.
                return Type.LIST_OF_RECORD_FIELD.valueOf(new RecordField[0]);
            }
        } catch (ObjectNotFoundException e) {
            // A missing record type surfaces as a runtime error that carries the uuid.
            throw new TalsatraRuntimeException(e, ErrorCode.RECORD_MAP_TYPE_RECORD_NOT_FOUND, this.recordTypeUuid);
        }
    }

    public RecordMapKeyData[] getAllKeysAsRecordMapKeyData() {
        try {
            // Returns the facade's array unfiltered, including keys not present in this map.
            return EvaluationEnvironment.getRecordTypeFacade().getRecordMapKeyDataAsAdmin(this.recordTypeUuid);
        } catch (ObjectNotFoundException e) {
            throw new TalsatraRuntimeException(e, ErrorCode.RECORD_MAP_TYPE_RECORD_NOT_FOUND, this.recordTypeUuid);
        }
    }

    public RecordRelationshipData[] getAllRecordRelationshipDataKeys() {
        try {
            return EvaluationEnvironment.getRecordTypeFacade().getRecordRelationshipsDataAsAdmin(this.recordTypeUuid);
        } catch (ObjectNotFoundException e) {
            throw new TalsatraRuntimeException(e, ErrorCode.RECORD_MAP_TYPE_RECORD_NOT_FOUND, this.recordTypeUuid);
        }
    }

    public Map<String, Value> getChangedKeyToValue() {
        // Derived entirely from the hidden attributes, not from this map's own values.
        return HiddenAttributes.getChangedKeyToValue(getHiddenAttributes());
    }

    /**
     * The same record with the value under the key replaced; its hidden attributes are kept.
     */
    @Override
    public RecordMap set(String key, Value value) {
        // The cast holds because create is overridden to return a RecordMap.
        return (RecordMap) super.set(key, value);
    }

    @Override
    protected RecordMap create(Value[] newValues, String[] newKeys) {
        // Called by the superclass for every derived copy, which is how copies keep the same
        // hidden attributes and record type.
        return new RecordMap(newKeys, newValues, this.hiddenAttributes);
    }

    @Override
    public Map<PortableTypedValue, PortableTypedValue> toTypedValueStorage() {
        // Seeds the storage map with the hidden attributes so they are carried along with the
        // entries.
        return toTypedValueStorage(new LinkedHashMapWithAttributes(this.hiddenAttributes));
    }

    @Override
    public Object asParameter() {
        return asParameter(new Object[] {this.hiddenAttributes.asParameter(), Integer.valueOf(252)});
    }

    @Override
    protected boolean checkEquality(AbstractTalsatraMap<Value> other) {
        // Beyond the entries, only the "recordType" hidden attribute is compared; maps that differ
        // in other hidden attributes are still equal.
        return super.checkEquality(other) &&
                this.hiddenAttributes.get("recordType").equals(
                        ((RecordMap) other).hiddenAttributes.get("recordType")
                );
    }

    @Override
    protected int computeHashCode() {
        // Uses the same "recordType" entry as checkEquality, which keeps equal maps producing
        // equal hash codes.
        return super.computeHashCode() + (17 * this.hiddenAttributes.get("recordType").hashCode());
    }

    @Override
    public long getMemoryWeight() {
        return super.getMemoryWeight() + this.hiddenAttributes.getMemoryWeight();
    }

    @Override
    protected boolean checkStructuralEquality(AbstractTalsatraMap<Value> other) {
        // Stricter than checkEquality, because the whole hidden-attribute dictionary must match
        // structurally.
        return super.checkStructuralEquality(other) &&
                this.hiddenAttributes.equalsStructurally(((RecordMap) other).hiddenAttributes);
    }

    @Override
    public void assertEquals(final Object o, final String path) {
        super.assertEquals(o, path);
        // Failures inside the hidden attributes are reported under the path plus
        // ".HiddenAttributes", for example "root.HiddenAttributes".
        hiddenAttributes.assertEquals(((RecordMap) o).hiddenAttributes, path + ".HiddenAttributes");
    }

    @Override
    protected int computeStructuralHashCode() {
        return super.computeStructuralHashCode() + (17 * this.hiddenAttributes.structuralHashCode());
    }

    /**
     * The extra objects are passed as SLF4J arguments, and a trailing Throwable is logged with its
     * stack trace.
     */
    private void debugLog(String message, Object... objs) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(message, objs);
        }
    }
}
