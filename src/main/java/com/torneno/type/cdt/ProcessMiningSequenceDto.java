/*
 * Wraps a typed value of ProcessMiningSequenceDto: a from-to activity pair with a direct flag and
 * no id. The accessors store values by name in the inherited property store. equals and hashCode
 * compare the three getters, so two objects with the same activities and flag are equal regardless
 * of which underlying value each wraps. JAXB binds the pairs in propOrder order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceDtoConstants;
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
@XmlRootElement(
    name = "processMiningSequenceDto",
    namespace = "http://www.talsatra.com/ae/types/2009"
)
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createProcessMiningSequenceDto",
    name = "ProcessMiningSequenceDto",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "fromActivity", "toActivity", "direct" }
)
/*
 * This Class provides an in-memory representation of a Value for ProcessMiningSequenceDto
 */
public class ProcessMiningSequenceDto extends GeneratedCdt {

  public ProcessMiningSequenceDto(
      TypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceDto(
      IsTypedValue tv,
      ExtendedDataTypeProvider datatypeProvider
  ) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningSequenceDto(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype from the constants QNAME, so this creates a new value of this type.
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningSequenceDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningSequenceDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setFromActivity(String fromActivity) {
    setProperty("fromActivity", fromActivity);
  }

  public String getFromActivity() {
    return getStringProperty("fromActivity");
  }

  public void setToActivity(String toActivity) {
    setProperty("toActivity", toActivity);
  }

  public String getToActivity() {
    return getStringProperty("toActivity");
  }

  public void setDirect(Boolean direct) {
    setProperty("direct", direct);
  }

  // Returns the Boolean wrapper, so code that unboxes it must handle null.
  public Boolean isDirect() {
    return getProperty("direct");
  }

  @Override
  public int hashCode() {
    // Uses exactly the three properties compared in equals.
    return hash(getFromActivity(), getToActivity(), isDirect());
  }

  @Override
  public boolean equals(Object o) {
    // null and other types, including the KPI types with extra ids, fail here and return false.
    if (!(o instanceof ProcessMiningSequenceDto)) {
      return false;
    }
    if (this == o) {
      return true;
    }

    ProcessMiningSequenceDto other = (ProcessMiningSequenceDto)o;

    return equal(getFromActivity(), other.getFromActivity()) &&
        equal(getToActivity(), other.getToActivity()) &&
        equal(isDirect(), other.isDirect());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    // Delegates to CdtModelFactory with this object's datatype provider, and T is whatever the
    // caller assigns the result to.
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
