package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordQuerySummaryDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Hidden CDT with thirteen properties serialized in propOrder. Each string key below must match
 * its propOrder entry.
 */
@Hidden
@XmlType(name = "RecordQuerySummaryDto", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createRecordQuerySummaryDto",
    propOrder = {"queryUuid",
        "startTime",
        "executionTime",
        "waitTime",
        "errorCode",
        "issuer",
        "traceId",
        "topDesignObjectUuid",
        "currentDesignObjectUuid",
        "recordTypeUuid",
        "querySource",
        "queryDetailsId",
        "totalFieldCount"})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "recordQuerySummaryDto", namespace = "http://www.talsatra.com/ae/types/2009")
public class RecordQuerySummaryDto extends GeneratedCdt {

  public RecordQuerySummaryDto(TypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public RecordQuerySummaryDto(IsTypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public RecordQuerySummaryDto(ExtendedDataTypeProvider typeProvider) {
    super(typeProvider.getTypeByQualifiedName(RecordQuerySummaryDtoConstants.QNAME), typeProvider);
  }

  protected RecordQuerySummaryDto(Datatype datatype, ExtendedDataTypeProvider typeProvider) {
    super(datatype, typeProvider);
  }

  /**
   * Sets the value for the `queryUuid` property on this CDT.
   * @param queryUuid The value to set for `queryUuid` property.
   */
  public void setQueryUuid(String queryUuid) {
    this.setProperty("queryUuid", queryUuid);
  }

  /**
   * @return The value of the `queryUuid` property on this CDT.
   */
  @XmlElement(required = true)
  public String getQueryUuid() {
    return this.getStringProperty("queryUuid");
  }

  /**
   * Sets the value for the `startTime` property on this CDT.
   * @param startTime The value to set for `startTime` property.
   */
  public void setStartTime(Double startTime) {
    this.setProperty("startTime", startTime);
  }

  /**
   * @return The value of the `startTime` property on this CDT.
   */
  public Double getStartTime() {
    Number y = (Number) this.getProperty("startTime");
    if(y == null) return null;
    // Null is passed through unchanged. Any other Number is widened to Double, so a stored Integer
    // 5 reads as 5.0.
    return y instanceof Double ? (Double) y : y.doubleValue();
  }

  /**
   * Sets the value for the `executionTime` property on this CDT.
   * @param executionTime The value to set for `executionTime` property.
   */
  public void setExecutionTime(Integer executionTime) {
    this.setProperty("executionTime", executionTime);
  }

  /**
   * @return The value of the `executionTime` property on this CDT, or 0 when unset.
   * @deprecated Use getExecutionTime_Nullable instead
   */
  @Deprecated
  public Integer getExecutionTime() {
    // Deprecated form. Unset reads as 0, so callers cannot tell a missing executionTime from a
    // real 0.
    Integer result = getExecutionTime_Nullable();
    return result != null ? result.intValue() : 0;
  }

  /**
   * A null safe getter for the `executionTime` property on this CDT.
   * This should be used in place of `getExecutionTime`
   */
  @XmlTransient
  public Integer getExecutionTime_Nullable() {
    // This getter is XmlTransient, so XML sees the property only through the deprecated getter.
    // Null means unset, and a wider Number is narrowed with intValue: a stored Long 3000000000
    // reads as -1294967296.
    Number y = (Number) this.getProperty("executionTime");
    if(y == null) return null;
    return y instanceof Integer ? (Integer) y : y.intValue();
  }

  /**
   * Sets the value for the `waitTime` property on this CDT.
   * @param waitTime The value to set for `waitTime` property.
   */
  public void setWaitTime(Integer waitTime) {
    this.setProperty("waitTime", waitTime);
  }

  /**
   * @return The value of the `waitTime` property on this CDT, or 0 when unset.
   * @deprecated Use getWaitTime_Nullable instead
   */
  @Deprecated
  public Integer getWaitTime() {
    // Same rule as executionTime: unset becomes 0 and cannot be told apart from a stored 0.
    Integer result = getWaitTime_Nullable();
    return result != null ? result.intValue() : 0;
  }

  /**
   * A null safe getter for the `waitTime` property on this CDT.
   * This should be used in place of `getWaitTime`
   */
  @XmlTransient
  public Integer getWaitTime_Nullable() {
    // XmlTransient like the other _Nullable getters. It returns null when unset and narrows wider
    // Numbers with intValue.
    Number y = (Number) this.getProperty("waitTime");
    if(y == null) return null;
    return y instanceof Integer ? (Integer) y : y.intValue();
  }

  /**
   * Sets the value for the `errorCode` property on this CDT.
   * @param errorCode The value to set for `errorCode` property.
   */
  public void setErrorCode(String errorCode) {
    this.setProperty("errorCode", errorCode);
  }

  /**
   * @return The value of the `errorCode` property on this CDT.
   */
  public String getErrorCode() {
    return this.getStringProperty("errorCode");
  }

  /**
   * Sets the value for the `issuer` property on this CDT.
   * @param issuer The value to set for `issuer` property.
   */
  public void setIssuer(String issuer) {
    this.setProperty("issuer", issuer);
  }

  /**
   * @return The value of the `issuer` property on this CDT.
   */
  public String getIssuer() {
    return this.getStringProperty("issuer");
  }

  /**
   * Sets the value for the `traceId` property on this CDT.
   * @param traceId The value to set for `traceId` property.
   */
  public void setTraceId(String traceId) {
    this.setProperty("traceId", traceId);
  }

  /**
   * @return The value of the `traceId` property on this CDT.
   */
  public String getTraceId() {
    return this.getStringProperty("traceId");
  }

  /**
   * Sets the value for the `topDesignObjectUuid` property on this CDT.
   * @param topDesignObjectUuid The value to set for `topDesignObjectUuid` property.
   */
  public void setTopDesignObjectUuid(String topDesignObjectUuid) {
    this.setProperty("topDesignObjectUuid", topDesignObjectUuid);
  }

  /**
   * @return The value of the `topDesignObjectUuid` property on this CDT.
   */
  public String getTopDesignObjectUuid() {
    return this.getStringProperty("topDesignObjectUuid");
  }

  /**
   * Sets the value for the `currentDesignObjectUuid` property on this CDT.
   * @param currentDesignObjectUuid The value to set for `currentDesignObjectUuid` property.
   */
  public void setCurrentDesignObjectUuid(String currentDesignObjectUuid) {
    this.setProperty("currentDesignObjectUuid", currentDesignObjectUuid);
  }

  /**
   * @return The value of the `currentDesignObjectUuid` property on this CDT.
   */
  public String getCurrentDesignObjectUuid() {
    return this.getStringProperty("currentDesignObjectUuid");
  }

  /**
   * Sets the value for the `recordTypeUuid` property on this CDT.
   * @param recordTypeUuid The value to set for `recordTypeUuid` property.
   */
  public void setRecordTypeUuid(String recordTypeUuid) {
    this.setProperty("recordTypeUuid", recordTypeUuid);
  }

  /**
   * @return The value of the `recordTypeUuid` property on this CDT.
   */
  public String getRecordTypeUuid() {
    return this.getStringProperty("recordTypeUuid");
  }

  /**
   * Sets the value for the `querySource` property on this CDT.
   * @param querySource The value to set for `querySource` property.
   */
  public void setQuerySource(String querySource) {
    this.setProperty("querySource", querySource);
  }

  /**
   * @return The value of the `querySource` property on this CDT.
   */
  public String getQuerySource() {
    return this.getStringProperty("querySource");
  }

  /**
   * Sets the value for the `queryDetailsId` property on this CDT.
   * @param queryDetailsId The value to set for `queryDetailsId` property.
   */
  public void setQueryDetailsId(int queryDetailsId) {
    this.setProperty("queryDetailsId", queryDetailsId);
  }

  /**
   * @return The value of the `queryDetailsId` property on this CDT.
   */
  public int getQueryDetailsId() {
    // A primitive int with default 0. An unset queryDetailsId and an explicit 0 cannot be
    // distinguished.
    return ((Number) this.getProperty("queryDetailsId", 0)).intValue();
  }

  /**
   * Sets the value for the `totalFieldCount` property on this CDT.
   * @param totalFieldCount The value to set for `totalFieldCount` property.
   */
  public void setTotalFieldCount(Integer totalFieldCount) {
    this.setProperty("totalFieldCount", totalFieldCount);
  }

  /**
   * @return The value of the `totalFieldCount` property on this CDT, or 0 when unset.
   * @deprecated Use getTotalFieldCount_Nullable instead
   */
  @Deprecated
  public Integer getTotalFieldCount() {
    // Unset reads as 0, the same rule as the other deprecated Integer getters.
    Integer result = getTotalFieldCount_Nullable();
    return result != null ? result.intValue() : 0;
  }

  /**
   * A null safe getter for the `totalFieldCount` property on this CDT.
   * This should be used in place of `getTotalFieldCount`
   */
  @XmlTransient
  public Integer getTotalFieldCount_Nullable() {
    // Null when unset. A stored Long or Double is truncated by intValue, not rounded.
    Number y = (Number) this.getProperty("totalFieldCount");
    if(y == null) return null;
    return y instanceof Integer ? (Integer) y : y.intValue();
  }

  @Override
  public int hashCode() {
    // Uses the deprecated getters, so an unset and a zero executionTime, waitTime or
    // totalFieldCount hash alike. This matches equals below.
    return hash(getQueryUuid(), getStartTime(), getExecutionTime(), getWaitTime(), getErrorCode(),
        getIssuer(), getTraceId(), getTopDesignObjectUuid(), getCurrentDesignObjectUuid(),
        getRecordTypeUuid(), getQuerySource(), getQueryDetailsId(), getTotalFieldCount());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof RecordQuerySummaryDto)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RecordQuerySummaryDto obj2 = (RecordQuerySummaryDto) obj;
    // Through the deprecated getters, null and 0 compare as equal for the three Integer times and
    // counts. startTime uses its own getter, so null stays distinct from 0.0.
    return equal(this.getQueryUuid(), obj2.getQueryUuid()) &&
        equal(this.getStartTime(), obj2.getStartTime()) &&
        equal(this.getExecutionTime(), obj2.getExecutionTime()) &&
        equal(this.getWaitTime(), obj2.getWaitTime()) &&
        equal(this.getErrorCode(), obj2.getErrorCode()) &&
        equal(this.getIssuer(), obj2.getIssuer()) &&
        equal(this.getTraceId(), obj2.getTraceId()) &&
        equal(this.getTopDesignObjectUuid(), obj2.getTopDesignObjectUuid()) &&
        equal(this.getCurrentDesignObjectUuid(), obj2.getCurrentDesignObjectUuid()) &&
        equal(this.getRecordTypeUuid(), obj2.getRecordTypeUuid()) &&
        equal(this.getQuerySource(), obj2.getQuerySource()) &&
        equal(this.getQueryDetailsId(), obj2.getQueryDetailsId()) &&
        equal(this.getTotalFieldCount(), obj2.getTotalFieldCount())
    ;
  }

  /**
   * Returns a CDT inflated object of type T from the given typedValue
   */
  @Override
  public <T> T create(IsTypedValue typedValue) {
    return CdtModelFactory.create(typedValue, this.getDatatypeProvider());
  }
}
