/*
 * Represents one record relationship, identified by its relationship UUID, base record type UUID
 * and an optional path of relationship UUIDs, and loads its descriptive data from a supplier only
 * when first needed. Equality, hashing, ordering, toString and the parameter and stored forms use
 * only those identifiers and never call the loader. Name, storage key, type and the data-backed
 * indexable properties go through getRecordRelationshipData. Property reads are answered by one
 * static table of functions, each handed a new parameter object that carries the identifiers plus
 * a method reference to this instance's loader. getKIndices builds index values from the path, the
 * UUID and the relationship's datatype.
 */
package com.torneno.core.data;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.reference.PortableRecordRelationshipDataSupplier;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.exceptions.InsufficientPrivilegesException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RecordRelationshipReference implements Comparable<RecordRelationshipReference>, IndexOfRecordMap, HasIndexableProperties {
  static final long serialVersionUID = 1L;
  private static final Logger LOG = LoggerFactory.getLogger(RecordRelationshipReference.class);
  /**
   * Built once when the class loads and shared by every instance. Each lookup gets its
   * per-instance inputs from the parameter object passed to it.
   */
  private static final IndexableProperties<RecordRelationshipReferenceSuppliedParameters> indexableProperties = buildIndexableProperties();

  /**
   * Cached loader result. It is volatile so the double-checked locking in
   * getRecordRelationshipData hands a fully built object to other threads, and transient so it is
   * left out of serialized form.
   */
  private transient volatile RecordRelationshipData recordRelationshipData;
  /**
   * Enforced non-null by the constructor, which lets equals and compareTo call methods on it
   * directly.
   */
  private final String recordRelationshipUuid;
  private final String baseRecordTypeUuid;
  private final transient PortableRecordRelationshipDataSupplier recordRelationshipDataSupplier;
  // Path of relationship UUIDs to traverse to get to this relationship
  private final List<String> relationshipPath;
  /**
   * Null when built through the four-argument constructor. It is passed unchanged to the supplier
   * and read in getKIndices.
   */
  private final TalsatraScriptContext context;

  /**
   * Default Constructor for {@link RecordRelationshipReference}.
   * @param recordRelationshipUuid Record relationship uuid.
   * @param baseRecordTypeUuid Base Record type uuid.
   * @param recordRelationshipDataSupplier {@link PortableRecordRelationshipDataSupplier} for deserialized {@link RecordRelationshipReference}s
   *                                                                                      that need to call getRecordRelationshipData.
   * @param relationshipPath Path to this relationship
   */
  public RecordRelationshipReference(String recordRelationshipUuid,
      String baseRecordTypeUuid,
      PortableRecordRelationshipDataSupplier recordRelationshipDataSupplier,
      List<String> relationshipPath) {
    this(recordRelationshipUuid, baseRecordTypeUuid, recordRelationshipDataSupplier, relationshipPath, null);
  }

  /**
   * Default Constructor for {@link RecordRelationshipReference}.
   * @param recordRelationshipUuid Record relationship uuid.
   * @param baseRecordTypeUuid Base Record type uuid.
   * @param recordRelationshipDataSupplier {@link PortableRecordRelationshipDataSupplier} for deserialized {@link RecordRelationshipReference}s
   *                                                                                      that need to call getRecordRelationshipData.
   * @param relationshipPath Path to this relationship
   * @param context {@link TalsatraScriptContext} used for evaluation.
   */
  public RecordRelationshipReference(String recordRelationshipUuid,
      String baseRecordTypeUuid,
      PortableRecordRelationshipDataSupplier recordRelationshipDataSupplier,
      List<String> relationshipPath,
      TalsatraScriptContext context) {
    // Only the relationship UUID is checked. The base type UUID and path may be null, and equals
    // and hashCode tolerate that through Objects.
    this.recordRelationshipUuid = Objects.requireNonNull(recordRelationshipUuid, "Record relationship's uuid must not be null");
    this.baseRecordTypeUuid = baseRecordTypeUuid;
    this.recordRelationshipDataSupplier = recordRelationshipDataSupplier;
    this.relationshipPath = relationshipPath;
    this.context = context;
  }

  public String getUuid() {
    return recordRelationshipUuid;
  }

  /**
   * Same as getRelationshipName, so reading the name triggers the lazy load.
   */
  public String getName() {
    return this.getRelationshipName();
  }

  public Value getAsValue() {
    return Type.RECORD_RELATIONSHIP.valueOf(this);
  }

  public String getRelationshipName() {
    return getRecordRelationshipData().getRelationshipName();
  }

  public String getStorageKey() {
    return getRecordRelationshipData().getStorageKey();
  }

  public PortableRecordRelationshipDataSupplier getRecordRelationshipDataSupplier() {
    return this.recordRelationshipDataSupplier;
  }

  public Type getTopType() {
    return getRecordRelationshipData().getType();
  }

  public Map<String, String> getRelationshipUuidsToNames() {
    return getRecordRelationshipData().getRelationshipUuidsToNames();
  }

  public List<String> getRelationshipPath() {
    return relationshipPath;
  }

  /**
   * Double-checked locking. The unlocked check skips the monitor once data is cached, and the
   * second check inside the lock stops two threads from both calling the supplier. If the supplier
   * returns null the field stays null, so the next call asks the supplier again.
   */
  public RecordRelationshipData getRecordRelationshipData() {
    if (recordRelationshipData == null) {
      synchronized (this) {
        if (recordRelationshipData == null) {
          recordRelationshipData = recordRelationshipDataSupplier.getRecordRelationshipData(recordRelationshipUuid, baseRecordTypeUuid,
              relationshipPath, context);
        }
      }
    }
    return recordRelationshipData;
  }

  public String getRecordTypeUuid() {
    return baseRecordTypeUuid;
  }

  /**
   * Unlike getRelationshipName, this tolerates a null result from the loader and returns null
   * instead of dereferencing it.
   */
  public String getRecordTypeName() {
    RecordRelationshipData recordRelationshipData = getRecordRelationshipData();

    if (recordRelationshipData == null) {
      return null;
    }

    return recordRelationshipData.getBaseRecordTypeName();
  }

  @Override
  public Value getProperty(String index) {
    // Passing the loader as a method reference rather than loaded data lets identifier-only
    // properties such as "uuid" answer without fetching anything.
    return indexableProperties.getProperty(
        index,
        new RecordRelationshipReferenceSuppliedParameters(this::getRecordRelationshipData, recordRelationshipUuid, baseRecordTypeUuid,
            relationshipPath)
    );
  }

  @Override
  public Map<String, Value> getAllProperties() {
    return indexableProperties.getAllProperties(
        new RecordRelationshipReferenceSuppliedParameters(this::getRecordRelationshipData, recordRelationshipUuid, baseRecordTypeUuid,
            relationshipPath)
    );
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof RecordRelationshipReference)) {
      return false;
    }

    RecordRelationshipReference that = (RecordRelationshipReference) o;
    // True only when all three identifiers match. The path is compared with List.equals, so the
    // same UUIDs in a different order count as different.
    return !(
      !recordRelationshipUuid.equals(that.recordRelationshipUuid) ||
      !Objects.equals(baseRecordTypeUuid, that.baseRecordTypeUuid) ||
      !Objects.equals(relationshipPath, that.relationshipPath)
    );
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, keeping the two consistent.
    return Objects.hash(recordRelationshipUuid, baseRecordTypeUuid, relationshipPath);
  }

  @Override
  public int compareTo(RecordRelationshipReference other) {
    // Orders by relationship UUID alone, so two references with the same UUID but different base
    // types or paths compare as 0 even though equals tells them apart.
    return recordRelationshipUuid.compareTo(other.recordRelationshipUuid);
  }

  @Override
  public String toString() {
    return "Record relationship uuid: " + recordRelationshipUuid
      + "\nRecord type uuid: " + baseRecordTypeUuid
      + "\nRelationship path: " + relationshipPath;
  }

  public String asParameter() {
    // The unprefixed encoding of the three identifiers; getStoredForm adds the relationship prefix
    // to this same encoding.
    return LiteralObjectReferencePropertyEncoder.encodeUuid(baseRecordTypeUuid, recordRelationshipUuid, relationshipPath);
  }

  public static String getStoredForm(String recordTypeUuid, String relationshipUuid, List<String> relationshipPath) {
    // For a prefix P and encoding E the result is PE. The "storedForm" property then wraps that in
    // #"...".
    return LiteralObjectReference.RECORD_RELATIONSHIP_PREFIX
        + LiteralObjectReferencePropertyEncoder.encodeUuid(recordTypeUuid, relationshipUuid, relationshipPath);
  }

  @Override
  public List<Value> getKIndices() throws InsufficientPrivilegesException {
    List<Value> kIndices = new ArrayList<>();

    // Index order is fixed: path proxy types (only when a path exists), then the UUID string, then
    // the datatype id.
    if (relationshipPath != null) {
      RecordProxyDatatypeUtils.addRelationshipProxyTypes(kIndices, getRecordTypeUuid(), getRelationshipPath(),
        context.getExpressionEnvironment().getRecordTypeFacade());
    }

    kIndices.add(Type.STRING.valueOf(getUuid()));

    RecordRelationshipData recordRelationshipData = getRecordRelationshipData();
    // A deleted relationship makes getType throw; fall back to a list of record map
    Type typeToInitializeTo;
    // Only IllegalArgumentException is caught here; any other failure from loading or typing
    // propagates to the caller.
    try {
      typeToInitializeTo = recordRelationshipData.getType();
    } catch (IllegalArgumentException e) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("Relationship {} deleted. Intializing as list of record map.", getUuid());
      }
      typeToInitializeTo = Type.LIST_OF_RECORD_MAP;
    }
    // Stores the numeric type id wrapped as a DATATYPE value, not the Type object itself.
    kIndices.add(Type.DATATYPE.valueOf(typeToInitializeTo.getTypeId()));
    return kIndices;
  }

  private static IndexableProperties<RecordRelationshipReferenceSuppliedParameters> buildIndexableProperties() {
    // The first four entries are answered from identifiers alone. Every later entry calls
    // supplyRecordRelationshipData, which runs the lazy loader.
    Map<String, Function<RecordRelationshipReferenceSuppliedParameters, Value>> properties = new HashMap<>();
    properties.put("storedForm", params -> {
      // With a stored form S the property value is #"S", the literal form with a leading hash and
      // surrounding quotes.
      String storedForm = String.format("#\"%s\"",
          RecordRelationshipReference.getStoredForm(
              params.baseRecordTypeUuid,
              params.recordRelationshipUuid,
              params.relationshipPath
          )
        );
      return Type.STRING.valueOf(storedForm);
    });
    properties.put("uuid", params -> Type.STRING.valueOf(params.recordRelationshipUuid));
    properties.put("baseRecordTypeUuid", params -> Type.STRING.valueOf(params.baseRecordTypeUuid));
    properties.put("relationshipPath", params ->
      Type.LIST_OF_STRING.valueOf(params.relationshipPath == null ? null : params.relationshipPath.toArray(new String[0])));
    properties.put("baseRecordTypeName", params -> Type.STRING.valueOf(params.supplyRecordRelationshipData().getBaseRecordTypeName()));
    properties.put("targetRecordTypeUuid", params -> Type.STRING.valueOf(params.supplyRecordRelationshipData().getTargetRecordTypeUuid()));
    properties.put("targetJoinFieldUuid", params -> Type.STRING.valueOf(params.supplyRecordRelationshipData().getTargetJoinFieldUuid()));
    properties.put("sourceJoinFieldUuid", params -> Type.STRING.valueOf(params.supplyRecordRelationshipData().getSourceJoinFieldUuid()));
    properties.put("queryInfo", params -> Type.STRING.valueOf(params.supplyRecordRelationshipData().getQueryInfo()));
    properties.put("relationshipName", params -> Type.STRING.valueOf(params.supplyRecordRelationshipData().getRelationshipName()));
    properties.put("isValid", params -> Type.getBooleanValue(params.supplyRecordRelationshipData().isValid()));
    properties.put("errorDisplayText", params -> Type.STRING.valueOf(params.supplyRecordRelationshipData().getErrorDisplayText()));
    properties.put("invalidReferenceMetadata", params -> {
      RecordRelationshipData recordRelationshipData = params.supplyRecordRelationshipData();
      InvalidRecordReferenceMetadata invalidRecordReferenceMetadata = recordRelationshipData.getInvalidRecordReferenceMetadata();
      // The metadata map is returned only for an invalid relationship that has metadata. A valid
      // relationship yields a null map even if metadata exists.
      return !recordRelationshipData.isValid() && invalidRecordReferenceMetadata != null
          ? Type.MAP.valueOf(invalidRecordReferenceMetadata.toImmutableDictionary())
          : Type.MAP.valueOf(null);
    });
    properties.put("isNToMany", params -> Type.getBooleanValue(
        params.supplyRecordRelationshipData().isNToMany()
      )
    );
    properties.put("hasOneToManyRelationship", params -> Type.getBooleanValue(
        params.supplyRecordRelationshipData().hasOneToManyRelationship()
      )
    );
    return new IndexableProperties<>(properties);
  }

  /**
   * A per-call holder. The property functions are static, so this gives them the instance's
   * identifiers directly and its data only through a Supplier, deferring any load until a function
   * asks.
   */
  private static final class RecordRelationshipReferenceSuppliedParameters {
    private final Supplier<RecordRelationshipData> recordRelationshipDataSupplier;
    private final String recordRelationshipUuid;
    private final String baseRecordTypeUuid;
    private final List<String> relationshipPath;

    private RecordRelationshipReferenceSuppliedParameters(
        Supplier<RecordRelationshipData> recordRelationshipDataSupplier,
        String recordRelationshipUuid,
        String baseRecordTypeUuid,
        List<String> relationshipPath
    ) {
      this.recordRelationshipDataSupplier = recordRelationshipDataSupplier;
      this.recordRelationshipUuid = recordRelationshipUuid;
      this.baseRecordTypeUuid = baseRecordTypeUuid;
      this.relationshipPath = relationshipPath;
    }

    /**
     * Each call runs getRecordRelationshipData, which returns the cached data after the first
     * non-null load.
     */
    private RecordRelationshipData supplyRecordRelationshipData() {
      return recordRelationshipDataSupplier.get();
    }
  }
}
