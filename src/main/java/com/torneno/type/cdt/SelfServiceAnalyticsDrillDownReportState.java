/*
 * Exposes a typed value as drill-down report state: an untyped report object, required in XML, and
 * a list of parent filters held as plain objects. Both values sit by name in the inherited
 * property store and are written to XML in the order report, parentFilters. Equality and hashing
 * use the two getters together, and create forwards a typed value to CdtModelFactory with this
 * instance's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SelfServiceAnalyticsDrillDownReportStateConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "selfServiceAnalyticsDrillDownReportState", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSelfServiceAnalyticsDrillDownReportState", name = "SelfServiceAnalyticsDrillDownReportState", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "report",
      "parentFilters"
  })
public class SelfServiceAnalyticsDrillDownReportState extends GeneratedCdt {

  public SelfServiceAnalyticsDrillDownReportState(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SelfServiceAnalyticsDrillDownReportState(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SelfServiceAnalyticsDrillDownReportState(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(SelfServiceAnalyticsDrillDownReportStateConstants.QNAME), datatypeProvider);
  }

  protected SelfServiceAnalyticsDrillDownReportState(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Accepts any Object, so the type of the stored report is not checked here, and readers of
  // getReport must cast it themselves.
  public void setReport(Object report) {
    setProperty("report", report);
  }

  @XmlElement(required = true)
  public Object getReport() {
    return getProperty("report");
  }

  public void setParentFilters(List<Object> parentFilters) {
    setProperty("parentFilters", parentFilters);
  }

  @XmlElement(nillable = false)
  public List<Object> getParentFilters() {
    // nillable false means JAXB omits a null list rather than writing an xsi:nil element.
    return getListProperty("parentFilters");
  }

  @Override
  public int hashCode() {
     return hash(getReport(),
            getParentFilters());
  }

  @Override
  public boolean equals(Object object) {
    // Null and other types fail the instanceof test, so they return false before the identity
    // check.
    if (!(object instanceof SelfServiceAnalyticsDrillDownReportState)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    SelfServiceAnalyticsDrillDownReportState derived = (SelfServiceAnalyticsDrillDownReportState) object;
    return equal(getReport(), derived.getReport())
            && equal(getParentFilters(), derived.getParentFilters());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // The caller fixes T by assignment, so if it does not match what CdtModelFactory builds for
    // the given value, a ClassCastException surfaces at the caller.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
