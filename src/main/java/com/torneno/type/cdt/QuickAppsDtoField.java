/*
 * Wraps a typed value that describes a form field and implements HasInstructions and HasRequired
 * over its properties. The field has an id, several text properties, an enum type and category, a
 * list of configs and a required flag. Enum properties are stored as their name strings and turned
 * back into constants when read. The numeric and boolean getters apply their own null handling.
 * hashCode and equals are built from the public getters, so they see these converted values rather
 * than the raw stored ones.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.QuickAppsDtoFieldCategory;
import com.torneno.core.expr.portable.cdt.QuickAppsDtoFieldConstants;
import com.torneno.core.expr.portable.cdt.QuickAppsDtoFieldType;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "quickAppsDtoField", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "QuickAppsDtoField", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createQuickAppsDtoField",
		propOrder = {
				"id",
				"name",
				"instructions",
				"helpTooltip",
				"placeholderText",
				"type",
				"configs",
				"required",
				"category"
		})
public class QuickAppsDtoField extends GeneratedCdt implements HasInstructions, HasRequired {
	public QuickAppsDtoField(TypedValue typedValue, ExtendedDataTypeProvider typeProvider) {
		super(typedValue, typeProvider);
	}

	public QuickAppsDtoField(IsTypedValue isValue, ExtendedDataTypeProvider typeProvider) {
		super(isValue, typeProvider);
	}

	public QuickAppsDtoField(ExtendedDataTypeProvider typeProvider) {
		super(typeProvider.getTypeByQualifiedName(QuickAppsDtoFieldConstants.QNAME), typeProvider);
	}

	protected QuickAppsDtoField(Datatype type, ExtendedDataTypeProvider typeProvider) {
		super(type, typeProvider);
	}

	public void setId(Integer id) {
		setProperty("id", id);
	}

	// Accepts any stored Number and narrows it to Integer. For example, a stored Long 7 becomes
	// Integer 7 and a Double 3.9 becomes 3, and values outside the int range wrap as intValue
	// does. Marked XmlTransient so that only getId is serialized.
	@XmlTransient
	public Integer getId_Nullable() {
		Number id = (Number) getProperty("id");
		if (id == null) {
			return null;
		} else if (id instanceof Integer) {
			return (Integer) id;
		} else {
			return Integer.valueOf(id.intValue());
		}
	}

	@Deprecated
	@XmlElement(nillable = true)
	public Integer getId() {
		// An unset id is reported as 0, so equals and hashCode treat a missing id and an id of 0
		// as the same value.
		Integer id = getId_Nullable();
		return id != null ? id.intValue() : 0;
	}

	public void setName(String name) {
		setProperty("name", name);
	}

	public String getName() {
		return getStringProperty("name");
	}

	public void setInstructions(String instructions) {
		setProperty("instructions", instructions);
	}

	@Override
	public String getInstructions() {
		return getStringProperty("instructions");
	}

	public void setHelpTooltip(String helpTooltip) {
		setProperty("helpTooltip", helpTooltip);
	}

	public String getHelpTooltip() {
		return getStringProperty("helpTooltip");
	}

	public void setPlaceholderText(String placeholderText) {
		setProperty("placeholderText", placeholderText);
	}

	public String getPlaceholderText() {
		return getStringProperty("placeholderText");
	}

	public void setType(QuickAppsDtoFieldType type) {
		// Stores the enum's name string, or null when the argument is null; getType reverses this
		// with valueOf.
		setProperty("type", type != null ? type.name() : null);
	}

	public QuickAppsDtoFieldType getType() {
		String type = getStringProperty("type");
		// A null or empty string maps to null. Any other string that is not a constant name makes
		// valueOf throw IllegalArgumentException.
		return isNullOrEmpty(type) ? null : QuickAppsDtoFieldType.valueOf(type);
	}

	public void setConfigs(List<QuickAppsDtoFieldConfig> configs) {
		setProperty("configs", configs);
	}

	@XmlElement(nillable = false)
	public List<QuickAppsDtoFieldConfig> getConfigs() {
		return getListProperty("configs");
	}

	public void setRequired(boolean required) {
		setProperty("required", required);
	}

	@Override
	public boolean isRequired() {
		// Passes false as the fallback, so an unset flag reads as not required.
		return getProperty("required", Boolean.valueOf(false)).booleanValue();
	}

	public void setCategory(QuickAppsDtoFieldCategory category) {
		setProperty("category", category != null ? category.name() : null);
	}

	public QuickAppsDtoFieldCategory getCategory() {
		String category = getStringProperty("category");
		return isNullOrEmpty(category) ? null : QuickAppsDtoFieldCategory.valueOf(category);
	}

	@Override
	public int hashCode() {
		// The required flag is boxed so it can join the other values in the varargs hash.
		return hash(getId(), getName(), getInstructions(), getHelpTooltip(), getPlaceholderText(), getType(), getConfigs(), Boolean.valueOf(isRequired()), getCategory());
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof QuickAppsDtoField)) {
			return false;
		}

		if (this == other) {
			return true;
		}

		QuickAppsDtoField that = (QuickAppsDtoField) other;

		// Compares the same nine values that hashCode uses, so objects that are equal also get
		// equal hash codes.
		return equal(getId(), that.getId()) &&
				equal(getName(), that.getName()) &&
				equal(getInstructions(), that.getInstructions()) &&
				equal(getHelpTooltip(), that.getHelpTooltip()) &&
				equal(getPlaceholderText(), that.getPlaceholderText()) &&
				equal(getType(), that.getType()) &&
				equal(getConfigs(), that.getConfigs()) &&
				equal(Boolean.valueOf(isRequired()), Boolean.valueOf(that.isRequired())) &&
				equal(getCategory(), that.getCategory());
	}

	@Override
	public <T> T create(IsTypedValue isTypedValue) {
		return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
	}
}
