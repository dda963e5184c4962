/*
 * Models one entry in a picker's suggestion list: label, description, image, identifier, actions
 * and a suggestSearchText flag, all kept in Component's property map under string keys. JAXB uses
 * property access, builds instances through ObjectFactory.createPickerSuggestion and writes
 * elements in propOrder. suggestSearchText is a nullable Boolean with no default, unlike
 * PickerField's false-defaulting primitive flags, so an unset value stays null. equals and
 * hashCode cover all six properties, and create hands nested typed values to CdtModelFactory with
 * this object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.PickerSuggestionConstants;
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
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createPickerSuggestion", name = "PickerSuggestion", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "label",
    "description",
    "image",
    "identifier",
    "actions",
    "suggestSearchText"
})
@XmlRootElement(name = "pickerSuggestion", namespace = "http://www.talsatra.com/ae/types/2009")
public class PickerSuggestion extends Component implements HasLabel 
{
  public PickerSuggestion(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public PickerSuggestion(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public PickerSuggestion(final ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the PickerSuggestion datatype by qualified name so callers need only a provider.
    super(datatypeProvider.getTypeByQualifiedName(PickerSuggestionConstants.QNAME), datatypeProvider);
  }

  protected PickerSuggestion(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }


  public void setLabel(String label) {
    setProperty("label", label);
  }

  public String getLabel() {
    return getStringProperty("label");
  }

  public void setDescription(String description) {
    setProperty("description", description);
  }

  public String getDescription() {
    return getStringProperty("description");
  }

  public void setImage(Object image) {
    // image is typed as Object, so any value is stored as given.
    setProperty("image", image);
  }

  public Object getImage() {
    return getProperty("image");
  }

  public void setIdentifier(TypedValue identifier) {
    setProperty("identifier", identifier);
  }

  public TypedValue getIdentifier() {
    // Read back as a TypedValue, the same type the setter takes.
    return getTypedValueProperty("identifier");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  // Nillable false: a null actions list is left out of the XML rather than written as nil.
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setSuggestSearchText(Boolean suggestSearchText) {
    // A null Boolean is stored as-is, so unset and explicit null look the same to the getter.
    setProperty("suggestSearchText", suggestSearchText);
  }

  public Boolean isSuggestSearchText() {
    // The raw property is cast, so it returns null when unset and throws ClassCastException if the
    // stored value is not a Boolean.
    return (Boolean)getProperty("suggestSearchText");
  }



  @Override
  public int hashCode() 
  {
    // Hashes the same six properties equals compares, keeping the two consistent.
    return hash(getLabel(), getDescription(), getImage(), getIdentifier(), getActions(), isSuggestSearchText());
  }

  @Override
  public boolean equals(final Object object) 
  {
    if(!(object instanceof PickerSuggestion)) 
    {
      return false;
    }

    if(this == object) 
    {
      return true;
    }

    final PickerSuggestion rhs = (PickerSuggestion) object;
      
    // The flag compares as a Boolean object, so null and false are different values here.
    return equal(getLabel(), rhs.getLabel())
        && equal(getDescription(), rhs.getDescription())
        && equal(getImage(), rhs.getImage())
        && equal(getIdentifier(), rhs.getIdentifier())
        && equal(getActions(), rhs.getActions())
        && equal(isSuggestSearchText(), rhs.isSuggestSearchText());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Uses this suggestion's provider, so the created value resolves types the same way as its
    // parent.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
