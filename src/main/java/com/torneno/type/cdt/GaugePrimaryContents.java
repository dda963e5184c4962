/*
 * Views a typed value as gauge content made of rich text and a tooltip, which JAXB binds as the
 * gaugePrimaryContents element. Both properties live in the inherited property store under fixed
 * keys. richText is handled as a plain Object, so any stored value passes through without a cast,
 * while tooltip is read as a string. equals and hashCode use the same two getters, and create
 * rebuilds a model from a typed value through CdtModelFactory with this instance's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GaugePrimaryContentsConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both elements are marked required in the schema, and propOrder writes richText before tooltip.
 */
@Hidden
@XmlRootElement(name = "gaugePrimaryContents", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "GaugePrimaryContents", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createGaugePrimaryContents", propOrder = { "richText", "tooltip" })
public class GaugePrimaryContents  extends GeneratedCdt {


  /**
   * Wraps an existing typed value.
   */
  public GaugePrimaryContents(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Wraps an existing typed value.
   */
  public GaugePrimaryContents(final IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Create a new prototype of the type, not wrapping an existing
   * {@code TypedValue}.
   */
  public GaugePrimaryContents(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(GaugePrimaryContentsConstants.QNAME), datatypeProvider);
  }

  // Protected so a subclass can supply a Datatype directly instead of the lookup by qualified
  // name.
  protected GaugePrimaryContents(final Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setRichText(Object richText) {
    setProperty("richText", richText);
  }

  @XmlElement(required = true)
  public Object getRichText() {
    // No cast is applied, so callers receive whatever type the store holds and must check it
    // themselves.
    return getProperty("richText");
  }

  public void setTooltip(String tooltip) {
    setProperty("tooltip", tooltip);
  }

  @XmlElement(required = true)
  public String getTooltip() {
    return getStringProperty("tooltip");
  }

  @Override
  public int hashCode() {
    return hash(getRichText(), getTooltip());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof GaugePrimaryContents)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final GaugePrimaryContents that = (GaugePrimaryContents) object;
    return equal(getRichText(), that.getRichText()) && equal(getTooltip(), that.getTooltip());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
