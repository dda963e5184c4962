/*
 * Represents a component holding a list of values and a list of actions, both kept in the
 * inherited property map under fixed keys, and declared Formattable. Equality and hashing use
 * exactly those two lists, read back through their getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NegativeTextConstants;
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
@XmlRootElement(name = "negativeText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "NegativeText", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "values",
    "actions"
}, factoryClass = ObjectFactory.class,
   factoryMethod = "createNegativeText")
public class NegativeText
  extends Component
  implements Formattable
{

  public NegativeText(TypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(value, extendedDataTypeProvider);
  }

  public NegativeText(IsTypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(value, extendedDataTypeProvider);
  }

  public NegativeText(ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    // Resolves the datatype by this type's qualified-name constant through the given provider.
    super(extendedDataTypeProvider.getTypeByQualifiedName(NegativeTextConstants.QNAME), extendedDataTypeProvider);
  }

  protected NegativeText(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(datatype, extendedDataTypeProvider);
  }

  public void setValues(List<Object> values)
  {
    setProperty("values", values);
  }

  @XmlElement(nillable = false)
  public List<Object> getValues()
  {
    // Elements are typed as Object, so the list can hold any mix of values; the XML element is
    // non-nillable.
    return this.<Object>getListProperty("values");
  }

  public void setActions(List<Object> actions)
  {
    setProperty("actions", actions);
  }

  // Overrides the inherited getActions so the list is read from this type's own actions key and
  // bound as a non-nillable element.
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions()
  {
    return this.<Object>getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Hash covers values then actions, the same two properties that equals compares, keeping the
    // two consistent.
    return hash(
      getValues(),
      getActions());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof NegativeText)) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    NegativeText that = (NegativeText)obj;

    // Both lists are compared through the inherited equal helper, so two instances are equal only
    // when both their values and actions match.
    return (equal(this.getValues(),that.getValues()) &&
      equal(this.getActions(),that.getActions()));
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue typedValue) {
    // Builds nested typed values through the shared factory with this component's provider.
    return (T) CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
