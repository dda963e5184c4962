/*
 * Wraps a typed value as a grid diff: an ordered list of GridDiffRow entries stored under the key
 * "rows" in the inherited property store. Each row pairs an operation with a left and a right
 * side. An instance either wraps an existing value or starts empty from the datatype the provider
 * resolves for this type's qualified name. Equality and hashing depend only on the rows list.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridDiffConstants;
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

@XmlRootElement(name="gridDiff", namespace="http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
@XmlType(
  name = "GridDiff",
  namespace = "http://www.talsatra.com/ae/types/2009",
  propOrder={"rows"},
  factoryClass=ObjectFactory.class,
  factoryMethod="createGridDiff"
)
public class GridDiff extends GeneratedCdt {

  public GridDiff(TypedValue value, ExtendedDataTypeProvider sysTypeProvider) {
    super(value, sysTypeProvider);
  }

  public GridDiff(IsTypedValue value, ExtendedDataTypeProvider sysTypeProvider) {
    super(value, sysTypeProvider);
  }

  public GridDiff(ExtendedDataTypeProvider sysTypeProvider) {
    super(sysTypeProvider.getTypeByQualifiedName(GridDiffConstants.QNAME), sysTypeProvider);
  }

  protected GridDiff(Datatype type, ExtendedDataTypeProvider sysTypeProvider) {
    super(type, sysTypeProvider);
  }

  // PERSISTED PROPERTIES

  /**
   * Sets the rows field.
   *
   * @param rows the new field value
   */
  public void setRows(List<GridDiffRow> rows) {
    // Stores the list under the same key that getRows reads and that propOrder names for the XML
    // mapping.
    setProperty("rows", rows);
  }

  /**
   * Returns the rows field.
   *
   * @return the field value
   */
  @XmlElement(nillable = false, required = true)
  public List<GridDiffRow> getRows() {
    // The XML mapping marks this element required and not nillable, unlike the nillable values
    // list in GridColumnModel.
    return getListProperty("rows");
  }

  @Override
  public int hashCode() {
    return hash(getRows());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof GridDiff)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    GridDiff other = (GridDiff) obj;
    // Two diffs are equal when their rows lists are equal, whatever else their wrapped values
    // hold.
    return equal(getRows(), other.getRows());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    // Passes this instance's datatype provider on, so the new object resolves its types against
    // the same provider.
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
