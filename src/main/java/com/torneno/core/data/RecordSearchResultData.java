/*
 * Holds what the record type says about one search result reference, built once through the nested
 * builder and then read only through getters. The builder starts each instance as valid with an
 * empty relationship map, and every other field is null until it is set. Build passes the
 * builder's current fields to the private constructor, so later builder calls do not change an
 * instance that was already built. Two instances are equal, and hash alike, only by their search
 * result reference, whatever names, validity or error text they carry.
 */
package com.torneno.core.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.torneno.expr.lor.records.RecordSearchResultReference;

/**
 * What the record type says about a search result reference: the names of its record type,
 * field and relationships, and whether the reference is still valid.
 */
public final class RecordSearchResultData implements SupportsQueryInfo {

  private final RecordSearchResultReference searchResultReference;
  private final String baseRecordTypeName;
  private final String recordFieldName;
  private final Map<String, String> relationshipUuidsToNames;
  /**
   * The builder defaults this to true, so an instance is valid unless isValid(false) was called on
   * its builder.
   */
  private final boolean valid;
  /**
   * The builder leaves this and the metadata null unless a caller sets them.
   */
  private final String errorDisplayText;
  private final InvalidRecordReferenceMetadata invalidRecordReferenceMetadata;

  private RecordSearchResultData(final RecordSearchResultDataBuilder builder) {
    this.searchResultReference = builder.searchResultReference;
    this.baseRecordTypeName = builder.baseRecordTypeName;
    this.recordFieldName = builder.recordFieldName;
    this.relationshipUuidsToNames = builder.relationshipUuidsToNames;
    this.valid = builder.valid;
    this.errorDisplayText = builder.errorDisplayText;
    this.invalidRecordReferenceMetadata = builder.invalidRecordReferenceMetadata;
  }

  public RecordSearchResultReference getSearchResultReference() {
    return searchResultReference;
  }

  public String getBaseRecordTypeName() {
    return baseRecordTypeName;
  }

  public String getRecordFieldName() {
    return recordFieldName;
  }

  public Map<String, String> getRelationshipUuidsToNames() {
    return relationshipUuidsToNames;
  }

  public boolean isValid() {
    return valid;
  }

  public String getErrorDisplayText() {
    return errorDisplayText;
  }

  public InvalidRecordReferenceMetadata getInvalidRecordReferenceMetadata() {
    return invalidRecordReferenceMetadata;
  }

  /**
   * The reference in the form RecordSearchResultReference(String) reads back:
   * record type, relationship path, "searchResults", field, option.
   */
  @Override
  public String getQueryInfo() {
    // Requires a reference to have been set on the builder; with none, the field is null and this
    // call throws NullPointerException.
    return searchResultReference.toString();
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RecordSearchResultData)) {
      return false;
    }
    // Only the reference is compared, so two instances built for the same reference but with
    // different names or validity are equal; two null references also count as equal.
    return Objects.equals(searchResultReference, ((RecordSearchResultData)o).searchResultReference);
  }

  @Override
  public int hashCode() {
    // Uses only the reference, consistent with equals; a null reference hashes to 0.
    return Objects.hashCode(searchResultReference);
  }

  public static final class RecordSearchResultDataBuilder {
    private RecordSearchResultReference searchResultReference;
    private String baseRecordTypeName;
    private String recordFieldName;
    /**
     * Starts empty rather than null, so the getter returns a map when no relationships are given;
     * passing null to the setter replaces it with null.
     */
    private Map<String, String> relationshipUuidsToNames = new HashMap<>();
    private boolean valid = true;
    private String errorDisplayText;
    private InvalidRecordReferenceMetadata invalidRecordReferenceMetadata;

    /**
     * Private, so init is the only way to start a builder.
     */
    private RecordSearchResultDataBuilder() {}

    public static RecordSearchResultDataBuilder init() {
      return new RecordSearchResultDataBuilder();
    }

    public RecordSearchResultDataBuilder searchResultReference(final RecordSearchResultReference searchResultReference) {
      this.searchResultReference = searchResultReference;
      return this;
    }

    public RecordSearchResultDataBuilder baseRecordTypeName(final String baseRecordTypeName) {
      this.baseRecordTypeName = baseRecordTypeName;
      return this;
    }

    public RecordSearchResultDataBuilder recordFieldName(final String recordFieldName) {
      this.recordFieldName = recordFieldName;
      return this;
    }

    public RecordSearchResultDataBuilder relationshipUuidsToNames(final Map<String, String> relationshipUuidsToNames) {
      this.relationshipUuidsToNames = relationshipUuidsToNames;
      return this;
    }

    public RecordSearchResultDataBuilder isValid(final boolean valid) {
      this.valid = valid;
      return this;
    }

    public RecordSearchResultDataBuilder errorDisplayText(final String errorDisplayText) {
      this.errorDisplayText = errorDisplayText;
      return this;
    }

    public RecordSearchResultDataBuilder invalidRecordReferenceMetadata(final InvalidRecordReferenceMetadata metadata) {
      this.invalidRecordReferenceMetadata = metadata;
      return this;
    }

    /**
     * Each call makes a new instance from the builder's current fields, so one builder can build
     * several instances.
     */
    public RecordSearchResultData build() {
      return new RecordSearchResultData(this);
    }
  }
}
