/*
 * Represents one record field by three identifying values (field uuid, record type uuid,
 * relationship path) and loads its descriptive data lazily from a supplier the first time any
 * data-backed getter runs, caching it for the instance. Equality and hashing use the identifying
 * triple, while ordering uses the field uuid alone. Named properties are served from one static
 * table of lambdas that read a per-call parameter object, which carries the identifying values
 * plus a callback into the lazy loader, so properties built from identity alone never trigger a
 * load. Static helpers build the prefixed stored string forms of a field reference.
 */
package com.torneno.core.data;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.reference.PortableRecordFieldDataSupplier;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.exceptions.InsufficientPrivilegesException;
import com.torneno.exceptions.InvalidIndexException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

public final class RecordField implements Comparable<RecordField>, IndexOfRecordMap, HasIndexableProperties {
  static final long serialVersionUID = 1L;
  /**
   * Built once at class initialisation and shared by every instance; each entry maps a property
   * name to a function of the per-call parameters rather than of the instance itself.
   */
  private static final IndexableProperties<RecordFieldSuppliedParameters> indexableProperties = buildIndexableProperties();

  /**
   * Volatile so the double-checked lock in getRecordFieldData publishes the loaded object safely
   * to other threads; transient keeps it out of the serialized form.
   */
  private volatile transient RecordFieldData recordFieldData;
  private final String recordFieldUuid;
  private final String recordTypeUuid;
  private final transient PortableRecordFieldDataSupplier recordFieldDataSupplier;
  private final List<String> relationshipPath;
  /**
   * May be null when the four-argument constructor is used; it is handed to the supplier and read
   * in getKIndices.
   */
  private final TalsatraScriptContext context;

  public RecordField(String recordFieldUuid, String recordTypeUuid, PortableRecordFieldDataSupplier recordFieldDataSupplier,
      List<String> relationshipPath) {
    this(recordFieldUuid, recordTypeUuid, recordFieldDataSupplier, relationshipPath, null);
  }

  public RecordField(String recordFieldUuid, String recordTypeUuid, PortableRecordFieldDataSupplier recordFieldDataSupplier,
      List<String> relationshipPath, TalsatraScriptContext context) {
    // Only the field uuid is required; the record type uuid and relationship path may be null,
    // which is why equals and hashCode compare them through null-tolerant Objects helpers.
    this.recordFieldUuid = Objects.requireNonNull(recordFieldUuid, "Record field's uuid must not be null");
    this.recordTypeUuid = recordTypeUuid;
    this.recordFieldDataSupplier = recordFieldDataSupplier;
    this.relationshipPath = relationshipPath;
    this.context = context;
  }

  @Override
  public String getUuid() {
    return recordFieldUuid;
  }

  public Type getType() {
    return getRecordFieldData().getType();
  }

  @Override
  public Type getTopType() {
    return getRecordFieldData().getTopType();
  }

  @Override
  public String getName() {
    return getFieldName();
  }

  @Override
  public Value getAsValue() {
    // Wraps this instance itself as a record field value, not its loaded data.
    return Type.RECORD_FIELD.valueOf(this);
  }

  public String getFieldName() {
    RecordFieldData recordFieldData = getRecordFieldData();
    // Falls back to an empty string when the supplier produced no data.
    if (recordFieldData == null) {
      return "";
    }
    return recordFieldData.getFieldName();
  }

  public PortableRecordFieldDataSupplier getRecordFieldDataSupplier() {
    return recordFieldDataSupplier;
  }

  @Override
  public String getStorageKey() {
    return getRecordFieldData().getStorageKey();
  }

  public Map<String, String> getRelationshipUuidsToNames() {
    RecordFieldData recordFieldData = getRecordFieldData();
    if (recordFieldData == null) {
      // Returns a fresh mutable empty map when no data is available, so callers never receive null
      // here.
      return new HashMap<>();
    }
    return recordFieldData.getRelationshipUuidsToNames();
  }

  @Override
  public List<String> getRelationshipPath() {
    return relationshipPath;
  }

  /**
   * Double-checked locking: the unsynchronized first check avoids taking the lock once data is
   * cached, and the second check inside the lock ensures only one thread calls the supplier. If
   * the supplier returns null the field stays null, so the next call asks the supplier again.
   */
  public RecordFieldData getRecordFieldData() {
    if (recordFieldData == null) {
      synchronized (this) {
        if (recordFieldData == null) {
          recordFieldData = recordFieldDataSupplier.getRecordFieldData(recordFieldUuid, recordTypeUuid, relationshipPath, context);
        }
      }
    }

    return recordFieldData;
  }

  @Override
  public String getRecordTypeUuid() {
    return recordTypeUuid;
  }

  public String getRecordTypeName() {
    RecordFieldData recordFieldData = getRecordFieldData();
    if (recordFieldData == null) {
      // Unlike getFieldName, this returns null rather than an empty string when no data exists.
      return null;
    }
    return recordFieldData.getBaseRecordTypeName();
  }

  @Override
  public Value getProperty(String index) {
    // A new parameter object is built per lookup and receives a method reference rather than the
    // data, so a property such as uuid is answered without loading anything.
    return indexableProperties.getProperty(index, new RecordFieldSuppliedParameters(
        this::getRecordFieldData, recordTypeUuid, recordFieldUuid, relationshipPath));
  }

  @Override
  public Map<String, Value> getAllProperties() {
    return indexableProperties.getAllProperties(new RecordFieldSuppliedParameters(
        this::getRecordFieldData, recordTypeUuid, recordFieldUuid, relationshipPath));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RecordField)) {
      return false;
    }

    RecordField otherRecordField = (RecordField) o;
    // The field uuid is guaranteed non-null by the constructor, so plain equals is enough for it;
    // the other two parts go through Objects.equals.
    return recordFieldUuid.equals(otherRecordField.recordFieldUuid) &&
               Objects.equals(recordTypeUuid, otherRecordField.recordTypeUuid) &&
               Objects.equals(relationshipPath, otherRecordField.relationshipPath);
  }

  @Override
  public int hashCode() {
    // Hashes the same three values that equals compares, keeping the two consistent for hash-based
    // collections.
    return Objects.hash(recordFieldUuid, recordTypeUuid, relationshipPath);
  }

  @Override
  public int compareTo(RecordField o) {
    // Orders by field uuid only, so two fields with the same uuid but different relationship paths
    // compare as 0 while equals returns false.
    return recordFieldUuid.compareTo(o.recordFieldUuid);
  }

  @Override
  public String toString() {
    return "Record field uuid: " + recordFieldUuid + "\nRecord type uuid: " + recordTypeUuid + "\nRelationship path: " + relationshipPath;
  }

  public String asParameter() {
    // Yields the encoded uuids without any prefix; getStoredForm adds the record field prefix to
    // the same encoding.
    return LiteralObjectReferencePropertyEncoder.encodeUuid(recordTypeUuid, recordFieldUuid, relationshipPath);
  }

  public static String getStoredForm(String recordTypeUuid, String fieldUuid, List<String> relationshipPath) {
    return LiteralObjectReference.RECORD_FIELD_PREFIX + LiteralObjectReferencePropertyEncoder.encodeUuid(recordTypeUuid, fieldUuid, relationshipPath);
  }

  public static String getStoredFormForFieldMetadata(String recordTypeUuid, String fieldUuid, List<String> relationShipPath, String fieldMetadataUuid) {
    // Same encoding as getStoredForm with the metadata uuid appended as an extra part, behind the
    // metadata prefix.
    return LiteralObjectReference.RECORD_FIELD_METADATA_PREFIX + LiteralObjectReferencePropertyEncoder.encodeUuid(recordTypeUuid, fieldUuid, relationShipPath, fieldMetadataUuid);
  }

  public static String getStoredFormForFieldProperties(String recordTypeUuid, String fieldUuid, List<String> relationShipPath, String fieldPropertiesUuid) {
    // Same scheme as the metadata form, using the properties prefix and the properties uuid as the
    // extra part.
    return LiteralObjectReference.RECORD_FIELD_PROPERTIES_PREFIX + LiteralObjectReferencePropertyEncoder.encodeUuid(recordTypeUuid, fieldUuid, relationShipPath, fieldPropertiesUuid);
  }

  @Override
  public List<Value> getKIndices() throws InsufficientPrivilegesException {
    // Key indices are assembled in order: any relationship proxy types first, then either the
    // nested field path or the plain field uuid.
    List<Value> kIndices = new ArrayList<>();

    if (relationshipPath != null) {
      // Requires a non-null context whenever a relationship path is present, since the record type
      // facade is read through it.
      RecordProxyDatatypeUtils.addRelationshipProxyTypes(kIndices, getRecordTypeUuid(), getRelationshipPath(), context.getExpressionEnvironment().getRecordTypeFacade());
    }

    RecordFieldData recordFieldData = getRecordFieldData();
    // if we have a nested properties, return the type and nested properties as key indices
    if (recordFieldData.isNestedRecordField()) {
      Type recordFieldType = getTopType();
      if (recordFieldType == null) {
        // A nested field without a top type cannot be indexed, so the lookup fails with an index
        // error naming this field's uuid.
        throw new InvalidIndexException(getUuid(), Type.RECORD_FIELD);
      }

      // Splits this field's uuid into its nested path parts; for parts [f, p1, p2] the keys become
      // f, the top type's datatype id, p1, then p2.
      String[] parts = RecordFieldData.getRecordFieldPath(getUuid());
      String fieldUuid = parts[0];
      kIndices.add(Type.STRING.valueOf(fieldUuid));

      kIndices.add(Type.DATATYPE.valueOf(recordFieldType.getTypeId()));

      // Starts at 1 because parts[0] was already added ahead of the datatype key.
      for (int i = 1; i < parts.length; i++) {
        kIndices.add(Type.STRING.valueOf(parts[i]));
      }
      return kIndices;
    }

    // record relationship field or a top level record field
    kIndices.add(Type.STRING.valueOf(getUuid()));
    return kIndices;
  }

  private static IndexableProperties<RecordFieldSuppliedParameters> buildIndexableProperties() {
    Map<String, Function<RecordFieldSuppliedParameters, Value>> indexableProperties = new HashMap<>();
    indexableProperties.put("storedForm", suppliedParameters -> {
      // Wraps the stored form in a hash-prefixed quoted literal, so a stored form S becomes the
      // string #"S".
      String storedForm = String.format("#\"%s\"", getStoredForm(
          suppliedParameters.recordTypeUuid, suppliedParameters.recordFieldUuid, suppliedParameters.relationshipPath));
      return Type.STRING.valueOf(storedForm);
    });
    indexableProperties.put("uuid", suppliedParameters -> Type.STRING.valueOf(suppliedParameters.recordFieldUuid));
    indexableProperties.put("baseRecordTypeUuid", suppliedParameters -> Type.STRING.valueOf(suppliedParameters.recordTypeUuid));
    indexableProperties.put("relationshipPath", suppliedParameters ->
        Type.LIST_OF_STRING.valueOf(suppliedParameters.relationshipPath == null ? null : suppliedParameters.relationshipPath.toArray(new String[]{})));
    indexableProperties.put("queryInfo", suppliedParameters -> Type.STRING.valueOf(suppliedParameters.supplyRecordFieldData().getQueryInfo()));
    indexableProperties.put("isRecordId", suppliedParameters -> Type.getBooleanValue(suppliedParameters.supplyRecordFieldData().isRecordId()));
    indexableProperties.put("type", suppliedParameters -> {
      RecordFieldData recordFieldData = suppliedParameters.supplyRecordFieldData();
      return recordFieldData.getType() == null ? Type.STRING.nullValue() : Type.STRING.valueOf(recordFieldData.getType().getQNameAsString());
    });
    indexableProperties.put("fieldName", suppliedParameters -> Type.STRING.valueOf(suppliedParameters.supplyRecordFieldData().getFieldName()));
    indexableProperties.put("errorDisplayText", suppliedParameters -> Type.STRING.valueOf(suppliedParameters.supplyRecordFieldData().getErrorDisplayText()));
    indexableProperties.put("isValid", suppliedParameters -> Type.getBooleanValue(suppliedParameters.supplyRecordFieldData().isValid()));

    indexableProperties.put("relationshipUuidsToNames", suppliedParameters ->
        Type.MAP.valueOf(suppliedParameters.supplyRecordFieldData().convertRelationshipUuidsToNamesToImmutableDictionary()));
    indexableProperties.put("invalidReferenceMetadata", suppliedParameters -> {
      RecordFieldData recordFieldData = suppliedParameters.supplyRecordFieldData();
      InvalidRecordReferenceMetadata invalidRecordFieldMetadata = recordFieldData.getInvalidRecordFieldMetadata();
      // Metadata is exposed only when the field is invalid and metadata exists; every other case
      // yields a map value built from null.
      return !recordFieldData.isValid() && invalidRecordFieldMetadata != null
          ? Type.MAP.valueOf(invalidRecordFieldMetadata.toImmutableDictionary())
          : Type.MAP.valueOf(null);
    });
    indexableProperties.put("relationshipUuidToRelationshipType",
        suppliedParameters -> Type.MAP.valueOf(suppliedParameters.supplyRecordFieldData().getImmutableRelationshipUuidsToRelationshipTypes()));
    indexableProperties.put("isRecordTypeSourceDataFabric",
        suppliedParameters -> Type.getBooleanValue(suppliedParameters.supplyRecordFieldData().isRecordTypeSourceDataFabric()));
    indexableProperties.put("targetRecordTypeUuid", suppliedParameters -> Type.STRING.valueOf(suppliedParameters.supplyRecordFieldData().getTargetRecordTypeUuid()));
    // Reads the calculation type's value string, so the loaded data must supply a non-null
    // calculation type for this property.
    indexableProperties.put("fieldCalculationType", suppliedParameters -> Type.STRING.valueOf(suppliedParameters.supplyRecordFieldData().getFieldCalculationType().value()));
    indexableProperties.put("recordTypeName", suppliedParameters -> Type.STRING.valueOf(suppliedParameters.supplyRecordFieldData().getBaseRecordTypeName()));
    indexableProperties.put("hasOneToManyRelationship",
        suppliedParameters -> Type.getBooleanValue(suppliedParameters.supplyRecordFieldData().hasOneToManyRelationship()));
    indexableProperties.put("displayName", suppliedParameters -> Type.STRING.valueOf(suppliedParameters.supplyRecordFieldData().getDisplayName()));
    indexableProperties.put("designerDefinedDisplayName",
        suppliedParameters -> Type.STRING.valueOf(suppliedParameters.supplyRecordFieldData().getDesignerDefinedDisplayName()));
    indexableProperties.put("description", suppliedParameters -> Type.STRING.valueOf(suppliedParameters.supplyRecordFieldData().getDescription()));
    indexableProperties.put("fieldLength", suppliedParameters -> Type.INTEGER.valueOf(suppliedParameters.supplyRecordFieldData().getFieldLength()));
    indexableProperties.put("subType", suppliedParameters -> Type.STRING.valueOf(suppliedParameters.supplyRecordFieldData().getSubType().value()));
    indexableProperties.put("isIndexable", suppliedParameters -> Type.getBooleanValue(suppliedParameters.supplyRecordFieldData().getIsIndexable()));
    // The table is built only once, through the static field initialiser.
    return new IndexableProperties<>(indexableProperties);
  }

  /**
   * Carries what one property lookup needs: identity values copied from the field and a supplier
   * that defers to the field's cached lazy loader.
   */
  private static final class RecordFieldSuppliedParameters {
    private final Supplier<RecordFieldData> recordFieldDataSupplier;
    private final String recordTypeUuid;
    private final String recordFieldUuid;
    private final List<String> relationshipPath;

    private RecordFieldSuppliedParameters(Supplier<RecordFieldData> recordFieldDataSupplier,
        String recordTypeUuid,
        String recordFieldUuid,
        List<String> relationshipPath) {
      this.recordFieldDataSupplier = recordFieldDataSupplier;
      this.recordTypeUuid = recordTypeUuid;
      this.recordFieldUuid = recordFieldUuid;
      this.relationshipPath = relationshipPath;
    }

    private RecordFieldData supplyRecordFieldData() {
      // Each call goes back to getRecordFieldData, so after the first load the cached data is
      // returned without calling the supplier again.
      return recordFieldDataSupplier.get();
    }
  }
}
