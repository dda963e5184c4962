/*
 * Holds twelve nullable numeric bounds, each a min/max pair for mean, median and total duration,
 * count, case count and automation rate, on top of a typed value that JAXB binds through the
 * getters in propOrder order. Setters store Doubles under string keys through the inherited
 * setProperty. Every getter reads the key back as a Number and widens it to Double, so a value
 * stored as another numeric type still comes out as a Double. equals and hashCode both go through
 * these converting getters, so the stored numeric type does not decide equality; only the
 * converted Double does.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningActivityPerformanceExtremaDtoConstants;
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
 * The propOrder names must match the getter names and the keys passed to setProperty, or the XML
 * element order and the stored values fall out of step.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningActivityPerformanceExtremaDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass  = ObjectFactory.class, factoryMethod = "createProcessMiningActivityPerformanceExtremaDto", name = "ProcessMiningActivityPerformanceExtremaDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"minMeanDuration", "maxMeanDuration", "minMedianDuration", "maxMedianDuration", "minTotalDuration", "maxTotalDuration", "minCount", "maxCount", "minCaseCount", "maxCaseCount", "minAutomationRate", "maxAutomationRate"})
public class ProcessMiningActivityPerformanceExtremaDto extends GeneratedCdt {

  public ProcessMiningActivityPerformanceExtremaDto(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningActivityPerformanceExtremaDto(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Builds an empty instance whose datatype is looked up by qualified-name constant, so the
  // provider has to know that name.
  public ProcessMiningActivityPerformanceExtremaDto(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningActivityPerformanceExtremaDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningActivityPerformanceExtremaDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setMinMeanDuration(final Double minMeanDuration) {
    setProperty("minMeanDuration", minMeanDuration);
  }

  public Double getMinMeanDuration() {
    // The cast to Number throws ClassCastException if something non-numeric is stored under this
    // key; null is passed through unchanged.
    final Number property = (Number) getProperty("minMeanDuration");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    // Any other Number is widened, e.g. an Integer 7 becomes 7.0; a Long above 2^53, such as
    // 9007199254740993, becomes 9007199254740992.0 and loses precision.
    return property.doubleValue();
  }

  public void setMaxMeanDuration(final Double maxMeanDuration) {
    setProperty("maxMeanDuration", maxMeanDuration);
  }

  // Same null, Double and widening steps as getMinMeanDuration, applied to the "maxMeanDuration"
  // key; every getter below repeats the pattern for its own key.
  public Double getMaxMeanDuration() {
    final Number property = (Number) getProperty("maxMeanDuration");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    return property.doubleValue();
  }

  public void setMinMedianDuration(final Double minMedianDuration) {
    setProperty("minMedianDuration", minMedianDuration);
  }

  public Double getMinMedianDuration() {
    final Number property = (Number) getProperty("minMedianDuration");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    return property.doubleValue();
  }

  public void setMaxMedianDuration(final Double maxMedianDuration) {
    setProperty("maxMedianDuration", maxMedianDuration);
  }

  public Double getMaxMedianDuration() {
    final Number property = (Number) getProperty("maxMedianDuration");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    return property.doubleValue();
  }

  public void setMinTotalDuration(final Double minTotalDuration) {
    setProperty("minTotalDuration", minTotalDuration);
  }

  public Double getMinTotalDuration() {
    final Number property = (Number) getProperty("minTotalDuration");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    return property.doubleValue();
  }

  public void setMaxTotalDuration(final Double maxTotalDuration) {
    setProperty("maxTotalDuration", maxTotalDuration);
  }

  public Double getMaxTotalDuration() {
    final Number property = (Number) getProperty("maxTotalDuration");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    return property.doubleValue();
  }

  public void setMinCount(final Double minCount) {
    setProperty("minCount", minCount);
  }

  // Counts are stored and returned as Double too, so a count stored as Long 12 reads back as 12.0.
  public Double getMinCount() {
    final Number property = (Number) getProperty("minCount");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    return property.doubleValue();
  }

  public void setMaxCount(final Double maxCount) {
    setProperty("maxCount", maxCount);
  }

  public Double getMaxCount() {
    final Number property = (Number) getProperty("maxCount");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    return property.doubleValue();
  }

  public void setMinCaseCount(final Double minCaseCount) {
    setProperty("minCaseCount", minCaseCount);
  }

  public Double getMinCaseCount() {
    final Number property = (Number) getProperty("minCaseCount");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    return property.doubleValue();
  }

  public void setMaxCaseCount(final Double maxCaseCount) {
    setProperty("maxCaseCount", maxCaseCount);
  }

  public Double getMaxCaseCount() {
    final Number property = (Number) getProperty("maxCaseCount");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    return property.doubleValue();
  }

  public void setMinAutomationRate(final Double minAutomationRate) {
    setProperty("minAutomationRate", minAutomationRate);
  }

  // Nothing here checks the range of the rate or that min is not greater than max; the pair is
  // stored exactly as it is set.
  public Double getMinAutomationRate() {
    final Number property = (Number) getProperty("minAutomationRate");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    return property.doubleValue();
  }

  public void setMaxAutomationRate(final Double maxAutomationRate) {
    setProperty("maxAutomationRate", maxAutomationRate);
  }

  public Double getMaxAutomationRate() {
    final Number property = (Number) getProperty("maxAutomationRate");
    if (property == null) {
      return null;
    } else if (property instanceof Double) {
      return (Double) property;
    }
    return property.doubleValue();
  }

  @Override
  public int hashCode() {
    // Hashes the twelve converted Doubles in the same order that equals compares them, so an
    // Integer 5 and a Double 5.0 stored under one key give the same hash.
    return hash(getMinMeanDuration(), getMaxMeanDuration(), getMinMedianDuration(), getMaxMedianDuration(), getMinTotalDuration(), getMaxTotalDuration(), getMinCount(), getMaxCount(), getMinCaseCount(), getMaxCaseCount(), getMinAutomationRate(), getMaxAutomationRate());
  }

  @Override
  public boolean equals(final Object object) {
    // Null and objects of other types fail this instanceof test and return false; subclass
    // instances pass it.
    if (!(object instanceof ProcessMiningActivityPerformanceExtremaDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ProcessMiningActivityPerformanceExtremaDto dto = (ProcessMiningActivityPerformanceExtremaDto) object;
    // The comparison stops at the first unequal pair, and because it goes through the getters,
    // stored values of different numeric types that widen to the same Double compare equal.
    return equal(this.getMinMeanDuration(), dto.getMinMeanDuration()) &&
            equal(this.getMaxMeanDuration(), dto.getMaxMeanDuration()) &&
            equal(this.getMinMedianDuration(), dto.getMinMedianDuration()) &&
            equal(this.getMaxMedianDuration(), dto.getMaxMedianDuration()) &&
            equal(this.getMinTotalDuration(), dto.getMinTotalDuration()) &&
            equal(this.getMaxTotalDuration(), dto.getMaxTotalDuration()) &&
            equal(this.getMinCount(), dto.getMinCount()) &&
            equal(this.getMaxCount(), dto.getMaxCount()) &&
            equal(this.getMinCaseCount(), dto.getMinCaseCount()) &&
            equal(this.getMaxCaseCount(), dto.getMaxCaseCount()) &&
            equal(this.getMinAutomationRate(), dto.getMinAutomationRate()) &&
            equal(this.getMaxAutomationRate(), dto.getMaxAutomationRate());
  }

  // The unchecked cast leaves the result type unverified here; a wrong target type fails with
  // ClassCastException in the caller.
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
