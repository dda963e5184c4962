/*
 * Wraps an edit-user-card typed value. It holds a required UserCard, two DynamicLink properties
 * for editing the avatar and the contact details, and a list of actions. Setters and getters share
 * string keys in the inherited property store, and JAXB handles them in propOrder sequence.
 * hashCode and equals cover all four properties, so comparing two cards also relies on
 * DynamicLink.equals for the two links.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EditUserCardConstants;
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
@XmlRootElement(name = "editUserCard", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    name = "EditUserCard",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {"userCard", "editAvatar", "editContactInfo", "actions"},
    factoryClass = ObjectFactory.class,
    factoryMethod = "createEditUserCard")
public class EditUserCard extends Component {
  public EditUserCard(TypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public EditUserCard(IsTypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public EditUserCard(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(EditUserCardConstants.QNAME), extendedDataTypeProvider);
  }

  protected EditUserCard(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(datatype, extendedDataTypeProvider);
  }

  public void setUserCard(UserCard value) {
    setProperty("userCard", value);
  }

  // required=true marks the element as mandatory in the schema. The getter does not enforce this;
  // it only casts whatever is stored, so a value under this key that is not a UserCard fails with
  // ClassCastException.
  @XmlElement(required = true)
  public UserCard getUserCard() {
    return (UserCard)getProperty("userCard");
  }

  public void setEditAvatar(DynamicLink value) {
    setProperty("editAvatar", value);
  }

  // The cast relies on the value under editAvatar being a DynamicLink, which setEditAvatar ensures
  // by its parameter type.
  public DynamicLink getEditAvatar() {
    return (DynamicLink)getProperty("editAvatar");
  }

  public void setEditContactInfo(DynamicLink value) {
    setProperty("editContactInfo", value);
  }

  public DynamicLink getEditContactInfo() {
    return (DynamicLink)getProperty("editContactInfo");
  }

  public void setActions(List<Object> value) {
    setProperty("actions", value);
  }

  // With nillable=false, a null list is left out of the XML instead of being written as a nil
  // element.
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  // Uses the same four properties, in the same order, as equals, so equal cards hash alike.
  @Override
  public int hashCode() {
    return hash(
        getUserCard(),
        getEditAvatar(),
        getEditContactInfo(),
        getActions());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof EditUserCard)) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    EditUserCard other = (EditUserCard) obj;
    return equal(getUserCard(), other.getUserCard())
        && equal(getEditAvatar(), other.getEditAvatar())
        && equal(getEditContactInfo(), other.getEditContactInfo())
        && equal(getActions(), other.getActions());
  }

  // The cast to T is unchecked, so a caller that picks the wrong T gets a ClassCastException at
  // its own assignment.
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue value) {
    return (T) CdtModelFactory.create(value, getDatatypeProvider());
  }
}
