/*
 * Represents a design object identified only by an opaque id string kept as a named property on
 * the GeneratedCdt base. The constructors accept an existing typed value or look up the type by
 * DesignObjectConstants.QNAME. Identity for equals and hashCode rests on opaqueId alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignObjectConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="designObject", namespace="http://www.vendor.example/ae/types/2009")
@XmlType(
  name="DesignObject",
  namespace="http://www.vendor.example/ae/types/2009",
  factoryClass=ObjectFactory.class,
  factoryMethod="createDesignObject",
  propOrder={"opaqueId"}
)
public class DesignObject extends GeneratedCdt {

  public DesignObject(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignObject(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype through the provider before the base is built, because super must be the
  // first statement.
  public DesignObject(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DesignObjectConstants.QNAME), datatypeProvider);
  }

  protected DesignObject(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setOpaqueId(final String opaqueId) {
    setProperty("opaqueId", opaqueId);
  }

  // With nillable true, a null id is written to XML as an element marked xsi:nil instead of being
  // left out.
  @XmlElement(nillable = true)
  public String getOpaqueId() {
    return getStringProperty("opaqueId");
  }

  @Override
  public int hashCode() {
    // Only opaqueId is hashed, matching the single field compared in equals.
    return hash(getOpaqueId());
  }

  @Override
  public boolean equals(final Object object) {
    // A null argument fails this instanceof test and returns false.
    if (!(object instanceof DesignObject)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final DesignObject that = (DesignObject)object;
    // Two objects whose ids are both null compare as equal here, provided equal treats two nulls
    // as a match.
    return equal(this.getOpaqueId(), that.getOpaqueId())
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds the model object for the given value through CdtModelFactory, reusing this instance's
    // provider.
    return CdtModelFactory.<T>create(tv, this.getDatatypeProvider());
  }
}
