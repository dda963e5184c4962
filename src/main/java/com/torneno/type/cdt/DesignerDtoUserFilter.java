package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignerDtoUserFilterConstants;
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
 * Property-backed data type with 24 properties. propOrder sets their XML order, and each string
 * key passed to setProperty or a getter must match an entry there. Adding a property means
 * updating propOrder, hashCode and equals together.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "designerDtoUserFilter", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DesignerDtoUserFilter", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"description", "sourceRef", "isSortable", "isSearchable", "isFacet", "facetType", "isExclusiveFacet", "facetLabelExpr", "facetExpr", "facetOption", "sortOrderIndex", "facetOrderIndex", "visibilityExpr", "isVisibilityExprEnabled", "defaultOptionExpr", "isDefaultOptionExprEnabled", "id", "name", "allowMultipleSelections", "facetData", "uuid", "relatedRecordFieldUuid", "relatedRecordUserFilterSort", "exprsAreEvaluable"}, factoryClass = ObjectFactory.class, factoryMethod = "createDesignerDtoUserFilter")
public class DesignerDtoUserFilter extends GeneratedCdt {

	public DesignerDtoUserFilter(final TypedValue tv,
			final ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public DesignerDtoUserFilter(final IsTypedValue tv,
			final ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Builds an empty instance of the type registered under the constant's qualified name.
	public DesignerDtoUserFilter(final ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(DesignerDtoUserFilterConstants.QNAME),
				datatypeProvider);
	}

	protected DesignerDtoUserFilter(final Datatype datatype,
			final ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	/**
	 * Sets the value of the description property.
	 */
	public void setDescription(final String description) {
		setProperty("description", description);
	}

	/**
	 * Returns the value of the description property.
	 */
	public String getDescription() {
		return getStringProperty("description");
	}

	/**
	 * Sets the value of the sourceRef property.
	 */
	public void setSourceRef(final String sourceRef) {
		setProperty("sourceRef", sourceRef);
	}

	/**
	 * Returns the value of the sourceRef property.
	 */
	public String getSourceRef() {
		return getStringProperty("sourceRef");
	}

	/**
	 * Sets the value of the isSortable property.
	 */
	public void setIsSortable(final boolean isSortable) {
		setProperty("isSortable", isSortable);
	}

	/**
	 * Returns the value of the isSortable property.
	 */
	public boolean isIsSortable() {
		// Each boolean getter defaults to false. Unset and false cannot be told apart, including
		// in equals and hashCode.
		return (boolean) getProperty("isSortable", false);
	}

	/**
	 * Sets the value of the isSearchable property.
	 */
	public void setIsSearchable(final boolean isSearchable) {
		setProperty("isSearchable", isSearchable);
	}

	/**
	 * Returns the value of the isSearchable property.
	 */
	public boolean isIsSearchable() {
		return (boolean) getProperty("isSearchable", false);
	}

	/**
	 * Sets the value of the isFacet property.
	 */
	public void setIsFacet(final boolean isFacet) {
		setProperty("isFacet", isFacet);
	}

	/**
	 * Returns the value of the isFacet property.
	 */
	public boolean isIsFacet() {
		return (boolean) getProperty("isFacet", false);
	}

	/**
	 * Sets the value of the facetType property.
	 */
	public void setFacetType(final String facetType) {
		setProperty("facetType", facetType);
	}

	/**
	 * Returns the value of the facetType property.
	 */
	public String getFacetType() {
		return getStringProperty("facetType");
	}

	/**
	 * Sets the value of the isExclusiveFacet property.
	 */
	public void setIsExclusiveFacet(final boolean isExclusiveFacet) {
		setProperty("isExclusiveFacet", isExclusiveFacet);
	}

	/**
	 * Returns the value of the isExclusiveFacet property.
	 */
	public boolean isIsExclusiveFacet() {
		return (boolean) getProperty("isExclusiveFacet", false);
	}

	/**
	 * Sets the value of the facetLabelExpr property.
	 */
	public void setFacetLabelExpr(final String facetLabelExpr) {
		setProperty("facetLabelExpr", facetLabelExpr);
	}

	/**
	 * Returns the value of the facetLabelExpr property.
	 */
	public String getFacetLabelExpr() {
		return getStringProperty("facetLabelExpr");
	}

	/**
	 * Sets the value of the facetExpr property.
	 */
	public void setFacetExpr(final String facetExpr) {
		setProperty("facetExpr", facetExpr);
	}

	/**
	 * Returns the value of the facetExpr property.
	 */
	public String getFacetExpr() {
		return getStringProperty("facetExpr");
	}

	/**
	 * Sets the value of the facetOption property.
	 */
	public void setFacetOption(final List<DesignerDtoUserFilterOption> facetOption) {
		setProperty("facetOption", facetOption);
	}

	/**
	 * Returns the value of the facetOption property.
	 */
	@XmlElement(nillable = false)
	public List<DesignerDtoUserFilterOption> getFacetOption() {
		// The XML element for this list of options is declared non-nillable.
		return getListProperty("facetOption");
	}

	/**
	 * Sets the value of the sortOrderIndex property.
	 */
	public void setSortOrderIndex(final int sortOrderIndex) {
		setProperty("sortOrderIndex", sortOrderIndex);
	}

	/**
	 * Returns the value of the sortOrderIndex property.
	 */
	public int getSortOrderIndex() {
		// Reads through Number, so a stored Long or Integer both work, and unset gives 0. A stored
		// Long 3 returns 3. intValue narrows, so only values within int range round-trip.
		return ((Number) getProperty("sortOrderIndex", 0)).intValue();
	}

	/**
	 * Sets the value of the facetOrderIndex property.
	 */
	public void setFacetOrderIndex(final int facetOrderIndex) {
		setProperty("facetOrderIndex", facetOrderIndex);
	}

	/**
	 * Returns the value of the facetOrderIndex property.
	 */
	public int getFacetOrderIndex() {
		// Uses the same conversion as sortOrderIndex, and unset reads as 0.
		return ((Number) getProperty("facetOrderIndex", 0)).intValue();
	}

	/**
	 * Sets the value of the visibilityExpr property.
	 */
	public void setVisibilityExpr(final String visibilityExpr) {
		setProperty("visibilityExpr", visibilityExpr);
	}

	/**
	 * Returns the value of the visibilityExpr property.
	 */
	public String getVisibilityExpr() {
		return getStringProperty("visibilityExpr");
	}

	/**
	 * Sets the value of the isVisibilityExprEnabled property.
	 */
	public void setIsVisibilityExprEnabled(final boolean isVisibilityExprEnabled) {
		setProperty("isVisibilityExprEnabled", isVisibilityExprEnabled);
	}

	/**
	 * Returns the value of the isVisibilityExprEnabled property.
	 */
	public boolean isIsVisibilityExprEnabled() {
		return (boolean) getProperty("isVisibilityExprEnabled", false);
	}

	/**
	 * Sets the value of the defaultOptionExpr property.
	 */
	public void setDefaultOptionExpr(final String defaultOptionExpr) {
		setProperty("defaultOptionExpr", defaultOptionExpr);
	}

	/**
	 * Returns the value of the defaultOptionExpr property.
	 */
	public String getDefaultOptionExpr() {
		return getStringProperty("defaultOptionExpr");
	}

	/**
	 * Sets the value of the isDefaultOptionExprEnabled property.
	 */
	public void setIsDefaultOptionExprEnabled(final boolean isDefaultOptionExprEnabled) {
		setProperty("isDefaultOptionExprEnabled", isDefaultOptionExprEnabled);
	}

	/**
	 * Returns the value of the isDefaultOptionExprEnabled property.
	 */
	public boolean isIsDefaultOptionExprEnabled() {
		return (boolean) getProperty("isDefaultOptionExprEnabled", false);
	}

	/**
	 * Sets the value of the id property.
	 */

	public void setId(final Long id) {
		setProperty("id", id);
	}

	/**
	 * Returns the value of the id property.
	 */
	@XmlElement(nillable = true, required = true, type = Long.class)
	public Long getId() {
		// Unlike the other numeric getters, id has no default and may be null. Its XML element is
		// nillable so it can carry that.
		Number property = getProperty("id");
		if (property == null) {
			return null;
		}

		// Returns a stored Long as is, without re-boxing.
		if (property instanceof Long) {
			return (Long) property;
		}

		// Any other numeric type is widened, so a stored Integer 42 returns 42L.
		return property.longValue();
	}

	/**
	 * Sets the value of the name property.
	 */
	public void setName(final String name) {
		setProperty("name", name);
	}

	/**
	 * Returns the value of the name property.
	 */
	@XmlElement(required = true)
	public String getName() {
		return getStringProperty("name");
	}

	/**
	 * Sets the value of the allowMultipleSelections property.
	 */
	public void setAllowMultipleSelections(final boolean allowMultipleSelections) {
		setProperty("allowMultipleSelections", allowMultipleSelections);
	}

	/**
	 * Returns the value of the allowMultipleSelections property.
	 */
	public boolean isAllowMultipleSelections() {
		return (boolean) getProperty("allowMultipleSelections", false);
	}

	/**
	 * Sets the value of the facetData property.
	 */
	public void setFacetData(final Object facetData) {
		// facetData accepts any object. equals and hashCode include it like the other fields, so
		// its own equality decides the comparison.
		setProperty("facetData", facetData);
	}

	/**
	 * Returns the value of the facetData property.
	 */
	public Object getFacetData() {
		return getProperty("facetData");
	}

	/**
	 * Sets the value of the uuid property.
	 */
	public void setUuid(final String uuid) {
		setProperty("uuid", uuid);
	}

	/**
	 * Returns the value of the uuid property.
	 */
	public String getUuid() {
		return getStringProperty("uuid");
	}

	/**
	 * Sets the value of the relatedRecordFieldUuid property.
	 */
	public void setRelatedRecordFieldUuid(final String relatedRecordFieldUuid) {
		setProperty("relatedRecordFieldUuid", relatedRecordFieldUuid);
	}

	/**
	 * Returns the value of the relatedRecordFieldUuid property.
	 */
	public String getRelatedRecordFieldUuid() {
		return getStringProperty("relatedRecordFieldUuid");
	}

	/**
	 * Sets the value of the relatedRecordUserFilterSort property.
	 */
	public void setRelatedRecordUserFilterSort(final String relatedRecordUserFilterSort) {
		setProperty("relatedRecordUserFilterSort", relatedRecordUserFilterSort);
	}

	/**
	 * Returns the value of the relatedRecordUserFilterSort property.
	 */
	public String getRelatedRecordUserFilterSort() {
		return getStringProperty("relatedRecordUserFilterSort");
	}

	/**
	 * Sets the value of the exprsAreEvaluable property.
	 */
	public void setExprsAreEvaluable(final boolean exprsAreEvaluable) {
		setProperty("exprsAreEvaluable", exprsAreEvaluable);
	}

	/**
	 * Returns the value of the exprsAreEvaluable property.
	 */
	public boolean isExprsAreEvaluable() {
		return (boolean) getProperty("exprsAreEvaluable", false);
	}

	@Override
	public int hashCode() {
		// Lists the same 24 getters as equals, in propOrder order. Keep the two in step.
		return hash(getDescription(), getSourceRef(), isIsSortable(), isIsSearchable(), isIsFacet(),
				getFacetType(), isIsExclusiveFacet(), getFacetLabelExpr(), getFacetExpr(),
				getFacetOption(), getSortOrderIndex(), getFacetOrderIndex(), getVisibilityExpr(),
				isIsVisibilityExprEnabled(), getDefaultOptionExpr(), isIsDefaultOptionExprEnabled(),
				getId(), getName(), isAllowMultipleSelections(), getFacetData(), getUuid(),
				getRelatedRecordFieldUuid(), getRelatedRecordUserFilterSort(), isExprsAreEvaluable());
	}

	@Override
	public boolean equals(final Object object) {
		if (!(object instanceof DesignerDtoUserFilter)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final DesignerDtoUserFilter value = (DesignerDtoUserFilter) object;
		// Compares field by field through the getters, so defaults apply: an unset index equals 0
		// and an unset flag equals false.
		return equal(getDescription(), value.getDescription())
				&& equal(getSourceRef(), value.getSourceRef())
				&& equal(isIsSortable(), value.isIsSortable())
				&& equal(isIsSearchable(), value.isIsSearchable())
				&& equal(isIsFacet(), value.isIsFacet()) && equal(getFacetType(), value.getFacetType())
				&& equal(isIsExclusiveFacet(), value.isIsExclusiveFacet())
				&& equal(getFacetLabelExpr(), value.getFacetLabelExpr())
				&& equal(getFacetExpr(), value.getFacetExpr())
				&& equal(getFacetOption(), value.getFacetOption())
				&& equal(getSortOrderIndex(), value.getSortOrderIndex())
				&& equal(getFacetOrderIndex(), value.getFacetOrderIndex())
				&& equal(getVisibilityExpr(), value.getVisibilityExpr())
				&& equal(isIsVisibilityExprEnabled(), value.isIsVisibilityExprEnabled())
				&& equal(getDefaultOptionExpr(), value.getDefaultOptionExpr())
				&& equal(isIsDefaultOptionExprEnabled(), value.isIsDefaultOptionExprEnabled())
				&& equal(getId(), value.getId()) && equal(getName(), value.getName())
				&& equal(isAllowMultipleSelections(), value.isAllowMultipleSelections())
				&& equal(getFacetData(), value.getFacetData())
				&& equal(getUuid(), value.getUuid())
				&& equal(getRelatedRecordFieldUuid(), value.getRelatedRecordFieldUuid())
				&& equal(getRelatedRecordUserFilterSort(), value.getRelatedRecordUserFilterSort())
				&& equal(isExprsAreEvaluable(), value.isExprsAreEvaluable());
	}

	@Override
	public <T> T create(final IsTypedValue tv) {
		// Delegates to the shared factory with this instance's datatype provider.
		return CdtModelFactory.create(tv, this.getDatatypeProvider());
	}

	// BEGIN USER CODE -- Add your class (implicit or explicit) members here.
	// END USER CODE -- Add your class (implicit or explicit) members here.
}
