/*
 * Models a grouped dropdown form component as a typed value. Its label, choices, selection,
 * validations, layout settings, lazy-loading endpoints and search cache are stored by name in the
 * inherited property store. Most of them are exposed as getter and setter pairs that JAXB writes
 * in propOrder order. Enum-valued properties are stored as their constant names and parsed back on
 * each read, and boolean ones read as false when absent. Equality and hashing go through the same
 * getters, so these defaults apply there too. isValid and the two addValidationMessage methods
 * work over the validations list.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentWidth;
import com.torneno.core.expr.portable.cdt.GroupedDropdownFieldConstants;
import com.torneno.core.expr.portable.cdt.HasLabelPosition;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.Margin;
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
 * There is no no-argument constructor, so JAXB creates instances through the named ObjectFactory
 * method. The Override-marked accessors below satisfy the superclass or the listed interfaces, so
 * changing their signatures breaks code that handles dropdown-like or validating components
 * generically.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "groupedDropdownField",
    namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createGroupedDropdownField",
    name = "GroupedDropdownField",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
    	"label",
    	"instructions",
    	"required",
    	"disabled",
    	"choices",
    	"value",
    	"validations",
    	"saveInto",
    	"labelPosition",
    	"actions",
    	"placeholder",
    	"selectedChoicesString",
    	"helpTooltip",
    	"width",
    	"accessibilityText",
    	"isSearchable",
    	"showClearAllIcon",
    	"helpTooltipPosition",
    	"marginAbove",
    	"marginBelow",
    	"isSingleSelect",
    	"searchCache",
    	"immutableChoices",
    	"shouldLazyLoadChoices",
    	"choicesEndpointUrl",
    	"choiceConfigs",
    	"searchEndpointUrl"
    })
public class GroupedDropdownField
    extends Component
    implements HasLabelPosition, DropdownFieldLike<GroupedDropdownChoice, List<GroupedDropdownChoice>>, HasHelpTooltip, HasValidations
{


    // Passes an existing typed value and provider to the superclass; the getters then read
    // properties from that value by name.
    public GroupedDropdownField(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public GroupedDropdownField(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Resolves the datatype from the qualified-name constant, so the provider must know that name
    // or the superclass receives whatever the lookup returns.
    public GroupedDropdownField(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(GroupedDropdownFieldConstants.QNAME), datatypeProvider);
    }

    protected GroupedDropdownField(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

     // With nillable true, a null label is written as a nil element rather than left out.
     @Override
    @XmlElement(nillable = true)
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setLabel(final String label) {
        setProperty("label", label);
    }

     @Override
    @XmlElement(nillable = true)
    public String getInstructions() {
        return getStringProperty("instructions");
    }

    public void setInstructions(final String instructions) {
        setProperty("instructions", instructions);
    }

     // Boolean.FALSE is the fallback, so an absent property reads as false. The setter takes a
     // primitive, so it always stores true or false, never null.
     @Override
    public boolean isRequired() {
        return getProperty("required", Boolean.FALSE).booleanValue();
    }

    public void setRequired(final boolean required) {
        setProperty("required", required);
    }

     @Override
    public boolean isDisabled() {
        return getProperty("disabled", Boolean.FALSE).booleanValue();
    }

    public void setDisabled(final boolean disabled) {
        setProperty("disabled", disabled);
    }

     @Override
    @XmlElement(nillable = true)
    public List<GroupedDropdownChoice> getChoices() {
        return getListProperty("choices");
    }

    public void setChoices(final List<GroupedDropdownChoice> choices) {
        setProperty("choices", choices);
    }

     // The selection is a list of the same choice type as getChoices, matching the
     // DropdownFieldLike type arguments.
     @Override
    @XmlElement(nillable = true)
    public List<GroupedDropdownChoice> getValue() {
        return getListProperty("value");
    }

    public void setValue(final List<GroupedDropdownChoice> value) {
        setProperty("value", value);
    }

     @Override
    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        return getListProperty("validations");
    }

    public void setValidations(final List<ValidationMessage> validations) {
        setProperty("validations", validations);
    }

     // Exposed in Java as a list of strings but declared in the schema as the Save type.
     @Override
    @XmlSchemaType(name="Save", namespace = "http://www.talsatra.com/ae/types/2009")
    @XmlElement(nillable = true)
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    public void setSaveInto(final List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

     // The stored name is parsed back into the enum on each read. If nothing is stored, the
     // fallback "ABOVE" yields LabelPosition.ABOVE, and a stored empty string yields null. A
     // stored name that is not a constant makes valueOf throw IllegalArgumentException.
     @Override
    @XmlElement(defaultValue = "ABOVE")
    public LabelPosition getLabelPosition() {
        String labelPosition = getStringProperty("labelPosition",
        	LabelPosition.ABOVE.name());
        return isNullOrEmpty(labelPosition) ? null : LabelPosition.valueOf(labelPosition);
    }

    // Stores the constant's name rather than the enum itself, which is the form the getter parses.
    // A null argument stores null.
    public void setLabelPosition(final LabelPosition labelPosition) {
        setProperty("labelPosition", labelPosition != null? labelPosition.name() : null);
    }

     @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setActions(final List<Object> actions) {
        setProperty("actions", actions);
    }

     public String getPlaceholder() {
        return getStringProperty("placeholder");
    }

    public void setPlaceholder(final String placeholder) {
        setProperty("placeholder", placeholder);
    }

     public String getSelectedChoicesString() {
        return getStringProperty("selectedChoicesString");
    }

    public void setSelectedChoicesString(final String selectedChoicesString) {
        setProperty("selectedChoicesString", selectedChoicesString);
    }

     @Override
    public String getHelpTooltip() {
        return getStringProperty("helpTooltip");
    }

    public void setHelpTooltip(final String helpTooltip) {
        setProperty("helpTooltip", helpTooltip);
    }

     // Works like getLabelPosition with FULL as the fallback, matching the XmlElement
     // defaultValue. For example, if nothing is stored the result is ComponentWidth.FULL.
     @XmlElement(defaultValue = "FULL")
    public ComponentWidth getWidth() {
        String width = getStringProperty("width",
        	ComponentWidth.FULL.name());
        return isNullOrEmpty(width) ? null : ComponentWidth.valueOf(width);
    }

    public void setWidth(final ComponentWidth width) {
        setProperty("width", width != null? width.name() : null);
    }

     public String getAccessibilityText() {
        return getStringProperty("accessibilityText");
    }

    public void setAccessibilityText(final String accessibilityText) {
        setProperty("accessibilityText", accessibilityText);
    }

     // The doubled "Is" comes from a property named isSearchable. Renaming the accessor would
     // change the JAXB property name and the key used here.
     public boolean isIsSearchable() {
        return getProperty("isSearchable", Boolean.FALSE).booleanValue();
    }

    public void setIsSearchable(final boolean isSearchable) {
        setProperty("isSearchable", isSearchable);
    }

     public boolean isShowClearAllIcon() {
        return getProperty("showClearAllIcon", Boolean.FALSE).booleanValue();
    }

    public void setShowClearAllIcon(final boolean showClearAllIcon) {
        setProperty("showClearAllIcon", showClearAllIcon);
    }

     public String getHelpTooltipPosition() {
        return getStringProperty("helpTooltipPosition");
    }

    public void setHelpTooltipPosition(final String helpTooltipPosition) {
        setProperty("helpTooltipPosition", helpTooltipPosition);
    }

     // Unlike width and label position, there is no fallback. An absent or empty value reads as
     // null, so callers must handle a null margin.
     public Margin getMarginAbove() {
        String marginAbove = getStringProperty("marginAbove");
        return isNullOrEmpty(marginAbove) ? null : Margin.valueOf(marginAbove);
    }

    public void setMarginAbove(final Margin marginAbove) {
        setProperty("marginAbove", marginAbove != null? marginAbove.name() : null);
    }

     public Margin getMarginBelow() {
        String marginBelow = getStringProperty("marginBelow");
        return isNullOrEmpty(marginBelow) ? null : Margin.valueOf(marginBelow);
    }

    public void setMarginBelow(final Margin marginBelow) {
        setProperty("marginBelow", marginBelow != null? marginBelow.name() : null);
    }

     public boolean isIsSingleSelect() {
        return getProperty("isSingleSelect", Boolean.FALSE).booleanValue();
    }

    public void setIsSingleSelect(final boolean isSingleSelect) {
        setProperty("isSingleSelect", isSingleSelect);
    }

     // Same element type and property key as the search cache on the choice provider, with
     // nillable false so a null list is omitted from the XML.
     @XmlElement(nillable = false)
    public List<GroupedDropdownChoiceCacheEntry> getSearchCache() {
        return getListProperty("searchCache");
    }

    public void setSearchCache(final List<GroupedDropdownChoiceCacheEntry> searchCache) {
        setProperty("searchCache", searchCache);
    }

     @XmlElement(nillable = true)
    public List<GroupedDropdownChoice> getImmutableChoices() {
        return getListProperty("immutableChoices");
    }

    public void setImmutableChoices(final List<GroupedDropdownChoice> immutableChoices) {
        setProperty("immutableChoices", immutableChoices);
    }

     public boolean isShouldLazyLoadChoices() {
        return getProperty("shouldLazyLoadChoices", Boolean.FALSE).booleanValue();
    }

    public void setShouldLazyLoadChoices(final boolean shouldLazyLoadChoices) {
        setProperty("shouldLazyLoadChoices", shouldLazyLoadChoices);
    }

     // required = true only marks the element mandatory in the schema mapping. The getter itself
     // returns whatever is stored, including null.
     @XmlElement(required = true)
    public String getChoicesEndpointUrl() {
        return getStringProperty("choicesEndpointUrl");
    }

    public void setChoicesEndpointUrl(final String choicesEndpointUrl) {
        setProperty("choicesEndpointUrl", choicesEndpointUrl);
    }

     // The raw property is cast on each read, so a stored value of another type fails here with
     // ClassCastException.
     @XmlElement(required = true)
    public GroupedDropdownChoiceConfigs getChoiceConfigs() {
        return (GroupedDropdownChoiceConfigs)getProperty("choiceConfigs");
    }

    public void setChoiceConfigs(final GroupedDropdownChoiceConfigs choiceConfigs) {
        setProperty("choiceConfigs", choiceConfigs);
    }

     @XmlElement(required = true)
    public String getSearchEndpointUrl() {
        return getStringProperty("searchEndpointUrl");
    }

    public void setSearchEndpointUrl(final String searchEndpointUrl) {
        setProperty("searchEndpointUrl", searchEndpointUrl);
    }

    // Read as a foreign attribute rather than a named property. It has no setter and is not listed
    // in propOrder, yet it takes part in equality and hashing.
    public Boolean getForceLtr() {
    	return getBooleanForeignAttribute("forceLtr");
    }

    // Reads exactly the getters that equals compares, so objects that compare equal also hash
    // equally. A property added to one method must be added to the other.
    @Override
    public int hashCode() {
    	return hash(
    		getLabel(),
    		getInstructions(),
    		isRequired(),
    		isDisabled(),
    		getChoices(),
    		getValue(),
    		getValidations(),
    		getLabelPosition(),
    		getActions(),
    		getPlaceholder(),
    		getSelectedChoicesString(),
    		getHelpTooltip(),
    		getWidth(),
    		getAccessibilityText(),
    		isIsSearchable(),
    		isShowClearAllIcon(),
    		getHelpTooltipPosition(),
    		getMarginAbove(),
    		getMarginBelow(),
    		isIsSingleSelect(),
    		getSearchCache(),
    		getImmutableChoices(),
    		isShouldLazyLoadChoices(),
    		getChoicesEndpointUrl(),
    		getChoiceConfigs(),
    		getSearchEndpointUrl(),
    		getForceLtr());
    }

    @Override
    public boolean equals(final Object object) {
    	// The instanceof test also rejects null, and it runs before the cheaper identity check.
    	if (!(object instanceof GroupedDropdownField))
        {
            return false;
    	}
        if (this == object)
        {
            return true;
        }
        GroupedDropdownField that = (GroupedDropdownField) object;
        // Values are compared through the getters, so defaults count. An absent "required" and a
        // stored false are equal, and an absent width equals a stored "FULL". The && chain stops
        // at the first differing property.
        return
            equal(getLabel(), that.getLabel()) &&
            equal(getInstructions(), that.getInstructions()) &&
            equal(isRequired(), that.isRequired()) &&
            equal(isDisabled(), that.isDisabled()) &&
            equal(getChoices(), that.getChoices()) &&
            equal(getValue(), that.getValue()) &&
            equal(getValidations(), that.getValidations()) &&
            equal(getLabelPosition(), that.getLabelPosition()) &&
            equal(getActions(), that.getActions()) &&
            equal(getPlaceholder(), that.getPlaceholder()) &&
            equal(getSelectedChoicesString(), that.getSelectedChoicesString()) &&
            equal(getHelpTooltip(), that.getHelpTooltip()) &&
            equal(getWidth(), that.getWidth()) &&
            equal(getAccessibilityText(), that.getAccessibilityText()) &&
            equal(isIsSearchable(), that.isIsSearchable()) &&
            equal(isShowClearAllIcon(), that.isShowClearAllIcon()) &&
            equal(getHelpTooltipPosition(), that.getHelpTooltipPosition()) &&
            equal(getMarginAbove(), that.getMarginAbove()) &&
            equal(getMarginBelow(), that.getMarginBelow()) &&
            equal(isIsSingleSelect(), that.isIsSingleSelect()) &&
            equal(getSearchCache(), that.getSearchCache()) &&
            equal(getImmutableChoices(), that.getImmutableChoices()) &&
            equal(isShouldLazyLoadChoices(), that.isShouldLazyLoadChoices()) &&
            equal(getChoicesEndpointUrl(), that.getChoicesEndpointUrl()) &&
            equal(getChoiceConfigs(), that.getChoiceConfigs()) &&
            equal(getSearchEndpointUrl(), that.getSearchEndpointUrl()) &&
            equal(getForceLtr(), that.getForceLtr());

        }

    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.<T>create(tv, getDatatypeProvider());
    }

    // A null or empty validations list counts as valid. Otherwise the loop returns false at the
    // first invalid message. For example, with messages valid, invalid, valid it stops at the
    // second and never checks the third.
    @Override
    public boolean isValid() {
        List<ValidationMessage> validations = getValidations();
        if (validations != null && !validations.isEmpty()) {
            for (ValidationMessage validationMessage : validations) {
                if (!validationMessage.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    // Appends to the list returned by getValidations. If that list is null the call throws
    // NullPointerException, and if it does not accept add it throws UnsupportedOperationException.
    public void addValidationMessage(ValidationMessage validationMessage) {
        getValidations().add(validationMessage);
    }

    // Builds the message with this component's datatype provider, so the new entry belongs to the
    // same type system. It then appends the entry through the overload above.
    public void addValidationMessage(String errorMessage) {
        ValidationMessage message = new ValidationMessage(getDatatypeProvider());
        message.message(errorMessage);

        addValidationMessage(message);
    }
}
