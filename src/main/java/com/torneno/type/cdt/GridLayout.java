/*
 * Models a grid layout as a typed value. Its label, header, footer and content lists, column and
 * row configurations, validation messages, paging indices and row-reordering settings are all
 * named entries in the inherited property store, exposed through getter/setter pairs that JAXB
 * binds in propOrder sequence. Enums are stored by constant name, and numbers are read through
 * Number so any stored numeric type is accepted. Each integer paging field has a nullable getter
 * kept out of XML and a deprecated getter that maps null to 0. isValid and the
 * addValidationMessage overloads work over the validations list, and equals and hashCode compare
 * the same twenty-four getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridLayoutConstants;
import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLabelPosition;
import com.torneno.core.expr.portable.cdt.LabelPosition;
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
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlRootElement(name = "gridLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createGridLayout", name = "GridLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "label", "instructions", "columnHeaders", "rowHeaders", "footers", "columnConfigs", "rowConfigs", "contents", "validations", "labelPosition", "actions", "addRowLink", "totalCount", "helpTooltip", "emptyGridMessage", "startIndex", "endIndex", "rowHeader", "isRowDragAndDropEnabled", "dragAndDropMetricKey", "allowRowReordering", "rowOrderTooltip", "rowOrderData", "rowOrderField" })
public class GridLayout extends Component implements HasInstructions, HasLabel, HasLabelPosition, HasContents, HasHelpTooltip, HasValidations, IsLayout {
	public GridLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	public GridLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}
	
	// Looks up the grid-layout datatype by its qualified-name constant, so callers need only the
	// provider.
	public GridLayout(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(GridLayoutConstants.QNAME), datatypeProvider);
	}
	
	// For subclasses that supply their own datatype while reusing these accessors.
	protected GridLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}
	
	public void setLabel(String label) {
		setProperty("label", label);
	}
	
	public String getLabel() {
		return getStringProperty("label");
	}
	
	public void setInstructions(String instructions) {
		setProperty("instructions", instructions);
	}
	
	public String getInstructions() {
		return getStringProperty("instructions");
	}
	
	public void setColumnHeaders(List<Object> columnHeaders) {
		setProperty("columnHeaders", columnHeaders);
	}
	
	// nillable=false means a null list is left out of the XML rather than written as a nil
	// element; the other list getters below are marked the same way.
	@XmlElement(nillable = false)
	public List<Object> getColumnHeaders() {
		return getListProperty("columnHeaders");
	}
	
	public void setRowHeaders(List<Object> rowHeaders) {
		setProperty("rowHeaders", rowHeaders);
	}
	
	@XmlElement(nillable = false)
	public List<Object> getRowHeaders() {
		return getListProperty("rowHeaders");
	}
	
	public void setFooters(List<Object> footers) {
		setProperty("footers", footers);
	}
	
	@XmlElement(nillable = false)
	public List<Object> getFooters() {
		return getListProperty("footers");
	}
	
	public void setColumnConfigs(List<GridColumnConfiguration> columnConfigs) {
		setProperty("columnConfigs", columnConfigs);
	}
	
	@XmlElement(nillable = false)
	public List<GridColumnConfiguration> getColumnConfigs() {
		return getListProperty("columnConfigs");
	}
	
	public void setRowConfigs(List<GridRowConfiguration> rowConfigs) {
		setProperty("rowConfigs", rowConfigs);
	}
	
	@XmlElement(nillable = false)
	public List<GridRowConfiguration> getRowConfigs() {
		return getListProperty("rowConfigs");
	}
	
	public void setContents(List<Object> contents) {
		setProperty("contents", contents);
	}
	
	@XmlElement(nillable = false)
	public List<Object> getContents() {
		return getListProperty("contents");
	}
	
	public void setValidations(List<ValidationMessage> validations) {
		setProperty("validations", validations);
	}
	
	@XmlElement(nillable = false)
	public List<ValidationMessage> getValidations() {
		return getListProperty("validations");
	}
	
	public void setLabelPosition(LabelPosition labelPosition) {
		// Stores the enum's constant name, or null when labelPosition is null.
		setProperty("labelPosition", labelPosition != null ? labelPosition.name() : null);
	}
	
	@XmlElement(defaultValue = "ABOVE")
	public LabelPosition getLabelPosition() {
		// ABOVE's name is the fallback string, matching the XML defaultValue; an empty stored
		// string still yields null, and a name matching no constant makes valueOf throw
		// IllegalArgumentException.
		String stringProperty = getStringProperty("labelPosition", LabelPosition.ABOVE.name());
		return isNullOrEmpty(stringProperty) ? null : LabelPosition.valueOf(stringProperty);
	}
	
	public void setActions(List<Object> actions) {
		setProperty("actions", actions);
	}
	
	@XmlElement(nillable = false)
	public List<Object> getActions() {
		return getListProperty("actions");
	}
	
	public void setAddRowLink(Object addRowLink) {
		setProperty("addRowLink", addRowLink);
	}
	
	public Object getAddRowLink() {
		return getProperty("addRowLink");
	}
	
	public void setTotalCount(Integer totalCount) {
		setProperty("totalCount", totalCount);
	}
	
	// XmlTransient keeps this getter out of the XML binding, so totalCount is bound through the
	// getTotalCount/setTotalCount pair; it returns null when nothing is stored.
	@XmlTransient
	public Integer getTotalCount_Nullable() {
		// The cast accepts any stored Number, such as a Long or Double from parsed data, and
		// throws ClassCastException for a non-numeric value.
		Number property = (Number) getProperty("totalCount");
		if (property == null) return null;
		// An Integer is returned as is; any other Number is narrowed by intValue, so a Double of
		// 12.9 becomes 12 and a Long outside int range keeps only its low 32 bits.
		if (property instanceof Integer) return (Integer) property;
		return property.intValue();
	}
	
	@Deprecated
	public Integer getTotalCount() {
		// Maps an absent value to 0, so callers cannot tell unset from zero; hashCode and equals
		// use this getter, so those two states also compare equal.
		Integer totalCount_Nullable = getTotalCount_Nullable();
		return totalCount_Nullable != null ? totalCount_Nullable.intValue() : 0;
	}
	
	public void setHelpTooltip(String helpTooltip) {
		setProperty("helpTooltip", helpTooltip);
	}
	
	public String getHelpTooltip() {
		return getStringProperty("helpTooltip");
	}
	
	public void setEmptyGridMessage(String emptyGridMessage) {
		setProperty("emptyGridMessage", emptyGridMessage);
	}
	
	public String getEmptyGridMessage() {
		return getStringProperty("emptyGridMessage");
	}
	
	public void setStartIndex(Integer startIndex) {
		setProperty("startIndex", startIndex);
	}
	
	@XmlTransient
	public Integer getStartIndex_Nullable() {
		// Same Number handling as getTotalCount_Nullable: null stays null, and other numeric types
		// are narrowed by intValue.
		Number property = (Number) getProperty("startIndex");
		if (property == null) return null;
		if (property instanceof Integer) return (Integer) property;
		return property.intValue();
	}
	
	@Deprecated
	public Integer getStartIndex() {
		// An unset start index reads as 0 here, exactly as an explicit 0 would.
		Integer startIndex_Nullable = getStartIndex_Nullable();
		return startIndex_Nullable != null ? startIndex_Nullable.intValue() : 0;
	}
	
	public void setEndIndex(Integer endIndex) {
		setProperty("endIndex", endIndex);
	}
	
	@XmlTransient
	public Integer getEndIndex_Nullable() {
		// Same narrowing as the other nullable index getters.
		Number property = (Number) getProperty("endIndex");
		if (property == null) return null;
		if (property instanceof Integer) return (Integer) property;
		return property.intValue();
	}
	
	@Deprecated
	public Integer getEndIndex() {
		Integer endIndex_Nullable = getEndIndex_Nullable();
		return endIndex_Nullable != null ? endIndex_Nullable.intValue() : 0;
	}
	
	public void setRowHeader(int rowHeader) {
		// The int is autoboxed to an Integer before it is stored.
		setProperty("rowHeader", rowHeader);
	}
	
	public int getRowHeader() {
		// Casts to Number with Integer 0 as the fallback, so a stored Long or Double still reads
		// as an int through intValue.
		return ((Number) getProperty("rowHeader", Integer.valueOf(0))).intValue();
	}
	
	public void setIsRowDragAndDropEnabled(boolean isRowDragAndDropEnabled) {
		setProperty("isRowDragAndDropEnabled", Boolean.valueOf(isRowDragAndDropEnabled));
	}
	
	public boolean isIsRowDragAndDropEnabled() {
		// Passes false as the fallback, so a flag with no stored value reads as false.
		return getProperty("isRowDragAndDropEnabled", Boolean.valueOf(false)).booleanValue();
	}
	
	public void setDragAndDropMetricKey(String dragAndDropMetricKey) {
		setProperty("dragAndDropMetricKey", dragAndDropMetricKey);
	}
	
	public String getDragAndDropMetricKey() {
		return getStringProperty("dragAndDropMetricKey");
	}
	
	public void setAllowRowReordering(boolean allowRowReordering) {
		setProperty("allowRowReordering", Boolean.valueOf(allowRowReordering));
	}
	
	// The XML default and the getter's fallback are both false.
	@XmlElement(defaultValue = "false")
	public boolean isAllowRowReordering() {
		return getProperty("allowRowReordering", Boolean.valueOf(false)).booleanValue();
	}
	
	public void setRowOrderTooltip(Boolean rowOrderTooltip) {
		setProperty("rowOrderTooltip", rowOrderTooltip);
	}
	
	@XmlElement(defaultValue = "true")
	public Boolean isRowOrderTooltip() {
		// Unlike the primitive flags, this one is a boxed Boolean with true as its fallback,
		// matching its XML default of "true".
		return getProperty("rowOrderTooltip", Boolean.valueOf(true));
	}
	
	public void setRowOrderData(String rowOrderData) {
		setProperty("rowOrderData", rowOrderData);
	}
	
	public String getRowOrderData() {
		return getStringProperty("rowOrderData");
	}
	
	public void setRowOrderField(Object rowOrderField) {
		setProperty("rowOrderField", rowOrderField);
	}
	
	public Object getRowOrderField() {
		return getProperty("rowOrderField");
	}
	
	public int hashCode() {
		// Lists the same getters that equals compares; the int and boolean results are boxed here,
		// either explicitly or by autoboxing.
		return hash(
			new Object[] { 
				getLabel(), getInstructions(), getColumnHeaders(), getRowHeaders(), getFooters(), getColumnConfigs(), getRowConfigs(), getContents(), getValidations(), getLabelPosition(), getActions(), 
				getAddRowLink(), getTotalCount(), getHelpTooltip(), getEmptyGridMessage(), getStartIndex(), getEndIndex(), getRowHeader(), Boolean.valueOf(isIsRowDragAndDropEnabled()), getDragAndDropMetricKey(), Boolean.valueOf(isAllowRowReordering()),
				isRowOrderTooltip(), getRowOrderData(), getRowOrderField() 
			}
		);
	}
	
	public boolean equals(Object object) {
		// The type check runs before the cast, so null or another type returns false.
		if (!(object instanceof GridLayout)) return false;
		if (this == object) return true;
		GridLayout that = (GridLayout) object;
		return 
			equal(getLabel(), that.getLabel()) && equal(getInstructions(), that.getInstructions()) && equal(getColumnHeaders(), that.getColumnHeaders()) && equal(getRowHeaders(), that.getRowHeaders()) && equal(getFooters(), that.getFooters()) && equal(getColumnConfigs(), that.getColumnConfigs()) && equal(getRowConfigs(), that.getRowConfigs()) && equal(getContents(), that.getContents()) && equal(getValidations(), that.getValidations()) && equal(getLabelPosition(), that.getLabelPosition()) && equal(getActions(), that.getActions()) && equal(getAddRowLink(), that.getAddRowLink()) && equal(getTotalCount(), that.getTotalCount()) && equal(getHelpTooltip(), that.getHelpTooltip()) && equal(getEmptyGridMessage(), that.getEmptyGridMessage()) && equal(getStartIndex(), that.getStartIndex()) && equal(getEndIndex(), that.getEndIndex()) && equal(Integer.valueOf(getRowHeader()), Integer.valueOf(that.getRowHeader())) && equal(Boolean.valueOf(isIsRowDragAndDropEnabled()), Boolean.valueOf(that.isIsRowDragAndDropEnabled())) && equal(getDragAndDropMetricKey(), that.getDragAndDropMetricKey()) && equal(Boolean.valueOf(isAllowRowReordering()), Boolean.valueOf(that.isAllowRowReordering())) && equal(isRowOrderTooltip(), that.isRowOrderTooltip()) && equal(getRowOrderData(), that.getRowOrderData()) && equal(getRowOrderField(), that.getRowOrderField());
	}
	
	public <T> T create(IsTypedValue typedValue) {
		return (T) CdtModelFactory.create(typedValue, getDatatypeProvider());
	}
	
	public boolean isValid() {
		// Returns true when the list is null or empty; otherwise it stops at the first message
		// whose isValid is false. For example, messages that are valid, invalid and valid return
		// false after the second.
		List<ValidationMessage> validations = getValidations();
		if ((validations != null) && (!validations.isEmpty())) {
			for (ValidationMessage v : validations) {
				if (!v.isValid()) return false;
			}
		}
		return true;
	}
	
	public void addValidationMessage(ValidationMessage validationMessage) {
		// Appends to whatever list getValidations returns, so that list must be non-null and must
		// accept add.
		getValidations().add(validationMessage);
	}
	
	public void addValidationMessage(String message) {
		// Builds the message with this layout's datatype provider, sets its text, and then
		// delegates to the overload above.
		ValidationMessage validationMessage = new ValidationMessage(getDatatypeProvider());
		validationMessage.message(message);
		addValidationMessage(validationMessage);
	}
}
