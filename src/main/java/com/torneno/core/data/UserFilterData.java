package com.torneno.core.data;

/**
 * What the engine reads of a user filter of a record type, as the user filter data supplier gives it.
 */
public interface UserFilterData {

  long getId();

  String getUuid();

  String getName();

  String getDescription();

  String getSourceRef();

  boolean isSortable();

  boolean isSearchable();

  boolean isFacet();

  int getFacetType();

  boolean isExclusiveFacet();

  boolean isAllowMultipleSelections();

  String getFacetLabelExpr();

  String getFacetExpr();

  String getFacetData();

  int getSortOrderIndex();

  int getFacetOrderIndex();

  String getVisibilityExpr();

  String getDefaultOptionExpr();

  String getRecordTypeName();

  String getRecordTypeUrlStub();
}
