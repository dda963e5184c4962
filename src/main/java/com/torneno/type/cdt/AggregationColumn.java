/*
 * Extends Column with three aggregation settings: a grouping flag and two enums kept as their
 * constant names. Getters rebuild the enums with valueOf and default the flag to false when it is
 * unset. JAXB binds the class by property in propOrder order through
 * ObjectFactory.createAggregationColumn. equals and hashCode use only the three settings declared
 * here.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AggregationColumnConstants;
import com.torneno.core.expr.portable.cdt.AggregationFunction;
import com.torneno.core.expr.portable.cdt.GroupingFunction;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "aggregationColumn", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createAggregationColumn", name = "AggregationColumn", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "isGrouping","aggregationFunction","groupingFunction"
    })
public class AggregationColumn extends Column {
  public AggregationColumn(final TypedValue value, final ExtendedDataTypeProvider datatypeProvider) {
    super(value, datatypeProvider);
  }

  public AggregationColumn(final IsTypedValue value, final ExtendedDataTypeProvider datatypeProvider) {
    super(value, datatypeProvider);
  }

  public AggregationColumn(final ExtendedDataTypeProvider datatypeProvider) {
    // Passes the datatype found under this type's own QNAME to the Column constructor, so the
    // whole object is created against the AggregationColumn datatype.
    super(datatypeProvider.getTypeByQualifiedName(AggregationColumnConstants.QNAME), datatypeProvider);
  }

  protected AggregationColumn(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Takes a primitive, so this setter can never store null for the flag.
  public void setIsGrouping(final boolean isGrouping) {
    setProperty("isGrouping", isGrouping);
  }

  public boolean isIsGrouping() {
    // An unset flag reads as false, so unset and an explicit false cannot be told apart.
    return getProperty("isGrouping", false);
  }

  public void setAggregationFunction(final AggregationFunction aggregationFunction01) {
    // Stores the constant name. A null argument clears the value instead of failing on name().
    setProperty("aggregationFunction", aggregationFunction01 != null ? aggregationFunction01.name() : null);
  }

  public AggregationFunction getAggregationFunction() {
    final String value = getStringProperty("aggregationFunction");
    // A null or empty name gives null. Any other name that is not an AggregationFunction constant
    // makes valueOf throw IllegalArgumentException.
    return isNullOrEmpty(value) ? null : AggregationFunction.valueOf(value);
  }  

  public void setGroupingFunction(final GroupingFunction groupingFunction01) {
    setProperty("groupingFunction", groupingFunction01 != null ? groupingFunction01.name() : null);
  }

  public GroupingFunction getGroupingFunction() {
    final String value = getStringProperty("groupingFunction");
    // Uses the same null, empty and unknown-name handling as getAggregationFunction, but against
    // GroupingFunction's constants.
    return isNullOrEmpty(value) ? null : GroupingFunction.valueOf(value);
  }  

  @Override
  public int hashCode() {
    return hash(isIsGrouping(), getAggregationFunction(), getGroupingFunction());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof AggregationColumn)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final AggregationColumn that = (AggregationColumn) object;
    // Only the three settings declared here are compared. Column's properties take no part, so two
    // columns that differ only there are equal.
    return equal(isIsGrouping(), that.isIsGrouping())
      && equal(getAggregationFunction(), that.getAggregationFunction())
      && equal(getGroupingFunction(), that.getGroupingFunction());
  }

  @Override
  public <T> T create(final IsTypedValue value) {
    return (T) CdtModelFactory.create(value, getDatatypeProvider());
  }
}
