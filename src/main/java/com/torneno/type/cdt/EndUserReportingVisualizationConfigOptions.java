/*
 * Typed Java view over a generic typed value that holds report-visualization configuration
 * options, where every property lives in the inherited property store under its string name rather
 * than in Java fields. Each setter writes its argument with setProperty, and each getter reads it
 * back through a typed or defaulted helper, so the name strings used by the accessors, by
 * propOrder and by hashCode and equals must all match exactly. JAXB binds the class through its
 * getter and setter pairs and builds instances through the ObjectFactory method named in the type
 * annotation. Equality and hashing are computed from getter results rather than raw storage, so
 * default values count as real values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.EndUserReportingVisualizationConfigOptionsConstants;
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
 * No constructor here takes zero arguments, so the type annotation points JAXB at
 * ObjectFactory.createEndUserReportingVisualizationConfigOptions to make instances. With PROPERTY
 * access, JAXB reads and writes through the getter and setter pairs, and propOrder fixes the order
 * of child elements on output. A new property needs an entry in propOrder under its exact bean
 * name; for a boolean that name comes from the is getter, so isIsDarkMode maps to the element
 * isDarkMode.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "endUserReportingVisualizationConfigOptions", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createEndUserReportingVisualizationConfigOptions", name = "EndUserReportingVisualizationConfigOptions", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "recordFieldReferencesToDisable",
    "shouldHideVisualizationConfigs",
    "shouldHidePreviewToolbar",
    "isDarkMode",
    "darkModePrimaryBackgroundColor",
    "darkModeSecondaryBackgroundColor",
    "darkModeTertiaryBackgroundColor",
    "shouldShowAnalystCustomFields",
    "shouldShowFilterDataButton",
    "shouldShowAlternateFieldsSelectionHeader",
    "alternateFieldsSelectionHeader",
    "alternateFieldsSelectionSubheader",
    "fieldSelectionFilterFn",
    "fieldSelectionFilterPassback",
    "relationshipUuidsToExclude",
    "allowEditFieldProperties",
    "filterNonSsaRecords",
    "disableDragAndDrop",
    "shouldShowSelectAllCheckboxesInFieldTree",
    "shouldLimitNumberOfFieldsInReport",
    "requireUniqueNamesForSelectedFields",
    "shouldHideFieldRelationshipNamesInPreviewHeader",
    "additionalFieldPropertyQueryInfoMap",
    "columnDisplayInfo",
    "shouldShowValidations",
    "shouldMakePreviewGridColumnOrderMatchFieldSelectionView",
    "shouldShowMapAttributesButton",
    "shouldHideFieldSelectionView",
    "shouldFilterOneToManyRelationships",
    "isOneToManyFieldSelectable",
    "shouldShowRenameFields",
    "mapAttributesDialogInstructionsText",
    "shouldShowFieldAlertsBanner",
    "shouldShowFieldDescription",
    "shouldHideColumnContextMenu",
    "shouldAllowTransformationRecordTypeQueries",
    "shouldUseDenseGridStyling",
    "syncErrorAlternateText",
    "queryTimeoutOrMemoryErrorAlternateText",
    "isResizable",
    "enableFilterOnAnalystCustomFields",
    "enableFieldDescriptionEditing",
    "showFilterValueTextPicker",
    "loadGridDataAsync",
    "shouldFilterCircularRelationships",
    "shouldHideCircularRelationships",
    "shouldLazyLoadChoices",
    "maxRelationshipDepth"
})
public class EndUserReportingVisualizationConfigOptions extends GeneratedCdt {

  // Hands the typed value and the provider to the superclass; every accessor below then reads and
  // writes through the inherited setProperty and getProperty calls.
  public EndUserReportingVisualizationConfigOptions(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
     super(tv, datatypeProvider);
  }

  // Same as the TypedValue form but takes the IsTypedValue interface, which is also the type that
  // create at the end of the class receives.
  public EndUserReportingVisualizationConfigOptions(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
     super(tv, datatypeProvider);
  }

  // Builds an instance from the provider alone by first resolving this type's datatype from the
  // qualified-name constant. The lookup runs inside the super call's arguments, so it happens
  // before any state exists, and it relies on the provider resolving that name.
  public EndUserReportingVisualizationConfigOptions(ExtendedDataTypeProvider datatypeProvider) {
     super(datatypeProvider.getTypeByQualifiedName(EndUserReportingVisualizationConfigOptionsConstants.QNAME), datatypeProvider);
  }

  // Protected, so only subclasses and same-package code can pass an already resolved Datatype and
  // skip the qualified-name lookup that the provider-only constructor does.
  protected EndUserReportingVisualizationConfigOptions(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
     super(datatype, datatypeProvider);
  }

  // Setters in this class do no checks and apply no defaults. Each forwards its argument under a
  // property name, and that string must match the one its getter reads, or a written value is
  // never read back.
  public void setRecordFieldReferencesToDisable(List<Object> recordFieldReferencesToDisable) {
     setProperty("recordFieldReferencesToDisable", recordFieldReferencesToDisable);
  }

  // With nillable = false, JAXB leaves a null list out of the XML instead of writing a nil
  // element. A non-null list is written as one repeated element per item, in list order.
  @XmlElement(nillable = false)
  public List<Object> getRecordFieldReferencesToDisable() {
      return getListProperty("recordFieldReferencesToDisable");
  }

  public void setShouldHideVisualizationConfigs(boolean shouldHideVisualizationConfigs) {
     setProperty("shouldHideVisualizationConfigs", shouldHideVisualizationConfigs);
  }

  public boolean isShouldHideVisualizationConfigs() {
      // Reads with a default of false, so a flag that was never set reads the same as one
      // explicitly set to false. Every boolean getter here follows this pattern, and hashCode and
      // equals inherit that view.
      return getProperty("shouldHideVisualizationConfigs", false);
  }

  public void setShouldHidePreviewToolbar(boolean shouldHidePreviewToolbar) {
     setProperty("shouldHidePreviewToolbar", shouldHidePreviewToolbar);
  }

  public boolean isShouldHidePreviewToolbar() {
      return getProperty("shouldHidePreviewToolbar", false);
  }

  public void setIsDarkMode(boolean isDarkMode) {
     setProperty("isDarkMode", isDarkMode);
  }

  // The doubled Is comes from the stored name isDarkMode plus the JavaBeans is prefix; JAXB maps
  // this getter back to the isDarkMode element listed in propOrder.
  public boolean isIsDarkMode() {
      return getProperty("isDarkMode", false);
  }

  // Colour strings are stored exactly as given. Nothing in this class checks their format or makes
  // them depend on the isDarkMode flag.
  public void setDarkModePrimaryBackgroundColor(String darkModePrimaryBackgroundColor) {
     setProperty("darkModePrimaryBackgroundColor", darkModePrimaryBackgroundColor);
  }

  // required = true is schema metadata for JAXB only; it adds no check to this getter or to its
  // setter, so the value can still be absent in memory.
  @XmlElement(required = true)
  public String getDarkModePrimaryBackgroundColor() {
      return getStringProperty("darkModePrimaryBackgroundColor");
  }

  public void setDarkModeSecondaryBackgroundColor(String darkModeSecondaryBackgroundColor) {
     setProperty("darkModeSecondaryBackgroundColor", darkModeSecondaryBackgroundColor);
  }

  @XmlElement(required = true)
  public String getDarkModeSecondaryBackgroundColor() {
      return getStringProperty("darkModeSecondaryBackgroundColor");
  }

  public void setDarkModeTertiaryBackgroundColor(String darkModeTertiaryBackgroundColor) {
     setProperty("darkModeTertiaryBackgroundColor", darkModeTertiaryBackgroundColor);
  }

  @XmlElement(required = true)
  public String getDarkModeTertiaryBackgroundColor() {
      return getStringProperty("darkModeTertiaryBackgroundColor");
  }

  public void setShouldShowAnalystCustomFields(boolean shouldShowAnalystCustomFields) {
     setProperty("shouldShowAnalystCustomFields", shouldShowAnalystCustomFields);
  }

  public boolean isShouldShowAnalystCustomFields() {
      return getProperty("shouldShowAnalystCustomFields", false);
  }

  public void setShouldShowFilterDataButton(boolean shouldShowFilterDataButton) {
     setProperty("shouldShowFilterDataButton", shouldShowFilterDataButton);
  }

  public boolean isShouldShowFilterDataButton() {
      return getProperty("shouldShowFilterDataButton", false);
  }

  public void setShouldShowAlternateFieldsSelectionHeader(boolean shouldShowAlternateFieldsSelectionHeader) {
     setProperty("shouldShowAlternateFieldsSelectionHeader", shouldShowAlternateFieldsSelectionHeader);
  }

  public boolean isShouldShowAlternateFieldsSelectionHeader() {
      return getProperty("shouldShowAlternateFieldsSelectionHeader", false);
  }

  // The header text is stored independently of the shouldShowAlternateFieldsSelectionHeader flag.
  // Setting the text does not turn the flag on, and clearing the flag does not remove the text.
  public void setAlternateFieldsSelectionHeader(String alternateFieldsSelectionHeader) {
     setProperty("alternateFieldsSelectionHeader", alternateFieldsSelectionHeader);
  }

  @XmlElement(required = true)
  public String getAlternateFieldsSelectionHeader() {
      return getStringProperty("alternateFieldsSelectionHeader");
  }

  public void setAlternateFieldsSelectionSubheader(String alternateFieldsSelectionSubheader) {
     setProperty("alternateFieldsSelectionSubheader", alternateFieldsSelectionSubheader);
  }

  @XmlElement(required = true)
  public String getAlternateFieldsSelectionSubheader() {
      return getStringProperty("alternateFieldsSelectionSubheader");
  }

  public void setFieldSelectionFilterFn(Object fieldSelectionFilterFn) {
     setProperty("fieldSelectionFilterFn", fieldSelectionFilterFn);
  }

  // The filter function is untyped and is read with the one-argument getProperty, which has no
  // default, unlike the boolean getters. Callers must cast the result to whatever type they
  // stored.
  @XmlElement(required = true)
  public Object getFieldSelectionFilterFn() {
      return getProperty("fieldSelectionFilterFn");
  }

  public void setFieldSelectionFilterPassback(Object fieldSelectionFilterPassback) {
     setProperty("fieldSelectionFilterPassback", fieldSelectionFilterPassback);
  }

  @XmlElement(required = true)
  public Object getFieldSelectionFilterPassback() {
      return getProperty("fieldSelectionFilterPassback");
  }

  // Each call replaces whatever is stored under this name in one step; the class offers no
  // per-item add or remove.
  public void setRelationshipUuidsToExclude(List<String> relationshipUuidsToExclude) {
     setProperty("relationshipUuidsToExclude", relationshipUuidsToExclude);
  }

  @XmlElement(nillable = false)
  public List<String> getRelationshipUuidsToExclude() {
      return getListProperty("relationshipUuidsToExclude");
  }

  public void setAllowEditFieldProperties(boolean allowEditFieldProperties) {
     setProperty("allowEditFieldProperties", allowEditFieldProperties);
  }

  public boolean isAllowEditFieldProperties() {
      return getProperty("allowEditFieldProperties", false);
  }

  public void setFilterNonSsaRecords(boolean filterNonSsaRecords) {
     setProperty("filterNonSsaRecords", filterNonSsaRecords);
  }

  public boolean isFilterNonSsaRecords() {
      return getProperty("filterNonSsaRecords", false);
  }

  public void setDisableDragAndDrop(boolean disableDragAndDrop) {
     setProperty("disableDragAndDrop", disableDragAndDrop);
  }

  public boolean isDisableDragAndDrop() {
      return getProperty("disableDragAndDrop", false);
  }

  public void setShouldShowSelectAllCheckboxesInFieldTree(boolean shouldShowSelectAllCheckboxesInFieldTree) {
     setProperty("shouldShowSelectAllCheckboxesInFieldTree", shouldShowSelectAllCheckboxesInFieldTree);
  }

  public boolean isShouldShowSelectAllCheckboxesInFieldTree() {
      return getProperty("shouldShowSelectAllCheckboxesInFieldTree", false);
  }

  public void setShouldLimitNumberOfFieldsInReport(boolean shouldLimitNumberOfFieldsInReport) {
     setProperty("shouldLimitNumberOfFieldsInReport", shouldLimitNumberOfFieldsInReport);
  }

  public boolean isShouldLimitNumberOfFieldsInReport() {
      return getProperty("shouldLimitNumberOfFieldsInReport", false);
  }

  public void setRequireUniqueNamesForSelectedFields(boolean requireUniqueNamesForSelectedFields) {
     setProperty("requireUniqueNamesForSelectedFields", requireUniqueNamesForSelectedFields);
  }

  public boolean isRequireUniqueNamesForSelectedFields() {
      return getProperty("requireUniqueNamesForSelectedFields", false);
  }

  public void setShouldHideFieldRelationshipNamesInPreviewHeader(boolean shouldHideFieldRelationshipNamesInPreviewHeader) {
     setProperty("shouldHideFieldRelationshipNamesInPreviewHeader", shouldHideFieldRelationshipNamesInPreviewHeader);
  }

  public boolean isShouldHideFieldRelationshipNamesInPreviewHeader() {
      return getProperty("shouldHideFieldRelationshipNamesInPreviewHeader", false);
  }

  public void setAdditionalFieldPropertyQueryInfoMap(Object additionalFieldPropertyQueryInfoMap) {
     setProperty("additionalFieldPropertyQueryInfoMap", additionalFieldPropertyQueryInfoMap);
  }

  // Typed as Object despite its name, so the setter accepts any value and this getter returns it
  // without any type check.
  @XmlElement(required = true)
  public Object getAdditionalFieldPropertyQueryInfoMap() {
      return getProperty("additionalFieldPropertyQueryInfoMap");
  }

  public void setColumnDisplayInfo(EndUserReportingColumnDisplayInfo columnDisplayInfo) {
     setProperty("columnDisplayInfo", columnDisplayInfo);
  }

  @XmlElement(required = true)
  public EndUserReportingColumnDisplayInfo getColumnDisplayInfo() {
    // The stored value is cast to EndUserReportingColumnDisplayInfo. A value of any other type
    // under this name throws ClassCastException here, while null passes the cast and is returned
    // as null.
    return (EndUserReportingColumnDisplayInfo) getProperty("columnDisplayInfo");
  }

  public void setShouldShowValidations(boolean shouldShowValidations) {
     setProperty("shouldShowValidations", shouldShowValidations);
  }

  public boolean isShouldShowValidations() {
      return getProperty("shouldShowValidations", false);
  }

  public void setShouldMakePreviewGridColumnOrderMatchFieldSelectionView(boolean shouldMakePreviewGridColumnOrderMatchFieldSelectionView) {
     setProperty("shouldMakePreviewGridColumnOrderMatchFieldSelectionView", shouldMakePreviewGridColumnOrderMatchFieldSelectionView);
  }

  public boolean isShouldMakePreviewGridColumnOrderMatchFieldSelectionView() {
      return getProperty("shouldMakePreviewGridColumnOrderMatchFieldSelectionView", false);
  }

  public void setShouldShowMapAttributesButton(boolean shouldShowMapAttributesButton) {
     setProperty("shouldShowMapAttributesButton", shouldShowMapAttributesButton);
  }

  public boolean isShouldShowMapAttributesButton() {
      return getProperty("shouldShowMapAttributesButton", false);
  }

  public void setShouldHideFieldSelectionView(boolean shouldHideFieldSelectionView) {
     setProperty("shouldHideFieldSelectionView", shouldHideFieldSelectionView);
  }

  public boolean isShouldHideFieldSelectionView() {
      return getProperty("shouldHideFieldSelectionView", false);
  }

  public void setShouldFilterOneToManyRelationships(boolean shouldFilterOneToManyRelationships) {
     setProperty("shouldFilterOneToManyRelationships", shouldFilterOneToManyRelationships);
  }

  public boolean isShouldFilterOneToManyRelationships() {
      return getProperty("shouldFilterOneToManyRelationships", false);
  }

  public void setIsOneToManyFieldSelectable(boolean isOneToManyFieldSelectable) {
     setProperty("isOneToManyFieldSelectable", isOneToManyFieldSelectable);
  }

  public boolean isIsOneToManyFieldSelectable() {
      return getProperty("isOneToManyFieldSelectable", false);
  }

  public void setShouldShowRenameFields(String shouldShowRenameFields) {
     setProperty("shouldShowRenameFields", shouldShowRenameFields);
  }

  // This property is String-typed, not boolean: it has a get rather than an is getter, reads with
  // no false default, and hashCode and equals compare it as text.
  @XmlElement(required = true)
  public String getShouldShowRenameFields() {
      return getStringProperty("shouldShowRenameFields");
  }

  public void setMapAttributesDialogInstructionsText(String mapAttributesDialogInstructionsText) {
     setProperty("mapAttributesDialogInstructionsText", mapAttributesDialogInstructionsText);
  }

  @XmlElement(required = true)
  public String getMapAttributesDialogInstructionsText() {
      return getStringProperty("mapAttributesDialogInstructionsText");
  }

  public void setShouldShowFieldAlertsBanner(boolean shouldShowFieldAlertsBanner) {
     setProperty("shouldShowFieldAlertsBanner", shouldShowFieldAlertsBanner);
  }

  public boolean isShouldShowFieldAlertsBanner() {
      return getProperty("shouldShowFieldAlertsBanner", false);
  }

  public void setShouldShowFieldDescription(boolean shouldShowFieldDescription) {
     setProperty("shouldShowFieldDescription", shouldShowFieldDescription);
  }

  public boolean isShouldShowFieldDescription() {
      return getProperty("shouldShowFieldDescription", false);
  }

  public void setShouldHideColumnContextMenu(boolean shouldHideColumnContextMenu) {
     setProperty("shouldHideColumnContextMenu", shouldHideColumnContextMenu);
  }

  public boolean isShouldHideColumnContextMenu() {
      return getProperty("shouldHideColumnContextMenu", false);
  }

  public void setShouldAllowTransformationRecordTypeQueries(boolean shouldAllowTransformationRecordTypeQueries) {
     setProperty("shouldAllowTransformationRecordTypeQueries", shouldAllowTransformationRecordTypeQueries);
  }

  public boolean isShouldAllowTransformationRecordTypeQueries() {
      return getProperty("shouldAllowTransformationRecordTypeQueries", false);
  }

  public void setShouldUseDenseGridStyling(boolean shouldUseDenseGridStyling) {
     setProperty("shouldUseDenseGridStyling", shouldUseDenseGridStyling);
  }

  public boolean isShouldUseDenseGridStyling() {
      return getProperty("shouldUseDenseGridStyling", false);
  }

  public void setSyncErrorAlternateText(String syncErrorAlternateText) {
     setProperty("syncErrorAlternateText", syncErrorAlternateText);
  }

  @XmlElement(required = true)
  public String getSyncErrorAlternateText() {
      return getStringProperty("syncErrorAlternateText");
  }

  public void setQueryTimeoutOrMemoryErrorAlternateText(String queryTimeoutOrMemoryErrorAlternateText) {
     setProperty("queryTimeoutOrMemoryErrorAlternateText", queryTimeoutOrMemoryErrorAlternateText);
  }

  @XmlElement(required = true)
  public String getQueryTimeoutOrMemoryErrorAlternateText() {
      return getStringProperty("queryTimeoutOrMemoryErrorAlternateText");
  }

  public void setIsResizable(boolean isResizable) {
     setProperty("isResizable", isResizable);
  }

  public boolean isIsResizable() {
      return getProperty("isResizable", false);
  }

  // A separate flag from shouldShowAnalystCustomFields. Both default to false, and nothing in this
  // class makes one depend on the other.
  public void setEnableFilterOnAnalystCustomFields(boolean enableFilterOnAnalystCustomFields) {
     setProperty("enableFilterOnAnalystCustomFields", enableFilterOnAnalystCustomFields);
  }

  public boolean isEnableFilterOnAnalystCustomFields() {
      return getProperty("enableFilterOnAnalystCustomFields", false);
  }

  public void setEnableFieldDescriptionEditing(boolean enableFieldDescriptionEditing) {
     setProperty("enableFieldDescriptionEditing", enableFieldDescriptionEditing);
  }

  public boolean isEnableFieldDescriptionEditing() {
      return getProperty("enableFieldDescriptionEditing", false);
  }

  public void setShowFilterValueTextPicker(boolean showFilterValueTextPicker) {
     setProperty("showFilterValueTextPicker", showFilterValueTextPicker);
  }

  public boolean isShowFilterValueTextPicker() {
      return getProperty("showFilterValueTextPicker", false);
  }

  public void setLoadGridDataAsync(boolean loadGridDataAsync) {
     setProperty("loadGridDataAsync", loadGridDataAsync);
  }

  public boolean isLoadGridDataAsync() {
      return getProperty("loadGridDataAsync", false);
  }

  // This filter flag and the hide flag below are stored under separate names and both default to
  // false. Setting one leaves the other unchanged.
  public void setShouldFilterCircularRelationships(boolean shouldFilterCircularRelationships) {
     setProperty("shouldFilterCircularRelationships", shouldFilterCircularRelationships);
  }

  public boolean isShouldFilterCircularRelationships() {
      return getProperty("shouldFilterCircularRelationships", false);
  }

  public void setShouldHideCircularRelationships(boolean shouldHideCircularRelationships) {
     setProperty("shouldHideCircularRelationships", shouldHideCircularRelationships);
  }

  public boolean isShouldHideCircularRelationships() {
      return getProperty("shouldHideCircularRelationships", false);
  }

  public void setShouldLazyLoadChoices(boolean shouldLazyLoadChoices) {
     setProperty("shouldLazyLoadChoices", shouldLazyLoadChoices);
  }

  public boolean isShouldLazyLoadChoices() {
      return getProperty("shouldLazyLoadChoices", false);
  }

  // The int is boxed to Integer on its way into the property store.
  public void setMaxRelationshipDepth(int maxRelationshipDepth) {
     setProperty("maxRelationshipDepth", maxRelationshipDepth);
  }

  public int getMaxRelationshipDepth() {
      // Reads through Number rather than Integer, so any numeric type stored under this name is
      // accepted; a Long 3 reads as int 3. A value outside int range is narrowed by intValue, so
      // Long 4294967297 reads as 1. An unset value reads as the default 0, and a stored non-Number
      // throws ClassCastException at the cast.
      return ((Number) getProperty("maxRelationshipDepth", 0)).intValue();
  }

  @Override
  public int hashCode() {
      // Hashes getter results in propOrder order rather than the raw store, so defaults are hashed
      // as values. An instance whose flags were never set therefore hashes the same as one with
      // every flag set to false, which matches equals below. Any property added here must also be
      // compared in equals, or two objects that equals treats as equal could hash differently.
      return hash(
        getRecordFieldReferencesToDisable(),
        isShouldHideVisualizationConfigs(),
        isShouldHidePreviewToolbar(),
        isIsDarkMode(),
        getDarkModePrimaryBackgroundColor(),
        getDarkModeSecondaryBackgroundColor(),
        getDarkModeTertiaryBackgroundColor(),
        isShouldShowAnalystCustomFields(),
        isShouldShowFilterDataButton(),
        isShouldShowAlternateFieldsSelectionHeader(),
        getAlternateFieldsSelectionHeader(),
        getAlternateFieldsSelectionSubheader(),
        getFieldSelectionFilterFn(),
        getFieldSelectionFilterPassback(),
        getRelationshipUuidsToExclude(),
        isAllowEditFieldProperties(),
        isFilterNonSsaRecords(),
        isDisableDragAndDrop(),
        isShouldShowSelectAllCheckboxesInFieldTree(),
        isShouldLimitNumberOfFieldsInReport(),
        isRequireUniqueNamesForSelectedFields(),
        isShouldHideFieldRelationshipNamesInPreviewHeader(),
        getAdditionalFieldPropertyQueryInfoMap(),
        getColumnDisplayInfo(),
        isShouldShowValidations(),
        isShouldMakePreviewGridColumnOrderMatchFieldSelectionView(),
        isShouldShowMapAttributesButton(),
        isShouldHideFieldSelectionView(),
        isShouldFilterOneToManyRelationships(),
        isIsOneToManyFieldSelectable(),
        getShouldShowRenameFields(),
        getMapAttributesDialogInstructionsText(),
        isShouldShowFieldAlertsBanner(),
        isShouldShowFieldDescription(),
        isShouldHideColumnContextMenu(),
        isShouldAllowTransformationRecordTypeQueries(),
        isShouldUseDenseGridStyling(),
        getSyncErrorAlternateText(),
        getQueryTimeoutOrMemoryErrorAlternateText(),
        isIsResizable(),
        isEnableFilterOnAnalystCustomFields(),
        isEnableFieldDescriptionEditing(),
        isShowFilterValueTextPicker(),
        isLoadGridDataAsync(),
        isShouldFilterCircularRelationships(),
        isShouldHideCircularRelationships(),
        isShouldLazyLoadChoices(),
        getMaxRelationshipDepth()
      );
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test also rejects null, since null is never an instance of any type, so no
    // separate null check is needed. Subclass instances pass this test as well.
    if (!(object instanceof EndUserReportingVisualizationConfigOptions)) {
      return false;
    }
    // Identity is checked only after the type test; for the same object it skips the
    // property-by-property comparison below.
    if (this == object) {
      return true;
    }
    final EndUserReportingVisualizationConfigOptions other = ((EndUserReportingVisualizationConfigOptions) object);
          // Compares each property through the same getters and in the same order as hashCode,
          // stopping at the first mismatch because of the && chain. Because it goes through
          // getters, a Long 7 and an Integer 7 stored as maxRelationshipDepth compare equal, since
          // both read as int 7, and an unset flag equals a flag set to false.
          return (equal(getRecordFieldReferencesToDisable(), other.getRecordFieldReferencesToDisable())&&
equal(isShouldHideVisualizationConfigs(), other.isShouldHideVisualizationConfigs())&&
equal(isShouldHidePreviewToolbar(), other.isShouldHidePreviewToolbar())&&
equal(isIsDarkMode(), other.isIsDarkMode())&&
equal(getDarkModePrimaryBackgroundColor(), other.getDarkModePrimaryBackgroundColor())&&
equal(getDarkModeSecondaryBackgroundColor(), other.getDarkModeSecondaryBackgroundColor())&&
equal(getDarkModeTertiaryBackgroundColor(), other.getDarkModeTertiaryBackgroundColor())&&
equal(isShouldShowAnalystCustomFields(), other.isShouldShowAnalystCustomFields())&&
equal(isShouldShowFilterDataButton(), other.isShouldShowFilterDataButton())&&
equal(isShouldShowAlternateFieldsSelectionHeader(), other.isShouldShowAlternateFieldsSelectionHeader())&&
equal(getAlternateFieldsSelectionHeader(), other.getAlternateFieldsSelectionHeader())&&
equal(getAlternateFieldsSelectionSubheader(), other.getAlternateFieldsSelectionSubheader())&&
equal(getFieldSelectionFilterFn(), other.getFieldSelectionFilterFn())&&
equal(getFieldSelectionFilterPassback(), other.getFieldSelectionFilterPassback())&&
equal(getRelationshipUuidsToExclude(), other.getRelationshipUuidsToExclude())&&
equal(isAllowEditFieldProperties(), other.isAllowEditFieldProperties())&&
equal(isFilterNonSsaRecords(), other.isFilterNonSsaRecords())&&
equal(isDisableDragAndDrop(), other.isDisableDragAndDrop())&&
equal(isShouldShowSelectAllCheckboxesInFieldTree(), other.isShouldShowSelectAllCheckboxesInFieldTree())&&
equal(isShouldLimitNumberOfFieldsInReport(), other.isShouldLimitNumberOfFieldsInReport())&&
equal(isRequireUniqueNamesForSelectedFields(), other.isRequireUniqueNamesForSelectedFields())&&
equal(isShouldHideFieldRelationshipNamesInPreviewHeader(), other.isShouldHideFieldRelationshipNamesInPreviewHeader())&&
equal(getAdditionalFieldPropertyQueryInfoMap(), other.getAdditionalFieldPropertyQueryInfoMap())&&
equal(getColumnDisplayInfo(), other.getColumnDisplayInfo())&&
equal(isShouldShowValidations(), other.isShouldShowValidations())&&
equal(isShouldMakePreviewGridColumnOrderMatchFieldSelectionView(), other.isShouldMakePreviewGridColumnOrderMatchFieldSelectionView())&&
equal(isShouldShowMapAttributesButton(), other.isShouldShowMapAttributesButton())&&
equal(isShouldHideFieldSelectionView(), other.isShouldHideFieldSelectionView())&&
equal(isShouldFilterOneToManyRelationships(), other.isShouldFilterOneToManyRelationships())&&
equal(isIsOneToManyFieldSelectable(), other.isIsOneToManyFieldSelectable())&&
equal(getShouldShowRenameFields(), other.getShouldShowRenameFields())&&
equal(getMapAttributesDialogInstructionsText(), other.getMapAttributesDialogInstructionsText())&&
equal(isShouldShowFieldAlertsBanner(), other.isShouldShowFieldAlertsBanner())&&
equal(isShouldShowFieldDescription(), other.isShouldShowFieldDescription())&&
equal(isShouldHideColumnContextMenu(), other.isShouldHideColumnContextMenu())&&
equal(isShouldAllowTransformationRecordTypeQueries(), other.isShouldAllowTransformationRecordTypeQueries())&&
equal(isShouldUseDenseGridStyling(), other.isShouldUseDenseGridStyling())&&
equal(getSyncErrorAlternateText(), other.getSyncErrorAlternateText())&&
equal(getQueryTimeoutOrMemoryErrorAlternateText(), other.getQueryTimeoutOrMemoryErrorAlternateText())&&
equal(isIsResizable(), other.isIsResizable())&&
equal(isEnableFilterOnAnalystCustomFields(), other.isEnableFilterOnAnalystCustomFields())&&
equal(isEnableFieldDescriptionEditing(), other.isEnableFieldDescriptionEditing())&&
equal(isShowFilterValueTextPicker(), other.isShowFilterValueTextPicker())&&
equal(isLoadGridDataAsync(), other.isLoadGridDataAsync())&&
equal(isShouldFilterCircularRelationships(), other.isShouldFilterCircularRelationships())&&
equal(isShouldHideCircularRelationships(), other.isShouldHideCircularRelationships())&&
equal(isShouldLazyLoadChoices(), other.isShouldLazyLoadChoices())&&
equal(getMaxRelationshipDepth(), other.getMaxRelationshipDepth()));
  }

  @Override
  public <T> T create(IsTypedValue tv) {
      // Builds an object for another typed value through CdtModelFactory, reusing this instance's
      // datatype provider. T is inferred from the call site, so the result's type is not checked
      // in this method.
      return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
