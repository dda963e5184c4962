/*
 * Holds a list of values and a list of actions in the property store inherited from Component.
 * JAXB maps both lists through the getters, values first, and creates instances with
 * ObjectFactory.createSecondaryText. The class implements Formattable and uses both lists for
 * equality and hashing.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SecondaryTextConstants;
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
@XmlRootElement(name = "secondaryText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSecondaryText", name = "SecondaryText", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "values",
    "actions" })
public class SecondaryText extends Component implements Formattable {

  public SecondaryText(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public SecondaryText(IsTypedValue typedValueProvider, ExtendedDataTypeProvider edtp) {
    super(typedValueProvider, edtp);
  }

  // Looks up the datatype by SecondaryTextConstants.QNAME before the Datatype-based super
  // constructor runs.
  public SecondaryText(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(SecondaryTextConstants.QNAME), edtp);
  }

  protected SecondaryText(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }

  public void setValues(List<Object> values) {
    setProperty("values", values);
  }

  // Both lists are declared non-nillable, so the generated schema rejects an xsi:nil element for
  // either of them.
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
    return hash(this.getValues(), this.getActions());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails this test and returns false.
    if (!(object instanceof SecondaryText)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final SecondaryText that = (SecondaryText) object;
    // Equality covers exactly the two lists that hashCode uses.
    return equal(this.getValues(), that.getValues())
        && equal(this.getActions(), that.getActions());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }

}
