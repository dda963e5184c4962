/*
 * Names the ChatFieldTitle type and the keys of its four fields as string literals, with QNAME
 * joining the package-wide namespace URI to LOCAL_PART.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ChatFieldTitleConstants {
  public static final String LOCAL_PART = "ChatFieldTitle";
  public static final String ACTIONS = "actions";
  public static final String HELP_TOOLTIP = "helpTooltip";
  public static final String STYLE = "style";
  public static final String TITLE = "title";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ChatFieldTitleConstants() {
    //never instantiate
  }
}
