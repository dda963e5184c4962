/*
 * Holds one analysed cell of a decision-grid diff: an operation, the base and compared cell
 * values, and an empty-cell flag. The operation is kept as the enum constant's name string, so
 * setOperation and getOperation convert in both directions, while the other fields pass through
 * setProperty and the typed getters unchanged. Property keys match the propOrder names JAXB
 * follows, and equals and hashCode use the same four getters, with the operation compared as the
 * enum it decodes to.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffDecisionUnigridCellAnalysisConstants;
import com.torneno.core.expr.portable.cdt.DiffDecisionUnigridOperation;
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
@XmlRootElement(
  name = "diffDecisionUnigridCellAnalysis",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlType(
  name = "DiffDecisionUnigridCellAnalysis",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createDiffDecisionUnigridCellAnalysis",
  propOrder = {
      "operation",
      "baseCellValue",
      "comparedCellValue",
      "isEmptyCell"
  })
public class DiffDecisionUnigridCellAnalysis extends GeneratedCdt {
  public DiffDecisionUnigridCellAnalysis(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DiffDecisionUnigridCellAnalysis(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DiffDecisionUnigridCellAnalysis(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DiffDecisionUnigridCellAnalysisConstants.QNAME), datatypeProvider);
  }

  protected DiffDecisionUnigridCellAnalysis(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setOperation(DiffDecisionUnigridOperation operation) {
    // Stores name() rather than the enum so the underlying typed value holds a plain string;
    // passing null stores null.
    setProperty("operation", operation != null ? operation.name() : null);
  }

  public DiffDecisionUnigridOperation getOperation() {
    String operation = getStringProperty("operation");
    // A string for which isNullOrEmpty holds maps to null; any other string must be an exact
    // constant name, since Enum.valueOf throws IllegalArgumentException otherwise. Storing
    // operation.name() and reading it back yields the same constant.
    return isNullOrEmpty(operation) ? null : DiffDecisionUnigridOperation.valueOf(operation);
  }

  public void setBaseCellValue(TypedValue baseCellValue) {
    setProperty("baseCellValue", baseCellValue);
  }

  public TypedValue getBaseCellValue() {
    return getTypedValueProperty("baseCellValue");
  }

  public void setComparedCellValue(TypedValue comparedCellValue) {
    setProperty("comparedCellValue", comparedCellValue);
  }

  public TypedValue getComparedCellValue() {
    return getTypedValueProperty("comparedCellValue");
  }

  public void setIsEmptyCell(Boolean isEmptyCell) {
    setProperty("isEmptyCell", isEmptyCell);
  }

  public Boolean isIsEmptyCell() {
    // A stored null comes back as null rather than false.
    return (Boolean) getProperty("isEmptyCell");
  }

  @Override
  public int hashCode() {
    // Hashes the decoded enum, not the stored string, so getOperation runs here, and a stored
    // string that names no constant makes hashCode throw just as getOperation does.
    return hash(getOperation(),
                getBaseCellValue(),
                getComparedCellValue(),
                isIsEmptyCell());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof DiffDecisionUnigridCellAnalysis)) {
      return false;
    } else if (this == object) {
      return true;
    } else {
      DiffDecisionUnigridCellAnalysis other = (DiffDecisionUnigridCellAnalysis) object;
      return equal(getOperation(), other.getOperation()) &&
             equal(getBaseCellValue(), other.getBaseCellValue()) &&
             equal(getComparedCellValue(), other.getComparedCellValue()) &&
             equal(isIsEmptyCell(), other.isIsEmptyCell());
    }
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
