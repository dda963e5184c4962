/*
 * Holds a single integer key as a primitive value for the tier-item design object type, and binds
 * that key directly as the text of its XML element. Every constructor resolves the datatype by its
 * qualified-name constant and funnels into the protected constructor. There the raw input is
 * converted through the bridge into an IntegerKey. toTypedValue_Value turns the key back into raw
 * form, and the IsTypedValue constructor accepts that form, so values can move between the two.
 * Equality and hashing depend only on the key.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelTierItemDesignObjectConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.cdt.bridge.Bridge;
import com.torneno.type.refs.IntegerKey;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@Hidden
@XmlAccessorType(value= XmlAccessType.FIELD)
@XmlRootElement(name="controlPanelTierItemDesignObject", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="ControlPanelTierItemDesignObject", namespace="http://www.talsatra.com/ae/types/2009")
public class ControlPanelTierItemDesignObject extends AbstractPrimitive {
  
  /**
   * Field access mode lets JAXB read and write this field directly. It is the only state here
   * beyond the datatype given to the parent.
   */
  @XmlValue private IntegerKey value;
  
  public ControlPanelTierItemDesignObject(final TypedValue typedValue, final ExtendedDataTypeProvider edtp) {
    this(edtp, edtp.getTypeByQualifiedName(ControlPanelTierItemDesignObjectConstants.QNAME), typedValue.getValue());
  }
  
  public ControlPanelTierItemDesignObject(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider edtp) {
    this(edtp, edtp.getTypeByQualifiedName(ControlPanelTierItemDesignObjectConstants.QNAME), isTypedValue.toTypedValue_Value());
  }
  
  public ControlPanelTierItemDesignObject(final ExtendedDataTypeProvider edtp, final Object value) {
    this(edtp, edtp.getTypeByQualifiedName(ControlPanelTierItemDesignObjectConstants.QNAME), value);
  }
  
  public ControlPanelTierItemDesignObject(final ExtendedDataTypeProvider edtp) {
    this(edtp, edtp.getTypeByQualifiedName(ControlPanelTierItemDesignObjectConstants.QNAME), null);
  }
  /**
   * JAXB needs a no-argument constructor. Having no provider argument, this one fetches one from
   * AbstractObjectFactory, once for the provider and again for the type lookup.
   */
  @SuppressWarnings("unused")
  private ControlPanelTierItemDesignObject() {
    this(AbstractObjectFactory.getDatatypeProvider(), AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(ControlPanelTierItemDesignObjectConstants.QNAME), null);
  }
  
  protected ControlPanelTierItemDesignObject(final ExtendedDataTypeProvider edtp, final Datatype datatype, final Object value) {
    super(datatype);
    // The conversion uses the type of the datatype's foundation, not the datatype itself. The cast
    // throws ClassCastException if the bridge returns anything other than an IntegerKey.
    this.value = (IntegerKey) Bridge.externalize(edtp, edtp.getType(datatype.getFoundation()), value);
  }
  public IntegerKey getValue() {
    return this.value;
  }
  
  public void setValue(IntegerKey value) {
    // Assigns the key as given, without the bridge conversion the constructors apply.
    this.value = value;
  }

  @Override
  public Object toTypedValue_Value() {
    // A missing key yields null rather than an exception, so an empty instance still converts.
    return (value == null)
      ? null 
      : value.toTypedValue_Value();
  }
  
  @Override
  public int hashCode() {
    // Objects.hashCode gives 0 when there is no key, which matches equals treating two keyless
    // instances as equal.
    return Objects.hashCode(getValue());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ControlPanelTierItemDesignObject)) return false;
    if (this == obj) return true;
    
    final ControlPanelTierItemDesignObject p = (ControlPanelTierItemDesignObject) obj;
    return Objects.equals(getValue(), p.getValue());
  }
}
