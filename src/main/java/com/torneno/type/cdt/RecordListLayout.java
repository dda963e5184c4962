/*
 * Models a record list page layout as a Component that also implements HasContents and IsLayout.
 * It keeps contents, search box, user filters, filters layout, title, actions and record list
 * actions as properties stored by name through the inherited accessors. List-valued getters read
 * through getListProperty, while single nested widgets come from casting getProperty. The XML
 * binding emits the seven properties in the listed order, and equals and hashCode cover all seven.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordListLayoutConstants;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(
      name = "recordListLayout"
    , namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
      name = "RecordListLayout"
    , namespace = "http://www.talsatra.com/ae/types/2009"
    , factoryClass = ObjectFactory.class
    , factoryMethod = "createRecordListLayout"
    , propOrder = { "contents"
                , "searchBox"
                , "userFilters"
                , "filtersLayout"
                , "title"
                , "actions"
                , "recordListActions" }
)
public class RecordListLayout
      extends com.torneno.type.cdt.Component
      implements HasContents, IsLayout
{

  public RecordListLayout(com.torneno.suiteapi.type.TypedValue typedValue, ExtendedDataTypeProvider dtp) {
    super(typedValue, dtp);
  }

  public RecordListLayout(com.torneno.type.IsTypedValue isTypedValue, ExtendedDataTypeProvider dtp) {
    super(isTypedValue, dtp);
  }

  // Looks up the datatype for RecordListLayoutConstants.QNAME and hands it, with the provider, to
  // the Component constructor.
  public RecordListLayout(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(RecordListLayoutConstants.QNAME),
           dtp);
  }

  protected RecordListLayout(com.torneno.suiteapi.type.Datatype datatype, ExtendedDataTypeProvider dtp) {
    super(datatype, dtp);
  }

  // Implements a supertype method. Contents is an untyped Object list, so elements of any type can
  // be stored here.
  @Override()
  public void setContents(List<Object> contents) {
    setProperty("contents", contents);
  }

  @XmlElement(nillable = false)
  @Override()
  public List<Object> getContents() {
    return getListProperty("contents");
  }

  public void setSearchBox(SearchBoxWidget searchBox) {
    setProperty("searchBox", searchBox);
  }

  // Casts the stored value, so a property holding something other than a SearchBoxWidget throws
  // ClassCastException when read, not when stored.
  public SearchBoxWidget getSearchBox() {
    return (SearchBoxWidget) getProperty("searchBox");
  }

  public void setUserFilters(List<RecordUserFilter> userFilters) {
    setProperty("userFilters", userFilters);
  }

  @XmlElement(nillable = false)
  public List<RecordUserFilter> getUserFilters() {
    return getListProperty("userFilters");
  }

  public void setFiltersLayout(FiltersLayout filtersLayout) {
    setProperty("filtersLayout", filtersLayout);
  }

  public FiltersLayout getFiltersLayout() {
    return (FiltersLayout) getProperty("filtersLayout");
  }

  public void setTitle(String title) {
    setProperty("title", title);
  }

  public String getTitle() {
    return getStringProperty("title");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  // Overrides a supertype getter. Like contents, actions is an untyped Object list, whereas
  // recordListActions below holds only RecordListAction entries.
  @XmlElement(nillable = false)
  @Override()
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setRecordListActions(List<RecordListAction> recordListActions) {
    setProperty("recordListActions", recordListActions);
  }

  @XmlElement(nillable = false)
  public List<RecordListAction> getRecordListActions() {
    return getListProperty("recordListActions");
  }

  @Override
  public int hashCode() {
    // Feeds the same seven getters that equals compares, in the same order, so layouts that
    // compare equal hash from identical inputs.
    return hash(
        getContents(),
        getSearchBox(),
        getUserFilters(),
        getFiltersLayout(),
        getTitle(),
        getActions(),
        getRecordListActions()
      );
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails the instanceof test and returns false before any getter is called.
    if(!(object instanceof RecordListLayout)) { return false; }
    if(this == object) { return true; }

    RecordListLayout that = (RecordListLayout) object;
    return
      equal(getContents(), that.getContents()) &&
      equal(getSearchBox(), that.getSearchBox()) &&
      equal(getUserFilters(), that.getUserFilters()) &&
      equal(getFiltersLayout(), that.getFiltersLayout()) &&
      equal(getTitle(), that.getTitle()) &&
      equal(getActions(), that.getActions()) &&
      equal(getRecordListActions(), that.getRecordListActions());
  }

  // Delegates to CdtModelFactory with this layout's provider; T is inferred from the caller's
  // assignment.
  public <T> T create(IsTypedValue isTypedValue) {
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }

}
