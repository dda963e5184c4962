/*
 * A design process reference identified by a single string id held as a named property on the
 * GeneratedCdt base. The constructors take an existing typed value or resolve the type by
 * DesignProcessConstants.QNAME. equals and hashCode rest on the id alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignProcessConstants;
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
@XmlRootElement(name="designProcess", namespace="http://www.vendor.example/ae/types/2009")
@XmlType(
  name="DesignProcess",
  namespace="http://www.vendor.example/ae/types/2009",
  factoryClass=ObjectFactory.class,
  factoryMethod="createDesignProcess",
  propOrder={"id"}
)
public class DesignProcess extends GeneratedCdt {

  public DesignProcess(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignProcess(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignProcess(ExtendedDataTypeProvider datatypeProvider) {
    // The datatype is resolved by QNAME inside the super call, because super must come first.
    super(datatypeProvider.getTypeByQualifiedName(DesignProcessConstants.QNAME), datatypeProvider);
  }

  protected DesignProcess(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Unlike the long id in DesignObjectLockDto, this id is a String, so it can be null.
  public void setId(final String id) {
    setProperty("id", id);
  }

  // With nillable true, a null id is written to XML as an xsi:nil element.
  @XmlElement(nillable = true)
  public String getId() {
    return getStringProperty("id");
  }

  @Override
  public int hashCode() {
    // Only the id is hashed, which matches equals.
    return hash(getId());
  }

  @Override
  public boolean equals(final Object object) {
    // A null argument fails this instanceof test and returns false.
    if (!(object instanceof DesignProcess)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final DesignProcess that = (DesignProcess)object;
    return equal(this.getId(), that.getId())
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds the model object for the given value through CdtModelFactory, reusing this instance's
    // provider.
    return CdtModelFactory.<T>create(tv, this.getDatatypeProvider());
  }
}
