/*
 * Models a grouped dropdown UI component as a typed value whose settings live in named properties
 * kept by the Component base class, and maps those properties to XML through JAXB. Each setter
 * writes one property key and the paired getter reads the same key back, so the two must keep the
 * same string. Enum widths are stored as their name and rebuilt on read, and booleans are read
 * with a false fallback. Equality, hashing and validity are all computed from the getters rather
 * than from fields, so any new property must be added to propOrder, hashCode and equals together.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentWidth;
import com.torneno.core.expr.portable.cdt.GroupedDropdownWidgetConstants;
import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.ProducesValue;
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes through the getter and setter pairs because access is by PROPERTY, and
 * propOrder fixes the element order in the XML. Each entry is the bean property name, which here
 * matches the key string used in setProperty and getProperty. Elements come out in the listed
 * order, with required first and searchEndpointUrl last.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "groupedDropdownWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createGroupedDropdownWidget",
    namespace = "http://www.talsatra.com/ae/types/2009",
    name = "GroupedDropdownWidget",
    propOrder = {
        "required",
        "disabled",
        "choices",
        "value",
        "validations",
        "saveInto",
        "width",
        "actions",
        "placeholder",
        "selectedChoicesString",
        "showClearAllIcon",
        "inlineLabel",
        "isSearchable",
        "isSingleSelect",
        "searchCache",
        "immutableChoices",
        "shouldLazyLoadChoices",
        "choicesEndpointUrl",
        "choiceConfigs",
        "searchEndpointUrl"})
public class GroupedDropdownWidget
    extends Component
    implements HasDisabled,
               HasRequired,
               ProducesValue<List<GroupedDropdownChoice>>,
               HasPlaceholder,
               HasValidations {

  public GroupedDropdownWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public GroupedDropdownWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public GroupedDropdownWidget(ExtendedDataTypeProvider datatypeProvider) {
    // Builds an empty widget by asking the provider for the datatype registered under the widget's
    // qualified name, so the provider must already know that type.
    super(datatypeProvider.getTypeByQualifiedName(GroupedDropdownWidgetConstants.QNAME), datatypeProvider);
  }

  protected GroupedDropdownWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setRequired(boolean required) {
    setProperty("required", required);
  }

  @Override
  public boolean isRequired() {
    // The getProperty result is cast to primitive boolean, with false passed as the fallback
    // argument. The other flag getters in this class follow the same pattern.
    return (boolean) getProperty("required", false);
  }

  public void setDisabled(boolean disabled) {
    setProperty("disabled", disabled);
  }

  @Override
  public boolean isDisabled() {
    return (boolean) getProperty("disabled", false);
  }

  public void setChoices(List<GroupedDropdownChoice> choices) {
    setProperty("choices", choices);
  }

  @XmlElement(nillable = true)
  public List<GroupedDropdownChoice> getChoices() {
    // Marked nillable, so a null list can be written to XML as an explicit nil element rather than
    // being left out.
    return getListProperty("choices");
  }

  public void setValue(List<GroupedDropdownChoice> value) {
    setProperty("value", value);
  }

  @Override
  @XmlElement(nillable = true)
  public List<GroupedDropdownChoice> getValue() {
    return getListProperty("value");
  }

  public void setValidations(List<ValidationMessage> validations) {
    setProperty("validations", validations);
  }

  @Override
  @XmlElement(nillable = false)
  public List<ValidationMessage> getValidations() {
    return getListProperty("validations");
  }

  public void setSaveInto(List<String> saveInto) {
    setProperty("saveInto", saveInto);
  }

  @Override
  @XmlElement(nillable = true)
  @XmlSchemaType(
      name = "Save",
      namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto() {
    return getListProperty("saveInto");
  }

  public void setWidth(ComponentWidth width) {
    // Only the enum constant's name is stored, for example COMPACT becomes "COMPACT". A null width
    // stores null rather than a name.
    setProperty("width", (width != null) ? width.name() : null);
  }

  @XmlElement(defaultValue = "FULL")
  public ComponentWidth getWidth() {
    // "FULL" is passed as the fallback name for the stored width. A stored null or empty string
    // yields null rather than a default width. Any other string goes through valueOf, so a name
    // that matches no ComponentWidth constant throws IllegalArgumentException. For example, a
    // stored "FULL" gives ComponentWidth.FULL.
    String s = getStringProperty("width", ComponentWidth.FULL.name());
    return (isNullOrEmpty(s)) ? null : ComponentWidth.valueOf(s);
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setPlaceholder(String placeholder) {
    setProperty("placeholder", placeholder);
  }

  @Override
  public String getPlaceholder() {
    return getStringProperty("placeholder");
  }

  public void setSelectedChoicesString(String selectedChoicesString) {
    setProperty("selectedChoicesString", selectedChoicesString);
  }

  public String getSelectedChoicesString() {
    return getStringProperty("selectedChoicesString");
  }

  public void setShowClearAllIcon(boolean showClearAllIcon) {
    setProperty("showClearAllIcon", showClearAllIcon);
  }

  public boolean isShowClearAllIcon() {
    return (boolean) getProperty("showClearAllIcon", false);
  }

  public void setInlineLabel(String inlineLabel) {
    setProperty("inlineLabel", inlineLabel);
  }

  @XmlElement(nillable = true)
  public String getInlineLabel() {
    return getStringProperty("inlineLabel");
  }

  public void setIsSearchable(boolean isSearchable) {
    setProperty("isSearchable", isSearchable);
  }

  // The doubled "Is" follows bean naming: JAXB strips the leading "is", so this getter maps to the
  // property "isSearchable" listed in propOrder. Renaming it would change the XML element name.
  public boolean isIsSearchable() {
    return (boolean) getProperty("isSearchable", false);
  }

  public void setIsSingleSelect(boolean isSingleSelect) {
    setProperty("isSingleSelect", isSingleSelect);
  }

  public boolean isIsSingleSelect() {
    return (boolean) getProperty("isSingleSelect", false);
  }

  public void setSearchCache(List<GroupedDropdownChoiceCacheEntry> searchCacheEntries) {
    setProperty("searchCache", searchCacheEntries);
  }

  @XmlElement(nillable = false)
  public List<GroupedDropdownChoiceCacheEntry> getSearchCache() {
    // Not nillable, so a null search cache is omitted from the XML rather than written as nil.
    return getListProperty("searchCache");
  }

  public void setImmutableChoices(List<GroupedDropdownChoice> immutableChoices) {
    setProperty("immutableChoices", immutableChoices);
  }

  @XmlElement(nillable = true)
  public List<GroupedDropdownChoice> getImmutableChoices() {
    return getListProperty("immutableChoices");
  }

  public void setShouldLazyLoadChoices(boolean shouldLazyLoadChoices) {
    setProperty("shouldLazyLoadChoices", shouldLazyLoadChoices);
  }

  public boolean isShouldLazyLoadChoices() {
    return (boolean) getProperty("shouldLazyLoadChoices", false);
  }

  public void setChoicesEndpointUrl(String endpointUrl) {
    setProperty("choicesEndpointUrl", endpointUrl);
  }

  @XmlElement(required = true)
  public String getChoicesEndpointUrl() {
    // Marked required in the schema, along with choiceConfigs and searchEndpointUrl, yet the
    // getter itself passes no fallback and does not check for a missing value.
    return getStringProperty("choicesEndpointUrl");
  }

  public void setChoiceConfigs(GroupedDropdownChoiceConfigs choiceConfigs) {
    setProperty("choiceConfigs", choiceConfigs);
  }

  @XmlElement(required = true)
  public GroupedDropdownChoiceConfigs getChoiceConfigs() {
    // The stored value is cast straight to GroupedDropdownChoiceConfigs, so a value of any other
    // type causes a ClassCastException here.
    return (GroupedDropdownChoiceConfigs) getProperty("choiceConfigs");
  }

  public void setSearchEndpointUrl(String endpointUrl) {
    setProperty("searchEndpointUrl", endpointUrl);
  }

  @XmlElement(required = true)
  public String getSearchEndpointUrl() {
    return getStringProperty("searchEndpointUrl");
  }

  public Boolean getForceLtr() {
    // Read from a foreign attribute rather than a named property. It has no setter and is not in
    // propOrder, but it still takes part in hashCode and equals.
    return getBooleanForeignAttribute("forceLtr");
  }

  @Override
  public int hashCode() {
    // Hashes the same values that equals compares, in the same order, so equal widgets produce
    // equal hashes. saveInto appears in neither method, so two widgets that differ only in
    // saveInto are equal.
    return hash(isRequired(), isDisabled(), getChoices(), getValue(), getValidations(), getWidth(), getActions(), getPlaceholder(),
        getSelectedChoicesString(), isShowClearAllIcon(), getInlineLabel(), isIsSearchable(), isIsSingleSelect(), getSearchCache(),
        getImmutableChoices(), isShouldLazyLoadChoices(), getChoicesEndpointUrl(), getChoiceConfigs(), getSearchEndpointUrl(),
        getForceLtr());
  }

  @Override
  public boolean equals(Object object) {
    // Equals should return false if classes don't match
    if (!(object instanceof GroupedDropdownWidget)) {
      // A null argument also returns false here, because instanceof is false for null.
      return false;
    }

    // Check equality
    if (this == object) {
      return true;
    }
    GroupedDropdownWidget groupedDropdownWidget = (GroupedDropdownWidget) object;
    // The chain stops at the first mismatch. Lists and configs are compared by value through
    // equal, so two widgets holding separate but equal lists count as equal.
    return equal(isRequired(), groupedDropdownWidget.isRequired()) && equal(isDisabled(), groupedDropdownWidget.isDisabled())
        && equal(getChoices(), groupedDropdownWidget.getChoices()) && equal(getValue(), groupedDropdownWidget.getValue())
        && equal(getValidations(), groupedDropdownWidget.getValidations()) && equal(getWidth(), groupedDropdownWidget.getWidth())
        && equal(getActions(), groupedDropdownWidget.getActions()) && equal(getPlaceholder(), groupedDropdownWidget.getPlaceholder())
        && equal(getSelectedChoicesString(), groupedDropdownWidget.getSelectedChoicesString())
        && equal(isShowClearAllIcon(), groupedDropdownWidget.isShowClearAllIcon())
        && equal(getInlineLabel(), groupedDropdownWidget.getInlineLabel())
        && equal(isIsSearchable(), groupedDropdownWidget.isIsSearchable())
        && equal(isIsSingleSelect(), groupedDropdownWidget.isIsSingleSelect())
        && equal(getSearchCache(), groupedDropdownWidget.getSearchCache())
        && equal(getImmutableChoices(), groupedDropdownWidget.getImmutableChoices())
        && equal(isShouldLazyLoadChoices(), groupedDropdownWidget.isShouldLazyLoadChoices())
        && equal(getChoicesEndpointUrl(), groupedDropdownWidget.getChoicesEndpointUrl())
        && equal(getChoiceConfigs(), groupedDropdownWidget.getChoiceConfigs())
        && equal(getSearchEndpointUrl(), groupedDropdownWidget.getSearchEndpointUrl())
        && equal(getForceLtr(), groupedDropdownWidget.getForceLtr());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Delegates construction of nested typed values to the shared model factory, using this
    // widget's datatype provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

  @Override
  public boolean isValid() {
    List<ValidationMessage> validationMessages = getValidations();
    // A widget with no validation list, or an empty one, counts as valid.
    if (validationMessages == null || validationMessages.isEmpty()) {
      return true;
    }

    // Returns false as soon as one message reports invalid, so the result is the logical AND of
    // every message's isValid.
    for (ValidationMessage vm : validationMessages) {
      if (!vm.isValid()) {
        return false;
      }
    }
    return true;
  }

  public void addValidationMessage(ValidationMessage validationMessage) {
    // Appends straight to the list returned by getValidations and never calls setValidations. It
    // relies on that list being present and accepting additions.
    getValidations().add(validationMessage);
  }

  public void addValidationMessage(String message) {
    // Wraps the text in a new ValidationMessage built with this widget's datatype provider, then
    // hands it to the overload above.
    ValidationMessage vm = new ValidationMessage(this.getDatatypeProvider());
    vm.message(message);
    addValidationMessage(vm);
  }
}
