/*
 * Holds the outcome of an attribute search as a typed value: a total match count and a list of
 * per-attribute result objects. Each accessor reads or writes a named property through the
 * inherited setProperty and get methods. The JAXB annotations bind those same getter and setter
 * pairs, in the order totalCount then results. Equality and hashing are computed from the getters,
 * so they reflect whatever the properties hold at the moment of the call.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeSearchResultDtoConstants;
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

@Hidden
@XmlType(name = "ProcessMiningAttributeSearchResultDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "totalCount",
    "results"
}, factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAttributeSearchResultDto")
@XmlRootElement(name = "processMiningAttributeSearchResultDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningAttributeSearchResultDto extends GeneratedCdt {

  public ProcessMiningAttributeSearchResultDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAttributeSearchResultDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks up its datatype in the provider by the constant qualified name, so the provider must
  // already know this type.
  public ProcessMiningAttributeSearchResultDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAttributeSearchResultDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAttributeSearchResultDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * The field will store the total count of attributes that matched the search query<br/>
   * This property is NOT required.<br/>
   */
  public void setTotalCount(Long totalCount) {
    setProperty("totalCount", totalCount);
  }

  /**
   * The field will store the total count of attributes that matched the search query<br/>
   * This property is NOT required.<br/>
   */
  public Long getTotalCount() {
    // The stored value may be any Number: an Integer 42 comes back as 42L, a Double 3.9 is
    // truncated to 3, and null stays null. A value that is not a Number makes this cast throw
    // ClassCastException.
    Number n = (Number)getProperty("totalCount");
    if (n == null) return null;
    if (n instanceof Long) return (Long)n;
    return n.longValue();
  }

  public void setResults(List<ProcessMiningAttributeSearchSingleResultDto> results) {
    setProperty("results", results);
  }

  /**
   * The field will store the array of matched results.<br/>
   * This property is NOT required.<br/>
   * This property is a list.<br/>
   */
  @XmlElement(nillable=false)
  public List<ProcessMiningAttributeSearchSingleResultDto> getResults() {
    return getListProperty("results");
  }

  @Override
  public int hashCode() {
    // Hashes the same two getter values that equals compares, which keeps the two methods
    // consistent.
    return hash(getTotalCount(), getResults());
  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof test runs first, so a null argument returns false before the identity
    // shortcut is reached.
    if (!(obj instanceof ProcessMiningAttributeSearchResultDto)) return false;
    if (this == obj) return true;
    ProcessMiningAttributeSearchResultDto that = (ProcessMiningAttributeSearchResultDto)obj;
    return (
        equal(getTotalCount(), that.getTotalCount())
        && equal(getResults(), that.getResults())
    );
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // The caller chooses the result type, and the conversion uses this object's own datatype
    // provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
