/*
 * Typed component model for a loading-state widget with sizing values, an animation type and
 * validation messages, all kept as keyed entries in the inherited property store. Integer sizes
 * are read back through Number, and the animation type is stored as its enum name and rebuilt on
 * read. The validations list drives isValid and is appended to by both addValidationMessage
 * overloads; the String overload first wraps the text in a new ValidationMessage. equals and
 * hashCode cover all eight properties in propOrder.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LoadingAnimationTypes;
import com.torneno.core.expr.portable.cdt.LoadingStateWidgetConstants;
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
 * propOrder must list every getter-derived property name, eight here, in the order JAXB writes the
 * elements.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "loadingStateWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "LoadingStateWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "actions",
      "width",
      "height",
      "borderRadius",
      "animationType",
      "validations",
      "percentageWidth",
      "maxWidth"
}, factoryClass = ObjectFactory.class, factoryMethod = "createLoadingStateWidget")
@Hidden
public class LoadingStateWidget extends Component implements HasValidations {

  public LoadingStateWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LoadingStateWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }
  
  public LoadingStateWidget(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(LoadingStateWidgetConstants.QNAME), datatypeProvider);
  }
  
  protected LoadingStateWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setActions(final List<Object> value) {
    setProperty("actions", value);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setWidth(final int value) {
    setProperty("width", value);
  }

  // Casting to Number accepts any stored numeric type and narrows it, so a stored Long 300 reads
  // as 300 and a Double 12.7 as 12, while a non-numeric value throws ClassCastException. height,
  // borderRadius, percentageWidth and maxWidth are read the same way.
  public int getWidth() {
    return ((Number) getProperty("width", 0)).intValue();
  }

  public void setHeight(final int value) {
    setProperty("height", value);
  }

  public int getHeight() {
    return ((Number) getProperty("height", 0)).intValue();
  }

  public void setBorderRadius(final int value) {
    setProperty("borderRadius", value);
  }

  public int getBorderRadius() {
    return ((Number) getProperty("borderRadius", 0)).intValue();
  }

  // Stores the enum's name() instead of the constant itself, so the property holds a plain string;
  // null clears it to null.
  public void setAnimationType(final LoadingAnimationTypes value) {
    setProperty("animationType", value != null ? value.name() : null);
  }

  @XmlElement(required = true)
  public LoadingAnimationTypes getAnimationType() {
    String stringValue = getStringProperty("animationType");
    // A null or empty string reads as null. Any other string must exactly match a constant name,
    // since valueOf throws IllegalArgumentException otherwise.
    return isNullOrEmpty(stringValue) ? null : LoadingAnimationTypes.valueOf(stringValue);
  }

  public void setValidations(final List<ValidationMessage> value) {
    setProperty("validations", value);
  }

  @Override
  @XmlElement(nillable = false)
  public List<ValidationMessage> getValidations() {
    return getListProperty("validations");
  }

  public void setPercentageWidth(final int value) {
    setProperty("percentageWidth", value);
  }

  public int getPercentageWidth() {
    return ((Number) getProperty("percentageWidth", 0)).intValue();
  }

  public void setMaxWidth(final int value) {
    setProperty("maxWidth", value);
  }

  public int getMaxWidth() {
    return ((Number) getProperty("maxWidth", 0)).intValue();
  }

  @Override
  public int hashCode() {
    return hash(getActions(), getWidth(), getHeight(), getBorderRadius(), getAnimationType(),
        getValidations(), getPercentageWidth(), getMaxWidth());
  }

  @Override
  public boolean equals(Object object) {
    return (object instanceof LoadingStateWidget) && (this == object || equal(getActions(),
        ((LoadingStateWidget) object).getActions()) && equal(getWidth(),
        ((LoadingStateWidget) object).getWidth()) && equal(getHeight(),
        ((LoadingStateWidget) object).getHeight()) && equal(getBorderRadius(),
        ((LoadingStateWidget) object).getBorderRadius()) && equal(getAnimationType(),
        ((LoadingStateWidget) object).getAnimationType()) && equal(
        getValidations(),
        ((LoadingStateWidget) object).getValidations()) && equal(getPercentageWidth(),
        ((LoadingStateWidget) object).getPercentageWidth()) && equal(
        getMaxWidth(), ((LoadingStateWidget) object).getMaxWidth()));
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

  // A null or empty list counts as valid. Otherwise the loop returns false at the first message
  // whose own isValid is false, so one failing message out of three makes the whole widget
  // invalid.
  @Override
  public boolean isValid() {
    List<ValidationMessage> validations = getValidations();
    if (validations != null && !validations.isEmpty()) {
      for (ValidationMessage vm : validations) {
        if (!vm.isValid()) {
          return false;
        }
      }
    }
    return true;
  }

  // Appends to whatever list getValidations returns, so the message is kept only if that list is
  // the one held under "validations". A null list throws NullPointerException.
  public void addValidationMessage(final ValidationMessage message) {
    getValidations().add(message);
  }

  // Builds the message with this widget's datatype provider, then goes through the other overload
  // so both paths add to the same list.
  public void addValidationMessage(final String message) {
    ValidationMessage vm = new ValidationMessage(getDatatypeProvider());
    vm.message(message);
    addValidationMessage(vm);
  }

}
