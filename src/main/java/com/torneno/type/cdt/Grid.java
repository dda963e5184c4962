/*
 * Presents a typed value as a paged grid with a label, instructions, text columns, save targets,
 * paging state, a total row count, actions and a message for an empty grid. Each accessor reads or
 * writes one key in the inherited property store, and JAXB binds the same accessors in propOrder
 * order. totalCount is the only primitive property, so its getter needs a fallback of 0 when
 * nothing is stored. equals and hashCode compare seven of the eight properties and leave saveInto
 * out of both. create turns a typed value back into a model through CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridConstants;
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
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists all eight bound properties, so renaming a getter or setter pair means updating
 * this list, because JAXB matches the entries to property names.
 */
@Hidden
@XmlRootElement(name = "grid", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "Grid", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createGrid", propOrder = { "label", "instructions", "columns", "saveInto", "value", "totalCount", "actions", "emptyGridMessage" })
public class Grid  extends Component implements GridLike{


  /**
   * Wraps an existing typed value.
   */
  public Grid(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Wraps an existing typed value.
   */
  public Grid(final IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Create a new prototype of the type, not wrapping an existing
   * {@code TypedValue}.
   */
  public Grid(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(GridConstants.QNAME), datatypeProvider);
  }

  protected Grid(final Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setInstructions(String instructions) {
    setProperty("instructions", instructions);
  }

  @Override
  public String getInstructions() {
    return getStringProperty("instructions");
  }

  public void setColumns(List<GridTextColumn> columns) {
    setProperty("columns", columns);
  }

  @Override
  @XmlElement(nillable = false)
  public List<GridTextColumn> getColumns() {
    return getListProperty("columns");
  }

  public void setSaveInto(List<String> saveInto) {
    setProperty("saveInto", saveInto);
  }

  // nillable lets an absent saveInto be written as an explicit nil element, and the schema type
  // names it Save in the types namespace.
  @Override
  @XmlElement(nillable = true)
  @XmlSchemaType(namespace = "http://www.talsatra.com/ae/types/2009", name = "Save")
  public List<String> getSaveInto() {
    return getListProperty("saveInto");
  }

  public void setValue(PagingInfo value) {
    setProperty("value", value);
  }

  @Override
  public PagingInfo getValue() {
    // The cast throws ClassCastException if the stored value is not a PagingInfo.
    return (PagingInfo) getProperty("value");
  }

  public void setTotalCount(int totalCount) {
    setProperty("totalCount", totalCount);
  }

  public int getTotalCount() {
    // A stored count may be any Number subtype, so it is read as a Number with 0 as the fallback.
    // For example, a stored 25L gives 25, and a long beyond int range is narrowed by intValue.
    Number totalCount = (Number) getProperty("totalCount", 0);
    return totalCount.intValue();
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setEmptyGridMessage(String emptyGridMessage) {
    setProperty("emptyGridMessage", emptyGridMessage);
  }

  @Override
  public String getEmptyGridMessage() {
    return getStringProperty("emptyGridMessage");
  }

  @Override
  public int hashCode() {
    // saveInto is left out here, just as in equals, so two grids that differ only in their save
    // targets hash and compare alike.
    return hash(getLabel(), getInstructions(), getColumns(), getValue(), getTotalCount(), getActions(), getEmptyGridMessage());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof Grid)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final Grid that = (Grid) object;
    return equal(getLabel(), that.getLabel()) && equal(getInstructions(), that.getInstructions()) && equal(getColumns(), that.getColumns()) && equal(getValue(), that.getValue())
        && equal(getTotalCount(), that.getTotalCount()) && equal(getActions(), that.getActions()) && equal(getEmptyGridMessage(), that.getEmptyGridMessage());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
