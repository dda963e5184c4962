/*
 * Models an infinite-scroll layout component as a typed value whose fields are kept in the
 * property storage inherited from Component. Each setter writes one named property and the
 * matching getter reads it back, so a value set through one accessor is seen only through the
 * getter with the same key string. JAXB serializes the component through those getter and setter
 * pairs in the order fixed by propOrder. equals and hashCode compare every property except
 * saveInto. create turns another typed value into its model class through CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.InfiniteScrollLayoutConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB builds instances through ObjectFactory.createInfiniteScrollLayout when unmarshalling, and
 * writes elements in propOrder, so a renamed or added property must also be listed here or it is
 * left out of the element order.
 */
@Hidden
@XmlType(name = "InfiniteScrollLayout", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createInfiniteScrollLayout",
    propOrder =
  { "contents", "totalCount", "batchSize", "currentPageIndex",  "isLoading", "hasMoreRenderItems",
    "label", "value", "saveInto", "actions" })
@XmlRootElement(name = "infiniteScrollLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class InfiniteScrollLayout extends Component implements HasLabel, HasContents, IsLayout {

  // Wraps an existing typed value; its properties are then read through the accessors below.
  public InfiniteScrollLayout(TypedValue typedValue, ExtendedDataTypeProvider typeProvider) {
    super(typedValue, typeProvider);
  }

  public InfiniteScrollLayout(IsTypedValue isTypedValue, ExtendedDataTypeProvider typeProvider) {
    super(isTypedValue, typeProvider);
  }

  // Builds an instance of this component's own datatype, found by looking up
  // InfiniteScrollLayoutConstants.QNAME in the provider, so the properties start as the provider's
  // type defines them.
  public InfiniteScrollLayout(ExtendedDataTypeProvider typeProvider) {
    super(typeProvider.getTypeByQualifiedName(InfiniteScrollLayoutConstants.QNAME), typeProvider);
  }

  // Lets subclasses pass a datatype of their own instead of the one found by QNAME.
  protected InfiniteScrollLayout(Datatype dataType, ExtendedDataTypeProvider typeProvider) {
    super(dataType, typeProvider);
  }

  @Override
  public void setContents(java.util.List<java.lang.Object> contents) {
    this.setProperty("contents", contents);
  }

  @XmlElement(nillable = false)
  @Override
  public java.util.List<java.lang.Object> getContents() {
    return this.getListProperty("contents");
  }

  public void setTotalCount(int totalCount) {
    this.setProperty("totalCount", totalCount);
  }

  public int getTotalCount() {
    // The stored value is cast to Number rather than Integer, so any numeric boxing works; for
    // example a stored Long 7 is returned as 7. Values outside the int range are narrowed by
    // intValue. The 0 is passed as the fallback for getProperty.
    return ((Number) this.getProperty("totalCount", 0)).intValue();
  }

  public void setBatchSize(int batchSize) {
    this.setProperty("batchSize", batchSize);
  }

  public int getBatchSize() {
    return ((Number) this.getProperty("batchSize", 0)).intValue();
  }

  public void setCurrentPageIndex(int currentPageIndex) {
    this.setProperty("currentPageIndex", currentPageIndex);
  }

  public int getCurrentPageIndex() {
    return ((Number) this.getProperty("currentPageIndex", 0)).intValue();
  }

  public void setIsLoading(boolean isLoading) {
    this.setProperty("isLoading", isLoading);
  }

  public boolean isIsLoading() {
    // The fallback passed for a loading flag that was never set is false.
    return this.getProperty("isLoading", false);
  }

  public void setHasMoreRenderItems(boolean hasMoreRenderItems) {
    this.setProperty("hasMoreRenderItems", hasMoreRenderItems);
  }

  public boolean isHasMoreRenderItems() {
    return this.getProperty("hasMoreRenderItems", false);
  }

  public void setLabel(java.lang.String label) {
    this.setProperty("label", label);
  }

  // required makes label a mandatory element in the generated schema.
  @XmlElement(required = true)
  @Override
  public java.lang.String getLabel() {
    return this.getStringProperty("label");
  }

  public void setValue(java.lang.Object value) {
    this.setProperty("value", value);
  }

  public java.lang.Object getValue() {
    return this.getProperty("value");
  }

  public void setSaveInto(java.util.List<java.lang.String> saveInto) {
    this.setProperty("saveInto", saveInto);
  }

  // saveInto may be written as an explicit nil element, and its schema type is named Save instead
  // of string.
  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public java.util.List<java.lang.String> getSaveInto() {
    return this.getListProperty("saveInto");
  }

  public void setActions(java.util.List<java.lang.Object> actions) {
    this.setProperty("actions", actions);
  }

  @XmlElement(nillable = false)
  @Override
  public java.util.List<java.lang.Object> getActions() {
    return this.getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Uses the same properties as equals, so equal layouts hash alike; saveInto is left out of
    // both.
    return hash(getContents(), getTotalCount(), getBatchSize(), getCurrentPageIndex(), isIsLoading(), isHasMoreRenderItems(), getLabel(), getValue(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // instanceof is false for null, so equals(null) returns false before any getter is called, and
    // instances of subclasses pass this check.
    if (!(object instanceof InfiniteScrollLayout)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    InfiniteScrollLayout other = (InfiniteScrollLayout) object;
    // Compares through the getters, so two layouts that only differ in saveInto count as equal.
    return equal(getContents(), other.getContents()) &&
        equal(getTotalCount(), other.getTotalCount()) &&
        equal(getBatchSize(), other.getBatchSize()) &&
        equal(getCurrentPageIndex(), other.getCurrentPageIndex()) &&
        equal(isIsLoading(), other.isIsLoading()) &&
        equal(isHasMoreRenderItems(), other.isHasMoreRenderItems()) &&
        equal(getLabel(), other.getLabel()) &&
        equal(getValue(), other.getValue()) &&
        equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue isTypedValue) {
    // The result type T is taken from the call site, so the caller must expect the model class
    // that CdtModelFactory builds for the given value.
    return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
  }
}
