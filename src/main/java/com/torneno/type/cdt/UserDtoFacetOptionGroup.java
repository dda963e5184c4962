package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UserDtoFacetOptionGroupConstants;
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
 * Every getter-mapped property must appear in propOrder. JAXB rejects a propOrder that omits a
 * mapped property. The constant names must match those entries exactly.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "UserDtoFacetOptionGroup", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "name",
    "facetOptionLabels",
    "facetOptionValues",
    "facetOptionDataCounts",
    "appliedFacetIds",
    "allowMultipleSelections",
    "visible",
    "options",
    "defaultOption",
    "defaultOptions",
    "numOmittedOptions",
    "omittedOptionsDataCount",
    "isExclusiveOptions",
    "facetType",
    "facetData",
    "sourceRef"
}, factoryClass = ObjectFactory.class, factoryMethod = "createUserDtoFacetOptionGroup")
@XmlRootElement(name = "userDtoFacetOptionGroup", namespace = "http://www.talsatra.com/ae/types/2009")
public class UserDtoFacetOptionGroup extends GeneratedCdt {


  private static final String ID_PROPERTY = "id";
  private static final String NAME_PROPERTY = "name";
  private static final String FACETOPTIONLABELS_PROPERTY = "facetOptionLabels";
  private static final String FACETOPTIONVALUES_PROPERTY = "facetOptionValues";
  private static final String FACETOPTIONDATACOUNTS_PROPERTY = "facetOptionDataCounts";
  private static final String APPLIEDFACETIDS_PROPERTY = "appliedFacetIds";
  private static final String ALLOWMULTIPLESELECTIONS_PROPERTY = "allowMultipleSelections";
  private static final String VISIBLE_PROPERTY = "visible";
  private static final String OPTIONS_PROPERTY = "options";
  private static final String DEFAULTOPTION_PROPERTY = "defaultOption";
  private static final String DEFAULTOPTIONS_PROPERTY = "defaultOptions";
  private static final String NUMOMITTEDOPTIONS_PROPERTY = "numOmittedOptions";
  private static final String OMITTEDOPTIONSDATACOUNT_PROPERTY = "omittedOptionsDataCount";
  private static final String ISEXCLUSIVEOPTIONS_PROPERTY = "isExclusiveOptions";
  private static final String FACETTYPE_PROPERTY = "facetType";
  private static final String FACETDATA_PROPERTY = "facetData";
  private static final String SOURCEREF_PROPERTY = "sourceRef";

  public UserDtoFacetOptionGroup(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
      super(typedValue, datatypeProvider);
  }

  public UserDtoFacetOptionGroup(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
      super(typedValue, datatypeProvider);
  }

  public UserDtoFacetOptionGroup(ExtendedDataTypeProvider datatypeProvider) {
      super(datatypeProvider.getTypeByQualifiedName(UserDtoFacetOptionGroupConstants.QNAME), datatypeProvider);
  }

  protected UserDtoFacetOptionGroup(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
      super(datatype, datatypeProvider);
  }

  public void setId(Long value) {
      this.setProperty(ID_PROPERTY, value);
  }

  // required plus nillable means the element is always written, as xsi:nil when the id is null.
  @XmlElement(required = true, nillable = true, type = Long.class)
  public Long getId() {
      // The stored value may be any Number. For example, an Integer 7 comes back as 7L, a Long is
      // returned as is, and null stays null.
      Number n = (Number)this.getProperty(ID_PROPERTY);
      if (n == null) {
          return null;
      } else if (n instanceof Long) {
          return ((Long)n);
      } else {
          return n.longValue();
      }
  }

  public void setName(String value) {
      this.setProperty(NAME_PROPERTY, value);
  }

  public String getName() {
      return getStringProperty(NAME_PROPERTY);
  }

  // Labels, values and data counts are separate lists. This class never checks that their lengths
  // match.
  public void setFacetOptionLabels(List<String> value) {
      this.setProperty(FACETOPTIONLABELS_PROPERTY, value);
  }

  @XmlElement(nillable = false)
  public List<String> getFacetOptionLabels() {
      return getListProperty(FACETOPTIONLABELS_PROPERTY);
  }

  public void setFacetOptionValues(List<String> value) {
      this.setProperty(FACETOPTIONVALUES_PROPERTY, value);
  }

  @XmlElement(nillable = false)
  public List<String> getFacetOptionValues() {
      return getListProperty(FACETOPTIONVALUES_PROPERTY);
  }

  public void setFacetOptionDataCounts(List<Long> value) {
      this.setProperty(FACETOPTIONDATACOUNTS_PROPERTY, value);
  }

  @XmlElement(nillable = false, type = Long.class)
  public List<Long> getFacetOptionDataCounts() {
      return getListProperty(FACETOPTIONDATACOUNTS_PROPERTY);
  }

  public void setAppliedFacetIds(List<String> value) {
      this.setProperty(APPLIEDFACETIDS_PROPERTY, value);
  }

  @XmlElement(nillable = false)
  public List<String> getAppliedFacetIds() {
      return getListProperty(APPLIEDFACETIDS_PROPERTY);
  }

  public void setAllowMultipleSelections(Boolean value) {
      this.setProperty(ALLOWMULTIPLESELECTIONS_PROPERTY, value);
  }

  // Returns a Boolean wrapper, so an unset value reads as null. Unlike isIsExclusiveOptions, there
  // is no false fallback.
  public Boolean isAllowMultipleSelections() {
      return (Boolean)this.getProperty(ALLOWMULTIPLESELECTIONS_PROPERTY);
  }

  public void setVisible(Boolean value) {
      this.setProperty(VISIBLE_PROPERTY, value);
  }

  public Boolean isVisible() {
      return (Boolean)this.getProperty(VISIBLE_PROPERTY);
  }

  public void setOptions(List<UserDtoFacetOption> value) {
      this.setProperty(OPTIONS_PROPERTY, value);
  }

  @XmlElement(nillable = false)
  public List<UserDtoFacetOption> getOptions() {
      return getListProperty(OPTIONS_PROPERTY);
  }

  // defaultOption and defaultOptions are independent properties, and nothing here keeps them
  // consistent.
  public void setDefaultOption(String value) {
      this.setProperty(DEFAULTOPTION_PROPERTY, value);
  }

  public String getDefaultOption() {
      return getStringProperty(DEFAULTOPTION_PROPERTY);
  }

  public void setDefaultOptions(List<String> value) {
      this.setProperty(DEFAULTOPTIONS_PROPERTY, value);
  }

  @XmlElement(nillable = false)
  public List<String> getDefaultOptions() {
      return getListProperty(DEFAULTOPTIONS_PROPERTY);
  }

  public void setNumOmittedOptions(int value) {
      this.setProperty(NUMOMITTEDOPTIONS_PROPERTY, value);
  }

  public int getNumOmittedOptions() {
      // Falls back to 0 when unset. intValue narrows a stored long, so 4294967301L reads as 5.
      return ((Number)this.getProperty(NUMOMITTEDOPTIONS_PROPERTY, 0)).intValue();
  }

  public void setOmittedOptionsDataCount(int value) {
      this.setProperty(OMITTEDOPTIONSDATACOUNT_PROPERTY, value);
  }

  public int getOmittedOptionsDataCount() {
      // Same 0 fallback and int narrowing as getNumOmittedOptions.
      return ((Number)this.getProperty(OMITTEDOPTIONSDATACOUNT_PROPERTY, 0)).intValue();
  }

  public void setIsExclusiveOptions(boolean value) {
      this.setProperty(ISEXCLUSIVEOPTIONS_PROPERTY, value);
  }

  public boolean isIsExclusiveOptions() {
      // The false fallback keeps the unboxing to a primitive from receiving null when the property
      // is unset.
      return this.getProperty(ISEXCLUSIVEOPTIONS_PROPERTY, false);
  }

  public void setFacetType(String value) {
      this.setProperty(FACETTYPE_PROPERTY, value);
  }

  public String getFacetType() {
      return getStringProperty(FACETTYPE_PROPERTY);
  }

  // Untyped, so any object can be stored. hashCode and equals then rely on that object's own
  // methods.
  public void setFacetData(Object value) {
      this.setProperty(FACETDATA_PROPERTY, value);
  }

  public Object getFacetData() {
      return getProperty(FACETDATA_PROPERTY);
  }

  public void setSourceRef(String value) {
      this.setProperty(SOURCEREF_PROPERTY, value);
  }

  public String getSourceRef() {
      return getStringProperty(SOURCEREF_PROPERTY);
  }

  @Override
  public int hashCode() {
    // Hashes getter results, so an unset count and an explicit 0 hash alike, as do an unset
    // isExclusiveOptions and false.
    return hash(
        getId(),
        getName(),
        getFacetOptionLabels(),
        getFacetOptionValues(),
        getFacetOptionDataCounts(),
        getAppliedFacetIds(),
        isAllowMultipleSelections(),
        isVisible(),
        getOptions(),
        getDefaultOption(),
        getDefaultOptions(),
        getNumOmittedOptions(),
        getOmittedOptionsDataCount(),
        isIsExclusiveOptions(),
        getFacetType(),
        getFacetData(),
        getSourceRef());
  }
  
  @Override
  public boolean equals(Object obj) {
    // A null argument fails the instanceof test and returns false.
    if (!(obj instanceof UserDtoFacetOptionGroup)) {
      return false;
    } else if (this == obj) {
      return true;
    }
    UserDtoFacetOptionGroup other = (UserDtoFacetOptionGroup) obj;
    return equal(getId(), other.getId())
        && equal(getName(), other.getName())
        && equal(getFacetOptionLabels(), other.getFacetOptionLabels())
        && equal(getFacetOptionValues(), other.getFacetOptionValues())
        && equal(getFacetOptionDataCounts(), other.getFacetOptionDataCounts())
        && equal(getAppliedFacetIds(), other.getAppliedFacetIds())
        && equal(isAllowMultipleSelections(), other.isAllowMultipleSelections())
        && equal(isVisible(), other.isVisible())
        && equal(getOptions(), other.getOptions())
        && equal(getDefaultOption(), other.getDefaultOption())
        && equal(getDefaultOptions(), other.getDefaultOptions())
        && equal(getNumOmittedOptions(), other.getNumOmittedOptions())
        && equal(getOmittedOptionsDataCount(), other.getOmittedOptionsDataCount())
        && equal(isIsExclusiveOptions(), other.isIsExclusiveOptions())
        && equal(getFacetType(), other.getFacetType())
        && equal(getFacetData(), other.getFacetData())
        && equal(getSourceRef(), other.getSourceRef());
  }

  @Override
  public <T> T create(IsTypedValue typedValue) {
      return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
