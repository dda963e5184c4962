/*
 * Holds the name and description of one certified extension that supports a documented function,
 * stored as two string properties in the inherited CDT property store. ExpressionDocumentation
 * keeps a list of these under its cseSupportInfo property. Setters and getters share the keys
 * "name" and "description". equals and hashCode compare exactly those two values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ExpressionDocumentationCertifiedSailExtensionMetaDataConstants;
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
 * Represents the name and description of a certified SAIL extension supporting a function
 *
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "expressionDocumentationCertifiedSailExtensionMetaData", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createExpressionDocumentationCertifiedSailExtensionMetaData", name = "ExpressionDocumentationCertifiedSailExtensionMetaData", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "name",
        "description"

})
public class ExpressionDocumentationCertifiedSailExtensionMetaData extends GeneratedCdt {

  /**
   * Constructor to initialize the CDT from a typed value.
   */
  public ExpressionDocumentationCertifiedSailExtensionMetaData(TypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  /**
   * Constructor to initialize the CDT from a typed value.
   */
  public ExpressionDocumentationCertifiedSailExtensionMetaData(IsTypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  /**
   * Constructor to initialize a "blank" CDT of this type.
   *
   */
  public ExpressionDocumentationCertifiedSailExtensionMetaData(ExtendedDataTypeProvider edtp) {
    // The blank constructor looks up this type's datatype by its qualified-name constant through
    // the provider before the superclass is built.
    super(edtp.getTypeByQualifiedName(ExpressionDocumentationCertifiedSailExtensionMetaDataConstants.QNAME), edtp);
  }

  protected ExpressionDocumentationCertifiedSailExtensionMetaData(Datatype type, ExtendedDataTypeProvider edtp) {
    super(type, edtp);
  }

  public void setName(String name) {
    this.setProperty("name", name);
  }

  // Only the name is marked as a required XML element; the description may be absent.
  @XmlElement(required = true)
  public String getName() {
    return this.getStringProperty("name");
  }

  public void setDescription(String description) {
    this.setProperty("description", description);
  }

  public String getDescription() {
    return this.getStringProperty("description");
  }

  @Override
  public int hashCode() {
    // Hashes the same two values that equals compares, so instances that are equal also hash
    // alike; a new property must be added to both methods.
    return hash(this.getName(), this.getDescription());
  }

  @Override
  public boolean equals(Object o) {
    // Checking instanceof first makes a null argument return false without a cast.
    if (!(o instanceof ExpressionDocumentationCertifiedSailExtensionMetaData)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ExpressionDocumentationCertifiedSailExtensionMetaData that = (ExpressionDocumentationCertifiedSailExtensionMetaData) o;
    return equal(this.getName(), that.getName()) && equal(this.getDescription(), that.getDescription());
  }

  @Override
  public <T> T create(IsTypedValue cdt) {
    // Delegates to CdtModelFactory with this instance's datatype provider; the caller's target
    // type fixes T.
    return CdtModelFactory.create(cdt, this.getDatatypeProvider());
  }
}
