/*
 * Holds the XML qualified name for RecordRowLevelSecurityRule: QNAME combines LOCAL_PART with the
 * shared types namespace; no instances are allowed.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class RecordRowLevelSecurityRuleConstants {
  public static final String LOCAL_PART = "RecordRowLevelSecurityRule";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private RecordRowLevelSecurityRuleConstants() {
    //never instantiate
  }
}
