/*
 * Names the ChatFieldMessagesContainer type and the keys of its three fields, and builds its
 * qualified name from the package-wide namespace URI and LOCAL_PART.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ChatFieldMessagesContainerConstants {
  public static final String LOCAL_PART = "ChatFieldMessagesContainer";
  public static final String ACTIONS = "actions";
  public static final String IS_LOADING = "isLoading";
  public static final String MESSAGES = "messages";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ChatFieldMessagesContainerConstants() {
    //never instantiate
  }
}
