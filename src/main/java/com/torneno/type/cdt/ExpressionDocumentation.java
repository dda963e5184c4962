/*
 * Wraps a typed value that describes an expression function as a generated CDT: its name,
 * description, type, namespace, parameter list, certified-extension support list and system flag.
 * The values live in the inherited property store, not in Java fields. Each setter writes under a
 * string key, and the matching getter reads that same key back, so both sides of a pair must keep
 * the same spelling. The JAXB annotations map those pairs to XML elements in propOrder. equals and
 * hashCode are built from the same seven getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ExpressionDocumentationConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents the documentation of an expression function
 *
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "expressionDocumentation", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createExpressionDocumentation", name = "ExpressionDocumentation", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "name",
        "description",
        "type",
        "namespace",
        "parameters",
        "cseSupportInfo",
        "isSystem"

})
public class ExpressionDocumentation extends GeneratedCdt {

  /**
   * Constructor to initialize the CDT from a typed value.
   */
  public ExpressionDocumentation(TypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  /**
   * Constructor to initialize the CDT from a typed value.
   */
  public ExpressionDocumentation(IsTypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  /**
   * Constructor to initialize a "blank" CDT of this type.
   *
   */
  public ExpressionDocumentation(ExtendedDataTypeProvider edtp) {
    // A blank instance finds its datatype through the provider by the qualified-name constant, so
    // the provider must know that type before the superclass is built.
    super(edtp.getTypeByQualifiedName(ExpressionDocumentationConstants.QNAME), edtp);
  }

  // Lets subclasses pass their own datatype instead of the one found by qualified name.
  protected ExpressionDocumentation(Datatype type, ExtendedDataTypeProvider edtp) {
    super(type, edtp);
  }

  public void setName(String name) {
    this.setProperty("name", name);
  }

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

  public void setType(String type) {
    this.setProperty("type", type);
  }

  public String getType() {
    return this.getStringProperty("type");
  }

  public void setNamespace(String namespace) {
    this.setProperty("namespace", namespace);
  }

  public String getNamespace() {
    return this.getStringProperty("namespace");
  }

  public void setParameters(List<ExpressionDocumentationParameter> parameters) {
    this.setProperty("parameters", parameters);
  }

  @SuppressWarnings("unchecked")
  @XmlElement(nillable = false)
  public List<ExpressionDocumentationParameter> getParameters() {
    // The unchecked cast assumes the list stored under "parameters" holds
    // ExpressionDocumentationParameter elements; any other element type only shows up as a
    // ClassCastException when an element is read.
    return (List<ExpressionDocumentationParameter>) this.getListProperty("parameters");
  }

  public void setCseSupportInfo(List<ExpressionDocumentationCertifiedSailExtensionMetaData> cseSupportInfo) {
    this.setProperty("cseSupportInfo", cseSupportInfo);
  }

  @SuppressWarnings("unchecked")
  @XmlElement(nillable = false)
  public List<ExpressionDocumentationCertifiedSailExtensionMetaData> getCseSupportInfo() {
    return (List<ExpressionDocumentationCertifiedSailExtensionMetaData>) this.getListProperty("cseSupportInfo");
  }

  public void setIsSystem(boolean isSystem) {
    this.setProperty("isSystem", isSystem);
  }

  @XmlElement(defaultValue = "false")
  public boolean isIsSystem() {
    // Reads the flag with false as the fallback, which matches the XML default of "false" declared
    // above.
    return this.getProperty("isSystem", false);
  }

  @Override
  public int hashCode() {
    return hash(this.getName(), this.getDescription(), this.getType(), this.getNamespace(), this.getParameters(), this.getCseSupportInfo(), this.isIsSystem());
  }

  @Override
  public boolean equals(Object o) {
    // The instanceof test runs first, so null and unrelated types return false before any cast.
    if (!(o instanceof ExpressionDocumentation)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ExpressionDocumentation that = (ExpressionDocumentation) o;
    // Compares the same seven values that hashCode hashes, so instances that are equal here also
    // hash alike; a new property belongs in both methods or in neither.
    return equal(this.getName(), that.getName()) && equal(this.getDescription(), that.getDescription()) && equal(this.getType(), that.getType())
            && equal(this.getNamespace(), that.getNamespace()) && equal(this.getParameters(), that.getParameters()) && equal(
            this.getCseSupportInfo(), that.getCseSupportInfo()) && equal(this.isIsSystem(), that.isIsSystem());
  }

  @Override
  public <T> T create(IsTypedValue cdt) {
    // Builds a model object from the given typed value with this instance's datatype provider; the
    // caller's assignment decides the result type T.
    return CdtModelFactory.create(cdt, this.getDatatypeProvider());
  }
}
