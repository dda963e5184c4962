/*
 * Holds a configuration of two TypedValue references and a cumulative flag in the inherited
 * property store, bound to XML through its getter/setter pairs in propOrder order. equals and
 * hashCode read the same three getters, so they agree on which fields count.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SpyConfigConstants;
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

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "spyConfig", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "SpyConfig", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSpyConfig", propOrder = {
  "target",
  "saveReference",
  "cumulative"
})
@Hidden
public class SpyConfig extends GeneratedCdt {
  public SpyConfig(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SpyConfig(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks up the datatype by the qualified name in SpyConfigConstants, which the provider must
  // resolve.
  public SpyConfig(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(SpyConfigConstants.QNAME), datatypeProvider);
  }

  protected SpyConfig(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setTarget(TypedValue target) {
    setProperty("target", target);
  }

  // required = true marks the element as mandatory in the XML schema only; setTarget still accepts
  // null.
  @XmlElement(required = true)
  public TypedValue getTarget() {
    return getTypedValueProperty("target");
  }

  public void setSaveReference(TypedValue saveReference) {
    setProperty("saveReference", saveReference);
  }

  @XmlElement(required = true)
  public TypedValue getSaveReference() {
    return getTypedValueProperty("saveReference");
  }

  public void setCumulative(Boolean cumulative) {
    setProperty("cumulative", cumulative);
  }

  // Null when never set; a stored non-Boolean fails the cast.
  public Boolean isCumulative() {
    return (Boolean)getProperty("cumulative");
  }

  @Override
  public int hashCode() {
    return hash(getTarget(),getSaveReference(),isCumulative());

  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SpyConfig)) {
      return false; // covers null case
    }
    if (this == obj)
      return true;
    SpyConfig that = (SpyConfig)obj;
    // Two configs match when all three getter results are equal; the identity case has already
    // returned true above.
    return equal(getTarget(), that.getTarget()) &&equal(getSaveReference(), that.getSaveReference()) &&equal(isCumulative(), that.isCumulative());

  }

  @Override
  public <T> T create(IsTypedValue that) {
    return CdtModelFactory.<T> create(that, getDatatypeProvider());
  }
}
