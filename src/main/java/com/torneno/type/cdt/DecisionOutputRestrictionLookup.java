/*
 * Mirrors the input-side lookup with the same four properties on the output side: allowed labels,
 * allowed values and an expression for each. Every property is kept by key in GeneratedCdt's
 * property store and reached only through the typed getters and setters. JAXB binds those pairs in
 * propOrder sequence and gets new instances from ObjectFactory, since no no-argument constructor
 * exists. Equality and hashing read the same four getters, so two lookups with matching lists and
 * expressions compare equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DecisionOutputRestrictionLookupConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.Expression;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createDecisionOutputRestrictionLookup", name = "DecisionOutputRestrictionLookup", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
  "allowedLabels",
  "allowedLabelsExpr",
  "allowedValues",
  "allowedValuesExpr"
})
@XmlRootElement(name = "decisionOutputRestrictionLookup", namespace = "http://www.talsatra.com/ae/types/2009")
public class DecisionOutputRestrictionLookup extends GeneratedCdt {

  public DecisionOutputRestrictionLookup(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DecisionOutputRestrictionLookup(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // The datatype is fetched by qualified name within the super call, because super must come
  // first, and the result is a fresh instance with no properties set.
  public DecisionOutputRestrictionLookup(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DecisionOutputRestrictionLookupConstants.QNAME), datatypeProvider);
  }

  protected DecisionOutputRestrictionLookup(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setAllowedLabels(java.util.List<String> allowedLabels) {
    setProperty("allowedLabels", allowedLabels);
  }

  // With nillable = false, JAXB leaves out a null list rather than emitting a nil element.
  @XmlElement(nillable = false)
  public java.util.List<String> getAllowedLabels() {
    return getListProperty("allowedLabels");
  }

  public void setAllowedLabelsExpr(Expression allowedLabelsExpr) {
    setProperty("allowedLabelsExpr", allowedLabelsExpr);
  }

  // The stored object is cast to Expression, so anything else stored under this key fails here
  // with ClassCastException.
  public Expression getAllowedLabelsExpr() {
    return (Expression) getProperty("allowedLabelsExpr");
  }

  public void setAllowedValues(java.util.List<TypedValue> allowedValues) {
    setProperty("allowedValues", allowedValues);
  }

  // The typed-value list accessor is used here, while labels use the plain list accessor, because
  // these entries are TypedValue objects.
  @XmlElement(nillable = false)
  public java.util.List<TypedValue> getAllowedValues() {
    return getTypedValueListProperty("allowedValues");
  }

  public void setAllowedValuesExpr(Expression allowedValuesExpr) {
    setProperty("allowedValuesExpr", allowedValuesExpr);
  }

  public Expression getAllowedValuesExpr() {
    return (Expression) getProperty("allowedValuesExpr");
  }

  @Override
  public int hashCode() {
    return hash(
        getAllowedLabels(),
        getAllowedLabelsExpr(),
        getAllowedValues(),
        getAllowedValuesExpr()
      );
  }

  @Override
  public boolean equals(Object object) {
    // Null and foreign types fail the instanceof test, and subclass instances pass it.
    if (!(object instanceof DecisionOutputRestrictionLookup)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    DecisionOutputRestrictionLookup o = (DecisionOutputRestrictionLookup) object;
    return (
      equal(getAllowedLabels(), o.getAllowedLabels()) &&
      equal(getAllowedLabelsExpr(), o.getAllowedLabelsExpr()) &&
      equal(getAllowedValues(), o.getAllowedValues()) &&
      equal(getAllowedValuesExpr(), o.getAllowedValuesExpr())
    );
  }

  // Delegates wrapping to CdtModelFactory using this object's provider, so the returned type comes
  // from the factory.
  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
