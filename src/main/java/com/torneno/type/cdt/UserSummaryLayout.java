/*
 * Wraps a typed value of the user summary layout datatype and exposes seven values (a cover image,
 * edit links, blurb text, an edit user card, validations and actions) as JAXB-bound bean
 * properties. Every getter and setter reads or writes a named entry in the inherited property
 * store, so the XML mapping, equality, hashing and the validity check all see the same underlying
 * data. isValid scans the validations list. Both addValidationMessage overloads append to that
 * same list, and the string overload first wraps its text in a new ValidationMessage.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UserSummaryLayoutConstants;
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
 * JAXB builds instances through ObjectFactory.createUserSummaryLayout, since this class has no
 * no-argument constructor. propOrder fixes the element order, and with PROPERTY access the
 * getter/setter pairs below are what get bound.
 */
@Hidden
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "userSummaryLayout")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createUserSummaryLayout", namespace = "http://www.talsatra.com/ae/types/2009", name = "UserSummaryLayout", propOrder = {
    "cover",
    "editCover",
    "blurb",
    "editBlurb",
    "editUserCard",
    "validations",
    "actions"
})
public class UserSummaryLayout extends Component implements HasValidations, IsLayout {

  public UserSummaryLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public UserSummaryLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks up the registered datatype by its qualified-name constant, so a freshly built instance
  // carries the user summary layout type instead of one the caller supplies.
  public UserSummaryLayout(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(UserSummaryLayoutConstants.QNAME), datatypeProvider);
  }

  protected UserSummaryLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Property keys are plain strings, and each setter and its getter must use the same key or the
  // getter will read a different entry.
  public void setCover(DocumentImage cover) {
    setProperty("cover", cover);
  }

  @XmlElement(nillable = true)
  public DocumentImage getCover() {
    return (DocumentImage) getProperty("cover");
  }

  public void setEditCover(DynamicLink editCover) {
    setProperty("editCover", editCover);
  }

  public DynamicLink getEditCover() {
    return (DynamicLink) getProperty("editCover");
  }

  public void setBlurb(String blurb) {
    setProperty("blurb", blurb);
  }

  public String getBlurb() {
    return getStringProperty("blurb");
  }

  public void setEditBlurb(DynamicLink editBlurb) {
    setProperty("editBlurb", editBlurb);
  }

  public DynamicLink getEditBlurb() {
    return (DynamicLink) getProperty("editBlurb");
  }

  public void setEditUserCard(EditUserCard editUserCard) {
    setProperty("editUserCard", editUserCard);
  }

  // required=true makes the edit user card a mandatory XML element, while cover is only marked
  // nillable.
  @XmlElement(required = true)
  public EditUserCard getEditUserCard() {
    return (EditUserCard) getProperty("editUserCard");
  }

  public void setValidations(List<ValidationMessage> validations) {
    setProperty("validations", validations);
  }

  @Override
  @XmlElement(nillable = false)
  public List<ValidationMessage> getValidations() {
    return getListProperty("validations");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Hashes the same seven getters that equals compares, so a property added to one must be added
    // to the other to keep equal objects hashing alike.
    return hash(getCover(), getEditCover(), getBlurb(), getEditBlurb(), getEditUserCard(), getValidations(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test comes first, so a null argument returns false, and the identity check
    // after it only shortcuts the field comparisons.
    if (!(object instanceof UserSummaryLayout)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    UserSummaryLayout rhs = (UserSummaryLayout) object;
    return
      equal(getCover(), rhs.getCover()) && 
      equal(getEditCover(), rhs.getEditCover()) && 
      equal(getBlurb(), rhs.getBlurb()) && 
      equal(getEditBlurb(), rhs.getEditBlurb()) && 
      equal(getEditUserCard(), rhs.getEditUserCard()) && 
      equal(getValidations(), rhs.getValidations()) && 
      equal(getActions(), rhs.getActions());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Delegates to CdtModelFactory with this object's datatype provider, so values built from
    // nested typed values use the same provider as their parent.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

  @Override
  public boolean isValid() {
    List<ValidationMessage> validations = getValidations();
    // An absent or empty validations list counts as valid. Otherwise the first message whose
    // isValid is false ends the scan: for messages reporting valid, invalid, valid, the loop
    // returns false at the second.
    if (validations == null || validations.isEmpty()) {
      return true;
    }
    for (ValidationMessage validationMessage : validations) {
      if (!validationMessage.isValid()) {
        return false;
      }
    }
    return true;
  }

  public void addValidationMessage(ValidationMessage validationMessage) {
    // Adds directly to whatever list getValidations returns, and no new list is created here.
    getValidations().add(validationMessage);
  }

  public void addValidationMessage(String validationMessage) {
    // Builds a message bound to this layout's datatype provider and sets its text. It then reuses
    // the object overload, so both paths append the same way.
    ValidationMessage vm = new ValidationMessage(getDatatypeProvider());
    vm.message(validationMessage);
    addValidationMessage(vm);
  }
}
