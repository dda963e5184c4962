/*
 * Names the ControlPanelHierarchyCfg type, its eight field keys and its qualified name in the
 * package-wide namespace.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ControlPanelHierarchyCfgConstants {
  public static final String LOCAL_PART = "ControlPanelHierarchyCfg";
  /**
   * Display names come in singular and plural pairs for both collection and non-collection
   * entries, and each pair is two separate keys.
   */
  public static final String COLLECTION_DISPLAY_NAME = "collectionDisplayName";
  public static final String COLLECTION_DISPLAY_NAME_PLURAL = "collectionDisplayNamePlural";
  /**
   * The key is cptiRecordType, with the cpti prefix kept as one lower-case word.
   */
  public static final String CPTI_RECORD_TYPE = "cptiRecordType";
  public static final String MAX_COLLECTION_DEPTH = "maxCollectionDepth";
  public static final String NON_COLLECTION_DISPLAY_NAME = "nonCollectionDisplayName";
  public static final String NON_COLLECTION_DISPLAY_NAME_PLURAL = "nonCollectionDisplayNamePlural";
  public static final String SELECTION_DESIGNATOR_FIELD = "selectionDesignatorField";
  public static final String UNIQUE_JOIN_FIELD = "uniqueJoinField";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ControlPanelHierarchyCfgConstants() {
    //never instantiate
  }
}
