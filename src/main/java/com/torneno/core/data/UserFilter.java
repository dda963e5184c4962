/*
 * Represents a user filter as a value the expression engine can compare, encode and query by
 * property name. Identity rests on the filter uuid and its record type uuid, and both must be
 * non-null. All other details live in a UserFilterData that is fetched from the supplier the first
 * time it is needed and then cached. Name lookups and indexed properties all read through that
 * cached data, and when the supplier yields nothing they answer with nulls instead of failing.
 */
package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.reference.PortableRecordUserFilterDataSupplier;
import com.torneno.core.expr.tree.LiteralObjectReference;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Pojo-like class that represents a user filter. Used in the expression engine
 * to represent user filters as valid values.
 */
public final class UserFilter implements Comparable<UserFilter>, HasIndexableProperties {
  static final long serialVersionUID = 1L;

  /**
   * Built once when the class loads and shared by every instance; each entry turns the fetched
   * data into a typed Value for one property name.
   */
  private static final IndexableProperties<UserFilterSuppliedParameters> indexableProperties = buildIndexableProperties();

  /**
   * Stays null until the first successful fetch; volatile so a value written under the lock is
   * visible to threads that read it without locking.
   */
  private transient volatile UserFilterData userFilterData;
  private final String uuid;
  private final String recordTypeUuid;
  private final transient PortableRecordUserFilterDataSupplier recordUserFilterDataSupplier;

  public UserFilter(String uuid, String recordTypeUuid, PortableRecordUserFilterDataSupplier recordUserFilterDataSupplier) {
    this.uuid = Objects.requireNonNull(uuid, "UserFilterReference's uuid must not be null.");
    this.recordTypeUuid = Objects.requireNonNull(recordTypeUuid, "UserFilterReference's record type must not be null.");
    this.recordUserFilterDataSupplier = recordUserFilterDataSupplier;
  }

  public String getUuid() {
    return uuid;
  }

  /**
   * Double-checked locking: the unlocked check skips the monitor once data is cached, and the
   * second check inside the lock stops two threads that both saw null from fetching twice. A null
   * result from the supplier is not cached, so later calls ask the supplier again.
   */
  private UserFilterData getUserFilterData() {
    if (userFilterData == null) {
      synchronized (this) {
        if (userFilterData == null) {
          userFilterData = recordUserFilterDataSupplier.getRecordUserFilterData(uuid, recordTypeUuid);
        }
      }
    }
    return userFilterData;
  }

  /**
   * Returns null, not an empty string, when no data can be fetched; getRecordTypeName follows the
   * same rule.
   */
  public String getName() {
    UserFilterData userFilterData = getUserFilterData();
    if (userFilterData == null) {
      return null;
    }
    return userFilterData.getName();
  }

  public String getRecordTypeUuid() {
    return recordTypeUuid;
  }

  public String getRecordTypeName() {
    UserFilterData userFilterData = getUserFilterData();
    if (userFilterData == null) {
      return null;
    }
    return userFilterData.getRecordTypeName();
  }

  @Override
  public String toString() {
    return "User filter uuid: " + uuid + "\nRecord type uuid: " + recordTypeUuid;
  }

  /**
   * Two filters are equal only when both the filter uuid and the record type uuid match, the same
   * two fields that hashCode combines.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof UserFilter)) return false;
    UserFilter filter = (UserFilter) o;
    return uuid.equals(filter.uuid) &&
            recordTypeUuid.equals(filter.recordTypeUuid);
  }

  @Override
  public int hashCode() {
    return Objects.hash(uuid, recordTypeUuid);
  }

  @Override public int compareTo(UserFilter o) {
    return uuid.compareTo(o.uuid);
  }

  /**
   * Encodes the record type uuid together with the filter uuid; getStoredForm uses the same
   * encoding with the user filter prefix in front.
   */
  public String asParameter() {
    return LiteralObjectReferencePropertyEncoder.encodeUuid(recordTypeUuid, uuid);
  }

  @Override
  public Value getProperty(String index) {
    // Checked first so that a filter with no data gives a typed null value instead of passing null
    // data to an extractor.
    if (getUserFilterData() == null) {
      return Type.NULL.nullValue();
    }
    // The parameters object holds a method reference rather than the data itself, so each
    // extractor reads through the cached field when it runs.
    return indexableProperties.getProperty(index, new UserFilterSuppliedParameters(this::getUserFilterData));
  }

  @Override
  public Map<String, Value> getAllProperties() {
    // With no data, every known property name is still returned, each mapped to a null value.
    if (getUserFilterData() == null) {
      return indexableProperties.getAllPropertiesWithNullValues();
    }
    return indexableProperties.getAllProperties(new UserFilterSuppliedParameters(this::getUserFilterData));
  }

  public static String getStoredForm(String recordTypeUuid, String fieldUuid) {
    return LiteralObjectReference.USER_FILTER_PREFIX + LiteralObjectReferencePropertyEncoder.encodeUuid(recordTypeUuid, fieldUuid);
  }

  /**
   * Text fields map to STRING, flags go through Type.getBooleanValue, and counts and indexes map
   * to INTEGER, with the id narrowed to int first. The extractors assume non-null data, which
   * getProperty and getAllProperties check before calling them.
   */
  private static IndexableProperties<UserFilterSuppliedParameters> buildIndexableProperties() {
    Map<String, Function<UserFilterSuppliedParameters, Value>> mappers = new HashMap<String, Function<UserFilterSuppliedParameters, Value>>();
    mappers.put("description", e -> Type.STRING.valueOf(e.supplyUserFilterData().getDescription()));
    mappers.put("sourceRef", e -> Type.STRING.valueOf(e.supplyUserFilterData().getSourceRef()));
    mappers.put("isSortable", e -> Type.getBooleanValue(e.supplyUserFilterData().isSortable()));
    mappers.put("isSearchable", e -> Type.getBooleanValue(e.supplyUserFilterData().isSearchable()));
    mappers.put("isFacet", e -> Type.getBooleanValue(e.supplyUserFilterData().isFacet()));
    mappers.put("facetType", e -> Type.INTEGER.valueOf(e.supplyUserFilterData().getFacetType()));
    mappers.put("isExclusiveFacet", e -> Type.getBooleanValue(e.supplyUserFilterData().isExclusiveFacet()));
    mappers.put("facetLabelExpr", e -> Type.STRING.valueOf(e.supplyUserFilterData().getFacetLabelExpr()));
    mappers.put("facetExpr", e -> Type.STRING.valueOf(e.supplyUserFilterData().getFacetExpr()));
    mappers.put("sortOrderIndex", e -> Type.INTEGER.valueOf(e.supplyUserFilterData().getSortOrderIndex()));
    mappers.put("facetOrderIndex", e -> Type.INTEGER.valueOf(e.supplyUserFilterData().getFacetOrderIndex()));
    mappers.put("visibilityExpr", e -> Type.STRING.valueOf(e.supplyUserFilterData().getVisibilityExpr()));
    mappers.put("defaultOptionExpr", e -> Type.STRING.valueOf(e.supplyUserFilterData().getDefaultOptionExpr()));
    mappers.put("id", e -> Type.INTEGER.valueOf((int) e.supplyUserFilterData().getId()));
    mappers.put("name", e -> Type.STRING.valueOf(e.supplyUserFilterData().getName()));
    mappers.put("allowMultipleSelections", e -> Type.getBooleanValue(e.supplyUserFilterData().isAllowMultipleSelections()));
    mappers.put("facetData", e -> Type.STRING.valueOf(e.supplyUserFilterData().getFacetData()));
    mappers.put("uuid", e -> Type.STRING.valueOf(e.supplyUserFilterData().getUuid()));
    mappers.put("recordTypeUrlStub", e -> Type.STRING.valueOf(e.supplyUserFilterData().getRecordTypeUrlStub()));
    return new IndexableProperties<>(mappers);
  }

  /**
   * Wraps a supplier so that extractors receive the data on demand rather than when the object is
   * built.
   */
  private static final class UserFilterSuppliedParameters {
    private final Supplier<UserFilterData> userFilterDataSupplier;

    private UserFilterSuppliedParameters(Supplier<UserFilterData> userFilterDataSupplier) {
      this.userFilterDataSupplier = userFilterDataSupplier;
    }

    private UserFilterData supplyUserFilterData() {
      return userFilterDataSupplier.get();
    }
  }
}
