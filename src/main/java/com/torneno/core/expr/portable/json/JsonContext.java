/*
 * Holds the settings that JSON serialization and deserialization read, set through chained methods
 * that each return the same context, and resolves datatypes for both directions. All type lookups
 * go through the inner JsonContextTypeProvider. It checks its own cache of found types first, then
 * the wrapped provider, then any JSON schemas registered with useSchema. Serializers record
 * referenced type ids here, and getSchemaToEmbed later turns those ids into a filtered list of
 * DataType records. The shared stack set marks schema types that are being converted, to detect
 * cycles and to hold back the completion callback until the outermost conversion ends.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.data.Record;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.PropertyDescriptorValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.json.api.JsonArray;
import com.torneno.core.expr.portable.json.api.JsonObject;
import com.torneno.core.expr.portable.json.interfaces.CdtFieldValueOverwriter;
import com.torneno.core.expr.portable.json.interfaces.PortableAddedDatatypeListener;
import com.torneno.core.expr.portable.json.interfaces.PortableExtendedDatatypeProvider;
import com.torneno.core.expr.portable.json.util.Datatypes;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.type.CoreTypeLong;
import com.torneno.core.type.PortableDatatype;
import com.torneno.core.util.FluentRecord;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * JsonContext customizes the JSON and provides additional information necessary for type resolution
 * (i.e. datatype provider or schemas).
 */
public final class JsonContext {

    /**
     * Key of the nested attributes record inside both the DataType and NamedTypedValue records
     * built by createDatatypeRecord.
     */
    private static final String AT_ATTRIBUTES = "@attributes";
    private static final String NTV_PROPERTY_NAME = "name";
    private static final String NTV_PROPERTY_VALUE = "value";

    // Datatype field names
    private static final String DATATYPE_PROP_UUID = "uuid";
    /**
     * Keys of the DataType record; "id" and "uuid" are also the keys read back from schema JSON
     * entries in importSchemaTypes and findTypeInAdditionalMappings.
     */
    private static final String DATATYPE_PROP_ID = "id";
    private static final String DATATYPE_PROP_LOCAL_PART = "localPart";
    private static final String DATATYPE_PROP_NAMESPACE = "namespace";
    private static final String DATATYPE_PROP_DESCRIPTION = "description";
    private static final String DATATYPE_PROP_BASE = "base";
    private static final String DATATYPE_PROP_FOUNDATION = "foundation";
    private static final String DATATYPE_PROP_TYPEOF = "typeof";
    private static final String DATATYPE_PROP_LIST = "list";
    private static final String DATATYPE_PROP_FLAGS = "flags";
    private static final String DATATYPE_PROP_INSTANCE_PROPERTIES = "instanceProperties";
    private static final String DATATYPE_PROP_TYPE_PROPERTIES = "typeProperties";
    private static final String DATATYPE_PROP_LIST_VIEW_MAPPING = "listViewMapping";

    /**
     * The string form of this QName is the "#t" tag used to wrap a raw schema entry, so that
     * JsonConverter reads it as a DataType value.
     */
    private static final QName DATATYPE_QNAME = new QName("http://www.talsatra.com/ae/types/2009", "DataType");
    private static final String DATATYPE_QNAME_STR = DATATYPE_QNAME.toString();
    private static final QName NAMED_TYPED_VALUE_QNAME = new QName("http://www.talsatra.com/ae/types/2009", "NamedTypedValue");

    /**
     * Loaded once per class; isPrimitive also treats the KEYWORD id as primitive.
     */
    private static final Set<Long> PRIMITIVES = XmlSchemaTypeMappings.getPrimitiveTypes();

    /**
     * Package-visible so converters resolve types through the same cache that schema imports fill.
     */
    final JsonContextTypeProvider jsonDatatypeProvider;
    private final DatatypeRejecter datatypeRejecter;
    /**
     * Filled by addReferencedDatatypeId and read by the no-argument getSchemaToEmbed; the linked
     * set drops duplicates and keeps first-seen order.
     */
    private final Set<Long> referencedTypeIds;
    /**
     * Filled by addDeserializedDatatypeId and read by the inner provider's
     * onDeserializationComplete.
     */
    private final Set<Long> deserializedTypeIds;
    /**
     * Ids of schema types whose conversion is in progress; an id already present means a circular
     * definition, and a non-empty set defers onDeserializationComplete.
     */
    private final Set<Long> stack;
    /**
     * Registered schema objects, kept so that types not imported up front can still be found on
     * demand by findTypeInAdditionalMappings.
     */
    private final List<Object> schemas;
    private boolean includeTypesWithNegativeIdsInSchema = false;
    private boolean includeSystemTypesInSchema = true;
    private boolean includeTalsatraNamespaceInSystemTypes = false;
    /**
     * On by default; only noTimeRounding clears it.
     */
    private boolean roundTimeToHundredths = true;
    private boolean transit;
    private boolean nativeDateAndTime;
    private boolean nativeOutput;

    private boolean useMapAsDefaultMapping = false;
    private boolean embedSchema;
    private PortableDatatypeEmbeddedSchemaCallback embeddedSchemaCallback;
    private CdtFieldValueOverwriter cdtFieldValueOverwriter;
    private DecryptedTextHandler decryptedTextHandler;
    private PasswordHandler passwordHandler;
    private RecordMapKeyFormatter recordMapKeyFormatter;
    private final Map<Long, RecordMapKeys> datatypeIdToRecordMapKeyMapping;
    private boolean serializeDocumentsToTokens = false;
    /**
     * Generated once per context, so every document token written by this context shares the same
     * marker.
     */
    private final String documentMarkerToken;
    /**
     * Incremented through incrementSerializedDocumentsCounter and reported by
     * getNumberOfSerializedDocuments; never reset.
     */
    private int serializedDocumentsCounter = 0;
    private boolean alwaysAddRecordTypeInformation = false;

    /**
     * The rejecter may be null, as the one-argument constructor passes.
     */
    public JsonContext(PortableExtendedDatatypeProvider datatypeProvider, DatatypeRejecter datatypeRejecter) {
        this.jsonDatatypeProvider = new JsonContextTypeProvider(datatypeProvider);
        this.datatypeRejecter = datatypeRejecter;
        this.referencedTypeIds = new LinkedHashSet<>();
        this.deserializedTypeIds = new LinkedHashSet<>();
        this.stack = new LinkedHashSet<>();
        this.schemas = new ArrayList<>();
        this.documentMarkerToken = generateDocumentMarker();
        this.datatypeIdToRecordMapKeyMapping = new HashMap<>();
    }

    public JsonContext(PortableExtendedDatatypeProvider datatypeProvider) {
        this(datatypeProvider, null);
    }

    /**
     * Includes the "http://www.talsatra.com/ae/types/2009" namespace in the QNames of system types in the JSON payload
     * e.g. <code>http://www.talsatra.com/ae/types/2009:Email</code>
     *
     * @return this {@link JsonContext}
     */
    public JsonContext includeTalsatraNamespaceInSystemTypes() {
        includeTalsatraNamespaceInSystemTypes = true;
        return this;
    }

    /**
     * A String is parsed into a JSON object first; any other argument must already be a JSON
     * object, or the precondition throws IllegalArgumentException.
     */
    public JsonContext useSchema(Object schema) {
        Preconditions.checkNotNull(schema);
        if (schema instanceof String) {
            schema = JsonObject.newJsonObject((String) schema);
            // The schema is added before its types are imported, so type lookups made while
            // converting its entries can already search it through findTypeInAdditionalMappings.
            schemas.add(schema);
            importSchemaTypes(schema);
        } else {
            Preconditions.checkArgument(JsonObject.isObject(schema), "Not a JSON object");
            schemas.add(schema);
            importSchemaTypes(schema);
        }
        return this;
    }

    /**
     * Flags this context to serialize to native objects.  The provided callback {@link RecordMapKeyFormatter} formats record band keys.
     * @param recordMapKeyFormatter Callback that formats a map key.  Primarily used for formatting record band keys.  Cannot be null.
     * @return This object.
     */
    public JsonContext useNativeOutput(RecordMapKeyFormatter recordMapKeyFormatter) {
        // Checked before any field changes, so a null argument leaves the context untouched.
        Preconditions.checkNotNull(recordMapKeyFormatter);
        nativeOutput = true;
        this.recordMapKeyFormatter = recordMapKeyFormatter;
        return this;
    }

    /**
     * Flags this context to serialize to native objects.
     * @return This object.
     */
    public JsonContext useNativeOutput() {
        // Leaves any formatter set by the other overload in place.
        nativeOutput = true;
        return this;
    }

    /**
     * @deprecated Use {@link #useTransit()}
     * Flags this context to serialize dates and times in Transit format.
     * @return This object.
     */
    @Deprecated
    public JsonContext useNativeDateAndTime() {
        // isTransit ORs this flag with transit, so this call and useTransit have the same effect
        // on readers.
        nativeDateAndTime = true;
        return this;
    }

    /**
     * Flags this context to serialize the JSON using Transit-Format.
     * @return This object.
     */
    public JsonContext useTransit() {
        transit = true;
        return this;
    }

    /**
     * Embeds relevant datatypes
     *
     * @return this {@link JsonContext}
     */
    public JsonContext embedSchema() {
        embedSchema = true;
        return this;
    }

    public JsonContext noTimeRounding() {
        roundTimeToHundredths = false;
        return this;
    }

    /**
     * Makes getTypeMappingForNativeJsonObject return MAP instead of DICTIONARY.
     */
    public JsonContext useMapAsDefaultMapping() {
        useMapAsDefaultMapping = true;
        return this;
    }

    /**
     * Causes the embedded datatypes to include those with negative ids
     *
     * @return this {@link JsonContext}
     */
    public JsonContext includeTypesWithNegativeIdsInSchema() {
        // Relaxes the id <= 0 exclusion applied in getSchemaToEmbed.
        includeTypesWithNegativeIdsInSchema = true;
        return this;
    }

    /**
     * Excludes system datatypes from the schema.
     *
     * @return this {@link JsonContext}
     */
    public JsonContext excludeSystemTypesFromSchema() {
        // Makes getSchemaToEmbed skip types carrying flag 8.
        includeSystemTypesInSchema = false;
        return this;
    }

    /**
     * Callback to allow the inclusion of datatypes to be customized
     *
     * @param callback
     *            callback for custom datatype embedding inclusion
     * @return this {@link JsonContext}
     */
    public JsonContext setEmbeddedSchemaCallback(PortableDatatypeEmbeddedSchemaCallback callback) {
        // May be null, in which case getSchemaToEmbed applies no extra veto.
        embeddedSchemaCallback = callback;
        return this;
    }
    /**
     * Callback to allow CDT field values to be overwritten
     *
     * @param callback
     *            callback that overwrites CDT field values
     * @return this {@link JsonContext}
     */
    public JsonContext setFieldValueOverwriter(CdtFieldValueOverwriter callback) {
        cdtFieldValueOverwriter = callback;
        return this;
    }

    /**
     * Configures the JsonContext so that documents are serialized as tokens that represent each document.
     *
     * @return this {@link JsonContext}
     */
    public JsonContext serializeDocumentsToTokens() {
        serializeDocumentsToTokens = true;
        return this;
    }

    public CdtFieldValueOverwriter getCdtFieldValueOverwriter() {
        return cdtFieldValueOverwriter;
    }

    /**
     * Sets the handler to handle encrypted Text values when deserializing.
     *
     * @param decryptedTextHandler
     *            handler for deserializing encrypted text values, may be null
     * @return this {@link JsonContext}
     */
    public JsonContext withDecryptedTextHandler(DecryptedTextHandler decryptedTextHandler) {
        this.decryptedTextHandler = decryptedTextHandler;
        return this;
    }

    DecryptedTextHandler getDecryptedTextHandler() {
        return this.decryptedTextHandler;
    }

    /**
     * Sets the handler to handle password values when serializing to JSON.
     *
     * @param passwordHandler
     *            handler for transforming a password into a string, may be null
     * @return this {@link JsonContext}
     */
    public JsonContext withPasswordHandler(PasswordHandler passwordHandler) {
        this.passwordHandler = passwordHandler;
        return this;
    }

    PasswordHandler getPasswordHandler() {
        return this.passwordHandler;
    }

    /**
     * Tells JsonContext to always include record type information, i.e. include a `#t` and `#v`.
     * @return this {@link JsonContext}
     */
    public JsonContext alwaysAddRecordTypeInformation() {
        alwaysAddRecordTypeInformation = true;
        return this;
    }

    /**
     * Whether or not the JsonContext will always include record type information
     * @return boolean
     */
    public boolean shouldAlwaysAddRecordTypeInformation() {
        return alwaysAddRecordTypeInformation;
    }
    /**
     * Serializes the record to native objects instead of JSON object.
     * @return This object.
     * @deprecated Use {@link #useNativeOutput()}.
     */
    @Deprecated
    public JsonContext nativeOutput() {
        return useNativeOutput();
    }

    boolean isNativeOutput() {
        return nativeOutput;
    }

    /**
     * @deprecated Use {@link #isTransit()}.
     *
     * @return flag for whether to output native dates and times
     */
    @Deprecated
    boolean isNativeDateAndTime() {
        // Delegates, so both accessors give the same answer.
        return isTransit();
    }

    boolean isTransit() {
        // True if either useTransit or the deprecated useNativeDateAndTime was called.
        return transit || nativeDateAndTime;
    }

    boolean isRoundTimeToHundredths() {
        return roundTimeToHundredths;
    }

    public boolean shouldSerializeDocumentsToTokens() {
        return serializeDocumentsToTokens;
    }

    public String getDocumentMarkerToken() {
        return documentMarkerToken;
    }

    void incrementSerializedDocumentsCounter() {
        serializedDocumentsCounter++;
    }

    public int getNumberOfSerializedDocuments() {
        return serializedDocumentsCounter;
    }

    /**
     * Builds an 18-character marker from a 36-character alphabet. nextFloat lies in [0, 1), so
     * multiplying by 36 and truncating gives an index from 0 to 35; for example 0.5 gives 18,
     * which picks 'S'.
     */
    private String generateDocumentMarker() {
        StringBuilder builder = new StringBuilder();
        Random random = new Random();

        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        // Appends one character per pass until the length reaches 18.
        while (builder.length() < 18) {
            int index = (int) (random.nextFloat() * characters.length());
            builder.append(characters.charAt(index));
        }
        return builder.toString();
    }

    void onDeserializationComplete() {
        // Skipped while a schema type is still being converted, so the provider is notified once,
        // after the outermost deserialization ends.
        if (stack.isEmpty()) {
            jsonDatatypeProvider.onDeserializationComplete();
        }
    }

    /**
     * Uses the ids gathered through addReferencedDatatypeId during serialization.
     */
    Value<?> getSchemaToEmbed() {
        return getSchemaToEmbed(referencedTypeIds);
    }

    /**
     * Expands the given ids into referenced types through DatatypeReferences, filters them, and
     * converts each survivor into a DataType record. The result is a list value of DataType
     * records, or null when nothing remains.
     */
    public Value<?> getSchemaToEmbed(final Set<Long> referencedTypeIds) {
        // Compute the set of mapped datatypes to be included in the schema...
        List<PortableDatatype> referencedTypes = new DatatypeReferences(jsonDatatypeProvider).getReferencedTypes(referencedTypeIds);
        List<Object> datatypes = new ArrayList<>();

        Type dataTypeType = Type.getType(DATATYPE_QNAME);
        Type namedTypedValueType = Type.getType(NAMED_TYPED_VALUE_QNAME);

        // Null entries from the reference walk are skipped.
        for (PortableDatatype dt : referencedTypes) {
            if (null == dt) {
                continue;
            }
            Long dtId = dt.getId();
            // Record-reference types bypass every filter below and are always embedded.
            final boolean isRecordRef = TalsatraTypeLong.RECORD_REFERENCE.equals(dt.getTypeof());
            // Don't embed datatypes that the caller doesn't want embedded
            if (!isRecordRef
                && ((dtId <= 0 && !includeTypesWithNegativeIdsInSchema) || isPrimitive(dtId) || (dt.hasFlag(8)
                    && !includeSystemTypesInSchema)
                    || (!embedSchema && !dt.hasFlag(128))
                    || (embeddedSchemaCallback != null && !embeddedSchemaCallback.embedDatatype(dt)))) {
                // Reached in any of these cases: the id is <= 0 without
                // includeTypesWithNegativeIdsInSchema, the id is primitive, flag 8 is set after
                // excludeSystemTypesFromSchema, embedSchema is off and flag 128 is unset, or the
                // callback refuses. Example: id 42, not primitive, no flags, embedSchema off gives
                // a skip; after embedSchema() the same type is embedded. Because of
                // short-circuiting, the callback is consulted only when every other test has
                // passed.
                continue;
            }
            // Convert this portable datatype to a value for inclusion in the schema...
            datatypes.add(createDatatypeRecord(dataTypeType, namedTypedValueType, dt));
        }

        // Null rather than an empty list, so callers can tell that there is nothing to embed.
        return datatypes.isEmpty() ? null : dataTypeType.listOf().valueOf(datatypes.toArray());
    }

    /**
     * Assumes the first instance property of both DataType and NamedTypedValue is the nested
     * attributes record; that property's type is used to build the attribute sub-records.
     */
    private Record createDatatypeRecord(Type dataTypeType, Type namedTypedValueType, PortableDatatype dt) {
        FluentRecord datatypeRecord = FluentRecord.create(dataTypeType);
        FluentRecord nestedAttributesRecord = FluentRecord.create(dataTypeType.getInstanceProperties()[0].getType());
        nestedAttributesRecord.put(DATATYPE_PROP_ID, dt.getId());
        // The uuid holds the string form of the qualified name, which is what
        // findTypeInAdditionalMappings compares against String.valueOf of a QName when reading
        // schemas back.
        nestedAttributesRecord.put(DATATYPE_PROP_UUID, String.valueOf(dt.getQualifiedName()));
        datatypeRecord.put(AT_ATTRIBUTES, nestedAttributesRecord.toRecord());
        datatypeRecord.put(DATATYPE_PROP_LOCAL_PART, dt.getNameWithinNamespace());
        datatypeRecord.put(DATATYPE_PROP_NAMESPACE, dt.getNamespace());
        datatypeRecord.put(DATATYPE_PROP_DESCRIPTION, dt.getDescription());
        datatypeRecord.put(DATATYPE_PROP_BASE, dt.getBase());
        datatypeRecord.put(DATATYPE_PROP_FOUNDATION, dt.getFoundation());
        datatypeRecord.put(DATATYPE_PROP_TYPEOF, dt.getTypeof());

        datatypeRecord.put(DATATYPE_PROP_LIST, dt.getList());
        datatypeRecord.put(DATATYPE_PROP_FLAGS, dt.getFlags());

        // Each instance property becomes a NamedTypedValue whose value is wrapped by the Type of
        // the property's instance type; a null array leaves the field unset.
        PropertyDescriptor[] props = dt.getInstanceProperties();
        if (props != null) {
            List<Object> values = new ArrayList<>();
            for (int i = 0; i < props.length; i++) {
                FluentRecord namedTypedValueRecord = FluentRecord.create(namedTypedValueType);
                FluentRecord namedTypedValueNestedRecord = FluentRecord.create(namedTypedValueType.getInstanceProperties()[0].getType());
                namedTypedValueNestedRecord.put(NTV_PROPERTY_NAME, props[i].getName());
                namedTypedValueRecord.put(AT_ATTRIBUTES, namedTypedValueNestedRecord.toRecord());
                namedTypedValueRecord.put(NTV_PROPERTY_VALUE, Type.getType(props[i].getInstanceType()).valueOf(props[i].getValue()));
                values.add(namedTypedValueRecord.toRecord());
            }
            datatypeRecord.put(DATATYPE_PROP_INSTANCE_PROPERTIES, values.toArray());
        }
        // Type property values are stored as returned, without the Type wrapping applied to
        // instance properties.
        PropertyDescriptorValue[] typeProps = dt.getTypeProperties();
        if (typeProps != null) {
            List<Object> values = new ArrayList<>();
            for (int i = 0; i < typeProps.length; i++) {
                FluentRecord namedTypedValueRecord = FluentRecord.create(namedTypedValueType);
                FluentRecord namedTypedValueNestedRecord = FluentRecord.create(namedTypedValueType.getInstanceProperties()[0].getType());
                namedTypedValueNestedRecord.put(NTV_PROPERTY_NAME, typeProps[i].getName());
                namedTypedValueRecord.put(AT_ATTRIBUTES, namedTypedValueNestedRecord.toRecord());
                namedTypedValueRecord.put(NTV_PROPERTY_VALUE, typeProps[i].getValue());
                values.add(namedTypedValueRecord.toRecord());
            }
            datatypeRecord.put(DATATYPE_PROP_TYPE_PROPERTIES, values.toArray());
        }

        datatypeRecord.put(DATATYPE_PROP_LIST_VIEW_MAPPING, "");

        return datatypeRecord.toRecord();
    }

    /**
     * Repeated ids are ignored by the set.
     */
    public void addReferencedDatatypeId(Long datatypeId) {
        this.referencedTypeIds.add(datatypeId);
    }

    void addDeserializedDatatypeId(Long datatypeId) {
        this.deserializedTypeIds.add(datatypeId);
    }

    /**
     * Passes this context's provider, so types imported from schemas are visible to converter
     * resolution.
     */
    JsonConverter getJsonConverter(Long datatypeId) {
        return PortableJsonConverterResolver.getJsonConverter(datatypeId, jsonDatatypeProvider);
    }

    /**
     * Throws InvalidTypeException for an unknown id, through the provider's getType.
     */
    PortableDatatype getDatatype(Long id) {
        return jsonDatatypeProvider.getType(id);
    }

    /**
     * QName.valueOf accepts "{namespace}local" or a bare local name. Example: "{ns}Foo" goes
     * straight to the provider; a bare "Foo" with no XML schema mapping is looked up as Foo in the
     * types namespace.
     */
    public PortableDatatype getDatatype(String qName) {
        QName parsedQName = QName.valueOf(qName);
        // An unqualified name that maps to an XML schema type resolves to that type's id. Any
        // other unqualified name is looked up in the Talsatra types namespace. Qualified names go
        // straight to the provider.
        if (Strings.isNullOrEmpty(parsedQName.getNamespaceURI())) {
            String localPart = parsedQName.getLocalPart();
            Long dtId = XmlSchemaTypeMappings.getTalsatraType(localPart);
            if (dtId == null) {
                // Not a system type
                parsedQName = new QName("http://www.talsatra.com/ae/types/2009", localPart);
            } else {
                return getDatatype(dtId);
            }
        }
        return jsonDatatypeProvider.getTypeByQualifiedName(parsedQName);
    }

    String getJsonTypeName(final PortableDatatype dt) {
        QName qname = Datatypes.getDatatypeExternalQName(dt);
        // Primitives and, by default, system types are written by local part alone. A system type
        // gets its namespace only after includeTalsatraNamespaceInSystemTypes has been called.
        boolean omitNamespace = isPrimitive(dt.getId()) || (dt.isSystemType() && !includeTalsatraNamespaceInSystemTypes);
        return omitNamespace ? qname.getLocalPart() : qname.toString();
    }

    /**
     * True for ids in the XML schema primitive set, or for KEYWORD.
     */
    boolean isPrimitive(Long id) {
        return PRIMITIVES.contains(id) || CoreTypeLong.KEYWORD.equals(id);
    }

    /**
     * Throws for an unknown id, because getDatatype uses the throwing lookup. Interval and
     * password foundations count as simple, and so do XSD simple types unless they are legacy
     * web-service union faults.
     */
    boolean isSimpleType(Long dtId) {
        PortableDatatype dt = getDatatype(dtId);
        return TalsatraTypeLong.INTERVAL_D_S.equals(dt.getFoundation()) || TalsatraTypeLong.PASSWORD.equals(dt.getFoundation())
                || (Datatypes.isXsdSimpleType(dt, jsonDatatypeProvider) && !Datatypes.isLegacyWsUnionFault(dt));
    }

    <T> T[] newArray(Long scalarDtId, int size) {
        // Hands this context's provider to the resolver, so array element classes can be found for
        // schema-imported types too.
        return PortableTypeClassResolver.newArrayInstance(scalarDtId, size, jsonDatatypeProvider);
    }

    public void approveDatatype(PortableDatatype runtimeDatatype) {

    }

    /**
     * Reads the "#v" array of the schema. Each entry whose id is not yet in the found cache is
     * wrapped as {"#t": DataType, "#v": entry}, converted, turned into a runtime datatype and
     * cached. Ids already cached are skipped, so registering overlapping schemas does not convert
     * a type twice.
     */
    private void importSchemaTypes(Object schema) {
        Object jsTypes = JsonObject.get(schema, "#v");
        final int n = JsonArray.length(jsTypes);
        for (int i = 0; i < n; i++) {
            Object jsType = JsonArray.get(jsTypes, i);
            long id = ((Number) JsonObject.get(jsType, DATATYPE_PROP_ID)).longValue();
            // The id is already being converted further up the call chain, which means the
            // definitions refer to each other in a circle.
            if (stack.contains(id)) {
                throw new UnsupportedOperationException("Circular data type definitions inside embedded schemas [" + schemas.size()
                        + "] are not yet supported. Found in " + JsonObject.get(jsType, DATATYPE_PROP_UUID));
            }
            if (!jsonDatatypeProvider.hasType(id)) {
                Object json = JsonObject.newJsonObject();
                JsonObject.put(json, "#t", DATATYPE_QNAME_STR);
                JsonObject.put(json, "#v", jsType);
                Value<?> datatypeValue;
                // Pushed before conversion and popped in finally, so the stack stays accurate even
                // when conversion throws.
                stack.add(id);
                try {
                    datatypeValue = JsonConverter.fromJsonObject(json, this);
                } finally {
                    stack.remove(id);
                }
                PortableDatatype runtime = JsonDatatypes.toDatatype(datatypeValue, jsonDatatypeProvider);
                // Stores the type under both its id and its QName, and notifies the wrapped
                // provider if it listens for added types.
                jsonDatatypeProvider.addFoundDatatype(runtime);
            }
        }
    }

    /**
     * Searches registered schemas in the order they were added and returns the first match,
     * converted and cached, or null if there is none. A non-null qName is matched against each
     * entry's uuid, and id is ignored. Otherwise the search matches by id.
     */
    private PortableDatatype findTypeInAdditionalMappings(Long id, String qName) {

        for (Object schema : schemas) {
            Object types = JsonObject.get(schema, "#v");
            Object searchType = null;
            for (int i = 0; i < JsonArray.length(types); i++) {

                Object type = JsonArray.get(types, i);
                if (qName != null) {
                    String uuid = (String) JsonObject.get(type, DATATYPE_PROP_UUID);
                    if (uuid != null && uuid.equals(qName)) {
                        // Rebinds id to the matched entry's id, so the cycle check and stack below
                        // work on a real id even when the search was by name.
                        id = ((Number) JsonObject.get(type, DATATYPE_PROP_ID)).longValue();
                        searchType = type;
                        break;
                    }
                } else if (id != null) {
                    Number typeId = (Number) JsonObject.get(type, DATATYPE_PROP_ID);
                    if (typeId != null && typeId.longValue() == id) {
                        searchType = type;
                        break;
                    }
                }
            }

            if (searchType != null) {
                if (stack.contains(id)) {
                    throw new UnsupportedOperationException("Circular data type definitions inside embedded schemas [" + schemas.size()
                            + "] are not yet supported. Found in " + JsonObject.get(searchType, DATATYPE_PROP_UUID));
                }
                Object json = JsonObject.newJsonObject();
                JsonObject.put(json, "#t", DATATYPE_QNAME_STR);
                JsonObject.put(json, "#v", searchType);
                Value<?> datatypeValue;
                stack.add(id);
                try {
                    datatypeValue = JsonConverter.fromJsonObject(json, this);
                } finally {
                    stack.remove(id);
                }
                PortableDatatype runtime = JsonDatatypes.toDatatype(datatypeValue, jsonDatatypeProvider);
                jsonDatatypeProvider.addFoundDatatype(runtime);
                // Also cached by addFoundDatatype, so later lookups stop at the found maps without
                // scanning schemas again.
                return runtime;
            }
        }
        return null;
    }

    public JsonContextTypeProvider getJsonDatatypeProvider() {
        return jsonDatatypeProvider;
    }

    PortableDatatype getTypeMappingForNativeJsonObject() {
        // DICTIONARY by default, or MAP after useMapAsDefaultMapping.
        return getDatatype(useMapAsDefaultMapping ? TalsatraTypeLong.MAP : TalsatraTypeLong.DICTIONARY);
    }

    /**
     * Inner, non-static class, because it reads the outer schemas and deserializedTypeIds and
     * calls findTypeInAdditionalMappings.
     */
    public final class JsonContextTypeProvider extends PortableExtendedDatatypeProviderImpl {
        private final Map<Long, PortableDatatype> foundDatatypesById = new HashMap<>();
        private final Map<QName, PortableDatatype> foundDatatypesByQName = new HashMap<>();
        private final PortableExtendedDatatypeProvider datatypeProvider;

        public JsonContextTypeProvider(PortableExtendedDatatypeProvider datatypeProvider) {
            super(EvaluationEnvironment.getThunk());
            this.datatypeProvider = datatypeProvider;
        }

        /**
         * Later entries with the same id or QName replace earlier ones in the caches.
         */
        private void addFoundDatatype(PortableDatatype runtime) {
            foundDatatypesById.put(runtime.getId(), runtime);
            foundDatatypesByQName.put(runtime.getQualifiedName(), runtime);
            if (datatypeProvider instanceof PortableAddedDatatypeListener) {
                ((PortableAddedDatatypeListener) datatypeProvider).onDatatypeAdded(runtime);
            }
        }

        /**
         * Returns the live key view of the cache, so it reflects types found after the call.
         */
        public Set<Long> getAllDatatypeIds() {
            return foundDatatypesById.keySet();
        }

        private void onDeserializationComplete() {
            // Runs only when the wrapped provider listens for added datatypes; it walks the
            // references of every id recorded through addDeserializedDatatypeId.
            if (datatypeProvider instanceof PortableAddedDatatypeListener) {
                List<Long> referencedDatatypeIds = new ArrayList<>();
                referencedDatatypeIds.addAll(deserializedTypeIds);
                new DatatypeReferences(jsonDatatypeProvider).getReferencedTypes(referencedDatatypeIds);
            }
        }

        @Override
        public PortableDatatype getType(Long id) throws InvalidTypeException {
            // Turns a null from getTypeSafe into InvalidTypeException naming the id.
            PortableDatatype datatype = getTypeSafe(id);
            if (datatype == null) {
                throw new InvalidTypeException("Type with id=[" + id + "] not found.");
            }
            return datatype;
        }

        @Override
        public PortableDatatype getTypeSafe(Long id) {
            // Looks in the found cache first, then the wrapped provider. Registered schemas are
            // searched only when the wrapped provider throws InvalidTypeException, not when it
            // returns null.
            PortableDatatype datatype = foundDatatypesById.get(id);

            if (datatype == null) {
                try {
                    datatype = this.datatypeProvider.getType(id);
                } catch (InvalidTypeException e) {
                    if (JsonContext.this.schemas != null && JsonContext.this.schemas.size() > 0) {
                        datatype = JsonContext.this.findTypeInAdditionalMappings(id, null);
                    }
                }

                if (datatype != null) {
                    // Only positive ids are cached, so a type with id -5 is looked up again on
                    // every call.
                    if (datatype.getId() > 0L) {
                        addFoundDatatype(datatype);
                    }
                }
            }
            return datatype;
        }

        @Override
        public PortableDatatype[] getTypes(Long[] ids) throws InvalidTypeException {
            // The first unknown id throws, and no partial array is returned.
            int n = ids.length;
            PortableDatatype[] datatypes = new PortableDatatype[n];
            for (int i = 0; i < n; i++) {
                datatypes[i] = getType(ids[i]);
            }
            return datatypes;
        }

        @Override
        public PortableDatatype getTypeByQualifiedName(QName qualifiedName) {
            // Looks in the cache, then the wrapped provider, then the registered schemas, matched
            // by the QName string against each entry's uuid.
            PortableDatatype datatype = foundDatatypesByQName.get(qualifiedName);
            if (datatype == null) {
                datatype = datatypeProvider.getTypeByQualifiedName(qualifiedName);
            }
            if (datatype == null && JsonContext.this.schemas != null && JsonContext.this.schemas.size() > 0) {
                datatype = JsonContext.this.findTypeInAdditionalMappings(null, String.valueOf(qualifiedName));
            }
            return datatype;
        }

        @Override
        public PortableDatatype[] getTypeByQualifiedNames(QName[] qualifiedNames) {
            int n = qualifiedNames.length;
            PortableDatatype[] datatypes = new PortableDatatype[n];
            for (int i = 0; i < n; i++) {
                datatypes[i] = getTypeByQualifiedName(qualifiedNames[i]);
            }
            return datatypes;
        }

        @Override
        public PortableDatatype getTypeByExternalTypeId(String externalTypeId) {
            // Goes straight to the wrapped provider, bypassing the cache and schemas.
            return datatypeProvider.getTypeByExternalTypeId(externalTypeId);
        }

        public boolean hasType(long id) {
            // Checks only the found cache, not the wrapped provider; importSchemaTypes relies on
            // this to decide what to import.
            return foundDatatypesById.containsKey(id);
        }
    }
}
