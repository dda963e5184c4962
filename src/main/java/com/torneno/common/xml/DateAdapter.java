package com.torneno.common.xml;

import java.sql.Date;
import java.time.LocalDate;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts between a {@link Date} and its xs:date text (yyyy-MM-dd); a zone suffix is ignored.
 */
public class DateAdapter extends XmlAdapter<String, Date> {

  @Override
  public Date unmarshal(String v) {
    return v == null ? null : Date.valueOf(LocalDate.parse(v.trim().substring(0, 10)));
  }

  @Override
  public String marshal(Date v) {
    return v == null ? null : v.toLocalDate().toString();
  }
}
