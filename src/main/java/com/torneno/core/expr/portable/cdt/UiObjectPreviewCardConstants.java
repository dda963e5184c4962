/*
 * Constant holder giving UiObjectPreviewCard its qualified name and seven property names, among
 * them the object's type and UUID, its parent type, an initial context, an error UI and a refresh
 * counter.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class UiObjectPreviewCardConstants {
  public static final String LOCAL_PART = "UiObjectPreviewCard";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private UiObjectPreviewCardConstants() {}

  public static final String OBJECT_TYPE = "objectType";
  public static final String OBJECT_UUID = "objectUuid";
  public static final String PARENT_OBJECT_TYPE = "parentObjectType";
  public static final String INITIAL_CONTEXT = "initialContext";
  public static final String ERROR_UI = "errorUi";
  public static final String REFRESH_COUNTER = "refreshCounter";
  public static final String ACTIONS = "actions";
}
