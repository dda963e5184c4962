package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Stored by constant name (H_3); written in XML as its value (H3).
 */
@Hidden
@XmlEnum
@XmlType(name = "HeadingTag", namespace = "http://www.talsatra.com/ae/types/2009")
public enum HeadingTag implements TalsatraEnum {
  @XmlEnumValue("H3")
  H_3("H3");
  private final String value;

  HeadingTag(String v) {
    value = v;
  }

  @Override
  public String value() {
    return value;
  }
}
