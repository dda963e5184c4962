/*
 * Wraps a typed value of the NonSerializableEndUserReportingConfigOptions datatype as a
 * JAXB-bindable object with 27 named properties: 6 are Strings and the other 21 are untyped
 * Objects. No fields are declared here. Each setter and getter passes a literal key to the
 * inherited setProperty or getProperty family, so the data lives in the base class. When
 * marshalling, JAXB reads the getters in propOrder order, and when unmarshalling it builds
 * instances through ObjectFactory. hashCode and equals cover all 27 properties, and create hands
 * nested values to CdtModelFactory together with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NonSerializableEndUserReportingConfigOptionsConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * PROPERTY access binds JAXB to the getter/setter pairs rather than to fields. propOrder fixes the
 * element order, so a new property needs an entry there and a getter whose name matches it. There
 * is no public no-argument constructor, so factoryClass and factoryMethod tell JAXB to instantiate
 * through ObjectFactory.createNonSerializableEndUserReportingConfigOptions instead.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "nonSerializableEndUserReportingConfigOptions", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "NonSerializableEndUserReportingConfigOptions", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createNonSerializableEndUserReportingConfigOptions", propOrder = {"additionalFieldPropertyComponentFn", "additionalColumnTextFn", "additionalBulkMapAttributesComponentHeaderLabel", "additionalBulkMapAttributesComponentGridLayoutColumnConfig", "logProductMetricWhenFieldPropertiesOpenedFn", "logProductMetricWhenMapAttributesOpenedFn", "fieldAlertsBannerFn", "additionalValidationItemsFn", "deletedFieldWarningBannerFn", "filteredDataWarningFn", "duplicateFieldTitle", "duplicateFieldValidationFn", "logProductMetricForRecordEventConfigurationFilterFn", "logProductMetricWhenFieldNameChangedFn", "logProductMetricWhenFieldDescChangedFn", "additionalFiltersFn", "additionalFiltersAsTextFn", "addFilterText", "addFiltersText", "emptyFiltersText", "updateFiltersText", "additionalCustomFieldPropertyTextOptions", "relatedAnalystCustomFields", "recommendedFiltersBannerFn", "recommendedFilters", "recommendedFiltersAsTextFn", "uniqueCountWarningBannerFn"})
public class NonSerializableEndUserReportingConfigOptions extends GeneratedCdt {

    // Wraps an existing TypedValue and keeps the provider, which create later passes on to
    // CdtModelFactory through getDatatypeProvider().
    public NonSerializableEndUserReportingConfigOptions(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Same as the TypedValue form, but it accepts the IsTypedValue abstraction.
    public NonSerializableEndUserReportingConfigOptions(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds a fresh instance by resolving this type's qualified-name constant through the
    // provider. The lookup happens before the base constructor runs, so the provider must know
    // that name.
    public NonSerializableEndUserReportingConfigOptions(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(NonSerializableEndUserReportingConfigOptionsConstants.QNAME), datatypeProvider);
    }

    // Takes a Datatype directly and skips the qualified-name lookup; it is visible only to
    // subclasses and to this package.
    protected NonSerializableEndUserReportingConfigOptions(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    // The key string must match the propOrder entry and the getter's key exactly. A typo would
    // store the value under a separate key, and the getter would not see it.
    public void setAdditionalFieldPropertyComponentFn(Object additionalFieldPropertyComponentFn) {
        setProperty("additionalFieldPropertyComponentFn", additionalFieldPropertyComponentFn);
    }

    // required = true marks the element as mandatory (minOccurs 1) in a schema generated from this
    // class. getProperty returns an untyped Object, so callers cast the value themselves.
    @XmlElement(required = true)
    public Object getAdditionalFieldPropertyComponentFn() {
        return getProperty("additionalFieldPropertyComponentFn");
    }

    public void setAdditionalColumnTextFn(Object additionalColumnTextFn) {
        setProperty("additionalColumnTextFn", additionalColumnTextFn);
    }

    @XmlElement(required = true)
    public Object getAdditionalColumnTextFn() {
        return getProperty("additionalColumnTextFn");
    }

    // This is one of the six String-typed properties. Its setter stores the String under the same
    // kind of literal key as the Object properties.
    public void setAdditionalBulkMapAttributesComponentHeaderLabel(String additionalBulkMapAttributesComponentHeaderLabel) {
        setProperty("additionalBulkMapAttributesComponentHeaderLabel", additionalBulkMapAttributesComponentHeaderLabel);
    }

    // Reads through getStringProperty rather than getProperty, so the base class produces the
    // String. Each of the six String getters in this class uses that helper.
    @XmlElement(required = true)
    public String getAdditionalBulkMapAttributesComponentHeaderLabel() {
        return getStringProperty("additionalBulkMapAttributesComponentHeaderLabel");
    }

    public void setAdditionalBulkMapAttributesComponentGridLayoutColumnConfig(Object additionalBulkMapAttributesComponentGridLayoutColumnConfig) {
        setProperty("additionalBulkMapAttributesComponentGridLayoutColumnConfig", additionalBulkMapAttributesComponentGridLayoutColumnConfig);
    }

    @XmlElement(required = true)
    public Object getAdditionalBulkMapAttributesComponentGridLayoutColumnConfig() {
        return getProperty("additionalBulkMapAttributesComponentGridLayoutColumnConfig");
    }

    // Stored and returned as a plain Object, like every other property whose name ends in Fn here;
    // this class never invokes or inspects the value.
    public void setLogProductMetricWhenFieldPropertiesOpenedFn(Object logProductMetricWhenFieldPropertiesOpenedFn) {
        setProperty("logProductMetricWhenFieldPropertiesOpenedFn", logProductMetricWhenFieldPropertiesOpenedFn);
    }

    @XmlElement(required = true)
    public Object getLogProductMetricWhenFieldPropertiesOpenedFn() {
        return getProperty("logProductMetricWhenFieldPropertiesOpenedFn");
    }

    public void setLogProductMetricWhenMapAttributesOpenedFn(Object logProductMetricWhenMapAttributesOpenedFn) {
        setProperty("logProductMetricWhenMapAttributesOpenedFn", logProductMetricWhenMapAttributesOpenedFn);
    }

    @XmlElement(required = true)
    public Object getLogProductMetricWhenMapAttributesOpenedFn() {
        return getProperty("logProductMetricWhenMapAttributesOpenedFn");
    }

    public void setFieldAlertsBannerFn(Object fieldAlertsBannerFn) {
        setProperty("fieldAlertsBannerFn", fieldAlertsBannerFn);
    }

    @XmlElement(required = true)
    public Object getFieldAlertsBannerFn() {
        return getProperty("fieldAlertsBannerFn");
    }

    public void setAdditionalValidationItemsFn(Object additionalValidationItemsFn) {
        setProperty("additionalValidationItemsFn", additionalValidationItemsFn);
    }

    @XmlElement(required = true)
    public Object getAdditionalValidationItemsFn() {
        return getProperty("additionalValidationItemsFn");
    }

    public void setDeletedFieldWarningBannerFn(Object deletedFieldWarningBannerFn) {
        setProperty("deletedFieldWarningBannerFn", deletedFieldWarningBannerFn);
    }

    @XmlElement(required = true)
    public Object getDeletedFieldWarningBannerFn() {
        return getProperty("deletedFieldWarningBannerFn");
    }

    public void setFilteredDataWarningFn(Object filteredDataWarningFn) {
        setProperty("filteredDataWarningFn", filteredDataWarningFn);
    }

    @XmlElement(required = true)
    public Object getFilteredDataWarningFn() {
        return getProperty("filteredDataWarningFn");
    }

    // duplicateFieldTitle is a String, while the neighbouring duplicateFieldValidationFn is an
    // Object. The two are independent keys, and setting one does not touch the other.
    public void setDuplicateFieldTitle(String duplicateFieldTitle) {
        setProperty("duplicateFieldTitle", duplicateFieldTitle);
    }

    @XmlElement(required = true)
    public String getDuplicateFieldTitle() {
        return getStringProperty("duplicateFieldTitle");
    }

    // Same pattern as the other Object properties: the value goes under its literal key and comes
    // back from getProperty unchanged in type.
    public void setDuplicateFieldValidationFn(Object duplicateFieldValidationFn) {
        setProperty("duplicateFieldValidationFn", duplicateFieldValidationFn);
    }

    @XmlElement(required = true)
    public Object getDuplicateFieldValidationFn() {
        return getProperty("duplicateFieldValidationFn");
    }

    public void setLogProductMetricForRecordEventConfigurationFilterFn(Object logProductMetricForRecordEventConfigurationFilterFn) {
        setProperty("logProductMetricForRecordEventConfigurationFilterFn", logProductMetricForRecordEventConfigurationFilterFn);
    }

    @XmlElement(required = true)
    public Object getLogProductMetricForRecordEventConfigurationFilterFn() {
        return getProperty("logProductMetricForRecordEventConfigurationFilterFn");
    }

    public void setLogProductMetricWhenFieldNameChangedFn(Object logProductMetricWhenFieldNameChangedFn) {
        setProperty("logProductMetricWhenFieldNameChangedFn", logProductMetricWhenFieldNameChangedFn);
    }

    @XmlElement(required = true)
    public Object getLogProductMetricWhenFieldNameChangedFn() {
        return getProperty("logProductMetricWhenFieldNameChangedFn");
    }

    public void setLogProductMetricWhenFieldDescChangedFn(Object logProductMetricWhenFieldDescChangedFn) {
        setProperty("logProductMetricWhenFieldDescChangedFn", logProductMetricWhenFieldDescChangedFn);
    }

    @XmlElement(required = true)
    public Object getLogProductMetricWhenFieldDescChangedFn() {
        return getProperty("logProductMetricWhenFieldDescChangedFn");
    }

    public void setAdditionalFiltersFn(Object additionalFiltersFn) {
        setProperty("additionalFiltersFn", additionalFiltersFn);
    }

    @XmlElement(required = true)
    public Object getAdditionalFiltersFn() {
        return getProperty("additionalFiltersFn");
    }

    public void setAdditionalFiltersAsTextFn(Object additionalFiltersAsTextFn) {
        setProperty("additionalFiltersAsTextFn", additionalFiltersAsTextFn);
    }

    @XmlElement(required = true)
    public Object getAdditionalFiltersAsTextFn() {
        return getProperty("additionalFiltersAsTextFn");
    }

    // addFilterText and addFiltersText (below) are distinct keys that differ by one letter. Each
    // has its own propOrder entry, and renaming either would break the match with the JAXB getter.
    public void setAddFilterText(String addFilterText) {
        setProperty("addFilterText", addFilterText);
    }

    @XmlElement(required = true)
    public String getAddFilterText() {
        return getStringProperty("addFilterText");
    }

    // This is the plural counterpart of addFilterText and is kept under its own key.
    public void setAddFiltersText(String addFiltersText) {
        setProperty("addFiltersText", addFiltersText);
    }

    @XmlElement(required = true)
    public String getAddFiltersText() {
        return getStringProperty("addFiltersText");
    }

    public void setEmptyFiltersText(String emptyFiltersText) {
        setProperty("emptyFiltersText", emptyFiltersText);
    }

    @XmlElement(required = true)
    public String getEmptyFiltersText() {
        return getStringProperty("emptyFiltersText");
    }

    public void setUpdateFiltersText(String updateFiltersText) {
        setProperty("updateFiltersText", updateFiltersText);
    }

    @XmlElement(required = true)
    public String getUpdateFiltersText() {
        return getStringProperty("updateFiltersText");
    }

    // Despite the word Text in the name, this property is typed Object, so it goes through
    // getProperty rather than getStringProperty.
    public void setAdditionalCustomFieldPropertyTextOptions(Object additionalCustomFieldPropertyTextOptions) {
        setProperty("additionalCustomFieldPropertyTextOptions", additionalCustomFieldPropertyTextOptions);
    }

    @XmlElement(required = true)
    public Object getAdditionalCustomFieldPropertyTextOptions() {
        return getProperty("additionalCustomFieldPropertyTextOptions");
    }

    public void setRelatedAnalystCustomFields(Object relatedAnalystCustomFields) {
        setProperty("relatedAnalystCustomFields", relatedAnalystCustomFields);
    }

    @XmlElement(required = true)
    public Object getRelatedAnalystCustomFields() {
        return getProperty("relatedAnalystCustomFields");
    }

    public void setRecommendedFiltersBannerFn(Object recommendedFiltersBannerFn) {
        setProperty("recommendedFiltersBannerFn", recommendedFiltersBannerFn);
    }

    @XmlElement(required = true)
    public Object getRecommendedFiltersBannerFn() {
        return getProperty("recommendedFiltersBannerFn");
    }

    // This is the one Object property among the recommended-filters group whose name has no Fn
    // suffix. Its storage and binding are the same as the others.
    public void setRecommendedFilters(Object recommendedFilters) {
        setProperty("recommendedFilters", recommendedFilters);
    }

    @XmlElement(required = true)
    public Object getRecommendedFilters() {
        return getProperty("recommendedFilters");
    }

    public void setRecommendedFiltersAsTextFn(Object recommendedFiltersAsTextFn) {
        setProperty("recommendedFiltersAsTextFn", recommendedFiltersAsTextFn);
    }

    @XmlElement(required = true)
    public Object getRecommendedFiltersAsTextFn() {
        return getProperty("recommendedFiltersAsTextFn");
    }

    // This is the last entry in propOrder, so its element is written after all the other
    // properties when marshalling.
    public void setUniqueCountWarningBannerFn(Object uniqueCountWarningBannerFn) {
        setProperty("uniqueCountWarningBannerFn", uniqueCountWarningBannerFn);
    }

    @XmlElement(required = true)
    public Object getUniqueCountWarningBannerFn() {
        return getProperty("uniqueCountWarningBannerFn");
    }

    // Combines every getter value through the inherited hash, in propOrder order. Keep this list
    // in step with equals, because using a property here that equals ignores would let equal
    // objects produce different hashes.
    @Override
    public int hashCode() {
        return hash(getAdditionalFieldPropertyComponentFn(), getAdditionalColumnTextFn(), getAdditionalBulkMapAttributesComponentHeaderLabel(), getAdditionalBulkMapAttributesComponentGridLayoutColumnConfig(), getLogProductMetricWhenFieldPropertiesOpenedFn(), getLogProductMetricWhenMapAttributesOpenedFn(), getFieldAlertsBannerFn(), getAdditionalValidationItemsFn(), getDeletedFieldWarningBannerFn(), getFilteredDataWarningFn(), getDuplicateFieldTitle(), getDuplicateFieldValidationFn(), getLogProductMetricForRecordEventConfigurationFilterFn(), getLogProductMetricWhenFieldNameChangedFn(), getLogProductMetricWhenFieldDescChangedFn(), getAdditionalFiltersFn(), getAdditionalFiltersAsTextFn(), getAddFilterText(), getAddFiltersText(), getEmptyFiltersText(), getUpdateFiltersText(), getAdditionalCustomFieldPropertyTextOptions(), getRelatedAnalystCustomFields(), getRecommendedFiltersBannerFn(), getRecommendedFilters(), getRecommendedFiltersAsTextFn(), getUniqueCountWarningBannerFn());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test rejects null and unrelated types first, which guarantees the cast
        // below cannot fail. The identity check then skips the per-property comparison for the
        // same object.
        if (!(object instanceof NonSerializableEndUserReportingConfigOptions)) {
            return false;
        } else if (this == object) {
            return true;
        }
        NonSerializableEndUserReportingConfigOptions casted = (NonSerializableEndUserReportingConfigOptions) object;
        // Compares the two objects property by property through the inherited equal, stopping at
        // the first mismatch. Every getter is re-read on both sides each time equals is called.
        return (equal(getAdditionalFieldPropertyComponentFn(), casted.getAdditionalFieldPropertyComponentFn())) && (equal(getAdditionalColumnTextFn(), casted.getAdditionalColumnTextFn())) && (equal(getAdditionalBulkMapAttributesComponentHeaderLabel(), casted.getAdditionalBulkMapAttributesComponentHeaderLabel())) && (equal(getAdditionalBulkMapAttributesComponentGridLayoutColumnConfig(), casted.getAdditionalBulkMapAttributesComponentGridLayoutColumnConfig())) && (equal(getLogProductMetricWhenFieldPropertiesOpenedFn(), casted.getLogProductMetricWhenFieldPropertiesOpenedFn())) && (equal(getLogProductMetricWhenMapAttributesOpenedFn(), casted.getLogProductMetricWhenMapAttributesOpenedFn())) && (equal(getFieldAlertsBannerFn(), casted.getFieldAlertsBannerFn())) && (equal(getAdditionalValidationItemsFn(), casted.getAdditionalValidationItemsFn())) && (equal(getDeletedFieldWarningBannerFn(), casted.getDeletedFieldWarningBannerFn())) && (equal(getFilteredDataWarningFn(), casted.getFilteredDataWarningFn())) && (equal(getDuplicateFieldTitle(), casted.getDuplicateFieldTitle())) && (equal(getDuplicateFieldValidationFn(), casted.getDuplicateFieldValidationFn())) && (equal(getLogProductMetricForRecordEventConfigurationFilterFn(), casted.getLogProductMetricForRecordEventConfigurationFilterFn())) && (equal(getLogProductMetricWhenFieldNameChangedFn(), casted.getLogProductMetricWhenFieldNameChangedFn())) && (equal(getLogProductMetricWhenFieldDescChangedFn(), casted.getLogProductMetricWhenFieldDescChangedFn())) && (equal(getAdditionalFiltersFn(), casted.getAdditionalFiltersFn())) && (equal(getAdditionalFiltersAsTextFn(), casted.getAdditionalFiltersAsTextFn())) && (equal(getAddFilterText(), casted.getAddFilterText())) && (equal(getAddFiltersText(), casted.getAddFiltersText())) && (equal(getEmptyFiltersText(), casted.getEmptyFiltersText())) && (equal(getUpdateFiltersText(), casted.getUpdateFiltersText())) && (equal(getAdditionalCustomFieldPropertyTextOptions(), casted.getAdditionalCustomFieldPropertyTextOptions())) && (equal(getRelatedAnalystCustomFields(), casted.getRelatedAnalystCustomFields())) && (equal(getRecommendedFiltersBannerFn(), casted.getRecommendedFiltersBannerFn())) && (equal(getRecommendedFilters(), casted.getRecommendedFilters())) && (equal(getRecommendedFiltersAsTextFn(), casted.getRecommendedFiltersAsTextFn())) && (equal(getUniqueCountWarningBannerFn(), casted.getUniqueCountWarningBannerFn()));
    }

    // The result type T is fixed only by the caller's target type, so the class CdtModelFactory
    // returns must suit the variable it is assigned to.
    @Override
    public <T> T create(IsTypedValue isTypedValue) {
        return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }

}
