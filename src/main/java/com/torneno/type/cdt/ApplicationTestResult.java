/*
 * Carries the outcome of a test run as typed properties over the inherited property store:
 * identity strings, a status, timing, four counters and two lists of per-object results. Numeric
 * getters read the stored value as a Number and pass a zero fallback, so a differently boxed entry
 * still yields the primitive. JAXB serializes through the getter/setter pairs in propOrder order
 * and creates instances via ObjectFactory.createApplicationTestResult, as no no-arg constructor
 * exists. Every property takes part in both hashCode and equals.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ApplicationTestResultConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ApplicationTestResult", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
    factoryMethod = "createApplicationTestResult",
    propOrder = {"id",
"uuid",
"name",
"url",
"status",
"totalExecutionTime",
"testCount",
"errorCount",
"failureCount",
"passCount",
"problemObjectsTestResult",
"passObjectsTestResult"
})
@XmlRootElement(name = "applicationTestResult", namespace = "http://www.talsatra.com/ae/types/2009")
public class ApplicationTestResult extends GeneratedCdt
{

  public ApplicationTestResult(TypedValue tv, ExtendedDataTypeProvider edtp)
  {
    super(tv, edtp);
  }

  public ApplicationTestResult(IsTypedValue tv, ExtendedDataTypeProvider edtp)
  {
    super(tv, edtp);
  }

  public ApplicationTestResult(ExtendedDataTypeProvider edtp)
  {
    super(edtp.getTypeByQualifiedName(ApplicationTestResultConstants.QNAME), edtp);
  }

  protected ApplicationTestResult(Datatype datatype, ExtendedDataTypeProvider edtp)
  {
    super(datatype, edtp);
  }

  // The int is autoboxed to an Integer before it is stored.
  public void setId(int id)
  {
    setProperty("id", id);
  }
  public int getId()
  {
    // Casting to Number rather than Integer lets any boxed numeric value convert. A stored Long 7
    // gives 7, and a stored Double 2.9 gives 2 because intValue truncates toward zero.
    // Integer.valueOf(0) is the fallback passed for this key.
    return ((Number)getProperty("id", Integer.valueOf(0))).intValue();
  }
  public void setUuid(String uuid)
  {
    setProperty("uuid", uuid);
  }
  // required = true marks the element as mandatory in the schema JAXB derives. It adds no runtime
  // check in this class.
  @XmlElement(required = true)
  public String getUuid()
  {
    return getStringProperty("uuid");
  }
  public void setName(String name)
  {
    setProperty("name", name);
  }
  @XmlElement(required = true)
  public String getName()
  {
    return getStringProperty("name");
  }
  public void setUrl(String url)
  {
    setProperty("url", url);
  }
  @XmlElement(required = true)
  public String getUrl()
  {
    return getStringProperty("url");
  }
  public void setStatus(String status)
  {
    setProperty("status", status);
  }
  @XmlElement(required = true)
  public String getStatus()
  {
    return getStringProperty("status");
  }
  public void setTotalExecutionTime(double totalExecutionTime)
  {
    setProperty("totalExecutionTime", totalExecutionTime);
  }
  public double getTotalExecutionTime()
  {
    // Uses the same Number conversion as getId but with a 0.0 fallback, so an Integer 5 stored
    // here reads back as 5.0.
    return ((Number)getProperty("totalExecutionTime", Double.valueOf(0.0))).doubleValue();
  }
  // The four counters share getId's pattern. Nothing in this class checks that errorCount,
  // failureCount and passCount add up to testCount.
  public void setTestCount(int testCount)
  {
    setProperty("testCount", testCount);
  }
  public int getTestCount()
  {
    return ((Number)getProperty("testCount", Integer.valueOf(0))).intValue();
  }
  public void setErrorCount(int errorCount)
  {
    setProperty("errorCount", errorCount);
  }
  public int getErrorCount()
  {
    return ((Number)getProperty("errorCount", Integer.valueOf(0))).intValue();
  }
  public void setFailureCount(int failureCount)
  {
    setProperty("failureCount", failureCount);
  }
  public int getFailureCount()
  {
    return ((Number)getProperty("failureCount", Integer.valueOf(0))).intValue();
  }
  public void setPassCount(int passCount)
  {
    setProperty("passCount", passCount);
  }
  public int getPassCount()
  {
    return ((Number)getProperty("passCount", Integer.valueOf(0))).intValue();
  }
  public void setProblemObjectsTestResult(List<ObjectTestResult> problemObjectsTestResult)
  {
    setProperty("problemObjectsTestResult", problemObjectsTestResult);
  }

  // With nillable = true, a null list can be written as an element marked xsi:nil instead of being
  // left out.
  @XmlElement(nillable = true)
  public List<ObjectTestResult> getProblemObjectsTestResult()
  {
    return this.<ObjectTestResult>getListProperty("problemObjectsTestResult");
  }
  public void setPassObjectsTestResult(List<ObjectTestResult> passObjectsTestResult)
  {
    setProperty("passObjectsTestResult", passObjectsTestResult);
  }

  @XmlElement(nillable = true)
  public List<ObjectTestResult> getPassObjectsTestResult()
  {
    return this.<ObjectTestResult>getListProperty("passObjectsTestResult");
  }

  @Override
  public int hashCode() {
    // Lists the same twelve properties as equals, in the same order, so equal results hash alike.
    return hash(getId(), getUuid(), getName(), getUrl(), getStatus(), getTotalExecutionTime(), getTestCount(), getErrorCount(), getFailureCount(), getPassCount(), getProblemObjectsTestResult(), getPassObjectsTestResult());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ApplicationTestResult))
      return false;
    if (this == obj)
      return true;

    ApplicationTestResult thatCdt = (ApplicationTestResult) obj;

    // All twelve properties are compared and evaluation stops at the first mismatch. The order
    // affects only how soon a difference is found, not the result.
    return equal(getId(), thatCdt.getId())
      && equal(getUuid(), thatCdt.getUuid())
      && equal(getName(), thatCdt.getName())
      && equal(getUrl(), thatCdt.getUrl())
      && equal(getStatus(), thatCdt.getStatus())
      && equal(getTotalExecutionTime(), thatCdt.getTotalExecutionTime())
      && equal(getTestCount(), thatCdt.getTestCount())
      && equal(getErrorCount(), thatCdt.getErrorCount())
      && equal(getFailureCount(), thatCdt.getFailureCount())
      && equal(getPassCount(), thatCdt.getPassCount())
      && equal(getProblemObjectsTestResult(), thatCdt.getProblemObjectsTestResult())
      && equal(getPassObjectsTestResult(), thatCdt.getPassObjectsTestResult());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue itv) {
    // Delegates to CdtModelFactory with this object's provider. The unchecked cast moves any type
    // mismatch to the caller.
    return (T) CdtModelFactory.create(itv, getDatatypeProvider());
  }
}
