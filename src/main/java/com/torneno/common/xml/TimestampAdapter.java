/*
 * Converts xs:dateTime text to a Timestamp and back. Text with an offset becomes that instant,
 * text without one is read in the JVM's default zone, and output is always the UTC instant.
 */
package com.torneno.common.xml;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts between a {@link Timestamp} and its xs:dateTime text (ISO-8601, UTC on output).
 */
public class TimestampAdapter extends XmlAdapter<String, Timestamp> {

  @Override
  public Timestamp unmarshal(String v) {
    if (v == null) {
      return null;
    }
    // parseBest tries OffsetDateTime first and falls back to LocalDateTime when the text carries
    // no offset.
    TemporalAccessor t = DateTimeFormatter.ISO_DATE_TIME.parseBest(v.trim(), OffsetDateTime::from, LocalDateTime::from);
    return t instanceof OffsetDateTime
        ? Timestamp.from(((OffsetDateTime) t).toInstant())
        : Timestamp.valueOf((LocalDateTime) t);
  }

  @Override
  public String marshal(Timestamp v) {
    return v == null ? null : v.toInstant().toString();
  }
}
