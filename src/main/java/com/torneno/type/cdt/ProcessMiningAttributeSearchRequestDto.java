package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeSearchRequestDtoConstants;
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
 * Serializable form of an attribute search request. The propOrder list fixes the element order in
 * the XML. Each entry must match a property key used by the accessors below, so a new property
 * belongs here, in hashCode and in equals.
 */
@Hidden
@XmlType(name = "ProcessMiningAttributeSearchRequestDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "query",
    "searchFor",
    "valuesFrom",
    "types",
    "name",
    "names",
    "filters",
    "pagination"
}, factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAttributeSearchRequestDto")
@XmlRootElement(name = "processMiningAttributeSearchRequestDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningAttributeSearchRequestDto extends GeneratedCdt {

  public ProcessMiningAttributeSearchRequestDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAttributeSearchRequestDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Creates an empty request typed by the qualified name in the constants class, so that name has
  // to be known to the provider.
  public ProcessMiningAttributeSearchRequestDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAttributeSearchRequestDtoConstants.QNAME), datatypeProvider);
  }

  // Lets subclasses bind the instance to a datatype other than the one named by the constants
  // class.
  protected ProcessMiningAttributeSearchRequestDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * Pass the search query here. The query will be matched against the values of the attributes.<br/>
   * This property is required.<br/>
   */
  public void setQuery(String query) {
    // The key string must match the field name in the datatype and in propOrder; nothing in this
    // class checks that it does.
    setProperty("query", query);
  }

  /**
   * Pass the search query here. The query will be matched against the values of the attributes.<br/>
   * This property is required.<br/>
   */
  public String getQuery() {
    return getStringProperty("query");
  }

  /**
   * Pass the list of attribute names that the search query will be matched against.<br/>
   * This property is NOT required.<br/>
   * This property is a list.<br/>
   */
  public void setSearchFor(List<String> searchFor) {
    setProperty("searchFor", searchFor);
  }

  /**
   * Pass the list of attribute names that the search query will be matched against.<br/>
   * This property is NOT required.<br/>
   * This property is a list.<br/>
   */
  @XmlElement(nillable=false)
  public List<String> getSearchFor() {
    // Because nillable is false on this getter, a null list is left out of the XML rather than
    // written as a nil element.
    return getListProperty("searchFor");
  }

  /**
   * Pass the list of attribute names from which the values that will be matched with the search query will be fetched.<br/>
   * This property is NOT required.<br/>
   * This property is a list.<br/>
   */
  public void setValuesFrom(List<String> valuesFrom) {
    setProperty("valuesFrom", valuesFrom);
  }

  /**
   * Pass the list of attribute names from which the values that will be matched with the search query will be fetched.<br/>
   * This property is NOT required.<br/>
   * This property is a list.<br/>
   */
  @XmlElement(nillable=false)
  public List<String> getValuesFrom() {
    return getListProperty("valuesFrom");
  }

  /**
   * Pass the list of configuration types that will be included in search result.<br/>
   * This property is NOT required.<br/>
   * This property is a list.<br/>
   */
  public void setTypes(List<String> types) {
    setProperty("types", types);
  }

  /**
   * Pass the list of configuration types that will be included in search result.<br/>
   * This property is NOT required.<br/>
   * This property is a list.<br/>
   */
  @XmlElement(nillable=false)
  public List<String> getTypes() {
    return getListProperty("types");
  }

  // Sets the single item name. The plural names list is a separate property, and setting one does
  // not clear the other.
  public void setName(String name) {
    setProperty("name", name);
  }

  /**
   * Pass the name of an item for which the search shall be performed.<br/>
   * This property is NOT required.<br/>
   */
  public String getName() {
    return getStringProperty("name");
  }

  public void setNames(List<String> names) {
    // Replaces the whole names list.
    setProperty("names", names);
  }

  /**
   * Pass the list of names identifying items for which the search shall be performed.<br/>
   * This property is NOT required.<br/>
   * This property is a list.<br/>
   */
  @XmlElement(nillable=false)
  public List<String> getNames() {
    return getListProperty("names");
  }

  /**
   * Pass the filters object with the filters that shall be applied before searching.<br/>
   * This property is NOT required.<br/>
   */
  public void setFilters(ProcessMiningFilterSetDto filters) {
    setProperty("filters", filters);
  }

  /**
   * Pass the filters object with the filters that shall be applied before searching.<br/>
   * This property is NOT required.<br/>
   */
  public ProcessMiningFilterSetDto getFilters() {
    // The cast assumes the value stored under this key is a filter set object; any other type
    // fails here with a ClassCastException.
    return (ProcessMiningFilterSetDto)getProperty("filters");
  }

  /**
   * Pass the pagination object with the information about page number and size.<br/>
   * This property is NOT required.<br/>
   */
  public void setPagination(ProcessMiningAttributeSearchPaginationDto pagination) {
    setProperty("pagination", pagination);
  }

  /**
   * Pass the pagination object with the information about page number and size.<br/>
   * This property is NOT required.<br/>
   */
  public ProcessMiningAttributeSearchPaginationDto getPagination() {
    return (ProcessMiningAttributeSearchPaginationDto)getProperty("pagination");
  }

  @Override
  public int hashCode() {
    // Every property feeds the hash, in the same order that equals compares them. Two requests
    // that differ only in pagination therefore count as different.
    return hash(getQuery(), getSearchFor(), getValuesFrom(), getTypes(), getName(), getNames(), getFilters(), getPagination());
  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof check also rejects null, and it runs before the identity check. Instances of
    // subclasses pass it.
    if (!(obj instanceof ProcessMiningAttributeSearchRequestDto)) return false;
    if (this == obj) return true;
    ProcessMiningAttributeSearchRequestDto that = (ProcessMiningAttributeSearchRequestDto)obj;
    return (
        equal(getQuery(), that.getQuery())
        && equal(getSearchFor(), that.getSearchFor())
        && equal(getValuesFrom(), that.getValuesFrom())
        && equal(getTypes(), that.getTypes())
        && equal(getName(), that.getName())
        && equal(getNames(), that.getNames())
        && equal(getFilters(), that.getFilters())
        && equal(getPagination(), that.getPagination())
    );
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Passes this instance's provider to the factory, so values built from the typed value resolve
    // against the same types.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
