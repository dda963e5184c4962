/*
 * Bean view of a row layout component: child contents, an id, a selection-disabled flag, an action
 * list and a background colour, all held in the property store inherited from Component. It
 * implements HasContents and IsLayout through the contents getter and setter, so code working with
 * those interfaces can reach the children without the concrete type. Background colour is stored
 * as the enum constant's name and turned back into the enum on each read. equals and hashCode both
 * use all five getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RowLayoutBackgroundColor;
import com.torneno.core.expr.portable.cdt.RowLayoutConstants;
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

/**
 * propOrder fixes the XML child order. With no no-argument constructor, JAXB builds instances
 * through ObjectFactory.createRowLayout and reaches each value through its getter/setter pair.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
@XmlRootElement(name = "rowLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "RowLayout", namespace = "http://www.talsatra.com/ae/types/2009", 
         factoryClass = ObjectFactory.class, factoryMethod = "createRowLayout",
         propOrder = {
           "contents",
           "id",
           "selectionDisabled",
           "actions",
           "backgroundColor"
         })
public class RowLayout extends Component implements HasContents, IsLayout
{
  public RowLayout(TypedValue typedValue, ExtendedDataTypeProvider provider) {
    super(typedValue, provider);
  }

  public RowLayout(IsTypedValue isTypedValue, ExtendedDataTypeProvider provider) {
    super(isTypedValue, provider);
  }

  public RowLayout(ExtendedDataTypeProvider provider) {
    super(provider.getTypeByQualifiedName(RowLayoutConstants.QNAME), provider);
  }

  protected RowLayout(Datatype datatype, ExtendedDataTypeProvider provider) {
    super(datatype, provider);
  }

  @Override
  public void setContents(List<Object> contents){
    setProperty("contents", contents);
  }
  
  @Override
  @XmlElement(nillable = false)
  public List<Object> getContents() {
    return getListProperty("contents");
  }

  public void setId(Object id){
    setProperty("id", id);
  }
  
  public Object getId() {
    return getProperty("id");
  }

  public void setSelectionDisabled(boolean selectionDisabled) {
    setProperty("selectionDisabled", selectionDisabled);
  }

  public boolean isSelectionDisabled() {
    // The false argument serves as the default, so the primitive boolean result never has to come
    // from a null.
    return getProperty("selectionDisabled", false);
  }

  public void setActions(List<Object> actions){
    setProperty("actions", actions);
  }
  
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setBackgroundColor(RowLayoutBackgroundColor backgroundColor) {
    // Writes the constant's name, or null to clear the colour.
    setProperty("backgroundColor", backgroundColor != null ? backgroundColor.name() : null);
  }

  public RowLayoutBackgroundColor getBackgroundColor() {
    // A null or empty stored string reads as null. Any other string must be an exact constant
    // name, or valueOf throws IllegalArgumentException.
    return isNullOrEmpty(getStringProperty("backgroundColor")) ? null : RowLayoutBackgroundColor.valueOf(getStringProperty("backgroundColor"));
  }

  @Override
  public int hashCode() {
    // The boolean is boxed for hashing. The field list matches equals, so equal layouts hash
    // alike.
    return hash(getContents(), getId(), isSelectionDisabled(), getActions(), getBackgroundColor());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof RowLayout)) {
      return false;
    } else if (this == obj) {
      return true;
    } else {
      // The cast is reached only after instanceof has passed. The five fields are compared in
      // propOrder order, and && stops at the first mismatch.
      RowLayout other = (RowLayout) obj;
      return (equal(getContents(), other.getContents())
        && equal(getId(), other.getId())
        && equal(isSelectionDisabled(), other.isSelectionDisabled())
        && equal(getActions(), other.getActions())
        && equal(getBackgroundColor(), other.getBackgroundColor()));
    }
  }
  
  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue source) {
    return (T) CdtModelFactory.create(source, getDatatypeProvider());
  }
}
