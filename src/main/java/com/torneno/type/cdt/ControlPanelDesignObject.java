/*
 * Wraps a single integer key as a primitive value of the design-object datatype, which JAXB binds
 * directly to its field as the element's text. Every public constructor resolves the datatype by
 * the class's qualified-name constant and leads into the protected one. That constructor converts
 * the raw value through the bridge for the datatype's foundation type and casts the result to
 * IntegerKey. The private no-argument constructor lets JAXB build instances with the provider held
 * statically by the object factory. toTypedValue_Value unwraps the key again, and equality and
 * hashing use the key alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelDesignObjectConstants;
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

/**
 * This class refers to a Design Object, represented by an integer key.
 */
@Hidden
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "controlPanelDesignObject", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ControlPanelDesignObject", namespace = "http://www.talsatra.com/ae/types/2009")
public class ControlPanelDesignObject extends AbstractPrimitive {
  /**
   * With field access, JAXB reads and fills this field directly as the element's text content,
   * bypassing setValue.
   */
  @XmlValue
  private IntegerKey value;

  public ControlPanelDesignObject(TypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    // Only the reference's raw value is used; the datatype comes from the qualified-name lookup,
    // not from the reference.
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelDesignObjectConstants.QNAME), reference.getValue());
  }



  public ControlPanelDesignObject(IsTypedValue reference, ExtendedDataTypeProvider datatypeProvider) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelDesignObjectConstants.QNAME), reference.toTypedValue_Value());
  }



  /**
   * Accepts any raw value, but the bridge must turn it into an IntegerKey or the cast in the
   * protected constructor fails.
   */
  public ControlPanelDesignObject(ExtendedDataTypeProvider datatypeProvider, Object value) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelDesignObjectConstants.QNAME), value);
  }



  public ControlPanelDesignObject(ExtendedDataTypeProvider datatypeProvider) {
    // Passes null as the raw value; the resulting key is whatever the bridge conversion returns
    // for null.
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelDesignObjectConstants.QNAME), null);
  }



  /*
   * For JAXB
   */
  private ControlPanelDesignObject() {
    // Both arguments come from the factory's static provider, so it must be set before JAXB
    // creates instances of this type.
    this(AbstractObjectFactory.getDatatypeProvider(),
        AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(ControlPanelDesignObjectConstants.QNAME), null);
  }



  protected ControlPanelDesignObject(ExtendedDataTypeProvider datatypeProvider, Datatype datatype, Object value) {
    super(datatype);
    // The bridge works from the provider's type for the datatype's foundation, not from the
    // datatype itself. If its result is not an IntegerKey, the cast throws ClassCastException.
    this.value = (IntegerKey) Bridge.externalize(datatypeProvider, datatypeProvider.getType(datatype.getFoundation()), value);
  }



  public IntegerKey getValue() {
    return value;
  }



  public void setValue(IntegerKey value) {
    // Stores the key as given, without the bridge conversion the constructors apply.
    this.value = value;
  }



  @Override
  public Object toTypedValue_Value() {
    // A null key yields null instead of being unwrapped.
    return value == null ? null : value.toTypedValue_Value();
  }



  @Override
  public int hashCode() {
    // Objects.hashCode gives 0 for a null key, so empty instances hash alike and also compare
    // equal through Objects.equals.
    return Objects.hashCode(getValue());
  }



  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ControlPanelDesignObject)) {
      return false;
    }
    if (this == o) {
      return true;
    }
    ControlPanelDesignObject that = (ControlPanelDesignObject) o;
    return Objects.equals(getValue(), that.getValue());
  }



}
