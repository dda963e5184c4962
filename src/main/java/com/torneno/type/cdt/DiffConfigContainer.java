/*
 * Wraps a typed value of the DiffConfigContainer datatype: a DiffConfigItem that adds a list of
 * contents and an alwaysShow flag. Contents are kept and returned as raw TypedValue entries rather
 * than model objects, so callers convert them as needed. The public provider-only constructor
 * resolves this type's own datatype and passes it to the parent's protected datatype constructor,
 * so the wrapped value carries the container type rather than the item type.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffConfigContainerConstants;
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
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * XmlSeeAlso makes JAXB bind DiffConfigIteration and DiffConfigSection whenever this class is
 * bound, so they can appear where this type is expected.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="diffConfigContainer", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="DiffConfigContainer", namespace="http://www.talsatra.com/ae/types/2009", factoryMethod="createDiffConfigContainer", factoryClass=ObjectFactory.class, propOrder={
    "contents",
    "alwaysShow"
})
@XmlSeeAlso({
    DiffConfigIteration.class,
    DiffConfigSection.class
})
@Hidden
public class DiffConfigContainer extends DiffConfigItem {
  public DiffConfigContainer(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DiffConfigContainer(IsTypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DiffConfigContainer(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(DiffConfigContainerConstants.QNAME), extendedDataTypeProvider);
  }

  protected DiffConfigContainer(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(datatype, extendedDataTypeProvider);
  }

  public void setContents(List<TypedValue> contents) {
    setProperty("contents", contents);
  }

  // required=true marks the element as mandatory in the schema, and nillable=false keeps a null
  // list out of the XML instead of writing it as nil.
  @XmlElement(nillable=false, required=true)
  public List<TypedValue> getContents() {
    return getTypedValueListProperty("contents");
  }

  public void setAlwaysShow(Boolean alwaysShow) {
    setProperty("alwaysShow", alwaysShow);
  }

  public Boolean isAlwaysShow() {
    return (Boolean)getProperty("alwaysShow");
  }

  @Override
  public int hashCode() {
    return hash(getContents(), isAlwaysShow());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof DiffConfigContainer)) return false;
    if (this == object) return true;
    DiffConfigContainer that = (DiffConfigContainer)object;
    return equal(this.getContents(), that.getContents()) &&
           equal(this.isAlwaysShow(), that.isAlwaysShow());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
