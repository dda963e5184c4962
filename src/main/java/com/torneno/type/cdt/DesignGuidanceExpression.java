/*
 * Represents one guidance finding about an expression, with a key, tooltip, severity, a line and
 * character span, a hash and message parameters. It keeps no fields of its own: every accessor
 * reads or writes a named property on the GeneratedCdt base through setProperty and getProperty.
 * XML binding goes through these getters and setters because of PROPERTY access, and propOrder
 * fixes the element order. equals and hashCode both read the same nine getters, so two instances
 * are equal exactly when all nine stored values match.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignGuidanceExpressionConstants;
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
@XmlRootElement(name="designGuidanceExpression", namespace="http://www.vendor.example/ae/types/2009")
@XmlType(
  name="DesignGuidanceExpression",
  namespace="http://www.vendor.example/ae/types/2009",
  factoryClass=ObjectFactory.class,
  factoryMethod="createDesignGuidanceExpression",
  propOrder={"designGuidanceKey","guidanceTooltip","startLine","startChar","endLine","endChar","guidanceSeverity","expressionInfoHash","customMessageParameters"}
)
public class DesignGuidanceExpression extends GeneratedCdt {

  public DesignGuidanceExpression(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignGuidanceExpression(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // The datatype is looked up by DesignGuidanceExpressionConstants.QNAME inside the super call,
  // because Java requires the superclass constructor to run before any other statement.
  public DesignGuidanceExpression(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DesignGuidanceExpressionConstants.QNAME), datatypeProvider);
  }

  protected DesignGuidanceExpression(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Each property key string has to match the name used in propOrder and in the getter, or values
  // written here will not be read back or bound to XML.
  public void setDesignGuidanceKey(final String designGuidanceKey) {
    setProperty("designGuidanceKey", designGuidanceKey);
  }

  public String getDesignGuidanceKey() {
    return getStringProperty("designGuidanceKey");
  }

  public void setGuidanceTooltip(final String guidanceTooltip) {
    setProperty("guidanceTooltip", guidanceTooltip);
  }

  public String getGuidanceTooltip() {
    return getStringProperty("guidanceTooltip");
  }

  public void setStartLine(final Long startLine) {
    setProperty("startLine", startLine);
  }

  public Long getStartLine() {
    // The stored value is read as a Number rather than a Long, so a value held as another numeric
    // type still works; a non-numeric value would fail this cast with a ClassCastException.
    Number num = (Number)getProperty("startLine");
    if (num == null) {
      return null;
    }
    // A Long is returned unchanged and any other Number is widened or truncated by longValue, so a
    // stored Integer 12 gives 12L and a Double 3.9 gives 3L.
    return num instanceof Long ? (Long)num : num.longValue();
  }

  public void setStartChar(final Long startChar) {
    setProperty("startChar", startChar);
  }

  public Long getStartChar() {
    Number num = (Number)getProperty("startChar");
    if (num == null) {
      return null;
    }
    // Follows the same null and conversion rule as getStartLine.
    return num instanceof Long ? (Long)num : num.longValue();
  }

  public void setEndLine(final Long endLine) {
    setProperty("endLine", endLine);
  }

  public Long getEndLine() {
    Number num = (Number)getProperty("endLine");
    if (num == null) {
      return null;
    }
    // Follows the same null and conversion rule as getStartLine.
    return num instanceof Long ? (Long)num : num.longValue();
  }

  public void setEndChar(final Long endChar) {
    setProperty("endChar", endChar);
  }

  public Long getEndChar() {
    Number num = (Number)getProperty("endChar");
    if (num == null) {
      return null;
    }
    // Follows the same null and conversion rule as getStartLine.
    return num instanceof Long ? (Long)num : num.longValue();
  }

  public void setGuidanceSeverity(final String guidanceSeverity) {
    setProperty("guidanceSeverity", guidanceSeverity);
  }

  public String getGuidanceSeverity() {
    return getStringProperty("guidanceSeverity");
  }

  public void setExpressionInfoHash(final String expressionInfoHash) {
    setProperty("expressionInfoHash", expressionInfoHash);
  }

  public String getExpressionInfoHash() {
    return getStringProperty("expressionInfoHash");
  }

  public void setCustomMessageParameters(final List<String> customMessageParameters) {
    setProperty("customMessageParameters", customMessageParameters);
  }

  // With nillable false, JAXB writes no xsi:nil element for the list.
  @XmlElement(nillable = false)
  public List<String> getCustomMessageParameters() {
    return getListProperty("customMessageParameters");
  }

  @Override
  public int hashCode() {
    // Hashes the same getters in the same order that equals compares, which keeps hashCode
    // consistent with equals.
    return hash(getDesignGuidanceKey(),getGuidanceTooltip(),getStartLine(),getStartChar(),getEndLine(),getEndChar(),getGuidanceSeverity(),getExpressionInfoHash(),getCustomMessageParameters());
  }

  @Override
  public boolean equals(final Object object) {
    // The instanceof test also returns false for null, so no separate null check is needed; a
    // subclass instance can still pass this test.
    if (!(object instanceof DesignGuidanceExpression)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final DesignGuidanceExpression that = (DesignGuidanceExpression)object;
    // Compares the getter results rather than raw properties, so a startLine stored as Integer 5
    // equals one stored as Long 5.
    return equal(this.getDesignGuidanceKey(), that.getDesignGuidanceKey())
    && equal(this.getGuidanceTooltip(), that.getGuidanceTooltip())
    && equal(this.getStartLine(), that.getStartLine())
    && equal(this.getStartChar(), that.getStartChar())
    && equal(this.getEndLine(), that.getEndLine())
    && equal(this.getEndChar(), that.getEndChar())
    && equal(this.getGuidanceSeverity(), that.getGuidanceSeverity())
    && equal(this.getExpressionInfoHash(), that.getExpressionInfoHash())
    && equal(this.getCustomMessageParameters(), that.getCustomMessageParameters())
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds the model object for the given value through CdtModelFactory, reusing this instance's
    // datatype provider.
    return CdtModelFactory.<T>create(tv, this.getDatatypeProvider());
  }
}
