/*
 * Holds the qualified name for ProcessMiningScopeSuggestionDto. QNAME is built from LOCAL_PART in
 * the shared types namespace, so both stay in step.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ProcessMiningScopeSuggestionDtoConstants {
  public static final String LOCAL_PART = "ProcessMiningScopeSuggestionDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ProcessMiningScopeSuggestionDtoConstants() {
    //never instantiate
  }
}
