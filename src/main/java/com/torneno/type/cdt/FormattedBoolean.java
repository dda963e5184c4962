/*
 * Pairs a boolean value with two lists of content, one for the true case and one for the false
 * case. All three live in the inherited property store and are bound to XML through the
 * getter/setter pairs listed in propOrder. hashCode and equals use the same three getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.FormattedBooleanConstants;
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
 * JAXB creates instances through ObjectFactory.createFormattedBoolean. Any new property must go
 * into propOrder, hashCode and equals alike.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "formattedBoolean", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "FormattedBoolean",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createFormattedBoolean",
  propOrder = {
    "value",
    "trueValueLabel",
    "falseValueLabel"
  }
)
public class FormattedBoolean extends GeneratedCdt implements Formattable {
  public FormattedBoolean(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public FormattedBoolean(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public FormattedBoolean(ExtendedDataTypeProvider datatypeProvider) {
    // Builds an empty value by looking up the datatype registered under
    // FormattedBooleanConstants.QNAME.
    super(datatypeProvider.getTypeByQualifiedName(FormattedBooleanConstants.QNAME), datatypeProvider);
  }

  protected FormattedBoolean(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * A boolean value.
   */
  public void setValue(boolean value) {
    // The primitive parameter is autoboxed on the way in, so this setter cannot store null.
    this.setProperty("value", value);
  }

  public boolean getValue() {
    // Passes false as the default and unboxes the result into a primitive boolean.
    return this.getProperty("value", false);
  }

  /**
   * Contents for the true value of the boolean.
   */
  public void setTrueValueLabel(List<Object> trueValueLabel) {
    this.setProperty("trueValueLabel", trueValueLabel);
  }

  @XmlElement(nillable = false)
  public List<Object> getTrueValueLabel() {
    // With nillable false, JAXB leaves the element out for null instead of writing an xsi:nil
    // element.
    return this.getListProperty("trueValueLabel");
  }

  /**
   * Contents for the false value of the boolean.
   */
  public void setFalseValueLabel(List<Object> falseValueLabel) {
    this.setProperty("falseValueLabel", falseValueLabel);
  }

  @XmlElement(nillable = false)
  public List<Object> getFalseValueLabel() {
    return this.getListProperty("falseValueLabel");
  }

  public int hashCode() {
    // getValue is autoboxed here so it can join the Object-based hash alongside the two label
    // lists.
    return hash(
      getValue(),
      getTrueValueLabel(),
      getFalseValueLabel()
    );
  }

  public boolean equals(Object object) {
    if(!(object instanceof FormattedBoolean)) {
      return false;
    }

    if(this == object) {
      return true;
    }

    FormattedBoolean that = (FormattedBoolean) object;
    // Boxes both primitive values with Boolean.valueOf so they go through the same equal helper as
    // the label lists.
    return
      equal(Boolean.valueOf(this.getValue()), Boolean.valueOf(that.getValue())) &&
      equal(this.getTrueValueLabel(), that.getTrueValueLabel()) &&
      equal(this.getFalseValueLabel(), that.getFalseValueLabel());
  }

  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
