/*
 * Models a small-text component that holds a list of values and a list of actions as named
 * properties of its typed value. JAXB binds the two lists through their getter/setter pairs in
 * propOrder, creating instances via ObjectFactory.createSmallText. equals and hashCode compare the
 * same two lists.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SmallTextConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "smallText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSmallText", name = "SmallText", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "values",
    "actions"
})
public class SmallText extends Component implements Formattable {

  public SmallText(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(typedValue, extendedDataTypeProvider);
  }

  public SmallText(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(isTypedValue, extendedDataTypeProvider);
  }

  // The datatype is resolved from SmallTextConstants.QNAME through the provider, so that name must
  // be known to it.
  public SmallText(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(SmallTextConstants.QNAME), extendedDataTypeProvider);
  }
  
  protected SmallText(Datatype dt, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(dt, extendedDataTypeProvider);
  }

  public void setValues(List<Object> Values) {
    setProperty("values", Values);
  }
  
  // With nillable = false, JAXB omits the element when the list is null instead of writing an
  // xsi:nil element.
  @XmlElement(nillable = false)
  public List<Object> getValues() {
    return getListProperty("values");
  }
  
  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }
  
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }
  
  @Override
  public int hashCode() {
    return hash(getValues(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    // null fails the instanceof test and is rejected before the cast; two instances are equal when
    // equal reports both their values lists and their actions lists as matching.
    if (!(obj instanceof SmallText)) {
      return false;
    } else if (this == obj)    {
      return true;
    }
    SmallText other = (SmallText)obj;
    return 
        equal(getValues(), other.getValues()) &&
        equal(getActions(), other.getActions());
  }

  // Nested typed values are built through CdtModelFactory using this component's own datatype
  // provider.
  @Override
  public <T> T create(IsTypedValue val) {
    return CdtModelFactory.create(val, getDatatypeProvider());
  }
}
