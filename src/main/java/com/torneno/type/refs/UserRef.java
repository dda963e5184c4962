package com.torneno.type.refs;

import javax.xml.namespace.QName;

/**
 * A reference to a user.
 */
public interface UserRef extends Ref<String, String> {
  QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "User");
}
