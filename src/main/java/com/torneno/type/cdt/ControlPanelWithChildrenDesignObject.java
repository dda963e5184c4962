/*
 * Wraps one integer key as a primitive value for the design object type of a control panel with
 * children, binding the key straight to the text of its XML element. Each constructor looks up the
 * datatype by its qualified-name constant and passes its raw input to the protected constructor,
 * where the bridge converts it to an IntegerKey. The key is exposed through a plain getter and
 * setter and turned back into raw form by toTypedValue_Value. The key alone decides equality and
 * hashing.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelWithChildrenDesignObjectConstants;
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
@XmlRootElement(name="controlPanelWithChildrenDesignObject", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="ControlPanelWithChildrenDesignObject", namespace="http://www.talsatra.com/ae/types/2009")
public class ControlPanelWithChildrenDesignObject extends AbstractPrimitive {
  
  /**
   * With field access, JAXB binds this field itself rather than going through the getter and
   * setter.
   */
  @XmlValue private IntegerKey value;
  
  public ControlPanelWithChildrenDesignObject(final TypedValue typedValue, final ExtendedDataTypeProvider edtp) {
    // Takes the raw value out of the TypedValue and discards the TypedValue's own type, using the
    // datatype looked up here instead.
    this(edtp, edtp.getTypeByQualifiedName(ControlPanelWithChildrenDesignObjectConstants.QNAME), typedValue.getValue());
  }
  
  public ControlPanelWithChildrenDesignObject(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider edtp) {
    this(edtp, edtp.getTypeByQualifiedName(ControlPanelWithChildrenDesignObjectConstants.QNAME), isTypedValue.toTypedValue_Value());
  }
  
  public ControlPanelWithChildrenDesignObject(final ExtendedDataTypeProvider edtp, final Object value) {
    this(edtp, edtp.getTypeByQualifiedName(ControlPanelWithChildrenDesignObjectConstants.QNAME), value);
  }
  
  public ControlPanelWithChildrenDesignObject(final ExtendedDataTypeProvider edtp) {
    this(edtp, edtp.getTypeByQualifiedName(ControlPanelWithChildrenDesignObjectConstants.QNAME), null);
  }
  /**
   * JAXB instantiates through this no-argument constructor. It pulls the provider from
   * AbstractObjectFactory because none is passed in.
   */
  @SuppressWarnings("unused")
  private ControlPanelWithChildrenDesignObject() {
    this(AbstractObjectFactory.getDatatypeProvider(), AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(ControlPanelWithChildrenDesignObjectConstants.QNAME), null);
  }
  
  protected ControlPanelWithChildrenDesignObject(final ExtendedDataTypeProvider edtp, final Datatype datatype, final Object value) {
    super(datatype);
    // The bridge converts against the foundation type of the datatype. The cast throws
    // ClassCastException if the result is not an IntegerKey.
    this.value = (IntegerKey) Bridge.externalize(edtp, edtp.getType(datatype.getFoundation()), value);
  }
  public IntegerKey getValue() {
    return this.value;
  }
  
  public void setValue(IntegerKey value) {
    // Replaces the key directly, without the bridge conversion the constructors perform.
    this.value = value;
  }

  @Override
  public Object toTypedValue_Value() {
    // Returns null for a missing key instead of throwing, so an empty instance still produces a
    // raw value.
    return (value == null)
      ? null 
      : value.toTypedValue_Value();
  }
  
  @Override
  public int hashCode() {
    // Yields 0 when the key is null, consistent with equals treating two keyless instances as
    // equal.
    return Objects.hashCode(getValue());
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof is false for null, so a null argument returns false before the identity check
    // runs.
    if (!(obj instanceof ControlPanelWithChildrenDesignObject)) return false;
    if (this == obj) return true;
    
    final ControlPanelWithChildrenDesignObject p = (ControlPanelWithChildrenDesignObject) obj;
    return Objects.equals(getValue(), p.getValue());
  }
}
