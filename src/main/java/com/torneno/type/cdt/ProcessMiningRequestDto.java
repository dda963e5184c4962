/*
 * Typed wrapper over a GeneratedCdt value that describes a process mining request. It holds a log
 * id, three filter properties kept as untyped Objects, paging information, a flag for rendering
 * the discovered model and an edge threshold. Setters write each value under its property name,
 * getters read it back, and JAXB serializes through these accessors in propOrder order. The filter
 * getters return whatever object was stored with no conversion, while the threshold is widened to
 * Double; equals and hashCode compare all seven getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningRequestDtoConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningRequestDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningRequestDto", 
    name = "ProcessMiningRequestDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "logId",
    "traceFilters",
    "hideActivityFilter",
    "eventTimespanFilter",
    "pagingInfo",
    "renderDiscoveredModel",
    "edgeThreshold"
})
public class ProcessMiningRequestDto extends GeneratedCdt {

  public ProcessMiningRequestDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningRequestDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningRequestDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningRequestDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningRequestDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLogId(String logId) {
    setProperty("logId", logId);
  }

  public String getLogId() {
    return getStringProperty("logId");
  }

  // The filters are typed as Object, so the setter accepts any value, and equals and hashCode pass
  // the stored objects straight to equal and hash.
  public void setTraceFilters(Object traceFilters) {
    setProperty("traceFilters", traceFilters);
  }

  public Object getTraceFilters() {
    return getProperty("traceFilters");
  }

  public void setHideActivityFilter(Object hideActivityFilter) {
    setProperty("hideActivityFilter", hideActivityFilter);
  }

  public Object getHideActivityFilter() {
    return getProperty("hideActivityFilter");
  }

  public void setEventTimespanFilter(Object eventTimespanFilter) {
    setProperty("eventTimespanFilter", eventTimespanFilter);
  }

  public Object getEventTimespanFilter() {
    return getProperty("eventTimespanFilter");
  }

  public void setPagingInfo(PagingInfo pagingInfo) {
    setProperty("pagingInfo", pagingInfo);
  }

  // required = true marks pagingInfo as a mandatory element in the XML schema that JAXB derives
  // from this class.
  @XmlElement(required = true)
  public PagingInfo getPagingInfo() {
    return (PagingInfo) getProperty("pagingInfo");
  }

  public void setRenderDiscoveredModel(boolean renderDiscoveredModel) {
    setProperty("renderDiscoveredModel", renderDiscoveredModel);
  }

  public boolean isRenderDiscoveredModel() {
    // Reads the flag with false as the fallback value passed to getProperty.
    return getProperty("renderDiscoveredModel", false);
  }

  public void setEdgeThreshold(Double edgeThreshold) {
    setProperty("edgeThreshold", edgeThreshold);
  }

  public Double getEdgeThreshold() {
    // A null value stays null, so an unset threshold is distinct from 0.0; a stored Integer 2
    // comes back as 2.0.
    Number val = (Number) getProperty("edgeThreshold");
    if (val == null) {
      return null;
    }
    if (val instanceof Double) {
      return (Double) val;
    }
    return val.doubleValue();
  }

  @Override
  public int hashCode() {
    return hash(
        getLogId(),
        getTraceFilters(),
        getHideActivityFilter(),
        getEventTimespanFilter(),
        getPagingInfo(),
        isRenderDiscoveredModel(),
        getEdgeThreshold()
    );
  }

  @Override
  public boolean equals(Object aThat) {
    // The instanceof test also rejects null before the identity check and the field-by-field
    // comparison.
    if (!(aThat instanceof ProcessMiningRequestDto)) {
      return false;
    }
    if (this == aThat) {
      return true;
    }
    ProcessMiningRequestDto that = (ProcessMiningRequestDto) aThat;
    return true
      && equal(getLogId(), that.getLogId())
      && equal(getTraceFilters(), that.getTraceFilters())
      && equal(getHideActivityFilter(), that.getHideActivityFilter())
      && equal(getEventTimespanFilter(), that.getEventTimespanFilter())
      && equal(getPagingInfo(), that.getPagingInfo())
      && equal(isRenderDiscoveredModel(), that.isRenderDiscoveredModel())
      && equal(getEdgeThreshold(), that.getEdgeThreshold())
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds a new typed object for the given value, using this instance's datatype provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
