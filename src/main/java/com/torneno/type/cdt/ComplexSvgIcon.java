/*
 * Models an icon component as four named properties, icon, caption, color and actions, which
 * inherited accessors read and write by name and JAXB serializes in that element order. Equality
 * and hashing use the same four properties. create hands any typed value to CdtModelFactory
 * together with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComplexSvgIconConstants;
import com.torneno.core.expr.portable.cdt.HasColor;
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

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ComplexSvgIcon", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createComplexSvgIcon", propOrder={
"icon",
"caption",
"color",
"actions"
})
@XmlRootElement(name = "complexSvgIcon", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
public class ComplexSvgIcon extends Component implements HasColor, HasCaption {

  public ComplexSvgIcon(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ComplexSvgIcon(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks the datatype up on the given provider by ComplexSvgIconConstants.QNAME, then passes it
  // to Component's protected Datatype constructor.
  public ComplexSvgIcon(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ComplexSvgIconConstants.QNAME), datatypeProvider);
  }

  protected ComplexSvgIcon(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  
  // The setter and the getter must use the same literal name, here "icon"; otherwise the getter
  // reads a different property than the setter wrote.
  public void setIcon(String icon) {
    setProperty("icon", icon);
  }

  
  public String getIcon() { 
    return getStringProperty("icon"); 
  }

  
  public void setCaption(String caption) {
    setProperty("caption", caption);
  }

  @Override
  public String getCaption() { 
    return getStringProperty("caption"); 
  }

  
  public void setColor(String color) {
    setProperty("color", color);
  }

  // The fallback "STANDARD" passed to getStringProperty matches the XmlElement defaultValue, so
  // the returned value and the schema default agree; change both together.
  @XmlElement(defaultValue="STANDARD")
  @Override
  public String getColor() { 
    return getStringProperty("color", "STANDARD"); 
  }

  
  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @XmlElement(nillable=false)
  @Override
  public List<Object> getActions() { 
    return getListProperty("actions"); 
  }

  @Override
  public int hashCode() {
    return hash(
        getIcon(), 
        getCaption(), 
        getColor(), 
        getActions()
      );
  }

  // Compares the same four properties that hashCode hashes, so equal objects get equal hashes. The
  // base class's designer attributes are not consulted here, and null fails the instanceof check.
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ComplexSvgIcon)) {
      return false;
    } else if (this == object) {
      return true;
    }
    ComplexSvgIcon icon = (ComplexSvgIcon) object;
    return (
        equal(getIcon(), icon.getIcon())
        && equal(getCaption(), icon.getCaption())
        && equal(getColor(), icon.getColor())
        && equal(getActions(), icon.getActions())
      );
  }
  // The cast to T is unchecked: if the caller's target type differs from what CdtModelFactory
  // builds, a ClassCastException appears where the result is used.
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
