/*
 * Models a form layout as a typed value: every setting lives in the inherited property store under
 * a string key and is read and written through getter/setter pairs, which JAXB binds as XML
 * elements in propOrder sequence. Enum settings are stored as constant names and parsed back on
 * read, with a named default, and the boolean flags carry defaults too. Equality and hashing both
 * run through the same sixteen getters. isValid and both addValidationMessage methods work on the
 * validations list, and three more getters read foreign attributes that sit outside the XML order
 * and equality.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ContentLayoutPadding;
import com.torneno.core.expr.portable.cdt.FormLayoutConstants;
import com.torneno.core.expr.portable.cdt.FormLayoutWidth;
import com.torneno.core.expr.portable.cdt.PageLayoutWidth;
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
 * PROPERTY access binds through the getter/setter pairs because values sit in the property store,
 * not in fields, and JAXB builds instances through ObjectFactory.createFormLayout. A new property
 * needs an entry in propOrder, hashCode and equals together, or XML order and equality drift
 * apart.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "formLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "FormLayout",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createFormLayout",
  propOrder = {
    "label",
    "instructions",
    "content",
    "buttons",
    "actions",
    "validations",
    "contents",
    "layout",
    "width",
    "topLevelBackgroundColor",
    "isHeaderFixed",
    "showHeaderDivider",
    "showButtonFooterDivider",
    "formWidth",
    "isButtonFooterFixed",
    "titleBar"
  }
)
public class FormLayout extends Component
  implements FormLayoutLike<ColumnArrayLayout, ColumnLayout>, HasContents, HasValidations, IsLayout
{
  public FormLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public FormLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds an empty layout by asking the provider for the datatype registered under
  // FormLayoutConstants.QNAME; the protected constructor below lets subclasses pass their own
  // datatype instead.
  public FormLayout(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(FormLayoutConstants.QNAME), datatypeProvider);
  }

  protected FormLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * Form's label.
   */
  public void setLabel(String label) {
    this.setProperty("label", label);
  }

  public String getLabel() {
    return this.getStringProperty("label");
  }

  /**
   * Form's instructions.
   */
  public void setInstructions(String instructions) {
    this.setProperty("instructions", instructions);
  }

  public String getInstructions() {
    return this.getStringProperty("instructions");
  }

  public void setContent(ColumnArrayLayout content) {
    this.setProperty("content", content);
  }

  public ColumnArrayLayout getContent() {
    // The cast expects the stored "content" value to be a ColumnArrayLayout or null; any other
    // stored type throws ClassCastException here.
    return (ColumnArrayLayout) this.getProperty("content");
  }

  /**
   * Form's buttons.
   */
  public void setButtons(ButtonLayout buttons) {
    this.setProperty("buttons", buttons);
  }

  public ButtonLayout getButtons() {
    return (ButtonLayout) this.getProperty("buttons");
  }

  /**
   * Form's actions.
   */
  public void setActions(List<Object> actions) {
    this.setProperty("actions", actions);
  }

  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return this.getListProperty("actions");
  }

  /**
   * List of validations.
   */
  public void setValidations(List<ValidationMessage> validations) {
    this.setProperty("validations", validations);
  }

  @XmlElement(nillable = false)
  public List<ValidationMessage> getValidations() {
    return this.getListProperty("validations");
  }

  /**
   * Form's contents.
   */
  public void setContents(List<Object> contents) {
    this.setProperty("contents", contents);
  }

  @XmlElement(nillable = false)
  public List<Object> getContents() {
    return this.getListProperty("contents");
  }

  /**
   * Determines how the content is displayed
   */
  public void setLayout(ContentLayoutPadding layout) {
    // Stores the constant's name, a plain string, rather than the enum itself; getLayout parses
    // that name back.
    this.setProperty("layout", layout != null ? layout.name() : null);
  }

  @XmlElement(defaultValue = "STANDARD")
  public ContentLayoutPadding getLayout() {
    // STANDARD's name is passed as the default for this read, so a stored "STANDARD" comes back as
    // ContentLayoutPadding.STANDARD, a null or empty string gives null, and an unknown name makes
    // valueOf throw IllegalArgumentException.
    String layout = this.getStringProperty("layout", ContentLayoutPadding.STANDARD.name());
    return isNullOrEmpty(layout)
      ? null
      : ContentLayoutPadding.valueOf(layout);
  }

  /**
   * Determines the width of the content
   */
  public void setWidth(PageLayoutWidth width) {
    this.setProperty("width", width != null ? width.name() : null);
  }

  @XmlElement(defaultValue = "STANDARD")
  public PageLayoutWidth getWidth() {
    // Same name-to-constant scheme as getLayout, with PageLayoutWidth.STANDARD as the default
    // name.
    String width = this.getStringProperty("width", PageLayoutWidth.STANDARD.name());
    return isNullOrEmpty(width)
      ? null
      : PageLayoutWidth.valueOf(width);
  }

  /**
   * Background color set for top level elements.
   */
  public void setTopLevelBackgroundColor(String topLevelBackgroundColor) {
    this.setProperty("topLevelBackgroundColor", topLevelBackgroundColor);
  }

  public String getTopLevelBackgroundColor() {
    return this.getStringProperty("topLevelBackgroundColor");
  }

  /**
   * Whether the header of the form is fixed.
   */
  public void setIsHeaderFixed(Boolean isHeaderFixed) {
    this.setProperty("isHeaderFixed", isHeaderFixed);
  }

  @XmlElement(defaultValue = "false")
  public Boolean isIsHeaderFixed() {
    // The default passed here, false, matches the XML defaultValue; the two divider getters below
    // pass true instead.
    return this.getProperty("isHeaderFixed", false);
  }

  /**
   * If true, the divider under the header will be shown.
   */
  public void setShowHeaderDivider(Boolean showHeaderDivider) {
    this.setProperty("showHeaderDivider", showHeaderDivider);
  }

  @XmlElement(defaultValue = "true")
  public Boolean isShowHeaderDivider() {
    return this.getProperty("showHeaderDivider", true);
  }

  /**
   * If true, the divider above the button footer will be shown.
   */
  public void setShowButtonFooterDivider(Boolean showButtonFooterDivider) {
    this.setProperty("showButtonFooterDivider", showButtonFooterDivider);
  }

  @XmlElement(defaultValue = "true")
  public Boolean isShowButtonFooterDivider() {
    return this.getProperty("showButtonFooterDivider", true);
  }

  /**
   * Determines the width of the form
   */
  public void setFormWidth(FormLayoutWidth formWidth) {
    this.setProperty("formWidth", formWidth != null ? formWidth.name() : null);
  }

  @XmlElement(defaultValue = "FULL")
  public FormLayoutWidth getFormWidth() {
    // Same scheme as getLayout, but the default name is FULL rather than STANDARD.
    String formWidth = this.getStringProperty("formWidth", FormLayoutWidth.FULL.name());
    return isNullOrEmpty(formWidth)
      ? null
      : FormLayoutWidth.valueOf(formWidth);
  }

  /**
   * Whether the footer containing buttons is fixed.
   */
  public void setIsButtonFooterFixed(Boolean isButtonFooterFixed) {
    this.setProperty("isButtonFooterFixed", isButtonFooterFixed);
  }

  @XmlElement(defaultValue = "false")
  public Boolean isIsButtonFooterFixed() {
    return this.getProperty("isButtonFooterFixed", false);
  }

  /**
   * Contents displayed in TitleBar
   */
  public void setTitleBar(List<Object> titleBar) {
    this.setProperty("titleBar", titleBar);
  }

  @XmlElement(nillable = false)
  public List<Object> getTitleBar() {
    return this.getListProperty("titleBar");
  }

  public String getInterfaceDesignerPath() {
    // Reads a foreign attribute, not a property; this getter and the next two are absent from
    // propOrder, hashCode and equals, so layouts that differ only in these attributes compare
    // equal.
    return this.getForeignAttribute("_iddesign_path");
  }

  public String getDocInfoUri() {
    return this.getForeignAttribute("docinfo");
  }

  public String getFocusFieldId() {
    return this.getForeignAttribute("focusFieldId");
  }

  public int hashCode() {
    // Hashes the same sixteen getter results that equals compares, so layouts that compare equal
    // also hash alike.
    return hash(
      getLabel(),
      getInstructions(),
      getContent(),
      getButtons(),
      getActions(),
      getValidations(),
      getContents(),
      getLayout(),
      getWidth(),
      getTopLevelBackgroundColor(),
      isIsHeaderFixed(),
      isShowHeaderDivider(),
      isShowButtonFooterDivider(),
      getFormWidth(),
      isIsButtonFooterFixed(),
      getTitleBar()
    );
  }

  public boolean equals(Object object) {
    // The instanceof test runs before the identity shortcut, so null and other types give false,
    // while subclass instances go on to the field comparison.
    if(!(object instanceof FormLayout)) {
      return false;
    }

    if(this == object) {
      return true;
    }

    FormLayout that = (FormLayout) object;
    // Compares through the getters, so enum settings compare as parsed constants and flags as the
    // getters return them; the && chain stops at the first mismatch.
    return
      equal(this.getLabel(), that.getLabel()) &&
      equal(this.getInstructions(), that.getInstructions()) &&
      equal(this.getContent(), that.getContent()) &&
      equal(this.getButtons(), that.getButtons()) &&
      equal(this.getActions(), that.getActions()) &&
      equal(this.getValidations(), that.getValidations()) &&
      equal(this.getContents(), that.getContents()) &&
      equal(this.getLayout(), that.getLayout()) &&
      equal(this.getWidth(), that.getWidth()) &&
      equal(this.getTopLevelBackgroundColor(), that.getTopLevelBackgroundColor()) &&
      equal(this.isIsHeaderFixed(), that.isIsHeaderFixed()) &&
      equal(this.isShowHeaderDivider(), that.isShowHeaderDivider()) &&
      equal(this.isShowButtonFooterDivider(), that.isShowButtonFooterDivider()) &&
      equal(this.getFormWidth(), that.getFormWidth()) &&
      equal(this.isIsButtonFooterFixed(), that.isIsButtonFooterFixed()) &&
      equal(this.getTitleBar(), that.getTitleBar());
  }

  public <T> T create(IsTypedValue tv) {
    // Delegates to CdtModelFactory with this layout's provider; T is inferred from the caller, so
    // a wrong target type only fails at the caller's assignment.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

  public boolean isValid() {
    // A null or empty list counts as valid; otherwise the loop returns false at the first failing
    // message, so for [valid, invalid, valid] it stops at the second.
    List<ValidationMessage> validations = this.getValidations();
    if (validations != null && !validations.isEmpty()) {
      for (ValidationMessage v : validations) {
        if (!v.isValid()) {
          return false;
        }
      }
    }

    return true;
  }

  public void addValidationMessage(ValidationMessage v) {
    // Appends straight to the list getValidations returns, so that list must be non-null and
    // modifiable.
    this.getValidations().add(v);
  }
  
  public void addValidationMessage(String message) {
    // Wraps the text in a new ValidationMessage built with this layout's provider, then hands it
    // to the overload above.
    ValidationMessage v = new ValidationMessage(getDatatypeProvider());
    v.message(message);
    this.addValidationMessage(v);
  }
}
