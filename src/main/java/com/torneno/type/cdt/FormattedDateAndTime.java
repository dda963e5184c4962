/*
 * Pairs a timestamp with a formatting string, both kept in the inherited property store and both
 * marked required in the XML binding. The timestamp crosses to and from XML through
 * TimestampAdapter as an xs:dateTime. hashCode and equals use the same two getters.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.FormattedDateAndTimeConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB creates instances through ObjectFactory.createFormattedDateAndTime, and propOrder writes
 * value before formatting.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "formattedDateAndTime", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "FormattedDateAndTime",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createFormattedDateAndTime",
  propOrder = {
    "value",
    "formatting"
  }
)
public class FormattedDateAndTime extends GeneratedCdt implements Formattable {
  public FormattedDateAndTime(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public FormattedDateAndTime(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public FormattedDateAndTime(ExtendedDataTypeProvider datatypeProvider) {
    // Builds an empty value by looking up the datatype registered under
    // FormattedDateAndTimeConstants.QNAME.
    super(datatypeProvider.getTypeByQualifiedName(FormattedDateAndTimeConstants.QNAME), datatypeProvider);
  }

  protected FormattedDateAndTime(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * A date and time value intended for formatted display.
   */
  public void setValue(Timestamp value) {
    this.setProperty("value", value);
  }

  // TimestampAdapter converts between Timestamp and the xs:dateTime text, and required marks the
  // element as mandatory in the schema.
  @XmlElement(required = true)
  @XmlSchemaType(name = "dateTime")
  @XmlJavaTypeAdapter(TimestampAdapter.class)
  public Timestamp getValue() {
    // The cast expects the stored value to be a Timestamp or null; any other stored type throws
    // ClassCastException.
    return (Timestamp) this.getProperty("value");
  }

  /**
   * A formatting string for the value.
   */
  public void setFormatting(String formatting) {
    this.setProperty("formatting", formatting);
  }

  // Also required in the schema, and it is written after value.
  @XmlElement(required = true)
  public String getFormatting() {
    return this.getStringProperty("formatting");
  }

  public int hashCode() {
    // Hashes the same two getters that equals compares, keeping the two methods consistent.
    return hash(
      getValue(),
      getFormatting()
    );
  }

  public boolean equals(Object object) {
    if(!(object instanceof FormattedDateAndTime)) {
      return false;
    }

    if(this == object) {
      return true;
    }

    FormattedDateAndTime that = (FormattedDateAndTime) object;
    // Null-safe comparison of both fields through the equal helper; the && chain stops at the
    // first mismatch.
    return
      equal(this.getValue(), that.getValue()) &&
      equal(this.getFormatting(), that.getFormatting());
  }

  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
