/*
 * Represents a record header card configuration as a typed value with two strings, colorSource and
 * styleExpr, stored by property name through the inherited setProperty and getStringProperty
 * calls. An instance either wraps an existing typed value or is built from the datatype the
 * provider returns for RecordHeaderCardConfigConstants.QNAME. The XML binding writes colorSource
 * before styleExpr in the 2009 types namespace. Equality and hashing read the same two getters, so
 * two separate wrappers holding equal strings compare equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordHeaderCardConfigConstants;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(
      name = "recordHeaderCardConfig"
    , namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
      name = "RecordHeaderCardConfig"
    , namespace = "http://www.talsatra.com/ae/types/2009"
    , factoryClass = ObjectFactory.class
    , factoryMethod = "createRecordHeaderCardConfig"
    , propOrder = { "colorSource"
                , "styleExpr" }
)
public class RecordHeaderCardConfig
      extends com.torneno.type.cdt.GeneratedCdt {

  public RecordHeaderCardConfig(com.torneno.suiteapi.type.TypedValue typedValue, ExtendedDataTypeProvider dtp) {
    super(typedValue, dtp);
  }

  public RecordHeaderCardConfig(com.torneno.type.IsTypedValue isTypedValue, ExtendedDataTypeProvider dtp) {
    super(isTypedValue, dtp);
  }

  // Resolves the datatype by its qualified name through the provider before the superclass runs,
  // so the result depends on the provider knowing that name.
  public RecordHeaderCardConfig(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(RecordHeaderCardConfigConstants.QNAME),
           dtp);
  }

  protected RecordHeaderCardConfig(com.torneno.suiteapi.type.Datatype datatype, ExtendedDataTypeProvider dtp) {
    super(datatype, dtp);
  }

  public void setColorSource(String colorSource) {
    setProperty("colorSource", colorSource);
  }

  // Marked required in the XML binding, so the schema treats colorSource as a mandatory element;
  // styleExpr below carries the same flag.
  @XmlElement(required = true)
  public String getColorSource() {
    return getStringProperty("colorSource");
  }

  public void setStyleExpr(String styleExpr) {
    setProperty("styleExpr", styleExpr);
  }

  @XmlElement(required = true)
  public String getStyleExpr() {
    return getStringProperty("styleExpr");
  }

  @Override
  public int hashCode() {
    return hash(
        getColorSource(),
        getStyleExpr()
      );
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test runs first and also returns false for null; only after it does identity
    // short-circuit the field comparison.
    if(!(object instanceof RecordHeaderCardConfig)) { return false; }
    if(this == object) { return true; }

    RecordHeaderCardConfig that = (RecordHeaderCardConfig) object;
    return
      equal(getColorSource(), that.getColorSource()) &&
      equal(getStyleExpr(), that.getStyleExpr());
  }

  // Delegates to CdtModelFactory with this object's own provider; the result type T is whatever
  // the caller's assignment infers, with no check in this method.
  public <T> T create(IsTypedValue isTypedValue) {
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }

}
