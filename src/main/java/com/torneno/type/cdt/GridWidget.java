/*
 * Models a grid component as a typed value: column and row configurations, headers, contents,
 * validation messages, paging indices and labels, style choices and selection settings, all held
 * in the inherited property store under string keys. Each setter writes one key and the matching
 * getter reads it back, converting as it goes. Enums are stored as their names and parsed on read,
 * numbers are narrowed to int, and primitive booleans are read with a false fallback. equals and
 * hashCode compare through the getters, and isValid together with addValidationMessage treat the
 * validations list as the source of the widget's validity.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridBorderStyle;
import com.torneno.core.expr.portable.cdt.GridHeight;
import com.torneno.core.expr.portable.cdt.GridSelectionStyle;
import com.torneno.core.expr.portable.cdt.GridSpacing;
import com.torneno.core.expr.portable.cdt.GridWidgetConstants;
import com.torneno.core.expr.portable.cdt.RowStyle;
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

/**
 * propOrder fixes the XML element order and must name every bean property exposed by a getter and
 * setter pair. The _Nullable getters are left out because they are XmlTransient.
 */
@XmlType(name = "GridWidget", factoryClass = ObjectFactory.class, factoryMethod = "createGridWidget", propOrder = {
        "columnConfigs", "rowConfigs", "columnHeaders", "contents", "validations", "addRowLink", "totalCount", "emptyGridMessage", "startIndex", "endIndex", "borderStyle",
        "spacing", "rowStyle", "height", "allowScrolling", "actions", "selectable", "selectionDisabled", "selectionStyle", "rowHeader", "identifiers", "disabledRowIndices", "saveInto",
        "value", "pagingText", "firstPageLabel", "prevPageLabel", "nextPageLabel", "lastPageLabel", "pagingAccessibilityText", "isRowDragAndDropEnabled", "dragAndDropMetricKey", "rowOrderToolTip" }, namespace = "http://www.talsatra.com/ae/types/2009")
@XmlRootElement(name = "gridWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
public class GridWidget extends Component implements HasContents, HasValidations {
    public GridWidget(TypedValue value, ExtendedDataTypeProvider provider) {
        super(value, provider);
    }

    public GridWidget(IsTypedValue value, ExtendedDataTypeProvider provider) {
        super(value, provider);
    }

    public GridWidget(ExtendedDataTypeProvider provider) {
        // Resolves the datatype from the provider by the qualified-name constant, so the provider
        // must know that type.
        super(provider.getTypeByQualifiedName(GridWidgetConstants.QNAME), provider);
    }

    protected GridWidget(Datatype datatype, ExtendedDataTypeProvider provider) {
        super(datatype, provider);
    }
    

    public void setColumnConfigs(List<GridColumnConfiguration> columnConfigs) {
        setProperty("columnConfigs", columnConfigs);
    }

    @XmlElement(nillable = false)
    public List<GridColumnConfiguration> getColumnConfigs() {
        // With nillable=false, a null list is omitted from the XML rather than written as nil.
        return getListProperty("columnConfigs");
    }
    

    public void setRowConfigs(List<GridRowConfiguration> rowConfigs) {
        setProperty("rowConfigs", rowConfigs);
    }

    @XmlElement(nillable = false)
    public List<GridRowConfiguration> getRowConfigs() {
        return getListProperty("rowConfigs");
    }
    

    public void setColumnHeaders(List<Object> columnHeaders) {
        setProperty("columnHeaders", columnHeaders);
    }

    @XmlElement(nillable = false)
    public List<Object> getColumnHeaders() {
        return getListProperty("columnHeaders");
    }
    

    @Override
    public void setContents(List<Object> contents) {
        setProperty("contents", contents);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getContents() {
        return getListProperty("contents");
    }
    

    public void setValidations(List<ValidationMessage> validations) {
        setProperty("validations", validations);
    }

    @Override
    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        return getListProperty("validations");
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

    // XmlTransient keeps this getter out of the XML mapping, so the totalCount element binds
    // through getTotalCount and setTotalCount instead.
    @XmlTransient
    public Integer getTotalCount_Nullable() {
        // The cast accepts any Number, so a Long or Double stored here is tolerated, while a
        // non-numeric value throws ClassCastException.
        Number value = (Number)getProperty("totalCount");
        if (value == null) { return null; }
        // An Integer is returned as is, and any other Number is narrowed by intValue, so a Long 7
        // becomes 7 and a Double 3.9 becomes 3.
        if (value instanceof Integer) { return (Integer)value; }
        return value.intValue();
    }

    // Maps an absent count to 0, so equals and hashCode, which read through this getter, treat an
    // unset totalCount and 0 as the same.
    @Deprecated
    public Integer getTotalCount() {
        Integer value = getTotalCount_Nullable();
        if (value == null) { return 0; }
        return value.intValue();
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

    // Same conversion as getTotalCount_Nullable: null stays null, an Integer passes through, and
    // other Numbers are narrowed with intValue.
    @XmlTransient
    public Integer getStartIndex_Nullable() {
        Number value = (Number)getProperty("startIndex");
        if (value == null) { return null; }
        if (value instanceof Integer) { return (Integer)value; }
        return value.intValue();
    }

    // Returns 0 when startIndex is null, so callers cannot tell an unset index from 0. Use the
    // _Nullable form to tell them apart.
    @Deprecated
    public Integer getStartIndex() {
        Integer value = getStartIndex_Nullable();
        if (value == null) { return 0; }
        return value.intValue();
    }
    

    public void setEndIndex(Integer endIndex) {
        setProperty("endIndex", endIndex);
    }

    // Same null-preserving conversion as the other _Nullable getters, read from endIndex.
    @XmlTransient
    public Integer getEndIndex_Nullable() {
        Number value = (Number)getProperty("endIndex");
        if (value == null) { return null; }
        if (value instanceof Integer) { return (Integer)value; }
        return value.intValue();
    }

    @Deprecated
    public Integer getEndIndex() {
        // Maps a null endIndex to 0, matching getStartIndex, so a range from 0 to 0 and an unset
        // range look the same to equals.
        Integer value = getEndIndex_Nullable();
        if (value == null) { return 0; }
        return value.intValue();
    }
    

    public void setBorderStyle(GridBorderStyle borderStyle) {
        // Stores the enum's name rather than the constant, or null for a null argument, and the
        // getter parses the name back with valueOf.
        setProperty("borderStyle", borderStyle != null ? borderStyle.name() : null);
    }

    @XmlElement(defaultValue = "STANDARD")
    public GridBorderStyle getBorderStyle() {
        // STANDARD's name is passed as the fallback for the read, and a null or empty string maps
        // to null. Any other string must be an exact GridBorderStyle constant name, or valueOf
        // throws IllegalArgumentException.
        String value = getStringProperty("borderStyle", GridBorderStyle.STANDARD.name());
        return (isNullOrEmpty(value)) ? null : GridBorderStyle.valueOf(value);
    }
    

    public void setSpacing(GridSpacing spacing) {
        setProperty("spacing", spacing != null ? spacing.name() : null);
    }

    @XmlElement(defaultValue = "STANDARD")
    public GridSpacing getSpacing() {
        // Same read as getBorderStyle, with STANDARD as the fallback and valueOf rejecting unknown
        // names.
        String value = getStringProperty("spacing", GridSpacing.STANDARD.name());
        return (isNullOrEmpty(value)) ? null : GridSpacing.valueOf(value);
    }
    

    public void setRowStyle(RowStyle rowStyle) {
        setProperty("rowStyle", rowStyle != null ? rowStyle.name() : null);
    }

    @XmlElement(defaultValue = "ZEBRA")
    public RowStyle getRowStyle() {
        // Falls back to ZEBRA's name. For example, a stored "ZEBRA" yields RowStyle.ZEBRA and an
        // empty string yields null.
        String value = getStringProperty("rowStyle", RowStyle.ZEBRA.name());
        return (isNullOrEmpty(value)) ? null : RowStyle.valueOf(value);
    }
    

    public void setHeight(GridHeight height) {
        setProperty("height", height != null ? height.name() : null);
    }

    public GridHeight getHeight() {
        // No fallback name is given here, so the result is null whenever the stored string is null
        // or empty.
        String value = getStringProperty("height");
        return (isNullOrEmpty(value)) ? null : GridHeight.valueOf(value);
    }
    

    public void setAllowScrolling(Boolean allowScrolling) {
        setProperty("allowScrolling", allowScrolling);
    }

    public Boolean isAllowScrolling() {
        // Unlike isSelectable, no fallback is given and the Boolean is not unboxed, so the result
        // can be null and unboxing it directly risks NullPointerException.
        return (Boolean)getProperty("allowScrolling");
    }
    

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        // Overrides a getActions declared higher in the type hierarchy, and nillable=false omits a
        // null list from the XML.
        return getListProperty("actions");
    }
    

    public void setSelectable(boolean selectable) {
        // The primitive is boxed on storage, and the getter reads it back with a false fallback.
        setProperty("selectable", selectable);
    }

    public boolean isSelectable() {
        // Boolean.FALSE is the fallback passed to getProperty, and the result is unboxed, so the
        // method returns a primitive.
        Boolean value = getProperty("selectable", Boolean.valueOf(false));
        return value.booleanValue();
    }
    

    public void setSelectionDisabled(boolean selectionDisabled) {
        setProperty("selectionDisabled", selectionDisabled);
    }

    public boolean isSelectionDisabled() {
        Boolean value = getProperty("selectionDisabled", Boolean.valueOf(false));
        return value.booleanValue();
    }
    

    public void setSelectionStyle(GridSelectionStyle selectionStyle) {
        setProperty("selectionStyle", selectionStyle != null ? selectionStyle.name() : null);
    }

    public GridSelectionStyle getSelectionStyle() {
        String value = getStringProperty("selectionStyle");
        return (isNullOrEmpty(value)) ? null : GridSelectionStyle.valueOf(value);
    }
    

    public void setRowHeader(int rowHeader) {
        setProperty("rowHeader", rowHeader);
    }

    public int getRowHeader() {
        // Read as a Number with 0 as the fallback and narrowed with intValue, so a stored Long 2
        // gives 2.
        Number value = (Number)getProperty("rowHeader", Integer.valueOf(0));
        return value.intValue();
    }
    

    public void setIdentifiers(List<Object> identifiers) {
        setProperty("identifiers", identifiers);
    }

    // With nillable=true, a null identifiers list is written as a nil element instead of being
    // omitted.
    @XmlElement(nillable = true)
    public List<Object> getIdentifiers() {
        return getListProperty("identifiers");
    }
    

    public void setDisabledRowIndices(List<Object> disabledRowIndices) {
        setProperty("disabledRowIndices", disabledRowIndices);
    }

    @XmlElement(nillable = true)
    public List<Object> getDisabledRowIndices() {
        return getListProperty("disabledRowIndices");
    }
    

    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    // XmlSchemaType maps each entry to the Save schema type in the same namespace as the rest of
    // these types.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }
    

    public void setValue(List<Object> value) {
        setProperty("value", value);
    }

    @XmlElement(nillable = false)
    public List<Object> getValue() {
        // As with the other non-nillable lists, a null value list is dropped from the XML.
        return getListProperty("value");
    }
    

    public void setPagingText(String pagingText) {
        setProperty("pagingText", pagingText);
    }

    public String getPagingText() {
        return getStringProperty("pagingText");
    }
    

    public void setFirstPageLabel(String firstPageLabel) {
        setProperty("firstPageLabel", firstPageLabel);
    }

    public String getFirstPageLabel() {
        return getStringProperty("firstPageLabel");
    }
    

    public void setPrevPageLabel(String prevPageLabel) {
        setProperty("prevPageLabel", prevPageLabel);
    }

    public String getPrevPageLabel() {
        return getStringProperty("prevPageLabel");
    }
    

    public void setNextPageLabel(String nextPageLabel) {
        setProperty("nextPageLabel", nextPageLabel);
    }

    public String getNextPageLabel() {
        return getStringProperty("nextPageLabel");
    }
    

    public void setLastPageLabel(String lastPageLabel) {
        setProperty("lastPageLabel", lastPageLabel);
    }

    public String getLastPageLabel() {
        return getStringProperty("lastPageLabel");
    }
    

    public void setPagingAccessibilityText(String pagingAccessibilityText) {
        setProperty("pagingAccessibilityText", pagingAccessibilityText);
    }

    public String getPagingAccessibilityText() {
        return getStringProperty("pagingAccessibilityText");
    }
    

    public void setIsRowDragAndDropEnabled(boolean isRowDragAndDropEnabled) {
        // Stored under the key isRowDragAndDropEnabled, so the bean property keeps the is prefix
        // and the getter becomes isIsRowDragAndDropEnabled.
        setProperty("isRowDragAndDropEnabled", isRowDragAndDropEnabled);
    }

    public boolean isIsRowDragAndDropEnabled() {
        Boolean value = getProperty("isRowDragAndDropEnabled", Boolean.valueOf(false));
        return value.booleanValue();
    }
    

    public void setDragAndDropMetricKey(String dragAndDropMetricKey) {
        setProperty("dragAndDropMetricKey", dragAndDropMetricKey);
    }

    public String getDragAndDropMetricKey() {
        return getStringProperty("dragAndDropMetricKey");
    }
    

    public void setRowOrderToolTip(boolean rowOrderToolTip) {
        setProperty("rowOrderToolTip", rowOrderToolTip);
    }

    public boolean isRowOrderToolTip() {
        Boolean value = getProperty("rowOrderToolTip", Boolean.valueOf(false));
        return value.booleanValue();
    }
    

    @Override
    public int hashCode() {
        // Covers the same getters as equals, in the same order, so equal widgets hash alike. The
        // deprecated numeric getters feed in 0 for unset counts and indices, and saveInto is left
        // out here just as in equals.
        return hash(getColumnConfigs(), getRowConfigs(), getColumnHeaders(), getContents(), getValidations(), getAddRowLink(), getTotalCount(), getEmptyGridMessage(), getStartIndex(),
                getEndIndex(), getBorderStyle(), getSpacing(), getRowStyle(), getHeight(), isAllowScrolling(), getActions(), isSelectable(), isSelectionDisabled(), getSelectionStyle(),
                getRowHeader(), getIdentifiers(), getDisabledRowIndices(), getValue(), getPagingText(), getFirstPageLabel(), getPrevPageLabel(), getNextPageLabel(), getLastPageLabel(),
                getPagingAccessibilityText(), isIsRowDragAndDropEnabled(), getDragAndDropMetricKey(), isRowOrderToolTip());
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and returns false before the identity shortcut.
        if (!(obj instanceof GridWidget)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        
        GridWidget other = (GridWidget) obj;

        // Each field is compared through its getter, so values are compared after conversion: an
        // unset startIndex equals 0, and enum fields compare as parsed constants. Two widgets that
        // differ only in saveInto compare equal.
        return (equal(getColumnConfigs(), other.getColumnConfigs())
                && equal(getRowConfigs(), other.getRowConfigs())
                && equal(getColumnHeaders(), other.getColumnHeaders())
                && equal(getContents(), other.getContents())
                && equal(getValidations(), other.getValidations())
                && equal(getAddRowLink(), other.getAddRowLink())
                && equal(getTotalCount(), other.getTotalCount())
                && equal(getEmptyGridMessage(), other.getEmptyGridMessage())
                && equal(getStartIndex(), other.getStartIndex())
                && equal(getEndIndex(), other.getEndIndex())
                && equal(getBorderStyle(), other.getBorderStyle())
                && equal(getSpacing(), other.getSpacing())
                && equal(getRowStyle(), other.getRowStyle())
                && equal(getHeight(), other.getHeight())
                && equal(isAllowScrolling(), other.isAllowScrolling())
                && equal(getActions(), other.getActions())
                && equal(isSelectable(), other.isSelectable())
                && equal(isSelectionDisabled(), other.isSelectionDisabled())
                && equal(getSelectionStyle(), other.getSelectionStyle())
                && equal(getRowHeader(), other.getRowHeader())
                && equal(getIdentifiers(), other.getIdentifiers())
                && equal(getDisabledRowIndices(), other.getDisabledRowIndices())
                && equal(getValue(), other.getValue())
                && equal(getPagingText(), other.getPagingText())
                && equal(getFirstPageLabel(), other.getFirstPageLabel())
                && equal(getPrevPageLabel(), other.getPrevPageLabel())
                && equal(getNextPageLabel(), other.getNextPageLabel())
                && equal(getLastPageLabel(), other.getLastPageLabel())
                && equal(getPagingAccessibilityText(), other.getPagingAccessibilityText())
                && equal(isIsRowDragAndDropEnabled(), other.isIsRowDragAndDropEnabled())
                && equal(getDragAndDropMetricKey(), other.getDragAndDropMetricKey())
                && equal(isRowOrderToolTip(), other.isRowOrderToolTip()));
    }
    

    @Override
    public <T> T create(IsTypedValue value) {
        // Delegates to CdtModelFactory with this widget's provider, so the new value resolves
        // types through the same provider.
        return CdtModelFactory.create(value, getDatatypeProvider());
    }
    

    @Override
    public boolean isValid() {
        // Starts true, so a widget with a null or empty validations list is valid.
        boolean valid = true;
        List<ValidationMessage> validations = getValidations();
        if (validations != null && !validations.isEmpty()) {
            for (ValidationMessage o : validations) {
                // The first message reporting invalid ends the scan. For messages [valid, invalid,
                // valid], the loop stops at the second and returns false.
                if (!o.isValid()) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    public void addValidationMessage(ValidationMessage o) {
        // Appends to the list that getValidations returns, rather than storing a new list through
        // setValidations.
        getValidations().add(o);
    }

    public void addValidationMessage(String errorMessage) {
        // The new message is built with this widget's provider and given the text, then added
        // through the other overload.
        ValidationMessage o = new ValidationMessage(getDatatypeProvider());
        o.message(errorMessage);
        addValidationMessage(o);
    }
}
