/*
 * Models a quick-task link as five string properties (record reference, record type stub, record
 * id, quick-task id and task id) plus an action list. Each is kept through the inherited
 * setProperty and getter helpers under its JAXB property name. Constructors pass their input up to
 * Component, and the provider-only one first resolves the datatype from a qualified-name constant.
 * equals and hashCode walk the same six properties in the same order, and create forwards a typed
 * value to CdtModelFactory with this object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.InternalRelatedActionQuickTaskLinkConstants;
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
 * ObjectFactory.createInternalRelatedActionQuickTaskLink instantiates this type during
 * unmarshalling, since no no-argument constructor exists. propOrder sets the element order of the
 * six properties and must match the getter names.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(namespace = "http://www.talsatra.com/ae/types/2009", name = "internalRelatedActionQuickTaskLink")
@XmlType(namespace = "http://www.talsatra.com/ae/types/2009", name = "InternalRelatedActionQuickTaskLink", factoryClass = ObjectFactory.class, factoryMethod = "createInternalRelatedActionQuickTaskLink", propOrder = {
    "opaqueRecordRef",
    "recordTypeStub",
    "opaqueRecordId",
    "opaqueQuickTaskId",
    "taskId",
    "actions"
})
public class InternalRelatedActionQuickTaskLink extends Component {

  public InternalRelatedActionQuickTaskLink(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public InternalRelatedActionQuickTaskLink(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public InternalRelatedActionQuickTaskLink(ExtendedDataTypeProvider datatypeProvider) {
    // Looks up the datatype before super runs, so the new link starts typed by this class's
    // qualified name with no caller-supplied datatype.
    super(datatypeProvider.getTypeByQualifiedName(InternalRelatedActionQuickTaskLinkConstants.QNAME), datatypeProvider);
  }
  protected InternalRelatedActionQuickTaskLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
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

  public void setOpaqueQuickTaskId(String opaqueQuickTaskId) {
    setProperty("opaqueQuickTaskId", opaqueQuickTaskId);
  }

  public String getOpaqueQuickTaskId() {
    return getStringProperty("opaqueQuickTaskId");
  }

  public void setTaskId(String taskId) {
    setProperty("taskId", taskId);
  }

  public String getTaskId() {
    return getStringProperty("taskId");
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
    // Mirrors the property set used in equals. A link whose taskId is changed after it is placed
    // in a hash-based collection will then hash to a different value.
    return hash(getOpaqueRecordRef(), getRecordTypeStub(), getOpaqueRecordId(), getOpaqueQuickTaskId(), getTaskId(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    // Rejects null and unrelated types first; the identity check that follows only skips the six
    // comparisons.
    if (!(obj instanceof InternalRelatedActionQuickTaskLink)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    final InternalRelatedActionQuickTaskLink other = (InternalRelatedActionQuickTaskLink) obj;
    return equal(getOpaqueRecordRef(), other.getOpaqueRecordRef()) && equal(getRecordTypeStub(), other.getRecordTypeStub()) && equal(getOpaqueRecordId(), other.getOpaqueRecordId())
        && equal(getOpaqueQuickTaskId(), other.getOpaqueQuickTaskId()) && equal(getTaskId(), other.getTaskId()) && equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue object) {
    // Delegates construction to CdtModelFactory with the provider returned by getDatatypeProvider,
    // so the new value resolves its types against the same provider as this one.
    return (T) CdtModelFactory.create(object, getDatatypeProvider());
  }

}
