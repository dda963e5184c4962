/*
 * Wraps a typed value for a threshold with an id, a numeric value, a name, a graph display flag
 * and a list of alert objects. Setters pass each value to the inherited property store by name.
 * Getters normalize the numbers to Long and Double and read the alerts through the list accessor.
 * JAXB binds the properties in propOrder, and the alerts element is declared non-nillable. equals
 * and hashCode include the alert list, so any change to its contents changes both results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningThresholdDtoConstants;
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
@XmlRootElement(
    name = "processMiningThresholdDto",
    namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningThresholdDto",
    name = "ProcessMiningThresholdDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "id",
        "value",
        "name",
        "displayOnGraph",
        "alerts"
    })
public class ProcessMiningThresholdDto extends GeneratedCdt {
  public ProcessMiningThresholdDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningThresholdDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningThresholdDto(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype by this type's qualified-name constant before building an empty
    // instance.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningThresholdDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningThresholdDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    // A stored Long comes back as is, and an Integer 3 becomes 3L.
    Number property = (Number) getProperty("id");

    if (property == null) {
      return null;
    } else if (property instanceof Long) {
      return (Long) property;
    } else {
      return property.longValue();
    }
  }

  public void setValue(Double value) {
    setProperty("value", value);
  }

  public Double getValue() {
    // Widens any Number, so an Integer 50 reads back as 50.0. Comparisons in equals then use the
    // Double, so Integer 50 and Double 50.0 match.
    Number property = (Number) getProperty("value");

    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    } else {
      return property.doubleValue();
    }
  }

  public void setName(String name) {
    setProperty("name", name);
  }

  public String getName() {
    return getStringProperty("name");
  }

  public void setDisplayOnGraph(Boolean displayOnGraph) {
    setProperty("displayOnGraph", displayOnGraph);
  }

  // Returns null when unset and throws ClassCastException when the stored value is not a Boolean.
  public Boolean isDisplayOnGraph() {
    return (Boolean) getProperty("displayOnGraph");
  }

  // The list is passed to the property store as given.
  public void setAlerts(List<ProcessMiningAlertDto> alerts) {
    setProperty("alerts", alerts);
  }

  @XmlElement(nillable = false)
  public List<ProcessMiningAlertDto> getAlerts() {
    return getListProperty("alerts");
  }

  @Override
  public int hashCode() {
    // The alert list takes part in the hash, so the cost of hashing grows with the number of
    // alerts.
    return hash(
        getId(),
        getValue(),
        getName(),
        isDisplayOnGraph(),
        getAlerts());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof ProcessMiningThresholdDto)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    ProcessMiningThresholdDto dto = (ProcessMiningThresholdDto) object;

    // The alerts are compared last, so the list is compared only when all the scalar fields are
    // equal.
    return equal(getId(), dto.getId())
        && equal(getValue(), dto.getValue())
        && equal(getName(), dto.getName())
        && equal(isDisplayOnGraph(), dto.isDisplayOnGraph())
        && equal(getAlerts(), dto.getAlerts());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
