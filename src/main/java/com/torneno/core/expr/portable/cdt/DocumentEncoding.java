/*
 * Document encodings whose XML and lookup text is stored per constant, because BASE_64 is written
 * as BASE64 and not by its name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "DocumentEncoding", namespace = "http://www.talsatra.com/ae/types/2009")
public enum DocumentEncoding implements TalsatraEnum {

  BINARY("BINARY"),
  /**
   * Without this annotation XML binding would use the constant name BASE_64 instead of BASE64.
   */
  @XmlEnumValue("BASE64")
  BASE_64("BASE64");

  private final String value;

  DocumentEncoding(String v) {
    value = v;
  }

  @Override
  public String value() {
    return value;
  }

  /**
   * Compares against the stored text, so "BASE64" returns BASE_64, while "BASE_64", "base64" or
   * null throw IllegalArgumentException.
   */
  public static DocumentEncoding fromValue(String v) {
    for (DocumentEncoding c : DocumentEncoding.values()) {
      if (c.value.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

}
