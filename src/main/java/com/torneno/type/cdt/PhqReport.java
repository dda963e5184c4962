/*
 * Holds a single IntegerKey as a JAXB-mapped primitive whose datatype is found by the
 * qualified-name constant in PhqReportConstants. Each public constructor looks up that datatype
 * and hands off to the protected constructor, which converts the raw value through
 * Bridge.externalize and stores it. JAXB reads and writes the private field directly and maps it
 * to the element's text content. Equality and the hash depend only on that value.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.PhqReportConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PhqReport", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlRootElement(name = "phqReport", namespace = "http://www.talsatra.com/ae/types/2009")
public class PhqReport extends AbstractPrimitive {
  public PhqReport(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    // Only the raw payload from getValue is passed on; the datatype comes from the provider, not
    // from the TypedValue.
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(PhqReportConstants.QNAME), 
      tv.getValue());
  }

  public PhqReport(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(PhqReportConstants.QNAME),
        tv.toTypedValue_Value());
  }

  public PhqReport(final ExtendedDataTypeProvider datatypeProvider, final Object value) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(PhqReportConstants.QNAME), value);
  }

  public PhqReport(final ExtendedDataTypeProvider datatypeProvider) {
    // Starts with a null value, which the bridge receives as-is.
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(PhqReportConstants.QNAME), null);
  }

  /**
   * JAXB needs a no-arg constructor, and a private one is enough; this one has no caller-supplied
   * provider, so it takes it from AbstractObjectFactory.
   */
  private PhqReport() {
    this(AbstractObjectFactory.getDatatypeProvider(), AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(PhqReportConstants.QNAME), null);
  }

  protected PhqReport(final ExtendedDataTypeProvider datatypeProvider, final Datatype datatype, final Object value) {
    super(datatype);
    // The conversion uses the datatype's foundation type rather than the datatype itself, and the
    // result is cast, so anything the bridge returns other than an IntegerKey throws
    // ClassCastException here.
    this.value = (IntegerKey) Bridge.externalize(datatypeProvider, datatypeProvider.getType(datatype.getFoundation()), value);
  }

  @XmlValue
  private IntegerKey value;

  public IntegerKey getValue() {
    return value;
  }

  public void setValue(IntegerKey value) {
    this.value = value;
  }

  @Override
  public Object toTypedValue_Value() {
    // A null key yields null instead of throwing, which also covers the no-arg and null-value
    // constructors.
    return value == null ? null : value.toTypedValue_Value();
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(getValue());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test also rejects null, so equals(null) is false, and a subclass instance can
    // equal this one when the keys match.
    if (!(object instanceof PhqReport)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    final PhqReport rhs = (PhqReport) object;

    return Objects.equals(getValue(), rhs.getValue());
  }
}
