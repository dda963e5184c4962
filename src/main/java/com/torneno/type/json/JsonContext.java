package com.torneno.type.json;

import com.torneno.core.type.CoreTypeLong;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.DatatypeProperties;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.type.AbstractExtendedDataTypeProvider;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.TypeClassResolver;
import com.torneno.core.expr.portable.json.XmlSchemaTypeMappings;
import com.torneno.type.util.Datatypes;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Provides context for conversion of objects to and from JSON documents.  This object can be used repeatedly for the conversion of multiple
 * objects, both serializable and deserializable.
 * 
 * Instances are not thread safe.
 */
public final class JsonContext
{

  private static final String DATATYPE_QNAME_STR = new QName("http://www.talsatra.com/ae/types/2009", "DataType").toString();

  private static final Set<Long> PRIMITIVES = XmlSchemaTypeMappings.getPrimitiveTypes();

  /**
   * Keeps track of type names and the types to which they map.  This provider is not thread safe.
   */
  final JsonContextTypeProvider jsonDatatypeProvider;
  /** Allows callers to reject deserialization of certain values. */
  private final DatatypeRejecter datatypeRejecter;
  /** Keeps track of the Datatype IDs that are referenced during serialization, so that their schema can be returned. */
  private final Set<Long> referencedTypeIds;
  /** Keeps track of the Datatype IDs that get deserialized. */
  private final Set<Long> deserializedTypeIds;
  /** Stack of type IDs, used to detect infinite recursion. */
  private final Set<Long> stack;
  /** Holds initial schema, may be zero or more additional Datatypes that may be referred to by type QNAME. */
  private final List<Object> schemas;
  /** Token to mark beginning and end of Base64 encoded document data. */
  private final String documentMarkerToken;
  /** Maps Datatype IDs to Record Map keys. */
  private final Map<Long, RecordMapKeys> datatypeIdToRecordMapKeyMapping;
  /** When true, types with negative IDs are included in the embedded schema. */
  private boolean includeTypesWithNegativeIdsInSchema = false;
  /** When true, include the definitions of the system types in the embedded schema */
  private boolean includeSystemTypesInSchema = true;
  /** When true, includes the Talsatra namespace for system types in JSON type names */
  private boolean includeTalsatraNamespaceInSystemTypes = false;
  /** When true, exclude microseconds from time output (makes smaller output) */
  private boolean roundTimeToHundredths = true;
  /** When false, the Dictionary type is used by the Json Converter for Native JSON output of Dictionaries,
   *  when true - the Map type is used
   */
  private boolean useMapAsDefaultMapping = false;
  /** When true, Base64-encoded delimited documents are written to a String instead of a JSON array of numbers. */
  private boolean serializeDocumentsToTokens = false;
  /** Number of documents encoded using document tokens. */
  private int serializedDocumentsCounter = 0;
  /** True if the definitions of referenced types should be embedded in the output. */
  private boolean embedSchema;
  /** Callback optionally provided to customize embedding of the schema. */
  private EmbeddedSchemaCallback embeddedSchemaCallback;

  /** True if the user has requested that the output be a native JSON object. */
  private boolean nativeOutput;
  /** True if the JSON output should contain a native date/time. */
  private boolean transit;
  /**
   * User specified function for overwriting field values.
   */
  private CdtFieldValueOverwriter cdtFieldValueOverwriter;

  /**
   * User specified function that takes in decrypted text and produces a string in the output doc (e.g. plaintext or
   * an obfuscated string)
   */
  private DecryptedTextHandler decryptedTextHandler;

  /**
   * User specified handler for how to serialize passwords.
   */
  private PasswordHandler passwordHandler;

  /** If true, then record type information will be embedded into all Talsatra-compatible JSON objects of record instances. */
  private boolean alwaysAddRecordTypeInformation = false;
  /** If true, then null or empty fields will be removed from an object or array. **/
  private boolean removeNullOrEmptyFields;
  /** Provides the formatters for display names to use with records */
  private RecordMapKeyFormatter recordMapKeyFormatter;

  public JsonContext(ExtendedDataTypeProvider datatypeProvider, DatatypeRejecter datatypeRejecter)
  {
    this.jsonDatatypeProvider = new JsonContextTypeProvider(datatypeProvider);
    this.datatypeRejecter = datatypeRejecter;
    this.referencedTypeIds = new LinkedHashSet<>();
    this.deserializedTypeIds = new LinkedHashSet<>();
    this.stack = new LinkedHashSet<>();
    this.schemas = new ArrayList<>();
    // Each context gets its own random token, fixed for its lifetime.
    this.documentMarkerToken = generateDocumentMarker();
    this.datatypeIdToRecordMapKeyMapping = new HashMap<>();
  }

  public JsonContext(ExtendedDataTypeProvider datatypeProvider)
  {
    // With no rejecter, approveDatatype accepts every type.
    this(datatypeProvider, null);
  }

  public JsonContext includeTalsatraNamespaceInSystemTypes()
  {
    this.includeTalsatraNamespaceInSystemTypes = true;
    return this;
  }

  /**
   * @param schema - The schema to use for this context, either a JSON string or a JSON object,
   *                 and must have all requisite types to either be deserialized or serialized.
   */
  public JsonContext useSchema(Object schema)
  {
    Preconditions.checkNotNull(schema);

    // A string is parsed first so that schemas only ever holds JSON objects, which
    // findTypeInAdditionalMappings reads through "#v".
    if (schema instanceof String) {
      schema = JsonObject.newJsonObject((String) schema);
      // The schema is added before its types are imported, so types referenced during the import
      // can already be resolved from this schema through getTypeSafe.
      schemas.add(schema);
      importSchemaTypes(schema);
    } else {
      // Any non-string schema must already be a JSON object, otherwise IllegalArgumentException is
      // thrown.
      Preconditions.checkArgument(JsonObject.isObject(schema), "Not a JSON object");
      schemas.add(schema);
      importSchemaTypes(schema);
    }
    return this;
  }

  /**
   * Use the Native JSON representation when serializing objects to JSON, formatting record map keys with the given
   * formatter.
   */
  public JsonContext useNativeOutput(RecordMapKeyFormatter keyFormatter)
  {
    Preconditions.checkNotNull(keyFormatter);
    this.nativeOutput = true;
    this.recordMapKeyFormatter = keyFormatter;
    return this;
  }

  /**
   * No formatter is set here, so encoding a record map fails in getRecordMapKeyMapping unless a
   * formatter was set earlier.
   */
  public JsonContext useNativeOutput()
  {
    this.nativeOutput = true;
    return this;
  }

  /**
   * Use the Native JSON extended modifiers when producing JSON documents. This allows Date, Time, and Date Time properties to be more
   * readily consumed by parsers that are date/time aware.
   *
   * @deprecated use {@link #useTransit()} instead
   */
  @Deprecated
  public JsonContext useNativeDateAndTime()
  {
    return useTransit();
  }

  /**
   * Use the Native JSON extended modifiers when producing JSON documents. This allows Date, Time, and Date Time properties to be more
   * readily consumed by parsers that are date/time aware.
   */
  public JsonContext useTransit()
  {
    this.transit= true;
    return this;
  }

  /**
   * Embeds the definitions of the referenced types in the schema of the output document.
   */
  public JsonContext embedSchema()
  {
    this.embedSchema = true;
    return this;
  }

  /** Do not exclude microseconds from time output (writes larger json) */
  public JsonContext noTimeRounding()
  {
    roundTimeToHundredths = false;
    return this;
  }

  /** Serialize dictionary using the map type constructor, only applicable to native JSON serialization. */
  public JsonContext useMapAsDefaultMapping()
  {
    useMapAsDefaultMapping = true;
    return this;
  }

  /**
   * When including type definitions in the schema (see {@link JsonContext#embedSchema()}), this option indicates
   * that types with negative IDs should be included.
   */
  public JsonContext includeTypesWithNegativeIdsInSchema()
  {
    includeTypesWithNegativeIdsInSchema = true;
    return this;
  }

  /**
   * When including type definitions in the schema (see {@link JsonContext#embedSchema()}), this will remove the system
   * types from the definitions embedded in the schema.
   */
  public JsonContext excludeSystemTypesFromSchema()
  {
    includeSystemTypesInSchema = false;
    return this;
  }

  public JsonContext setEmbeddedSchemaCallback(EmbeddedSchemaCallback callback)
  {
    this.embeddedSchemaCallback = callback;
    return this;
  }
  
  public JsonContext setFieldValueOverwriter(CdtFieldValueOverwriter callback)
  {
    this.cdtFieldValueOverwriter = callback;
    return this;
  }

  /** Write Base64-encoded delimited documents to a String rather than writing as an array of numbers. */
  public JsonContext serializeDocumentsToTokens()
  {
    serializeDocumentsToTokens = true;
    return this;
  }

  /**
   * Getter for user specified function for how to overwrite field values
   */
  public CdtFieldValueOverwriter getCdtFieldValueOverwriter() {
	  return cdtFieldValueOverwriter;
  }

  /**
   * The decrypted text handler to be used for converting secure text into its JSON representation.
   *
   * @param decryptedTextHandler Handler which can produce a JSON representation of a SecureText value, given the
   *                             plaintext.
   * @return This JsonContext with the given handler added.
   */
  public JsonContext withDecryptedTextHandler(DecryptedTextHandler decryptedTextHandler) {
    this.decryptedTextHandler = decryptedTextHandler;
    return this;
  }

  DecryptedTextHandler getDecryptedTextHandler() {
    return decryptedTextHandler;
  }

  /**
   * The password handler to be used for converting passwords into their JSON representation.
   *
   * @param passwordHandler Handler which can produce a JSON representation of a Password value
   * @return This JsonContext with the passwordHandler added.
   */
  public JsonContext withPasswordHandler(PasswordHandler passwordHandler) {
    this.passwordHandler = passwordHandler;
    return this;
  }

  PasswordHandler getPasswordHandler() {
    return passwordHandler;
  }

  /**
   * Record type information will be embedded into all Talsatra-compatible JSON objects of record instances.
   */
  public JsonContext alwaysAddRecordTypeInformation() {
    alwaysAddRecordTypeInformation = true;
    return this;
  }

  /** Returns the flag indicating that record type info should always be added to JSON. */
  public boolean shouldAlwaysAddRecordTypeInformation() {
    return alwaysAddRecordTypeInformation;
  }

  @Deprecated
  public JsonContext nativeOutput() { return useNativeOutput(); }

  boolean isNativeOutput() { return nativeOutput; }

  @Deprecated
  boolean isNativeDateAndTime() { return isTransit(); }

  boolean isTransit() { return transit; }

  boolean isRoundTimeToHundredths() { return roundTimeToHundredths; }

  /** Returns true if document data should be written to a token. */
  public boolean shouldSerializeDocumentsToTokens() { return serializeDocumentsToTokens; }

  /** Token that marks the start and end of Base64 encoded document data. */
  public String getDocumentMarkerToken() { return documentMarkerToken; }

  /**
   * Increments the serialized documents counter. Exposed to allow for document tokens to be properly tracked when serializing
   * JSON objects that are only partially returned to user.
   */
  void incrementSerializedDocumentsCounter() {
    serializedDocumentsCounter++;
  }

  /** Returns the number of documents encoded using document tokens. */
  public int getNumberOfSerializedDocuments() { return serializedDocumentsCounter; }

  /** Generate a token string for marking the beginning / end of Base64 encoded documents. */
  private String generateDocumentMarker() {
    StringBuilder buf = new StringBuilder();
    Random random = new Random();
    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    // Generate a random token composed of 18 uppercase letters and digits
    while(buf.length() < 18) {
      // nextFloat returns a value in [0, 1), so the index runs from 0 to 35 over the 36-character
      // alphabet; for example, 0.99 * 36 = 35.64 truncates to 35.
      buf.append(alphabet.charAt((int)(random.nextFloat() * alphabet.length())));
    }
    return buf.toString();
  }

  /** Called by JsonConverter when deserialization is complete. */
  void onDeserializationComplete() {
    // The stack is non-empty only while a schema type is being converted. Completions of those
    // nested conversions are skipped, so the provider hook runs only for the outermost call.
    if (stack.isEmpty()) // at top level
    {
      jsonDatatypeProvider.onDeserializationComplete();
    }
  }

  /**
   * Returns the definition for the schema to embed in the output document when serialized.
   * Returns null if no types need to be embedded.
   */
  TypedValue getSchemaToEmbed() {
    return getSchemaToEmbed(this.referencedTypeIds);
  }

  /**
   * Returns the definition for the schema to embed in the output document when serialized. Returns null if no types need to be embedded.
   */
  public TypedValue getSchemaToEmbed(final Set<Long> referencedTypesIds)
  {
    // Filters are tried in order, and the first one that matches drops the type. The result keeps
    // the order returned by DatatypeReferences.
    DatatypeReferences datatypeReferences = new DatatypeReferences(jsonDatatypeProvider);
    List<Datatype> referencedTypes = datatypeReferences.getReferencedTypes(referencedTypesIds);
    List<Datatype> typesToReturn = new ArrayList<>();
    for (Datatype referencedType : referencedTypes)
    {
      if(referencedType == null) continue;
      Long typeId = referencedType.getId();
      // Record reference types bypass every filter below and are always embedded.
      if (!TalsatraTypeLong.RECORD_REFERENCE.equals(referencedType.getTypeof()))
      {
        // An ID of zero counts as non-positive here.
        if (typeId <= 0 && !includeTypesWithNegativeIdsInSchema)
        {
          continue;
        }
        else if (isPrimitive(typeId))
        {
          continue;
        }
        // flag 8 marks system types
        else if (referencedType.hasFlag(8) && !includeSystemTypesInSchema)
        {
          continue;
        }
        // without embedSchema, only types carrying flag 128 are embedded
        else if (!embedSchema && !referencedType.hasFlag(128))
        {
          continue;
        }
        else if (embeddedSchemaCallback != null && !embeddedSchemaCallback.embedDatatype(referencedType))
        {
          // Only types that passed every other filter reach the callback, so it never sees
          // primitives or types dropped above.
          continue;
        }
      }
      typesToReturn.add(referencedType);
    }
    // An empty result, including one from an empty ID set, yields null rather than an empty
    // schema.
    if (typesToReturn.isEmpty())
    {
      return null;
    }
    return JsonDatatypes.toTypedValue(typesToReturn, jsonDatatypeProvider);
  }

  void addReferencedDatatypeId(Long datatypeId)
  {
    referencedTypeIds.add(datatypeId);
  }

  void addDeserializedDatatypeId(Long datatypeId)
  {
    deserializedTypeIds.add(datatypeId);
  }

  JsonConverter getJsonConverter(Long datatypeId)
  {
    return JsonConverterResolver.getJsonConverter(datatypeId, jsonDatatypeProvider);
  }
  
  Datatype getDatatype(Long datatypeId)
  {
    return jsonDatatypeProvider.getType(datatypeId);
  }

  /**
   * Returns the {@link Datatype} object for the given datatype reference.
   *
   * @param typeQName
   *          The QName of the type as a string; a name without namespace is looked up as an XSD type
   *          and otherwise in the default Talsatra types namespace
   * @return The {@link Datatype} object for the given datatype reference.
   */
  public Datatype getDatatype(String typeQName)
  {
    QName qname = QName.valueOf(typeQName);
    if (Strings.isNullOrEmpty(qname.getNamespaceURI()))
    {
      // check for XSD qualified name
      String localPart = qname.getLocalPart();
      Long dtId = XmlSchemaTypeMappings.getTalsatraType(localPart);
      if (dtId != null)
      {
        return getDatatype(dtId);
      }
      else
      {
        // default namespace
        qname = new QName("http://www.talsatra.com/ae/types/2009", localPart);
      }
    }
    return jsonDatatypeProvider.getTypeByQualifiedName(qname);
  }

  String getJsonTypeName(Datatype datatype)
  {
    QName qname = Datatypes.getDatatypeExternalQName(datatype);
    // JSON type name is the external QNAME, unless system type or primitive
    String typeName;
    // For example, a system type Foo in namespace ns is written as "Foo" by default and as
    // "{ns}Foo" once includeTalsatraNamespaceInSystemTypes() is called. Primitives always use the
    // bare local name.
    if (isPrimitive(datatype.getId()) || (datatype.isSystemType() && !includeTalsatraNamespaceInSystemTypes))
    {
      typeName = qname.getLocalPart();
    }
    else
    {
      typeName = qname.toString();
    }
    return typeName;
  }

  boolean isPrimitive(Long datatypeId)
  {
    // Note: KEYWORD is treated as a primitive as well.
    return PRIMITIVES.contains(datatypeId) || CoreTypeLong.KEYWORD.equals(datatypeId);
  }

  boolean isSimpleType(Long datatypeId) {
    Datatype datatype = getDatatype(datatypeId);
    // Since && binds tighter than ||, the legacy fault exclusion applies only to the XSD simple
    // type test. An unknown ID throws InvalidTypeException from getDatatype.
    return TalsatraTypeLong.INTERVAL_D_S.equals(datatype.getFoundation())
        || TalsatraTypeLong.PASSWORD.equals(datatype.getFoundation())
        || Datatypes.isXsdSimpleType(datatype, jsonDatatypeProvider) && !Datatypes.isLegacyWsUnionFault(datatype);
  }

  <T> T[] newArray(final Long scalarDtId, final int length)
  {
    return TypeClassResolver.newArrayInstance(scalarDtId, length, jsonDatatypeProvider);
  }
  
  /**
   * @deprecated Equivalent to {@link JsonContext#useSchema(Object)}
   */
  @Deprecated
  void setAdditionalDatatypeMappings(Object typeMappings) {
    useSchema(typeMappings);
  }

  /**
   * Imports every type in the schema's "#v" array whose ID is not yet in this context's cache.
   * Each type's JSON is wrapped as a DataType value and converted by JsonConverter, which may look
   * up more types through this context. While a conversion runs, its ID stays on the stack.
   * Meeting the same ID again means the definitions refer to each other in a cycle, and the import
   * fails.
   */
  private void importSchemaTypes(Object schema) {
    Object types = JsonObject.get(schema, "#v");
    int size = JsonArray.length(types);

    for (int i = 0; i < size; i++) {
      Object jsonType = JsonArray.get(types, i);
      long id = ((Number) JsonObject.get(jsonType, "id")).longValue();

      if (stack.contains(id)) {
        throw new UnsupportedOperationException(
                "Circular data type definitions inside embedded schemas [" +
                        schemas.size() + "] are not yet supported. Found in "
                        + JsonObject.get(jsonType, "uuid"));
      }

      // Only the local cache is checked, not the wrapped provider. A schema definition for a type
      // the provider also knows, but that has not been fetched yet, is therefore built and cached
      // here, and later lookups by ID return it instead of the provider's.
      if (!jsonDatatypeProvider.hasType(id)) {
        Object jsonObj = JsonObject.newJsonObject();
        JsonObject.put(jsonObj, "#t", DATATYPE_QNAME_STR);
        JsonObject.put(jsonObj, "#v", jsonType);
        stack.add(id);
        TypedValue tv;

        try {
          tv = JsonConverter.fromJsonObject(jsonObj, this);
        } finally {
          // Removing the ID in finally keeps the stack balanced when conversion throws, so a later
          // import of the same ID is not reported as circular.
          stack.remove(id);
        }

        Datatype datatype = JsonDatatypes.toDatatype(tv, jsonDatatypeProvider);
        jsonDatatypeProvider.addFoundDatatype(datatype);
      }
    }
  }

  /**
   * Searches the schemas in the order they were added, and the first match wins. A non-null uuid
   * takes precedence and is matched against each entry's "uuid" field; otherwise the numeric ID is
   * matched. Returns null when nothing matches or both arguments are null. A type that is found is
   * converted and cached.
   */
  private Datatype findTypeInAdditionalMappings(Long id, String uuid) {
    Datatype dt = null;
    Object found = null;

    for (Object mapping : schemas) {
      Object types = JsonObject.get(mapping, "#v");

      for (int i = 0; i < JsonArray.length(types); i++) {
        Object jsonType = JsonArray.get(types, i);

        if (uuid != null) {
          String jsonTypeUuid = (String) JsonObject.get(jsonType, "uuid");

          if (jsonTypeUuid != null && jsonTypeUuid.equals(uuid)) {
            // The ID read from the matched entry, not the argument, is the one used for the cycle
            // check and the stack.
            id = ((Number) JsonObject.get(jsonType, "id")).longValue();
            found = jsonType;
            break;
          }
        } else if (id != null) {
          Number jsonTypeId = (Number) JsonObject.get(jsonType, "id");

          if (jsonTypeId != null && jsonTypeId.longValue() == id) {
            found = jsonType;
            break;
          }
        }
      }

      if (found != null) break;
    }

    if (found != null) {
      // Same cycle rule as in importSchemaTypes.
      if (stack.contains(id)) {
        throw new UnsupportedOperationException(
                "Circular data type definitions inside embedded schemas [" +
                        schemas.size() + "] are not yet supported. Found in "
                        + JsonObject.get(found, "uuid"));
      }

      Object jsonObj = JsonObject.newJsonObject();
      JsonObject.put(jsonObj, "#t", DATATYPE_QNAME_STR);
      JsonObject.put(jsonObj, "#v", found);
      stack.add(id);
      TypedValue tv;

      try {
        tv = JsonConverter.fromJsonObject(jsonObj, this);
      } finally {
        stack.remove(id);
      }

      dt = JsonDatatypes.toDatatype(tv, jsonDatatypeProvider);
      jsonDatatypeProvider.addFoundDatatype(dt);
    }

    return dt;
  }

  /**
   * Approves the Datatype. This is used to provide an opportunity to reject an operation based on background information (e.g. object
   * identifier)
   */
  public void approveDatatype(Datatype runtimeDatatype)
  {
    // Without a rejecter, every datatype is approved.
    if (datatypeRejecter != null)
    {
      datatypeRejecter.approve(runtimeDatatype);
    }
  }

  ExtendedDataTypeProvider getDatatypeProvider()
  {
    return jsonDatatypeProvider;
  }

  /**
   * Returns the display name map for a record datatype whose instances are serialized to JSON.
   * @param  datatype A record datatype
   * @return          A non-null map for the record type.
   * @throws IllegalStateException if no formatter was provided or the formatter returns null
   */
  public RecordMapKeys getRecordMapKeyMapping(Datatype datatype)
  {
    // Keys are built once per type ID and reused from then on. A formatter exists only after
    // useNativeOutput(RecordMapKeyFormatter) has been called.
    Long datatypeId = datatype.getId();
    RecordMapKeys keys = datatypeIdToRecordMapKeyMapping.get(datatypeId);
    if (keys == null)
    {
      if (recordMapKeyFormatter == null)
      {
        throw new IllegalStateException("Can't JSON-encode a RecordMap because no RecordMap key formatter was provided");
      }

      keys = recordMapKeyFormatter.getRecordMapKeys(datatypeId);
      if (keys == null)
      {
        throw new IllegalStateException("Null display name map returned by: " + recordMapKeyFormatter.getClass().getName());
      }

      datatypeIdToRecordMapKeyMapping.put(datatypeId, keys);
    }
    return keys;
  }

  public boolean areNullOrEmptyFieldsRemoved() {
    return removeNullOrEmptyFields;
  }

  public void removeNullOrEmptyFields(boolean removeNullOrEmptyFields) {
    this.removeNullOrEmptyFields = removeNullOrEmptyFields;
  }

  /**
   * Dictionary is the default; Map is used only after useMapAsDefaultMapping() has been called.
   */
  Datatype getTypeMappingForNativeJsonObject() {
    return getDatatype(
        this.useMapAsDefaultMapping
            ? TalsatraTypeLong.MAP
            : TalsatraTypeLong.DICTIONARY);
  }

  /**
   * Keeps track of found types by ID and QNAME.
   * Missing types are looked up in the wrapped provider and then in the schemas in use.
   */
  final class JsonContextTypeProvider extends AbstractExtendedDataTypeProvider
  {
    /** Datatypes by their IDs */
    private final Map<Long, Datatype> foundDatatypesById = new HashMap<>();
    /** Datatypes by their QNames */
    private final Map<QName, Datatype> foundDatatypesByQName = new HashMap<>();
    /** Allows retrieving datatype by ID or name. */
    private final ExtendedDataTypeProvider datatypeProvider;

    public JsonContextTypeProvider(ExtendedDataTypeProvider datatypeProvider)
    {
      this.datatypeProvider = datatypeProvider;
    }

    /**
     * A later type with the same ID or QName replaces the cached one. The listener is told of
     * every addition, including repeats.
     */
    private void addFoundDatatype(Datatype datatype)
    {
      foundDatatypesById.put(datatype.getId(), datatype);
      foundDatatypesByQName.put(datatype.getQualifiedName(), datatype);
      if (datatypeProvider instanceof AddedDatatypeListener)
      {
        final AddedDatatypeListener listener = (AddedDatatypeListener) datatypeProvider;
        listener.onDatatypeAdded(datatype);
      }
    }

    Set<Long> getAllDatatypeIds()
    {
      // This is a live view of the cache, not a copy, so it reflects types added later.
      return foundDatatypesById.keySet();
    }

    /**
     * Does nothing unless the wrapped provider listens for added types. The result of
     * getReferencedTypes is discarded; only the lookups it makes through this provider matter.
     */
    private void onDeserializationComplete() {
      if (datatypeProvider instanceof AddedDatatypeListener) {
        List<Long> foundDeserializedTypeIds = new ArrayList<Long>();
        // The IDs gathered so far are copied into a list, so the lookup works on a snapshot of
        // them.
        foundDeserializedTypeIds.addAll(deserializedTypeIds);
        DatatypeReferences datatypeReferences = new DatatypeReferences(jsonDatatypeProvider);
        datatypeReferences.getReferencedTypes(foundDeserializedTypeIds);
      }
    }

    @Override
    public Datatype getType(Long dataTypeId) throws InvalidTypeException
    {
      Datatype datatype = getTypeSafe(dataTypeId);
      if (datatype == null)
      {
        throw new InvalidTypeException("Type with id=[" + dataTypeId + "] not found.");
      }
      return datatype;
    }

    /**
     * Lookup order is the cache, then the wrapped provider, then the schemas. The schemas are
     * tried only when the provider throws InvalidTypeException; a null from the provider is
     * returned unchanged. Returns null when nothing is found.
     */
    @Override
    public Datatype getTypeSafe(Long dataTypeId)
    {
      Datatype datatype = foundDatatypesById.get(dataTypeId);
      if (datatype == null)
      {
        try
        {
          datatype = datatypeProvider.getType(dataTypeId);
        }
        catch (InvalidTypeException e)
        {
          // Using schema
          if (schemas != null && schemas.size() > 0)
            datatype = findTypeInAdditionalMappings(dataTypeId, null);
        }

        if (datatype != null)
        {
          // Provider results with an ID of zero or less are not cached, so each lookup of such an
          // ID asks the provider again.
          if (datatype.getId() > 0)
          { // ignore non-positive IDs.
            addFoundDatatype(datatype);
          }
        }
      }
      return datatype;
    }

    @Override
    public Datatype[] getTypes(Long[] dataTypeIds) throws InvalidTypeException
    {
      // A missing ID throws InvalidTypeException, and no partial array is returned.
      int numDatatypes = dataTypeIds.length;
      Datatype[] datatypes = new Datatype[numDatatypes];
      for (int i = 0; i < numDatatypes; i++)
      {
        Long dataTypeId = dataTypeIds[i];
        Datatype datatype = getType(dataTypeId);
        datatypes[i] = datatype;
      }
      return datatypes;
    }

    @Override
    public DatatypeProperties getDatatypeProperties(Long dataTypeId) throws InvalidTypeException
    {
      return getType(dataTypeId);
    }

    /**
     * Unlike getTypeSafe, a null from the wrapped provider here falls through to the schemas. That
     * search matches the "uuid" field against the QName's string form "{namespace}local". Types
     * returned by the provider are not added to the caches.
     */
    @Override
    public Datatype getTypeByQualifiedName(QName dataTypeQName)
    {
      Datatype datatype = foundDatatypesByQName.get(dataTypeQName);
      if (datatype == null)
      {
        datatype = datatypeProvider.getTypeByQualifiedName(dataTypeQName);
      }
      if (datatype == null && schemas != null && schemas.size() > 0) {
        // Using schema
        datatype = findTypeInAdditionalMappings(null, String.valueOf(dataTypeQName));
      }
      return datatype;

    }

    @Override
    public Datatype[] getTypeByQualifiedNames(QName[] dataTypeQNames)
    {
      // Entries are null for names found nowhere.
      int numDatatypes = dataTypeQNames.length;
      Datatype[] datatypes = new Datatype[numDatatypes];
      for (int i = 0; i < numDatatypes; i++)
      {
        QName dataTypeQName = dataTypeQNames[i];
        Datatype datatype = getTypeByQualifiedName(dataTypeQName);
        datatypes[i] = datatype;
      }
      return datatypes;
    }

    @Override
    public Datatype getTypeByExternalTypeId(String externalTypeId)
    {
      return datatypeProvider.getTypeByExternalTypeId(externalTypeId);
    }

    public boolean hasType(long datatypeId)
    {
      return foundDatatypesById.containsKey(datatypeId);
    }
  }
}
