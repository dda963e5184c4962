package com.torneno.core.expr.portable;

import com.torneno.core.expr.fn.serialization.Externalize;
import com.torneno.core.expr.fn.serialization.Internalize;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Writes a {@link Value} into XML as its externalized text, and reads it back.
 */
public class ValueXmlAdapter extends XmlAdapter<String, Value> {

  @Override
  public Value unmarshal(String externalized) {
    return externalized == null ? null : Internalize.internalize(externalized);
  }

  @Override
  public String marshal(Value value) {
    return value == null ? null : Externalize.externalize(value);
  }
}
