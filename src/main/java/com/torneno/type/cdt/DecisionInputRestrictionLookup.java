/*
 * Wraps a typed value as a restriction lookup with four properties: a label list, a value list and
 * an expression for each. All four sit in the property store inherited from GeneratedCdt and are
 * read and written by key. JAXB binds the class through its getter/setter pairs in the propOrder
 * sequence. JAXB builds new instances through ObjectFactory because the class has no no-argument
 * constructor. Each constructor either adopts an existing value or resolves the datatype by
 * qualified name, and equals and hashCode read the same four getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DecisionInputRestrictionLookupConstants;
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
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createDecisionInputRestrictionLookup", name = "DecisionInputRestrictionLookup", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
  "allowedLabels",
  "allowedLabelsExpr",
  "allowedValues",
  "allowedValuesExpr"
})
@XmlRootElement(name = "decisionInputRestrictionLookup", namespace = "http://www.talsatra.com/ae/types/2009")
public class DecisionInputRestrictionLookup extends GeneratedCdt {

  public DecisionInputRestrictionLookup(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DecisionInputRestrictionLookup(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // The datatype is looked up inside the super call because a Java constructor must call super
  // first; the result is an empty instance of the type named by the QNAME constant.
  public DecisionInputRestrictionLookup(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DecisionInputRestrictionLookupConstants.QNAME), datatypeProvider);
  }

  protected DecisionInputRestrictionLookup(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setAllowedLabels(java.util.List<String> allowedLabels) {
    setProperty("allowedLabels", allowedLabels);
  }

  // nillable = false stops JAXB from writing a null list as an explicit nil element.
  @XmlElement(nillable = false)
  public java.util.List<String> getAllowedLabels() {
    return getListProperty("allowedLabels");
  }

  public void setAllowedLabelsExpr(Expression allowedLabelsExpr) {
    setProperty("allowedLabelsExpr", allowedLabelsExpr);
  }

  public Expression getAllowedLabelsExpr() {
    return (Expression) getProperty("allowedLabelsExpr");
  }

  public void setAllowedValues(java.util.List<TypedValue> allowedValues) {
    setProperty("allowedValues", allowedValues);
  }

  // Unlike allowedLabels, the values go through the typed-value list accessor because each entry
  // is a TypedValue rather than a plain String.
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
    // The instanceof test runs before the identity check and also rejects null; instances of
    // subclasses pass it as well.
    if (!(object instanceof DecisionInputRestrictionLookup)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    DecisionInputRestrictionLookup o = (DecisionInputRestrictionLookup) object;
    return (
      equal(getAllowedLabels(), o.getAllowedLabels()) &&
      equal(getAllowedLabelsExpr(), o.getAllowedLabelsExpr()) &&
      equal(getAllowedValues(), o.getAllowedValues()) &&
      equal(getAllowedValuesExpr(), o.getAllowedValuesExpr())
    );
  }

  // Hands nested values to CdtModelFactory along with this object's datatype provider, so the
  // factory and the caller's assignment decide what T is.
  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
