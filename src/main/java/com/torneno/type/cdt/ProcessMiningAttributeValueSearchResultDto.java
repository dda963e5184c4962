/*
 * Represents one attribute value returned by a search, together with a flag for whether it
 * matched. Both properties are stored through the inherited property methods under the keys value
 * and isMatch. JAXB binds them through the getter and setter pairs, in that order. Equality and
 * hashing use the two getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeValueSearchResultDtoConstants;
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
@XmlType(name = "ProcessMiningAttributeValueSearchResultDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "value",
    "isMatch"
}, factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningAttributeValueSearchResultDto")
@XmlRootElement(name = "processMiningAttributeValueSearchResultDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ProcessMiningAttributeValueSearchResultDto extends GeneratedCdt {

  public ProcessMiningAttributeValueSearchResultDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public ProcessMiningAttributeValueSearchResultDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks up the datatype by the constant qualified name, so this constructor depends on the
  // provider recognising this type.
  public ProcessMiningAttributeValueSearchResultDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ProcessMiningAttributeValueSearchResultDtoConstants.QNAME), datatypeProvider);
  }

  protected ProcessMiningAttributeValueSearchResultDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  /**
   * This property is NOT required.<br/>
   */
  public void setValue(String value) {
    setProperty("value", value);
  }

  /**
   * This property is NOT required.<br/>
   */
  public String getValue() {
    return getStringProperty("value");
  }

  /**
   * This property is NOT required.<br/>
   */
  public void setIsMatch(Boolean isMatch) {
    setProperty("isMatch", isMatch);
  }

  /**
   * This property is NOT required.<br/>
   */
  public Boolean isIsMatch() {
    // Null passes through unchanged, so callers must treat a missing flag separately from false. A
    // stored value that is not a Boolean makes the cast throw ClassCastException.
    return (Boolean)getProperty("isMatch");
  }

  @Override
  public int hashCode() {
    return hash(getValue(), isIsMatch());
  }

  @Override
  public boolean equals(Object obj) {
    // Checking instanceof first makes a null argument return false. A subclass instance can still
    // compare equal if its two values match.
    if (!(obj instanceof ProcessMiningAttributeValueSearchResultDto)) return false;
    if (this == obj) return true;
    ProcessMiningAttributeValueSearchResultDto that = (ProcessMiningAttributeValueSearchResultDto)obj;
    return (
        equal(getValue(), that.getValue())
        && equal(isIsMatch(), that.isIsMatch())
    );
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds a model object from the typed value through the shared factory, reusing this object's
    // datatype provider.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
