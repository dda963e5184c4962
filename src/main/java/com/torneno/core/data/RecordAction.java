/*
 * Wraps a record action reference keyed by its action uuid and record type uuid, and fetches the
 * full RecordActionData from an injected supplier only when it is first needed. Property reads go
 * through one static table of named functions. Each read wraps this instance's lazy getters in a
 * RecordActionSuppliedParameters object and passes it to IndexableProperties, which picks the
 * function for the requested name. If the data or its reference key is absent, callers get null
 * values and no function runs. Equality rests on both uuids, and static helpers encode the same
 * pair into a parameter or stored string form.
 */
package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.reference.PortableRecordActionDataSupplier;
import com.torneno.core.expr.tree.LiteralObjectReference;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A reference to a record action, identified by its uuid and the uuid of its record type. The record action data
 * behind the reference is loaded lazily and exposed through indexable properties.
 */
public final class RecordAction implements Comparable<RecordAction>, HasIndexableProperties {
  static final long serialVersionUID = 1L;

  /**
   * Built once at class initialization and shared by every instance. The functions hold no
   * per-instance state and read everything through the parameters object passed to them on each
   * call.
   */
  private static final IndexableProperties<RecordActionSuppliedParameters> indexableProperties = buildIndexableProperties();

  private final String uuid;
  private final String recordTypeUuid;
  private final transient PortableRecordActionDataSupplier recordActionDataSupplier;

  /**
   * Volatile so the unlocked first check in getRecordActionData sees a fully published value
   * without taking the lock after the first load.
   */
  private transient volatile RecordActionData recordActionData;

  public RecordAction(String uuid, String recordTypeUuid, PortableRecordActionDataSupplier recordActionDataSupplier) {
    // The supplier is not checked here, so a null supplier fails only when the data is first
    // requested.
    this.uuid = Objects.requireNonNull(uuid, "RecordActionReference's uuid must not be null.");
    this.recordTypeUuid = Objects.requireNonNull(recordTypeUuid, "RecordActionReference's name must not be null.");
    this.recordActionDataSupplier = recordActionDataSupplier;
  }

  public String getUuid() {
    return uuid;
  }

  /**
   * Lazily loads the record action data from the supplier, at most once per instance.
   */
  private RecordActionData getRecordActionData() {
    // Double-checked locking: the outer check skips synchronization once the data is loaded, and
    // the inner check stops two threads that both saw null from each calling the supplier. If the
    // supplier returns null, the field stays null and every later call asks the supplier again.
    if (recordActionData == null) {
      synchronized(this) {
        if (recordActionData == null) {
          recordActionData = recordActionDataSupplier.getRecordActionData(uuid, recordTypeUuid);
        }
      }
    }
    return recordActionData;
  }

  public String getReferenceKey() {
    RecordActionData recordActionData = getRecordActionData();
    // Missing data yields a null key instead of an exception, which getProperty and
    // getAllProperties rely on in their guards.
    if (recordActionData == null) {
      return null;
    }
    return recordActionData.getReferenceKey();
  }

  public String getRecordTypeUuid() {
    return recordTypeUuid;
  }

  public String getRecordTypeName() {
    RecordActionData recordActionData = getRecordActionData();
    if (recordActionData == null) {
      return null;
    }
    return recordActionData.getRecordTypeName();
  }

  @Override
  public String toString() {
    return "Record action uuid: " + uuid + "\n" +
        "Record type uuid: " + recordTypeUuid;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof RecordAction))
      return false;
    RecordAction that = (RecordAction) o;
    // Both uuids must match, so two actions with the same uuid under different record types are
    // unequal.
    if (!uuid.equals(that.uuid) || !recordTypeUuid.equals(that.recordTypeUuid))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects hash alike.
    return Objects.hash(uuid, recordTypeUuid);
  }

  @Override
  public int compareTo(RecordAction o) {
    // Orders by action uuid alone and does not consult the record type uuid.
    return uuid.compareTo(o.uuid);
  }

  public String asParameter() {
    // The record type uuid is encoded first, the same order getStoredForm passes its arguments.
    return LiteralObjectReferencePropertyEncoder.encodeUuid(recordTypeUuid, uuid);
  }

  @Override
  public Value getProperty(String index) {
    // The property functions dereference the data without null checks of their own, so this guard
    // must run first. Because it also checks the key, a missing reference key makes every index
    // return null, not just referenceKey.
    if (getRecordActionData() == null || getReferenceKey() == null) {
      return Type.NULL.nullValue();
    }

    // Passes method references rather than values, so the chosen function reads the cached data
    // only when it runs.
    return indexableProperties.getProperty(
        index,
        new RecordActionSuppliedParameters(this::getRecordActionData, this::getReferenceKey));
  }

  @Override
  public Map<String, Value> getAllProperties() {
    if (getRecordActionData() == null || getReferenceKey() == null) {
      // Keeps the same key set as the loaded case, with every value null.
      return indexableProperties.getAllPropertiesWithNullValues();
    }

    return indexableProperties.getAllProperties(
        new RecordActionSuppliedParameters(this::getRecordActionData, this::getReferenceKey));
  }

  /**
   * Maps indexable properties to functions that retrieve the underlying data from a RecordActionData value.
   */
  private static IndexableProperties<RecordActionSuppliedParameters> buildIndexableProperties() {
    Map<String, Function<RecordActionSuppliedParameters, Value>> map = new HashMap<>();
    map.put("referenceKey", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyReferenceKey()));
    map.put("visibilityExpr", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getVisibilityExpr()));
    map.put("processModelId", recordActionParameters -> {
      RecordActionData recordActionData = recordActionParameters.supplyRecordActionData();
      // A value of -1 means no process model: -1 yields the null value, while 42 yields INTEGER
      // 42. The long is narrowed to int, so values outside int range wrap.
      return recordActionData.getProcessModelId() == -1L ? Type.NULL.nullValue() :
          Type.INTEGER.valueOf((int) recordActionData.getProcessModelId());
    });
    map.put("processModelUuid", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getProcessModelUuid()));
    map.put("processModelName", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getProcessModelName()));
    map.put("processModelDescription", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getProcessModelDescription()));
    map.put("titleSource", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getTitleSource()));
    map.put("title", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getTitle()));
    map.put("iconId", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getIconId()));
    map.put("description", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getDescription()));
    map.put("descriptionSource", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getDescriptionSource()));
    map.put("recordTypeUrlStub", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getRecordTypeUrlStub()));
    map.put("opaqueRelatedActionId", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getOpaqueRelatedActionId()));
    // Unlike processModelId and recordTypeId, the id gets no -1 check and is narrowed straight to
    // int.
    map.put("id", recordActionParameters ->
        Type.INTEGER.valueOf((int) recordActionParameters.supplyRecordActionData().getId()));
    map.put("isRelatedAction", recordActionParameters ->
        Type.getBooleanValue(recordActionParameters.supplyRecordActionData().isRelatedAction()));
    map.put("isProcessModelVisible", recordActionParameters ->
        Type.getBooleanValue(recordActionParameters.supplyRecordActionData().isProcessModelVisible()));
    map.put("recordTypeId", recordActionParameters -> {
      RecordActionData recordActionData = recordActionParameters.supplyRecordActionData();
      // Applies the same -1 rule as processModelId.
      return recordActionData.getRecordTypeId() == -1L ? Type.NULL.nullValue() :
          Type.INTEGER.valueOf((int) recordActionData.getRecordTypeId());
    });
    map.put("recordTypeUuid", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getRecordTypeUuid()));
    map.put("dialogSize", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getDialogSize()));
    map.put("securityType", recordActionParameters ->
        Type.STRING.valueOf(recordActionParameters.supplyRecordActionData().getSecurityType()));

    return new IndexableProperties<>(map);
  }

  public static String getStoredForm(String typeUuid, String fieldUuid) {
    // Uses the same encoding as asParameter, with the type uuid first, preceded by the record
    // action prefix.
    return LiteralObjectReference.RECORD_ACTION_PREFIX + LiteralObjectReferencePropertyEncoder.encodeUuid(typeUuid, fieldUuid);
  }

  /**
   * Useful parameters to supply to the various properties that may be requested of a Record Action.
   */
  private static final class RecordActionSuppliedParameters {
    /**
     * Suppliers rather than loaded values, so building this object triggers no loading.
     */
    private final Supplier<RecordActionData> recordActionDataSupplier;
    private final Supplier<String> referenceKeySupplier;

    private RecordActionSuppliedParameters(Supplier<RecordActionData> recordActionDataSupplier, Supplier<String> referenceKeySupplier) {
      this.recordActionDataSupplier = recordActionDataSupplier;
      this.referenceKeySupplier = referenceKeySupplier;
    }

    /**
     * Each call goes back through the supplier. With the method references from getProperty, this
     * returns the instance's cached data after the first load.
     */
    private RecordActionData supplyRecordActionData() {
      return this.recordActionDataSupplier.get();
    }

    private String supplyReferenceKey() {
      return this.referenceKeySupplier.get();
    }
  }
}
