/*
 * Models an integration error as three text properties, title, message and detail, held in the
 * property storage inherited from GeneratedCdt under their own names. JAXB reads and writes them
 * through the getter and setter pairs in propOrder order, each as a required element. equals and
 * hashCode use all three, so two errors match only when every text matches.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.IntegrationErrorConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unmarshalling creates instances via ObjectFactory.createIntegrationError, and the elements are
 * written as title, message, then detail.
 */
@XmlType(name = "IntegrationError", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createIntegrationError",
    propOrder =
  { "title", "message", "detail" })
@XmlRootElement(name = "integrationError", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class IntegrationError extends GeneratedCdt {

  public IntegrationError(TypedValue typedValue, ExtendedDataTypeProvider typeProvider) {
    super(typedValue, typeProvider);
  }

  public IntegrationError(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeProvider) {
    super(isTypedValue, typeProvider);
  }

  // Builds an instance of the type found under IntegrationErrorConstants.QNAME in the provider.
  public IntegrationError(ExtendedDataTypeProvider typeProvider) {
    super(typeProvider.getTypeByQualifiedName(IntegrationErrorConstants.QNAME), typeProvider);
  }

  protected IntegrationError(Datatype dataType, ExtendedDataTypeProvider typeProvider) {
    super(dataType, typeProvider);
  }

  public void setTitle(java.lang.String title) {
    this.setProperty("title", title);
  }

  // All three text elements are marked required in the schema, not just the title.
  @XmlElement(required = true)
  public java.lang.String getTitle() {
    return this.getStringProperty("title");
  }

  public void setMessage(java.lang.String message) {
    this.setProperty("message", message);
  }

  @XmlElement(required = true)
  public java.lang.String getMessage() {
    return this.getStringProperty("message");
  }

  public void setDetail(java.lang.String detail) {
    this.setProperty("detail", detail);
  }

  @XmlElement(required = true)
  public java.lang.String getDetail() {
    return this.getStringProperty("detail");
  }

  @Override
  public int hashCode() {
    // Hashes the same three properties that equals compares, in the same order.
    return hash(getTitle(), getMessage(), getDetail());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof IntegrationError)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    IntegrationError other = (IntegrationError) object;
    // Comparison stops at the first property that differs, so message and detail are not read when
    // titles differ.
    return equal(getTitle(), other.getTitle()) &&
        equal(getMessage(), other.getMessage()) &&
        equal(getDetail(), other.getDetail());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // T is fixed by the caller, and the returned object is the model class chosen by
    // CdtModelFactory.
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
