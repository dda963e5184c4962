package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeSearchSingleResultDtoConstants;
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
 * One attribute in a search result: its name, a match flag, a list of values and two counts of
 * further values. The propOrder entries must match the keys used below.
 */
@Hidden
@XmlType(name = "ProcessMiningAttributeSearchSingleResultDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "attributeName",
    "isMatch",
    "values",
    "remainingMatchingValuesCount",
    "remainingNotMatchingValuesCount"
}, factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAttributeSearchSingleResultDto")
@XmlRootElement(name = "processMiningAttributeSearchSingleResultDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningAttributeSearchSingleResultDto extends GeneratedCdt {

  public ProcessMiningAttributeSearchSingleResultDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAttributeSearchSingleResultDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAttributeSearchSingleResultDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAttributeSearchSingleResultDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAttributeSearchSingleResultDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * The attribute name<br/>
   * This property is NOT required.<br/>
   */
  public void setAttributeName(String attributeName) {
    setProperty("attributeName", attributeName);
  }

  /**
   * The attribute name<br/>
   * This property is NOT required.<br/>
   */
  public String getAttributeName() {
    return getStringProperty("attributeName");
  }

  /**
   * The flag signifying whether this attribute's name matched the search query<br/>
   * This property is NOT required.<br/>
   */
  public void setIsMatch(Boolean isMatch) {
    setProperty("isMatch", isMatch);
  }

  /**
   * The flag signifying whether this attribute's name matched the search query<br/>
   * This property is NOT required.<br/>
   */
  public Boolean isIsMatch() {
    // Returns null rather than false when the flag was never set. Unboxing the result into a
    // boolean would then throw a NullPointerException.
    return (Boolean)getProperty("isMatch");
  }

  public void setValues(List<ProcessMiningAttributeValueSearchResultDto> values) {
    // Replaces the values list. No limit on its size is applied here.
    setProperty("values", values);
  }

  /**
   * The list of values that matched the search query<br/>
   * This property is NOT required.<br/>
   * This property is a list.<br/>
   */
  @XmlElement(nillable=false)
  public List<ProcessMiningAttributeValueSearchResultDto> getValues() {
    return getListProperty("values");
  }

  /**
   * Number of values that matched the search query, but exceed the maxValuesCount parameter<br/>
   * This property is NOT required.<br/>
   */
  public void setRemainingMatchingValuesCount(Long remainingMatchingValuesCount) {
    setProperty("remainingMatchingValuesCount", remainingMatchingValuesCount);
  }

  /**
   * Number of values that matched the search query, but exceed the maxValuesCount parameter<br/>
   * This property is NOT required.<br/>
   */
  public Long getRemainingMatchingValuesCount() {
    // Null means the count was never set, which differs from zero remaining. Numbers that are not
    // Long are converted with longValue, so a stored Integer 3 reads back as 3L.
    Number n = (Number)getProperty("remainingMatchingValuesCount");
    if (n == null) return null;
    if (n instanceof Long) return (Long)n;
    return n.longValue();
  }

  /**
   * Number of values of that exceed the maxValuesCount parameter<br/>
   * This property is NOT required.<br/>
   */
  public void setRemainingNotMatchingValuesCount(Long remainingNotMatchingValuesCount) {
    setProperty("remainingNotMatchingValuesCount", remainingNotMatchingValuesCount);
  }

  /**
   * Number of values of that exceed the maxValuesCount parameter<br/>
   * This property is NOT required.<br/>
   */
  public Long getRemainingNotMatchingValuesCount() {
    // Converted the same way as the matching count. The two counts are stored independently, and
    // nothing here keeps them in line with the values list.
    Number n = (Number)getProperty("remainingNotMatchingValuesCount");
    if (n == null) return null;
    if (n instanceof Long) return (Long)n;
    return n.longValue();
  }

  @Override
  public int hashCode() {
    // Includes all five properties, in the same order that equals compares them.
    return hash(getAttributeName(), isIsMatch(), getValues(), getRemainingMatchingValuesCount(), getRemainingNotMatchingValuesCount());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ProcessMiningAttributeSearchSingleResultDto)) return false;
    if (this == obj) return true;
    ProcessMiningAttributeSearchSingleResultDto that = (ProcessMiningAttributeSearchSingleResultDto)obj;
    return (
        equal(getAttributeName(), that.getAttributeName())
        && equal(isIsMatch(), that.isIsMatch())
        && equal(getValues(), that.getValues())
        && equal(getRemainingMatchingValuesCount(), that.getRemainingMatchingValuesCount())
        && equal(getRemainingNotMatchingValuesCount(), that.getRemainingNotMatchingValuesCount())
    );
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Uses this instance's provider, so nested value objects resolve against the same types.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
