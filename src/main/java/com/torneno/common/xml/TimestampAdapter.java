package com.torneno.common.xml;

import java.sql.Timestamp;
import java.time.OffsetDateTime;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts between a {@link Timestamp} and its xs:dateTime text (ISO-8601, UTC on output).
 */
public class TimestampAdapter extends XmlAdapter<String, Timestamp> {

  @Override
  public Timestamp unmarshal(String v) {
    return v == null ? null : Timestamp.from(OffsetDateTime.parse(v.trim()).toInstant());
  }

  @Override
  public String marshal(Timestamp v) {
    return v == null ? null : v.toInstant().toString();
  }
}
