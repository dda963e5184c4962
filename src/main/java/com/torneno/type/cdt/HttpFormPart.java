/*
 * Wraps a typed value for one part of an HTTP form, holding its name, MIME content type, a text
 * value and a document value. Each setter writes through the inherited setProperty under a key
 * that its getter reads back. The string getters are called without a fallback, and the document
 * getter casts the raw property to EncodedDocument. equals and hashCode use the same four getters,
 * and create passes a typed value to CdtModelFactory with this part's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HttpFormPartConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Generated type-space class for {@link HttpFormPart}
 * @see HttpFormPartConstants
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "httpFormPart", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(
        name="HttpFormPart",
        namespace="http://www.talsatra.com/ae/types/2009",
        factoryClass=ObjectFactory.class,
        factoryMethod="createHttpFormPart",
        propOrder = {
                "name",
                "contentType",
                "textValue",
                "documentValue"
                }
        )
public class HttpFormPart extends GeneratedCdt {
  public HttpFormPart(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HttpFormPart(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HttpFormPart(ExtendedDataTypeProvider datatypeProvider) {
    // Looks up the datatype registered under HttpFormPartConstants.QNAME, so the provider must
    // resolve that name.
    super(datatypeProvider.getTypeByQualifiedName(HttpFormPartConstants.QNAME), datatypeProvider);
  }

  protected HttpFormPart(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setName(String name) {
    super.setProperty("name", name);
  }
  /**
   * The name of the part.
   */
 @XmlElement(nillable=false, required=true)
  public String getName() {
    // Unlike the component getters, this getter passes no fallback, so an unset name gets whatever
    // the single-argument getStringProperty returns.
    return super.getStringProperty("name");
  }

  public void setContentType(String contentType) {
    super.setProperty("contentType", contentType);
  }
  /**
   * The MIME type of the part.
   */
 @XmlElement(nillable=false, required=true)
  public String getContentType() {
    return super.getStringProperty("contentType");
  }

  public void setTextValue(String textValue) {
    // Text and document values sit under separate keys, and this class does not clear one when the
    // other is set.
    super.setProperty("textValue", textValue);
  }
  /**
   * The String text value of the part.
   */
 @XmlElement(nillable=false, required=true)
  public String getTextValue() {
    return super.getStringProperty("textValue");
  }

  public void setDocumentValue(EncodedDocument documentValue) {
    // Only an EncodedDocument can be stored through this setter, which is what lets
    // getDocumentValue cast safely for values set here.
    super.setProperty("documentValue", documentValue);
  }
  /**
   * The document value of the part.
   */
 @XmlElement(nillable=false, required=true)
  public EncodedDocument getDocumentValue() {
    // The raw property is cast, so a value of another type stored under this key by other code
    // would throw ClassCastException here.
    return (EncodedDocument) super.getProperty("documentValue");
  }

  @Override
  public int hashCode() {
    // Hashes the four getter results in the same order that equals compares them.
    return hash(getName(), getContentType(), getTextValue(), getDocumentValue());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails instanceof and returns false.
    if (!(object instanceof HttpFormPart)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    HttpFormPart that = (HttpFormPart) object;
    // Each property is compared through its getter, so a cast failure in getDocumentValue would
    // also surface from equals.
    return equal(this.getName(), that.getName()) &&
        equal(this.getContentType(), that.getContentType()) &&
        equal(this.getTextValue(), that.getTextValue()) &&
        equal(this.getDocumentValue(), that.getDocumentValue());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Creates a model object from tv with this part's datatype provider; T is inferred from the
    // caller.
    return CdtModelFactory.create(tv, this.getDatatypeProvider());
  }
}
