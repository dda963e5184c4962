/*
 * Models an interface designer manager component with a passthrough flag, a value, saveInto
 * targets, actions and theme data, all held in the property storage inherited from Component. Each
 * accessor pair shares one key string. JAXB serializes them through those pairs in propOrder
 * order. equals and hashCode depend on every property except saveInto. create hands other typed
 * values to CdtModelFactory to get their model classes.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.InterfaceDesignerManagerConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * ObjectFactory.createInterfaceDesignerManager is the JAXB factory, and elements are written in
 * the listed order, starting with isPassthrough.
 */
@Hidden
@XmlType(name = "InterfaceDesignerManager", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createInterfaceDesignerManager",
    propOrder =
  { "isPassthrough", "value", "saveInto", "actions", "themeData" })
@XmlRootElement(name = "interfaceDesignerManager", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class InterfaceDesignerManager extends Component implements HasValue {

  public InterfaceDesignerManager(TypedValue typedValue, ExtendedDataTypeProvider typeProvider) {
    super(typedValue, typeProvider);
  }

  public InterfaceDesignerManager(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeProvider) {
    super(isTypedValue, typeProvider);
  }

  // Looks up InterfaceDesignerManagerConstants.QNAME in the provider and builds an instance of
  // that datatype.
  public InterfaceDesignerManager(ExtendedDataTypeProvider typeProvider) {
    super(typeProvider.getTypeByQualifiedName(InterfaceDesignerManagerConstants.QNAME), typeProvider);
  }

  protected InterfaceDesignerManager(Datatype dataType, ExtendedDataTypeProvider typeProvider) {
    super(dataType, typeProvider);
  }

  public void setIsPassthrough(boolean isPassthrough) {
    this.setProperty("isPassthrough", isPassthrough);
  }

  public boolean isIsPassthrough() {
    // The fallback passed for an unset flag is false.
    return this.getProperty("isPassthrough", false);
  }

  public void setValue(java.lang.Object value) {
    this.setProperty("value", value);
  }

  // value is a required element in the schema and overrides the HasValue getter.
  @XmlElement(required = true)
  @Override
  public java.lang.Object getValue() {
    return this.getProperty("value");
  }

  public void setSaveInto(java.util.List<java.lang.String> saveInto) {
    this.setProperty("saveInto", saveInto);
  }

  // saveInto may be nil and uses the Save schema type.
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public java.util.List<java.lang.String> getSaveInto() {
    return this.getListProperty("saveInto");
  }

  public void setActions(java.util.List<java.lang.Object> actions) {
    this.setProperty("actions", actions);
  }

  @XmlElement(nillable = false)
  @Override
  public java.util.List<java.lang.Object> getActions() {
    return this.getListProperty("actions");
  }

  public void setThemeData(java.lang.Object themeData) {
    this.setProperty("themeData", themeData);
  }

  public java.lang.Object getThemeData() {
    return this.getProperty("themeData");
  }

  @Override
  public int hashCode() {
    // saveInto is left out here as it is in equals, so managers that differ only in save targets
    // hash and compare alike.
    return hash(isIsPassthrough(), getValue(), getActions(), getThemeData());
  }

  @Override
  public boolean equals(Object object) {
    // null and other types fail this instanceof check and return false.
    if (!(object instanceof InterfaceDesignerManager)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    InterfaceDesignerManager other = (InterfaceDesignerManager) object;
    // The flag is compared first and the rest only while earlier properties match.
    return equal(isIsPassthrough(), other.isIsPassthrough()) &&
        equal(getValue(), other.getValue()) &&
        equal(getActions(), other.getActions()) &&
        equal(getThemeData(), other.getThemeData());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // T comes from the call site; CdtModelFactory resolves the model class from the typed value.
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
