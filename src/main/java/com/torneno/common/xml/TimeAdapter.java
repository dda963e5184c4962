package com.torneno.common.xml;

import java.sql.Time;
import java.time.LocalTime;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts between a {@link Time} and its xs:time text (HH:mm:ss); fractions and a zone suffix are
 * ignored.
 */
public class TimeAdapter extends XmlAdapter<String, Time> {

  @Override
  public Time unmarshal(String v) {
    return v == null ? null : Time.valueOf(LocalTime.parse(v.trim().substring(0, 8)));
  }

  @Override
  public String marshal(Time v) {
    return v == null ? null : v.toString();
  }
}
