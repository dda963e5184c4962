/*
 * Typed model of a logical expression: an operator plus a list of operands held as plain Object
 * entries under one combined key in the inherited property store. The operator is stored as its
 * enum name and rebuilt on read. Because the operand list is untyped, nothing here checks what
 * kinds of objects it contains. equals and hashCode compare the operator and the operand list, and
 * create passes typed values to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LogicalExpressionConstants;
import com.torneno.core.expr.portable.cdt.LogicalOperator;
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
 * JAXB sees the operand property as logicalExpressionOrFilterOrSearch, derived from the getter
 * name, while the data sits under the pipe-separated key used inside the setter and getter.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "logicalExpression", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "LogicalExpression", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "operator",
      "logicalExpressionOrFilterOrSearch"
}, factoryClass = ObjectFactory.class, factoryMethod = "createLogicalExpression")
@Hidden
public class LogicalExpression extends GeneratedCdt {

  public LogicalExpression(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LogicalExpression(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }
  
  public LogicalExpression(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(LogicalExpressionConstants.QNAME), datatypeProvider);
  }
  
  protected LogicalExpression(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Stores the operator's name(), so null clears the property and the getter rebuilds the enum
  // with valueOf.
  public void setOperator(final LogicalOperator value) {
    setProperty("operator", value != null ? value.name() : null);
  }

  @XmlElement(required = true)
  public LogicalOperator getOperator() {
    String stringValue = getStringProperty("operator");
    // A null or empty string yields null. An unknown name makes valueOf throw
    // IllegalArgumentException.
    return isNullOrEmpty(stringValue) ? null : LogicalOperator.valueOf(stringValue);
  }

  // The setter and getter must use the identical key; changing only one would send reads and
  // writes to different entries.
  public void setLogicalExpressionOrFilterOrSearch(final List<Object> value) {
    setProperty("logicalExpression|filter|search", value);
  }

  @XmlElement(nillable = false)
  public List<Object> getLogicalExpressionOrFilterOrSearch() {
    return getListProperty("logicalExpression|filter|search");
  }

  @Override
  public int hashCode() {
    return hash(getOperator(), getLogicalExpressionOrFilterOrSearch());
  }

  @Override
  public boolean equals(Object object) {
    // The operator is checked first, so a mismatched operator skips the list comparison entirely.
    return (object instanceof LogicalExpression) && (this == object || equal(getOperator(),
        ((LogicalExpression) object).getOperator()) && equal(getLogicalExpressionOrFilterOrSearch(),
        ((LogicalExpression) object).getLogicalExpressionOrFilterOrSearch()));
  }

  @Override
  public <T> T create(final IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
