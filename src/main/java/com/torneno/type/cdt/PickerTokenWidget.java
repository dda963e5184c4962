/*
 * Models a token shown in a picker for a selected item: label, identifier, image, link, tooltip
 * and actions, kept in Component's property map under string keys. JAXB uses property access,
 * builds instances through ObjectFactory.createPickerTokenWidget and writes elements in propOrder.
 * Each getter reads back exactly what its setter stored, with no defaults. equals and hashCode
 * cover all six properties, and create hands nested typed values to CdtModelFactory with this
 * object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.PickerTokenWidgetConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createPickerTokenWidget", name = "PickerTokenWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "label",
    "identifier",
    "image",
    "link",
    "tooltip",
    "actions"
})
@XmlRootElement(name = "pickerTokenWidget", namespace = "http://www.talsatra.com/ae/types/2009")
public class PickerTokenWidget extends Component implements HasLabel, HasLink 
{
  public PickerTokenWidget(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public PickerTokenWidget(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public PickerTokenWidget(final ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the PickerTokenWidget datatype by qualified name so callers need only a provider.
    super(datatypeProvider.getTypeByQualifiedName(PickerTokenWidgetConstants.QNAME), datatypeProvider);
  }

  protected PickerTokenWidget(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }


  public void setLabel(String label) {
    setProperty("label", label);
  }

  public String getLabel() {
    return getStringProperty("label");
  }

  public void setIdentifier(TypedValue identifier) {
    setProperty("identifier", identifier);
  }

  public TypedValue getIdentifier() {
    // Read back as a TypedValue, the same type the setter takes.
    return getTypedValueProperty("identifier");
  }

  public void setImage(Object image) {
    // image is typed as Object, so any value is stored as given.
    setProperty("image", image);
  }

  public Object getImage() {
    return getProperty("image");
  }

  public void setLink(Object link) {
    // link is typed as Object as well, so the HasLink contract receives whatever was stored.
    setProperty("link", link);
  }

  public Object getLink() {
    return getProperty("link");
  }

  public void setTooltip(String tooltip) {
    setProperty("tooltip", tooltip);
  }

  public String getTooltip() {
    return getStringProperty("tooltip");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }



  @Override
  public int hashCode() 
  {
    // Hashes the same six properties equals compares, keeping the two consistent.
    return hash(getLabel(), getIdentifier(), getImage(), getLink(), getTooltip(), getActions());
  }

  @Override
  public boolean equals(final Object object) 
  {
    if(!(object instanceof PickerTokenWidget)) 
    {
      return false;
    }

    if(this == object) 
    {
      return true;
    }

    final PickerTokenWidget rhs = (PickerTokenWidget) object;
      
    // Every property is read through its getter on both sides, so the same key lookups decide the
    // result.
    return equal(getLabel(), rhs.getLabel())
        && equal(getIdentifier(), rhs.getIdentifier())
        && equal(getImage(), rhs.getImage())
        && equal(getLink(), rhs.getLink())
        && equal(getTooltip(), rhs.getTooltip())
        && equal(getActions(), rhs.getActions());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Uses this widget's provider, so the created value resolves types the same way as its parent.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
