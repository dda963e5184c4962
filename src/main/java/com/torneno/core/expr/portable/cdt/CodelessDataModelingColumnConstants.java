/*
 * Supplies the field keys of the CodelessDataModelingColumn type and its qualified name. Each key
 * is the camel-case form of its constant name; for example, IS_ROLLING_SYNC_INDEX holds
 * isRollingSyncIndex. These literals are inlined into compiled callers, so editing one requires
 * recompiling them.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class CodelessDataModelingColumnConstants {
  public static final String LOCAL_PART = "CodelessDataModelingColumn";
  public static final String COLUMN_NAME = "columnName";
  public static final String DISPLAY_NAME = "displayName";
  public static final String FIELD_META_DATA = "fieldMetaData";
  public static final String FIELD_TYPE = "fieldType";
  public static final String IS_EXISTING = "isExisting";
  public static final String IS_GENERATED_FOR_RELATIONSHIP = "isGeneratedForRelationship";
  public static final String IS_ROLLING_SYNC_INDEX = "isRollingSyncIndex";
  public static final String IS_UNIQUE = "isUnique";
  public static final String LENGTH = "length";
  public static final String RECORD_FIELD_NAME = "recordFieldName";
  public static final String UUID = "uuid";

  /**
   * Uses the same namespace URI as the other types in this package.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private CodelessDataModelingColumnConstants() {
    //never instantiate
  }
}
