/*
 * Constant holder for the UXPlanFieldDefinition type, giving its qualified name in the shared
 * types namespace and six property-name strings.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class UXPlanFieldDefinitionConstants {
  public static final String LOCAL_PART = "UXPlanFieldDefinition";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * The private constructor keeps this constants-only class from being instantiated.
   */
  private UXPlanFieldDefinitionConstants() {}

  public static final String DESCRIPTION = "description";
  public static final String KEY = "key";
  public static final String TYPE = "type";
  public static final String NAME = "name";
  public static final String CONFIGURATION = "configuration";
  public static final String VALIDATIONS = "validations";
}
