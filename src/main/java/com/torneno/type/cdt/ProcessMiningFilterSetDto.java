/*
 * Groups three filter collections, for cases, events and followers, into one value, each held in
 * the inherited name-keyed property store under its own name. All three are typed as Object, so
 * setters accept any value and getters hand it back with no cast or conversion. JAXB maps them
 * through the getter and setter pairs in the order caseFilters, eventFilters, followerFilters, and
 * equals and hashCode compare the same three getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningFilterSetDtoConstants;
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
@XmlRootElement(name = "processMiningFilterSetDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ProcessMiningFilterSetDto", factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningFilterSetDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "caseFilters",
    "eventFilters",
    "followerFilters" })
public class ProcessMiningFilterSetDto extends GeneratedCdt {

  public ProcessMiningFilterSetDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningFilterSetDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Creates an empty filter set whose datatype is looked up from the provider by this type's
  // qualified name.
  public ProcessMiningFilterSetDto(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningFilterSetDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningFilterSetDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setCaseFilters(final Object caseFilters) {
    setProperty("caseFilters", caseFilters);
  }

  public Object getCaseFilters() {
    return getProperty("caseFilters");
  }
  public void setEventFilters(final Object eventFilters) {
    setProperty("eventFilters", eventFilters);
  }

  public Object getEventFilters() {
    return getProperty("eventFilters");
  }
  public void setFollowerFilters(final Object followerFilters) {
    setProperty("followerFilters", followerFilters);
  }

  public Object getFollowerFilters() {
    return getProperty("followerFilters");
  }

  @Override
  public int hashCode() {
    return hash(getCaseFilters(), getEventFilters(), getFollowerFilters());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test runs before the identity check, so null and foreign types are rejected
    // first while an object is still equal to itself.
    if (!(object instanceof ProcessMiningFilterSetDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ProcessMiningFilterSetDto dto = (ProcessMiningFilterSetDto) object;
    return equal(getCaseFilters(), dto.getCaseFilters()) && equal(getEventFilters(), dto.getEventFilters())
        && equal(getFollowerFilters(), dto.getFollowerFilters());
  }

  // Delegates to CdtModelFactory with this object's datatype provider, so the new model is built
  // with the same provider as this filter set.
  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
