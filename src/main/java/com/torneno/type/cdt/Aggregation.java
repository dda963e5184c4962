/*
 * Wraps a datatype-backed value whose only property is a list of AggregationColumn entries, read
 * and written by name through the inherited property methods. JAXB binds it by property and builds
 * it through ObjectFactory.createAggregation. equals and hashCode both rest on the columns list
 * alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AggregationConstants;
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
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "aggregation", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createAggregation", name = "Aggregation", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "columns"
    })
public class Aggregation extends GeneratedCdt {
  public Aggregation(final TypedValue value, final ExtendedDataTypeProvider datatypeProvider) {
    super(value, datatypeProvider);
  }

  public Aggregation(final IsTypedValue value, final ExtendedDataTypeProvider datatypeProvider) {
    super(value, datatypeProvider);
  }

  public Aggregation(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(AggregationConstants.QNAME), datatypeProvider);
  }

  protected Aggregation(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setColumns(final List<AggregationColumn> columns) {
    setProperty("columns", columns);
  }

  // nillable makes JAXB write a null list as an explicit nil element rather than leaving it out.
  @XmlElement(nillable = true)
  public List<AggregationColumn> getColumns() {
    // The cast to List<AggregationColumn> is unchecked, so elements of another type surface only
    // when a caller reads them.
    return (List<AggregationColumn>) getListProperty("columns");
  }  

  @Override
  public int hashCode() {
    return hash(getColumns());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof Aggregation)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final Aggregation that = (Aggregation) object;
    // Two aggregations match when their column lists are equal by the list's own equals, which for
    // standard lists means element by element in order.
    return equal(getColumns(), that.getColumns());
  }

  @Override
  public <T> T create(final IsTypedValue value) {
    return (T) CdtModelFactory.create(value, getDatatypeProvider());
  }
}
