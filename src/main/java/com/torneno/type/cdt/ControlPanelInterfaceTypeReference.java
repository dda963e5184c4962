/*
 * Wraps one OpaqueStringKey as a hidden primitive type that JAXB writes as the text content of its
 * element. Each public constructor looks up the datatype by this type's constant qualified name
 * and hands the raw value to the protected constructor, which converts it through
 * Bridge.externalize. toTypedValue_Value does the reverse by unwrapping the key. Equality and
 * hashing depend only on that key.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelInterfaceTypeReferenceConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.cdt.bridge.Bridge;
import com.torneno.type.refs.OpaqueStringKey;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@Hidden
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(
  name = "controlPanelInterfaceTypeReference",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "ControlPanelInterfaceTypeReference",
  namespace = "http://www.talsatra.com/ae/types/2009")
public class ControlPanelInterfaceTypeReference extends AbstractPrimitive {

  /**
   * With field access, JAXB reads and writes this field directly as the element text; it stays
   * null when no value was supplied.
   */
  @XmlValue
  private OpaqueStringKey value;


  /**
   * Only the raw payload of the TypedValue is used; the datatype always comes from the
   * qualified-name lookup, not from the argument.
   */
  public ControlPanelInterfaceTypeReference(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelInterfaceTypeReferenceConstants.QNAME), tv.getValue());
  }

  public ControlPanelInterfaceTypeReference(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelInterfaceTypeReferenceConstants.QNAME), tv.toTypedValue_Value());
  }

  public ControlPanelInterfaceTypeReference(final ExtendedDataTypeProvider datatypeProvider, final Object value) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelInterfaceTypeReferenceConstants.QNAME), value);
  }

  public ControlPanelInterfaceTypeReference(final ExtendedDataTypeProvider datatypeProvider) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(ControlPanelInterfaceTypeReferenceConstants.QNAME), null);
  }

  /**
   * JAXB needs a no-argument constructor for unmarshalling; with no provider passed in, this one
   * fetches the shared provider from AbstractObjectFactory and starts with a null value.
   */
  @SuppressWarnings(
    {"unused"})
  private ControlPanelInterfaceTypeReference() {
    this(AbstractObjectFactory.getDatatypeProvider(), AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(ControlPanelInterfaceTypeReferenceConstants.QNAME), null);
  }

  /**
   * Every other constructor ends here. The value is externalized against the provider's type for
   * the datatype's foundation, and the cast throws ClassCastException if the bridge returns
   * anything other than an OpaqueStringKey.
   */
  protected ControlPanelInterfaceTypeReference(final ExtendedDataTypeProvider datatypeProvider, final Datatype datatype, final Object value) {
    super(datatype);
    this.value = (OpaqueStringKey) Bridge.externalize(datatypeProvider, datatypeProvider.getType(datatype.getFoundation()), value);
  }

  public OpaqueStringKey getValue() {
    return this.value;
  }

  public void setValue(final OpaqueStringKey value) {
    this.value = value;
  }

  /**
   * Null stays null; otherwise the key supplies its own typed-value form, so callers get that
   * representation rather than the key object.
   */
  @Override
  public Object toTypedValue_Value() {
    return (this.value == null) ? null : this.value.toTypedValue_Value();
  }


  /**
   * Hashes only the key, matching equals; a null key hashes to 0.
   */
  @Override
  public int hashCode() {
    return Objects.hashCode(getValue());
  }

  /**
   * A null argument fails the instanceof test, so the method returns false before the identity
   * shortcut is reached.
   */
  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof ControlPanelInterfaceTypeReference)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ControlPanelInterfaceTypeReference reference = (ControlPanelInterfaceTypeReference) object;
    return Objects.equals(getValue(), reference.getValue());
  }

}
