/*
 * Holds a list of text content together with a list of actions, both kept in the inherited
 * property store and bound to XML in propOrder sequence. Only values is marked required. hashCode
 * and equals cover exactly these two getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.FormattedTextConstants;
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
 * JAXB creates instances through ObjectFactory.createFormattedText.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "formattedText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "FormattedText",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createFormattedText",
  propOrder = {
    "values",
    "actions"
  }
)
public class FormattedText extends Component implements Formattable {
  public FormattedText(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public FormattedText(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public FormattedText(ExtendedDataTypeProvider datatypeProvider) {
    // Builds empty text by looking up the datatype registered under FormattedTextConstants.QNAME.
    super(datatypeProvider.getTypeByQualifiedName(FormattedTextConstants.QNAME), datatypeProvider);
  }

  protected FormattedText(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * A list of text content.
   */
  public void setValues(List<Object> values) {
    this.setProperty("values", values);
  }

  // Required in the schema and never written as xsi:nil, so it is the one mandatory element of
  // this type.
  @XmlElement(nillable = false, required = true)
  public List<Object> getValues() {
    return this.getListProperty("values");
  }

  /**
   * Text content's actions.
   */
  public void setActions(List<Object> actions) {
    this.setProperty("actions", actions);
  }

  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return this.getListProperty("actions");
  }

  public int hashCode() {
    // Hashes the same two lists that equals compares, so equal instances hash alike.
    return hash(getValues(), getActions());
  }

  public boolean equals(Object object) {
    if(!(object instanceof FormattedText)) {
      return false;
    }

    if(this == object) {
      return true;
    }

    FormattedText that = (FormattedText) object;
    // Compares values first and actions second, stopping at the first mismatch.
    return equal(this.getValues(), that.getValues())
        && equal(this.getActions(), that.getActions());
  }

  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
