/*
 * Wraps a search result reference (field UUID, record type UUID, relationship path, search result
 * option and search-matches flag) as an indexable value, loading descriptive data lazily through a
 * supplier. Identity, ordering, storage key and parameter form all delegate to the wrapped
 * reference. Field name, base record type name and relationship names come from the loaded data,
 * with fallbacks when it is null. Property reads go through a static function table that receives
 * a per-call object holding the reference and a method reference to the loader.
 * getSearchResultRecordMapKey and getName assemble "@"-joined and "."-joined keys from the
 * reference's parts.
 */
package com.torneno.core.data;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.reference.PortableRecordSearchResultDataSupplier;
import com.torneno.exceptions.InsufficientPrivilegesException;
import com.torneno.expr.lor.records.RecordSearchResultOption;
import com.torneno.expr.lor.records.RecordSearchResultReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

public final class RecordSearchResult implements Comparable<RecordSearchResult>, IndexOfRecordMap, HasIndexableProperties {
  static final long serialVersionUID = 1L;
  private static final IndexableProperties<RecordSearchResultSuppliedParameters> indexableProperties = buildIndexableProperties();

  /**
   * Cached loader result. It is volatile for safe publication under the double-checked locking in
   * getRecordSearchResultData, and transient so it is not serialized.
   */
  private transient volatile RecordSearchResultData recordSearchResultData;
  private final RecordSearchResultReference searchResultReference;
  private final transient PortableRecordSearchResultDataSupplier recordSearchResultDataSupplier;
  /**
   * Null when built with the two-argument constructor. getSearchResultRecordMapKey then skips the
   * feature toggle check and takes the strongly typed path.
   */
  private final TalsatraScriptContext context;

  /**
   * Default Constructor for {@link RecordSearchResult} without context.
   * @param searchResultReference          The {@link RecordSearchResultReference} that this record search result wraps.
   * @param recordSearchResultDataSupplier {@link PortableRecordSearchResultDataSupplier} for deserialized {@link RecordSearchResult}s
   *                                       that need to call getRecordSearchResultData.
   */
  public RecordSearchResult(RecordSearchResultReference searchResultReference,
                            PortableRecordSearchResultDataSupplier recordSearchResultDataSupplier) {
    this(searchResultReference, recordSearchResultDataSupplier, null);
  }

  /**
   * Default Constructor for {@link RecordSearchResult}.
   * @param searchResultReference          The {@link RecordSearchResultReference} that this record search result wraps.
   * @param recordSearchResultDataSupplier {@link PortableRecordSearchResultDataSupplier} for deserialized {@link RecordSearchResult}s
   *                                       that need to call getRecordSearchResultData.
   * @param context                        {@link TalsatraScriptContext} used for evaluation.
   */
  public RecordSearchResult(RecordSearchResultReference searchResultReference,
                            PortableRecordSearchResultDataSupplier
                                    recordSearchResultDataSupplier,
                            TalsatraScriptContext context) {
    // No null check on the reference, yet nearly every method delegates to it, so callers must
    // pass a non-null one.
    this.searchResultReference = searchResultReference;
    this.recordSearchResultDataSupplier = recordSearchResultDataSupplier;
    this.context = context;
  }

  @Override
  public String getRecordTypeUuid() {
    return searchResultReference.getRecordTypeUuid();
  }

  @Override
  public List<String> getRelationshipPath() {
    return searchResultReference.getRelationshipPath();
  }

  @Override
  public String getUuid() {
    // The "uuid" of a search result is the searched field's UUID.
    return searchResultReference.getFieldUuid();
  }

  @Override
  public Type<?> getTopType() {
    // Search results report no top type, so callers of getTopType must handle null.
    return null;
  }

  public String getSearchResultOption() {
    // Uses the option's internal name; the "searchResultOption" property uses the designer-exposed
    // name instead.
    return searchResultReference.getSearchResultOption().getName();
  }

  public RecordSearchResultReference getSearchResultReference() {
    return searchResultReference;
  }

  public PortableRecordSearchResultDataSupplier getRecordSearchResultDataSupplier() {
    return this.recordSearchResultDataSupplier;
  }

  @Override
  public Value getProperty(String index) {
    return indexableProperties.getProperty(
        index,
        new RecordSearchResultSuppliedParameters(searchResultReference, this::getRecordSearchResultData)
    );
  }

  @Override
  public Map<String, Value> getAllProperties() {
    return indexableProperties.getAllProperties(
        new RecordSearchResultSuppliedParameters(searchResultReference, this::getRecordSearchResultData)
    );
  }

  public String getSearchResultRecordMapKey() {
    List<String> recordMapKeyParts = new ArrayList<>();
    recordMapKeyParts.add("searchResults");
    // Parts are "searchResults", a field part, an optional "searchMatches", then the option unless
    // it is ALL. For example, with the toggle on, field F, search matches set and option ALL, the
    // key is "searchResults@" + RecordField.getStoredForm(type, F, empty path) + "@searchMatches".
    boolean recordFieldIsComposite = "allSearchFields".equals(getUuid());
    // With the toggle off the raw field UUID is used. The composite "allSearchFields" is always
    // kept literal, because it is not a real field to encode.
    if (context != null &&
            !context.getExpressionEnvironment().getEvaluatorFeatureTogglesProvider().getFeatureToggles()
                    .isStronglyTypedSearchResultEnabled()) {
      recordMapKeyParts.add(getUuid());
    } else if (recordFieldIsComposite) {
      recordMapKeyParts.add(getUuid());
    } else {
      // Builds the stored form with an empty path, so the reference's relationship path never
      // appears in this key.
      recordMapKeyParts.add(
        RecordField.getStoredForm(getRecordTypeUuid(), getUuid(), new ArrayList<>()));
    }
    if (searchResultReference.isSearchMatches()) {
      recordMapKeyParts.add("searchMatches");
    }
    // ALL is the default option and is omitted, so a non-ALL option such as X adds a trailing
    // "@X".
    if (!Objects.equals(getSearchResultOption(), RecordSearchResultOption.ALL.getName())) {
      recordMapKeyParts.add(getSearchResultOption());
    }
    return String.join("@", recordMapKeyParts);
  }

  @Override
  public String getStorageKey() {
    return searchResultReference.toString();
  }

  @Override
  public String getName() {
    // For field name "Title", search matches set and a designer-exposed option named X, the result
    // is "Title.searchMatches.X". When data is missing, getFieldName returns "" and the name
    // starts with an empty part.
    List<String> displayNamePartsList = new ArrayList<>();
    displayNamePartsList.add(getFieldName());
    if (searchResultReference.isSearchMatches()) {
      displayNamePartsList.add("searchMatches");
    }
    if (searchResultReference.getSearchResultOption().isDesignerExposed()) {
      displayNamePartsList.add(getSearchResultOption());
    }
    return String.join(".", displayNamePartsList);
  }

  @Override
  public Value<?> getAsValue() {
    return Type.RECORD_SEARCH_RESULT.valueOf(this);
  }

  @Override
  public List<Value> getKIndices() throws InsufficientPrivilegesException {
    List<Value> kIndices = new ArrayList<>();

    // Index order is fixed: relationship proxy types (only when a path exists), then the field
    // UUID; unlike relationships, no datatype entry is added.
    if (getRelationshipPath() != null) {
      RecordProxyDatatypeUtils.addRelationshipProxyTypes(kIndices, getRecordTypeUuid(), getRelationshipPath(),
              context.getExpressionEnvironment().getRecordTypeFacade());
    }

    kIndices.add(Type.STRING.valueOf(getUuid()));
    return kIndices;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RecordSearchResult)) {
      return false;
    }
    RecordSearchResult that = (RecordSearchResult) o;
    // Equality, hashing and ordering all rest on the wrapped reference, so two instances with
    // different suppliers or contexts are still equal.
    return searchResultReference.equals(that.searchResultReference);
  }

  @Override
  public int hashCode() {
    return Objects.hash(searchResultReference);
  }

  @Override
  public int compareTo(RecordSearchResult other) {
    return searchResultReference.compareTo(other.searchResultReference);
  }

  @Override
  public String toString() {
    return "Search result option: " + getSearchResultOption()
      + "\nRecord field uuid: " + getUuid()
      + "\nRecord type uuid: " + getRecordTypeUuid()
      + "\nRelationship path: " + getRelationshipPath();
  }

  public String asParameter() {
    return searchResultReference.toString();
  }

  /**
   * Same double-checked locking as relationships; the supplier receives the whole reference plus
   * the context. A null result is not cached, so a later call retries.
   */
  public RecordSearchResultData getRecordSearchResultData() {
    if (recordSearchResultData == null) {
      synchronized (this) {
        if (recordSearchResultData == null) {
          recordSearchResultData = recordSearchResultDataSupplier.getRecordSearchResultData(searchResultReference, context);
        }
      }
    }
    return recordSearchResultData;
  }

  public String getFieldName() {
    RecordSearchResultData recordSearchResultData = getRecordSearchResultData();
    // Null data gives "" here, null in getBaseRecordTypeName and a new empty map in
    // getRelationshipUuidsToNames.
    if (recordSearchResultData == null) {
      return "";
    }
    return recordSearchResultData.getRecordFieldName();
  }

  public String getBaseRecordTypeName() {
    RecordSearchResultData recordSearchResultData = getRecordSearchResultData();

    if (recordSearchResultData == null) {
      return null;
    }

    return recordSearchResultData.getBaseRecordTypeName();
  }

  public Map<String, String> getRelationshipUuidsToNames() {
    RecordSearchResultData recordSearchResultData = getRecordSearchResultData();

    if (recordSearchResultData == null) {
      return new HashMap<>();
    }

    return recordSearchResultData.getRelationshipUuidsToNames();
  }

  private static IndexableProperties<RecordSearchResultSuppliedParameters> buildIndexableProperties() {
    // The first six entries read only the reference. The data-backed entries call
    // supplyRecordSearchResultData, and "hasOneToManyRelationship" is a constant.
    Map<String, Function<RecordSearchResultSuppliedParameters, Value>> properties = new HashMap<>();
    properties.put("storedForm", params -> {
      String storedForm = String.format("#\"%s\"", params.searchResultReference.getStoredForm());
      return Type.STRING.valueOf(storedForm);
    });
    properties.put("baseRecordTypeUuid", params -> Type.STRING.valueOf(params.searchResultReference.getRecordTypeUuid()));
    properties.put("relationshipPath", params ->
      Type.LIST_OF_STRING.valueOf(
        params.searchResultReference != null && !params.searchResultReference.getRelationshipPath().isEmpty()
          ? params.searchResultReference.getRelationshipPath().toArray(new String[0])
          : null
      ));
    properties.put("uuid", params -> Type.STRING.valueOf(params.searchResultReference.getFieldUuid()));
    properties.put("searchResultOption", params -> Type.STRING.valueOf(params.searchResultReference.getSearchResultOption().getDesignerExposedName()));
    // Booleans here are built as BOOLEAN values of 1 or 0, while "hasOneToManyRelationship" uses
    // getBooleanValue.
    properties.put("isSearchMatches", params -> Type.BOOLEAN.valueOf(params.searchResultReference.isSearchMatches() ? 1 : 0));
    properties.put("baseRecordTypeName", params -> Type.STRING.valueOf(params.supplyRecordSearchResultData().getBaseRecordTypeName()));
    properties.put("fieldName", params -> Type.STRING.valueOf(params.supplyRecordSearchResultData().getRecordFieldName()));
    properties.put("queryInfo", params -> Type.STRING.valueOf(params.supplyRecordSearchResultData().getQueryInfo()));
    properties.put("isValid", params -> Type.BOOLEAN.valueOf(params.supplyRecordSearchResultData().isValid() ? 1 : 0));
    properties.put("errorDisplayText", params -> Type.STRING.valueOf(params.supplyRecordSearchResultData().getErrorDisplayText()));
    // Always false, and reading it never triggers a data load.
    properties.put("hasOneToManyRelationship", params -> Type.getBooleanValue(false));
    properties.put("invalidReferenceMetadata", params -> {
      RecordSearchResultData recordSearchResultData = params.supplyRecordSearchResultData();
      InvalidRecordReferenceMetadata invalidRecordReferenceMetadata = recordSearchResultData.getInvalidRecordReferenceMetadata();
      // Metadata is exposed only when the result is invalid and metadata exists; otherwise the map
      // value is null.
      return !recordSearchResultData.isValid() && invalidRecordReferenceMetadata != null
          ? Type.MAP.valueOf(invalidRecordReferenceMetadata.toImmutableDictionary())
          : Type.MAP.valueOf(null);
    });
    return new IndexableProperties<>(properties);
  }

  /**
   * A per-call holder that gives the static property functions the reference directly and the
   * loaded data only on demand through the Supplier.
   */
  private static final class RecordSearchResultSuppliedParameters {
    private final RecordSearchResultReference searchResultReference;
    private final Supplier<RecordSearchResultData> recordSearchResultDataSupplier;

    private RecordSearchResultSuppliedParameters(RecordSearchResultReference searchResultReference,
                                                 Supplier<RecordSearchResultData> recordSearchResultDataSupplier) {
      this.searchResultReference = searchResultReference;
      this.recordSearchResultDataSupplier = recordSearchResultDataSupplier;
    }

    private RecordSearchResultData supplyRecordSearchResultData() {
      return recordSearchResultDataSupplier.get();
    }
  }
}
