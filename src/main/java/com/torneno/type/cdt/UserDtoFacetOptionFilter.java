package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UserDtoFacetOptionFilterConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the XML element order: field, operator, valueExpression, value. A property added
 * here must also get a constant, an accessor pair, and a place in hashCode and equals.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "UserDtoFacetOptionFilter", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "field",
    "operator",
    "valueExpression",
    "value"
}, factoryClass = ObjectFactory.class, factoryMethod = "createUserDtoFacetOptionFilter")
@XmlRootElement(name = "userDtoFacetOptionFilter", namespace = "http://www.talsatra.com/ae/types/2009")
public class UserDtoFacetOptionFilter extends GeneratedCdt {


  private static final String FIELD_PROPERTY = "field";
  private static final String OPERATOR_PROPERTY = "operator";
  private static final String VALUEEXPRESSION_PROPERTY = "valueExpression";
  private static final String VALUE_PROPERTY = "value";

  public UserDtoFacetOptionFilter(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
      super(typedValue, datatypeProvider);
  }

  public UserDtoFacetOptionFilter(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
      super(typedValue, datatypeProvider);
  }

  public UserDtoFacetOptionFilter(ExtendedDataTypeProvider datatypeProvider) {
      // The qualified-name lookup requires the provider to have this type registered.
      super(datatypeProvider.getTypeByQualifiedName(UserDtoFacetOptionFilterConstants.QNAME), datatypeProvider);
  }

  protected UserDtoFacetOptionFilter(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
      super(datatype, datatypeProvider);
  }

  public void setField(String value) {
      this.setProperty(FIELD_PROPERTY, value);
  }

  public String getField() {
      return getStringProperty(FIELD_PROPERTY);
  }

  public void setOperator(String value) {
      this.setProperty(OPERATOR_PROPERTY, value);
  }

  public String getOperator() {
      return getStringProperty(OPERATOR_PROPERTY);
  }

  public void setValueExpression(String value) {
      this.setProperty(VALUEEXPRESSION_PROPERTY, value);
  }

  public String getValueExpression() {
      return getStringProperty(VALUEEXPRESSION_PROPERTY);
  }

  // The value is held as a TypedValue, so it can carry any datatype, not only text. Its equality
  // and hash depend on TypedValue's own equals and hashCode.
  public void setValue(TypedValue value) {
      this.setProperty(VALUE_PROPERTY, value);
  }

  public TypedValue getValue() {
      return getTypedValueProperty(VALUE_PROPERTY);
  }

  @Override
  public int hashCode() {
    // Uses the same four getters as equals.
    return hash(getField(), getOperator(), getValueExpression(), getValue());
  }
  
  @Override
  public boolean equals(Object obj) {
    // A null argument fails the instanceof test and returns false.
    if (!(obj instanceof UserDtoFacetOptionFilter)) {
      return false;
    } else if (this == obj) {
      return true;
    }
    UserDtoFacetOptionFilter other = (UserDtoFacetOptionFilter) obj;
    return equal(getField(), other.getField())
        && equal(getOperator(), other.getOperator())
        && equal(getValueExpression(), other.getValueExpression())
        && equal(getValue(), other.getValue());
  }

  @Override
  public <T> T create(IsTypedValue typedValue) {
      return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
