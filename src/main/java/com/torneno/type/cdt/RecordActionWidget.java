/*
 * Wraps a typed value describing a component that displays record actions; it extends Component
 * and implements HasDisabled. Its properties live in the inherited property store in different
 * forms: enums as name strings, the button version as any Number narrowed to Integer, booleans
 * with false fallbacks, and lists and a typed value as given. Three enum getters pass a fallback
 * name that matches their XmlElement defaultValue, so an unset componentStyle, labelStyle or align
 * reads as that constant. hashCode and equals cover every property except saveInto.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentAlign;
import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.RecordActionDisplay;
import com.torneno.core.expr.portable.cdt.RecordActionFieldOrientation;
import com.torneno.core.expr.portable.cdt.RecordActionFieldStyle;
import com.torneno.core.expr.portable.cdt.RecordActionWidgetConstants;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "recordActionWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "RecordActionWidget",
		namespace = "http://www.talsatra.com/ae/types/2009",
		factoryClass = ObjectFactory.class,
		factoryMethod = "createRecordActionWidget",
		propOrder = {
				"recordActions",
				"size",
				"componentStyle",
				"buttonStyle",
				"buttonColor",
				"buttonVersion",
				"labelStyle",
				"orientation",
				"align",
				"actions",
				"disabled",
				"securityOnDemand",
				"value",
				"saveInto"
		})
public class RecordActionWidget extends Component implements HasDisabled {
	public RecordActionWidget(TypedValue typedValue, ExtendedDataTypeProvider typeProvider) {
		super(typedValue, typeProvider);
	}

	public RecordActionWidget(IsTypedValue isValue, ExtendedDataTypeProvider typeProvider) {
		super(isValue, typeProvider);
	}

	public RecordActionWidget(ExtendedDataTypeProvider typeProvider) {
		super(typeProvider.getTypeByQualifiedName(RecordActionWidgetConstants.QNAME), typeProvider);
	}

	protected RecordActionWidget(Datatype type, ExtendedDataTypeProvider typeProvider) {
		super(type, typeProvider);
	}

	public void setRecordActions(List<Object> recordActions) {
		setProperty("recordActions", recordActions);
	}

	// nillable = false makes JAXB leave the element out when the list is null, instead of writing
	// an explicit nil element.
	@XmlElement(nillable = false)
	public List<Object> getRecordActions() {
		return getListProperty("recordActions");
	}

	public void setSize(String size) {
		setProperty("size", size);
	}

	public String getSize() {
		return getStringProperty("size");
	}

	public void setComponentStyle(RecordActionFieldStyle componentStyle) {
		setProperty("componentStyle", componentStyle != null ? componentStyle.name() : null);
	}

	@XmlElement(defaultValue = "BUTTON")
	public RecordActionFieldStyle getComponentStyle() {
		// The fallback name is BUTTON, matching the XmlElement defaultValue, so an unset style
		// reads as BUTTON. A stored name that is not a constant makes valueOf throw
		// IllegalArgumentException.
		String recordActionFieldStyle = getStringProperty("componentStyle", RecordActionFieldStyle.BUTTON.name());
		return isNullOrEmpty(recordActionFieldStyle) ? null : RecordActionFieldStyle.valueOf(recordActionFieldStyle);
	}

	public void setButtonStyle(String buttonStyle) {
		setProperty("buttonStyle", buttonStyle);
	}

	public String getButtonStyle() {
		return getStringProperty("buttonStyle");
	}

	public void setButtonColor(String buttonColor) {
		setProperty("buttonColor", buttonColor);
	}

	public String getButtonColor() {
		return getStringProperty("buttonColor");
	}

	public void setButtonVersion(Integer buttonVersion) {
		setProperty("buttonVersion", buttonVersion);
	}

	@XmlTransient
	public Integer getButtonVersion_Nullable() {
		// Narrows any stored Number to Integer; for example, a Long 2 becomes 2 and a Double 1.5
		// becomes 1. Marked XmlTransient so that only getButtonVersion is serialized.
		Number version = (Number) getProperty("buttonVersion");
		if (version == null) {
			return null;
		} else if (version instanceof Integer) {
			return (Integer) version;
		} else {
			return Integer.valueOf(version.intValue());
		}
	}

	@Deprecated
	public Integer getButtonVersion() {
		// An unset version reads as 0 here. Because hashCode and equals use this getter, an unset
		// version and a version of 0 compare equal.
		Integer buttonVersion = getButtonVersion_Nullable();
		return buttonVersion != null ? buttonVersion.intValue() : 0;
	}

	public void setLabelStyle(RecordActionDisplay labelStyle) {
		setProperty("labelStyle", labelStyle != null ? labelStyle.name() : null);
	}

	@XmlElement(defaultValue = "LABEL_AND_ICON")
	public RecordActionDisplay getLabelStyle() {
		String recordActionDisplay = getStringProperty("labelStyle", RecordActionDisplay.LABEL_AND_ICON.name());
		return isNullOrEmpty(recordActionDisplay) ? null : RecordActionDisplay.valueOf(recordActionDisplay);
	}

	public void setOrientation(RecordActionFieldOrientation orientation) {
		setProperty("orientation", orientation != null ? orientation.name() : null);
	}

	// required = true marks the element as mandatory in the JAXB mapping. Unlike componentStyle,
	// labelStyle and align, orientation has no fallback, so an unset orientation reads as null.
	@XmlElement(required = true)
	public RecordActionFieldOrientation getOrientation() {
		String orientation = getStringProperty("orientation");
		return isNullOrEmpty(orientation) ? null : RecordActionFieldOrientation.valueOf(orientation);
	}

	public void setAlign(ComponentAlign align) {
		setProperty("align", align != null ? align.name() : null);
	}

	@XmlElement(defaultValue = "START")
	public ComponentAlign getAlign() {
		// An unset align falls back to START, matching the XmlElement defaultValue.
		String align = getStringProperty("align", ComponentAlign.START.name());
		return isNullOrEmpty(align) ? null : ComponentAlign.valueOf(align);
	}

	public void setActions(List<Object> actions) {
		setProperty("actions", actions);
	}

	@Override
	@XmlElement(nillable = false)
	public List<Object> getActions() {
		return getListProperty("actions");
	}

	public void setDisabled(boolean disabled) {
		setProperty("disabled", disabled);
	}

	@Override
	public boolean isDisabled() {
		// Passes false as the fallback, so an unset flag reads as enabled.
		return getProperty("disabled", Boolean.valueOf(false)).booleanValue();
	}

	public void setSecurityOnDemand(boolean securityOnDemand) {
		setProperty("securityOnDemand", securityOnDemand);
	}

	public boolean isSecurityOnDemand() {
		// Uses the same fallback as isDisabled, so an unset flag reads as false.
		return getProperty("securityOnDemand", Boolean.valueOf(false)).booleanValue();
	}

	public void setValue(TypedValue value) {
		setProperty("value", value);
	}

	public TypedValue getValue() {
		return getTypedValueProperty("value");
	}

	public void setSaveInto(List<String> saveInto) {
		setProperty("saveInto", saveInto);
	}

	// nillable = true lets JAXB write a null list as an explicit nil element. XmlSchemaType maps
	// the entries to the Save schema type in the same namespace.
	@XmlElement(nillable = true)
	@XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
	public List<String> getSaveInto() {
		return getListProperty("saveInto");
	}

	@Override
	public int hashCode() {
		// saveInto is left out here and in equals, so widgets that differ only in where they save
		// compare equal. The two booleans are boxed so they can join the varargs.
		return hash(getRecordActions(), getSize(), getComponentStyle(), getButtonStyle(), getButtonColor(), getButtonVersion(), getLabelStyle(), getOrientation(), getAlign(), getActions(),
				Boolean.valueOf(isDisabled()), Boolean.valueOf(isSecurityOnDemand()), getValue());
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof RecordActionWidget)) {
			return false;
		}

		if (this == other) {
			return true;
		}

		RecordActionWidget that = (RecordActionWidget) other;

		// Compares the same thirteen values that hashCode uses, in the same order, and stops at
		// the first mismatch.
		return equal(getRecordActions(), that.getRecordActions()) &&
				equal(getSize(), that.getSize()) &&
				equal(getComponentStyle(), that.getComponentStyle()) &&
				equal(getButtonStyle(), that.getButtonStyle()) &&
				equal(getButtonColor(), that.getButtonColor()) &&
				equal(getButtonVersion(), that.getButtonVersion()) &&
				equal(getLabelStyle(), that.getLabelStyle()) &&
				equal(getOrientation(), that.getOrientation()) &&
				equal(getAlign(), that.getAlign()) &&
				equal(getActions(), that.getActions()) &&
				equal(Boolean.valueOf(isDisabled()), Boolean.valueOf(that.isDisabled())) &&
				equal(Boolean.valueOf(isSecurityOnDemand()), Boolean.valueOf(that.isSecurityOnDemand())) &&
				equal(getValue(), that.getValue());
	}

	@Override
	public <T> T create(IsTypedValue isTypedValue) {
		return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
	}
}
