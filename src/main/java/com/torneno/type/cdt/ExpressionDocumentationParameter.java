/*
 * Describes one parameter of a documented function as properties in the inherited CDT store: its
 * name, type and description, whether it is optional, and whether it is a system parameter.
 * ExpressionDocumentation holds a list of these under its parameters property. Each setter and
 * getter pair shares one string key. equals and hashCode use the same five getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ExpressionDocumentationParameterConstants;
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
 * Represents information about a parameter to a Function
 *
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "expressionDocumentationParameter", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createExpressionDocumentationParameter", name = "ExpressionDocumentationParameter", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "name",
        "type",
        "description",
        "optional",
        "isSystem"

})
public class ExpressionDocumentationParameter extends GeneratedCdt {

  /**
   * Constructor to initialize the CDT from a typed value.
   */
  public ExpressionDocumentationParameter(TypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  /**
   * Constructor to initialize the CDT from a typed value.
   */
  public ExpressionDocumentationParameter(IsTypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  /**
   * Constructor to initialize a "blank" CDT of this type.
   *
   */
  public ExpressionDocumentationParameter(ExtendedDataTypeProvider edtp) {
    // Resolves the datatype by its qualified-name constant through the provider, so a blank
    // parameter carries its type before any property is set.
    super(edtp.getTypeByQualifiedName(ExpressionDocumentationParameterConstants.QNAME), edtp);
  }

  protected ExpressionDocumentationParameter(Datatype type, ExtendedDataTypeProvider edtp) {
    super(type, edtp);
  }

  public void setName(String name) {
    this.setProperty("name", name);
  }

  @XmlElement(required = true)
  public String getName() {
    return this.getStringProperty("name");
  }

  public void setType(String type) {
    this.setProperty("type", type);
  }

  // Both name and type are required XML elements here, unlike ExpressionDocumentation, where only
  // name is required.
  @XmlElement(required = true)
  public String getType() {
    return this.getStringProperty("type");
  }

  public void setDescription(String description) {
    this.setProperty("description", description);
  }

  public String getDescription() {
    return this.getStringProperty("description");
  }

  public void setOptional(boolean optional) {
    this.setProperty("optional", optional);
  }

  public boolean isOptional() {
    // Reads optional with false as the fallback; unlike isSystem it declares no XML default,
    // though the read fallback is the same.
    return this.getProperty("optional", false);
  }

  public void setIsSystem(boolean isSystem) {
    this.setProperty("isSystem", isSystem);
  }

  @XmlElement(defaultValue = "false")
  public boolean isIsSystem() {
    // Reads with false as the fallback, which matches the declared XML default.
    return this.getProperty("isSystem", false);
  }

  @Override
  public int hashCode() {
    // The booleans are boxed into the hash alongside the strings; this list and the one in equals
    // must stay in step.
    return hash(this.getName(), this.getType(), this.getDescription(), this.isOptional(), this.isIsSystem());
  }

  @Override
  public boolean equals(Object o) {
    // The instanceof check comes first, so null yields false.
    if (!(o instanceof ExpressionDocumentationParameter)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ExpressionDocumentationParameter that = (ExpressionDocumentationParameter) o;
    return equal(this.getName(), that.getName()) && equal(this.getType(), that.getType()) && equal(this.getDescription(), that.getDescription())
            && equal(this.isOptional(), that.isOptional()) && equal(this.isIsSystem(), that.isIsSystem());
  }

  @Override
  public <T> T create(IsTypedValue cdt) {
    // Delegates to CdtModelFactory using this instance's datatype provider.
    return CdtModelFactory.create(cdt, this.getDatatypeProvider());
  }
}
