/*
 * Holds a structured value with two typed-value properties, a singular and a plural display name.
 * Both are kept by name in the inherited property store and are written to XML in that order. Each
 * constructor hands its input to the parent. The provider-only constructor first looks up the
 * datatype by its qualified-name constant, so that constant has to resolve in the given provider.
 * Equality and hashing read both properties through the getters, which keeps the two methods
 * consistent.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ControlPanelTierConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(value= XmlAccessType.PROPERTY)
@XmlRootElement(name="controlPanelTier", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="ControlPanelTier", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createControlPanelTier", propOrder={ "displayName", "displayNamePlural" })
public class ControlPanelTier extends GeneratedCdt {
  
  public ControlPanelTier(final TypedValue typedValue, final ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }
  public ControlPanelTier(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider edtp) {
    super(isTypedValue, edtp);
  }
  public ControlPanelTier(final ExtendedDataTypeProvider edtp) {
    // Resolves the datatype from the provider before delegating, so callers need only the provider
    // to get an empty instance of this type.
    this(edtp.getTypeByQualifiedName(ControlPanelTierConstants.QNAME), edtp);
  }
  protected ControlPanelTier(final Datatype datatype, final ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }
  
  public void setDisplayName(final TypedValue displayName) {
    setProperty("displayName", displayName);
  }
  
  public TypedValue getDisplayName() {
    return getTypedValueProperty("displayName");
  }
  
  public void setDisplayNamePlural(final TypedValue displayNamePlural) {
    setProperty("displayNamePlural", displayNamePlural);
  }
  
  public TypedValue getDisplayNamePlural() {
    return getTypedValueProperty("displayNamePlural");
  }

  @Override
  public int hashCode() {
    // Uses the same two getters as equals, so equal instances always hash alike.
    return hash(getDisplayName(), getDisplayNamePlural());
  }

  @Override
  public boolean equals(final Object obj) {
    // The instanceof test also rejects null, so the identity shortcut only runs for objects of
    // this type.
    if (!(obj instanceof ControlPanelTier)) return false;
    if (this == obj) return true;
    
    final ControlPanelTier cdt = (ControlPanelTier) obj;
    return equal(getDisplayName(), cdt.getDisplayName()) &&
      equal(getDisplayNamePlural(), cdt.getDisplayNamePlural());
  }

  @Override
  public <T> T create(final IsTypedValue typedValue) {
    // Builds the model object through the shared factory with this instance's provider. The
    // generic result type is chosen by the caller, so a mismatched target type only fails where
    // the result is assigned.
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }  
}
