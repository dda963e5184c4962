/*
 * Holds a single IntegerKey as a primitive-style value whose datatype is resolved by qualified
 * name. Every constructor funnels into the protected one, which converts the raw incoming value
 * through Bridge.externalize into an IntegerKey. XML serialization works on the field directly and
 * writes the key as the element's text content. Equality and hashing depend on that key alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.PhqDashboardConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.cdt.bridge.Bridge;
import com.torneno.type.refs.IntegerKey;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "phqDashboard", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "PhqDashboard", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
public class PhqDashboard extends AbstractPrimitive {

  @XmlValue
  private IntegerKey value;

  public PhqDashboard(TypedValue v, ExtendedDataTypeProvider datatypeProvider) {
    // Takes the raw value from the TypedValue with getValue, while the next constructor takes it
    // from toTypedValue_Value.
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(PhqDashboardConstants.QNAME),
        v.getValue());
  }

  public PhqDashboard(IsTypedValue v, ExtendedDataTypeProvider datatypeProvider) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(PhqDashboardConstants.QNAME),
        v.toTypedValue_Value());
  }

  public PhqDashboard(ExtendedDataTypeProvider datatypeProvider, Object value) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(PhqDashboardConstants.QNAME),
        value);
  }

  public PhqDashboard(ExtendedDataTypeProvider datatypeProvider) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(PhqDashboardConstants.QNAME),
        null);
  }

  /**
   * JAXB needs a no-argument constructor to create instances when unmarshalling; this one takes
   * its provider from AbstractObjectFactory and starts with a null value.
   */
  private PhqDashboard() {
    this(AbstractObjectFactory.getDatatypeProvider(),
        AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(PhqDashboardConstants.QNAME),
        null);
  }

  protected PhqDashboard(ExtendedDataTypeProvider datatypeProvider, Datatype type, Object value) {
    super(type);
    // Looks up the datatype of the type's foundation and converts the value to that form; the cast
    // throws ClassCastException if the result is not an IntegerKey.
    this.value = (IntegerKey) Bridge.externalize(datatypeProvider, datatypeProvider.getType(type.getFoundation()),
        value);
  }

  public IntegerKey getValue() {
    return value;
  }

  public void setValue(IntegerKey value) {
    this.value = value;
  }

  @Override
  public Object toTypedValue_Value() {
    // Returns null when no key is set, otherwise the key's own raw value.
    return value == null ? null : value.toTypedValue_Value();
  }

  @Override
  public int hashCode() {
    // Objects.hashCode gives 0 for a null key, matching equals, where two instances with null keys
    // are equal.
    return Objects.hashCode(getValue());
  }

  @Override
  public boolean equals(Object o) {
    boolean result;
    do {
      if (!(o instanceof PhqDashboard)) {
        result = false;
        break;
      }

      if (this == o) {
        result = true;
        break;
      }

      final PhqDashboard that = (PhqDashboard) o;
      result = Objects.equals(getValue(), that.getValue());
    } while (false);
    return result;
  }
}
