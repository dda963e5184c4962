/*
 * Holds the related-record part of a sync configuration: a record type, a relationship config and
 * a logical expression. It extends GeneratedCdt rather than Component and carries no actions list.
 * Values live in the inherited property store keyed by property name, and JAXB marshals them
 * through the getter and setter pairs in propOrder sequence.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RelatedRecordSyncFilterConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CDT type for properties in the sync config that are specific to related records 
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RelatedRecordSyncFilter", 
    namespace = "http://www.talsatra.com/ae/types/2009", 
    propOrder = { "recordType", "relationship", "logicalExpression" }, 
    factoryClass = ObjectFactory.class, 
    factoryMethod = "createRelatedRecordSyncFilter")
@XmlRootElement(name = "relatedRecordSyncFilter", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
public class RelatedRecordSyncFilter extends GeneratedCdt {

  public RelatedRecordSyncFilter(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public RelatedRecordSyncFilter(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds an instance of the datatype registered under this type's qualified-name constant, using
  // the same provider for later lookups.
  public RelatedRecordSyncFilter(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(RelatedRecordSyncFilterConstants.QNAME), datatypeProvider);
  }

  protected RelatedRecordSyncFilter(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Stores the object itself; because getRecordType casts it back, only a DesignerDtoRecordType
  // should be written under this key.
  public void setRecordType(DesignerDtoRecordType recordType) {
    setProperty("recordType", recordType);
  }

  public DesignerDtoRecordType getRecordType() {
    return (DesignerDtoRecordType) getProperty("recordType");
  }

  public void setRelationship(DesignerDtoRecordRelationshipCfg relationship) {
    setProperty("relationship", relationship);
  }

  public DesignerDtoRecordRelationshipCfg getRelationship() {
    return (DesignerDtoRecordRelationshipCfg) getProperty("relationship");
  }

  public void setLogicalExpression(LogicalExpression logicalExpression) {
    setProperty("logicalExpression", logicalExpression);
  }

  public LogicalExpression getLogicalExpression() {
    return (LogicalExpression) getProperty("logicalExpression");
  }

  @Override
  public int hashCode() {
    // Uses the same three getters as equals, so equal filters hash alike.
    return hash(getRecordType(), getRelationship(), getLogicalExpression());
  }

  @Override
  public boolean equals(Object object) {
    // Rejects null and foreign types first, since instanceof is false for null.
    if (!(object instanceof RelatedRecordSyncFilter)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    RelatedRecordSyncFilter other = (RelatedRecordSyncFilter) object;
    // Compares in the same order as hashCode; all three values must match, and evaluation stops at
    // the first mismatch.
    return equal(this.getRecordType(), other.getRecordType()) 
        && equal(this.getRelationship(), other.getRelationship())
        && equal(this.getLogicalExpression(), other.getLogicalExpression());
  }

  // Delegates conversion to CdtModelFactory with this filter's datatype provider; the returned
  // type is whatever the caller assigns it to.
  @Override
  public <T> T create(IsTypedValue context) {
    return CdtModelFactory.create(context, getDatatypeProvider());
  }
}
