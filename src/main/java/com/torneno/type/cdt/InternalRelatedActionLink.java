/*
 * Holds a related-action link as six string properties (record reference, record type stub, opaque
 * record id, related-action id, record id and process model UUID) plus a list of actions. Each is
 * stored through inherited property accessors under its JAXB name. The class implements no extra
 * interface, so getActions overrides a declaration inherited through Component. Constructors
 * forward to Component and resolve the datatype by qualified name when only a provider is given.
 * equals and hashCode read all seven properties, and create delegates to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.InternalRelatedActionLinkConstants;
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
 * propOrder lists seven property names in the order JAXB writes their elements. Each must match a
 * getter, so renaming an accessor here means editing this list too.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "internalRelatedActionLink")
@XmlType(namespace = "http://www.talsatra.com/ae/types/2009", name = "InternalRelatedActionLink", factoryClass = ObjectFactory.class, factoryMethod = "createInternalRelatedActionLink", propOrder = {
    "opaqueRecordRef",
    "recordTypeStub",
    "opaqueRecordId",
    "opaqueRelatedActionId",
    "recordId",
    "processModelUuid",
    "actions"
})
public class InternalRelatedActionLink extends Component {

  public InternalRelatedActionLink(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public InternalRelatedActionLink(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public InternalRelatedActionLink(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(InternalRelatedActionLinkConstants.QNAME), datatypeProvider);
  }
  protected InternalRelatedActionLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setOpaqueRecordRef(String opaqueRecordRef) {
    setProperty("opaqueRecordRef", opaqueRecordRef);
  }

  public String getOpaqueRecordRef() {
    return getStringProperty("opaqueRecordRef");
  }

  public void setRecordTypeStub(String recordTypeStub) {
    setProperty("recordTypeStub", recordTypeStub);
  }

  public String getRecordTypeStub() {
    return getStringProperty("recordTypeStub");
  }

  public void setOpaqueRecordId(String opaqueRecordId) {
    setProperty("opaqueRecordId", opaqueRecordId);
  }

  public String getOpaqueRecordId() {
    return getStringProperty("opaqueRecordId");
  }

  public void setOpaqueRelatedActionId(String opaqueRelatedActionId) {
    setProperty("opaqueRelatedActionId", opaqueRelatedActionId);
  }

  public String getOpaqueRelatedActionId() {
    return getStringProperty("opaqueRelatedActionId");
  }

  public void setRecordId(String recordId) {
    setProperty("recordId", recordId);
  }

  public String getRecordId() {
    return getStringProperty("recordId");
  }

  public void setProcessModelUuid(String processModelUuid) {
    setProperty("processModelUuid", processModelUuid);
  }

  public String getProcessModelUuid() {
    return getStringProperty("processModelUuid");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Uses the same seven properties as equals, so two links whose ids and stubs all match hash
    // alike even when they were built from different typed values.
    return hash(getOpaqueRecordRef(), getRecordTypeStub(), getOpaqueRecordId(), getOpaqueRelatedActionId(), getRecordId(), getProcessModelUuid(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof InternalRelatedActionLink)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    final InternalRelatedActionLink other = (InternalRelatedActionLink) obj;
    // The && chain stops at the first mismatch. For two links that differ only in recordTypeStub,
    // the later getters are never called and the result is false.
    return equal(getOpaqueRecordRef(), other.getOpaqueRecordRef()) && equal(getRecordTypeStub(), other.getRecordTypeStub()) && equal(getOpaqueRecordId(), other.getOpaqueRecordId())
        && equal(getOpaqueRelatedActionId(), other.getOpaqueRelatedActionId()) && equal(getRecordId(), other.getRecordId()) && equal(getProcessModelUuid(), other.getProcessModelUuid())
        && equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue object) {
    // The cast to T is unchecked, so the caller chooses T. A wrong choice surfaces as a
    // ClassCastException where the result is used, not here.
    return (T) CdtModelFactory.create(object, getDatatypeProvider());
  }

}
