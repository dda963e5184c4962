package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridDiffOperation;
import com.torneno.core.expr.portable.cdt.GridDiffRowConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One row of a grid diff, holding an operation plus a left and a right side. JAXB creates it
 * through ObjectFactory.createGridDiffRow and writes the elements in propOrder order.
 */
@XmlRootElement(name="gridDiffRow", namespace="http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
@XmlType(
  name = "GridDiffRow",
  namespace = "http://www.talsatra.com/ae/types/2009",
  propOrder={"operation", "leftSide", "rightSide"},
  factoryClass=ObjectFactory.class,
  factoryMethod="createGridDiffRow"
)
public class GridDiffRow extends GeneratedCdt {

  public GridDiffRow(TypedValue value, ExtendedDataTypeProvider sysTypeProvider) {
    super(value, sysTypeProvider);
  }

  public GridDiffRow(IsTypedValue value, ExtendedDataTypeProvider sysTypeProvider) {
    super(value, sysTypeProvider);
  }

  public GridDiffRow(ExtendedDataTypeProvider sysTypeProvider) {
    super(sysTypeProvider.getTypeByQualifiedName(GridDiffRowConstants.QNAME), sysTypeProvider);
  }

  protected GridDiffRow(Datatype type, ExtendedDataTypeProvider sysTypeProvider) {
    super(type, sysTypeProvider);
  }

  // PERSISTED PROPERTIES

  /**
   * Sets the operation field, stored by its enum name.
   *
   * @param operation the new field value
   */
  public void setOperation(GridDiffOperation operation) {
    // The operation is stored as the constant's name() text. Renaming a GridDiffOperation constant
    // leaves earlier stored values unreadable by getOperation.
    setProperty("operation", operation != null ? operation.name() : null);
  }

  /**
   * Returns the operation field.
   *
   * @return the field value, or null if it is unset or empty
   */
  @XmlElement(required = true)
  public GridDiffOperation getOperation() {
    String property = getStringProperty("operation");
    // Null and empty text both read back as null. Any other text that is not a constant name makes
    // valueOf throw IllegalArgumentException.
    return isNullOrEmpty(property) ? null : GridDiffOperation.valueOf(property);
  }

  /**
   * Sets the leftSide field.
   *
   * @param leftSide the new field value
   */
  public void setLeftSide(GridDiffRowSide leftSide) {
    setProperty("leftSide", leftSide);
  }

  /**
   * Returns the leftSide field.
   *
   * @return the field value
   */
  @XmlElement(required = true)
  public GridDiffRowSide getLeftSide() {
    // The cast throws ClassCastException if something other than a GridDiffRowSide was stored
    // under "leftSide".
    return (GridDiffRowSide) getProperty("leftSide");
  }

  /**
   * Sets the rightSide field.
   *
   * @param rightSide the new field value
   */
  public void setRightSide(GridDiffRowSide rightSide) {
    setProperty("rightSide", rightSide);
  }

  /**
   * Returns the rightSide field.
   *
   * @return the field value
   */
  @XmlElement(required = true)
  public GridDiffRowSide getRightSide() {
    // The same cast rule applies to "rightSide".
    return (GridDiffRowSide) getProperty("rightSide");
  }

  @Override
  public int hashCode() {
    // All three fields feed both the hash and equality. Because getOperation parses the stored
    // text, a bad stored name makes hashCode and equals throw too.
    return hash(getOperation(), getLeftSide(), getRightSide());
  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof test also rejects null.
    if (!(obj instanceof GridDiffRow)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    GridDiffRow other = (GridDiffRow) obj;
    return equal(getOperation(), other.getOperation())
        && equal(getLeftSide(), other.getLeftSide())
        && equal(getRightSide(), other.getRightSide());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
