/*
 * Typed component model for a live view placeholder. Each of its four properties (id, actions,
 * type, placeholderText) is read and written through a string key on the inherited property store
 * rather than through a field, and JAXB maps it to XML through those getter/setter pairs.
 * Constructors either start from an existing typed value or look up the datatype by qualified
 * name. equals and hashCode both use the same four getters, and create passes further typed values
 * to CdtModelFactory with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LiveViewPlaceholderConstants;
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
 * With PROPERTY access JAXB derives element names from the getters, so each propOrder entry must
 * match a getter; for example, getPlaceholderText gives placeholderText. Instances come from
 * ObjectFactory.createLiveViewPlaceholder because the class has no no-arg constructor.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "liveViewPlaceholder", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "LiveViewPlaceholder", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "id",
      "actions",
      "type",
      "placeholderText"
}, factoryClass = ObjectFactory.class, factoryMethod = "createLiveViewPlaceholder")
@Hidden
public class LiveViewPlaceholder extends Component {

  public LiveViewPlaceholder(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LiveViewPlaceholder(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }
  
  // Builds an instance with no existing value, taking its datatype from the provider under the
  // class's qualified-name constant.
  public LiveViewPlaceholder(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(LiveViewPlaceholderConstants.QNAME), datatypeProvider);
  }
  
  // Protected so that subclasses can pass their own datatype instead of the qualified-name lookup.
  protected LiveViewPlaceholder(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(final String value) {
    setProperty("id", value);
  }

  public String getId() {
    return getStringProperty("id");
  }

  public void setActions(final List<Object> value) {
    setProperty("actions", value);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setType(final String value) {
    setProperty("type", value);
  }

  public String getType() {
    return getStringProperty("type");
  }

  public void setPlaceholderText(final String value) {
    setProperty("placeholderText", value);
  }

  public String getPlaceholderText() {
    return getStringProperty("placeholderText");
  }

  @Override
  public int hashCode() {
    return hash(getId(), getActions(), getType(), getPlaceholderText());
  }

  @Override
  public boolean equals(Object object) {
    // A null or foreign object fails instanceof and returns false before any cast. Otherwise
    // identity short-circuits, then the fields are compared in propOrder, stopping at the first
    // difference.
    return (object instanceof LiveViewPlaceholder) && (this == object || equal(getId(),
        ((LiveViewPlaceholder) object).getId()) && equal(getActions(),
        ((LiveViewPlaceholder) object).getActions()) && equal(getType(),
        ((LiveViewPlaceholder) object).getType()) && equal(
        getPlaceholderText(), ((LiveViewPlaceholder) object).getPlaceholderText()));
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
