/*
 * Wraps a typed value for a form part given as input, holding the form name, a custom-type flag, a
 * MIME content type and a variant value. Setters write through setProperty under keys that the
 * getters read back. The flag falls back to false, and the value is read as a TypedValue, so it
 * can carry data of any type. equals and hashCode share the same four getters, and create
 * delegates to CdtModelFactory with this instance's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HttpFormPartInputConstants;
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
 * Generated type-space class for {@link HttpFormPartInput}
 * @see HttpFormPartInputConstants
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "httpFormPartInput", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(
        name="HttpFormPartInput",
        namespace="http://www.talsatra.com/ae/types/2009",
        factoryClass=ObjectFactory.class,
        factoryMethod="createHttpFormPartInput",
        propOrder = {
                "name",
                "isCustomType",
                "contentType",
                "value"
                }
        )
public class HttpFormPartInput extends GeneratedCdt {
  public HttpFormPartInput(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HttpFormPartInput(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HttpFormPartInput(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype for HttpFormPartInputConstants.QNAME through the provider.
    super(datatypeProvider.getTypeByQualifiedName(HttpFormPartInputConstants.QNAME), datatypeProvider);
  }

  protected HttpFormPartInput(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setName(String name) {
    super.setProperty("name", name);
  }
  /**
   * The form name of the part.
   */
 @XmlElement(nillable=false, required=true)
  public String getName() {
    return super.getStringProperty("name");
  }

  public void setIsCustomType(boolean isCustomType) {
    // The primitive is autoboxed to Boolean before it is stored.
    super.setProperty("isCustomType", isCustomType);
  }
  /**
   * Whether the value is an object of a custom type. Default is `false`.
   */
  public boolean isIsCustomType() {
    // Passes false as the fallback, so an unset flag reads as false, matching the documented
    // default.
    return super.getProperty("isCustomType", false);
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

  public void setValue(TypedValue value) {
    // Accepts any TypedValue, so the part's payload is not limited to text or documents.
    super.setProperty("value", value);
  }
  /**
   * The variant value of the part.
   */
 @XmlElement(nillable=false, required=true)
  public TypedValue getValue() {
    // Reads through getTypedValueProperty, so the result stays a TypedValue rather than a plain
    // Java value.
    return super.getTypedValueProperty("value");
  }

  @Override
  public int hashCode() {
    // The boolean is boxed for hash, and the getters are the same ones compared in equals.
    return hash(getName(), isIsCustomType(), getContentType(), getValue());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof HttpFormPartInput)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    HttpFormPartInput that = (HttpFormPartInput) object;
    // The flag is compared as a boxed Boolean via equal, the same as the other properties.
    return equal(this.getName(), that.getName()) &&
        equal(this.isIsCustomType(), that.isIsCustomType()) &&
        equal(this.getContentType(), that.getContentType()) &&
        equal(this.getValue(), that.getValue());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Creates a model object from tv with this input's datatype provider.
    return CdtModelFactory.create(tv, this.getDatatypeProvider());
  }
}
