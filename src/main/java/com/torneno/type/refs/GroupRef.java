package com.torneno.type.refs;

import javax.xml.namespace.QName;

/**
 * A reference to a group.
 */
public interface GroupRef extends Ref<Long, String> {
  QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "Group");
}
