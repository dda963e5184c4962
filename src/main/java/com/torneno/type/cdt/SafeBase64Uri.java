/*
 * Wraps a single string as a primitive typed value. Every public constructor resolves the type's
 * datatype by qualified name and funnels into the protected one. That constructor converts the
 * incoming raw value through Bridge.externalize, using the datatype's foundation type, and keeps
 * the result as a String. JAXB reads and writes that one field directly as the element's text
 * content, and equality and hashing depend on it alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SafeBase64UriConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.cdt.bridge.Bridge;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@Hidden
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "safeBase64Uri", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "SafeBase64Uri", namespace = "http://www.talsatra.com/ae/types/2009")
public class SafeBase64Uri extends AbstractPrimitive {

  public SafeBase64Uri(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(SafeBase64UriConstants.QNAME),
        typedValue.getValue());
  }
  
  public SafeBase64Uri(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(SafeBase64UriConstants.QNAME),
        typedValue.toTypedValue_Value());
  }
  
  public SafeBase64Uri(ExtendedDataTypeProvider datatypeProvider, Object value) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(SafeBase64UriConstants.QNAME), value);
  }
  
  /**
   * Creates a new SafeBase64Uri with a null value
   */
  public SafeBase64Uri(ExtendedDataTypeProvider datatypeProvider) {
    this(datatypeProvider, datatypeProvider.getTypeByQualifiedName(SafeBase64UriConstants.QNAME), null);
  }

  private SafeBase64Uri() {
    // JAXB needs a no-argument constructor. This one takes the provider from
    // AbstractObjectFactory's static accessor and starts with a null value.
    this(AbstractObjectFactory.getDatatypeProvider(), AbstractObjectFactory.getDatatypeProvider().getTypeByQualifiedName(SafeBase64UriConstants.QNAME), null);
  }
  
  protected SafeBase64Uri(ExtendedDataTypeProvider datatypeProvider, Datatype datatype, Object value) {
    super(datatype);
    // The cast requires Bridge.externalize to return a String or null for this foundation type;
    // any other result throws ClassCastException.
    this.value = (String)Bridge.externalize(datatypeProvider, datatypeProvider.getType(datatype.getFoundation()),
        value);
  }
  
  @XmlValue
  private String value;
  
  public String getValue() {
    return value;
  }
  
  public void setValue(String value) {
    // Stores the string as given, skipping the Bridge conversion that the constructors apply.
    this.value = value;
  }
  
  @Override
  public Object toTypedValue_Value() {
    return value;
  }
  
  @Override
  public int hashCode() {
    return Objects.hashCode(getValue());
  }
  
  @Override
  public boolean equals(Object obj) {
    // Only the string value is compared, not the datatype, and a null value on both sides counts
    // as equal.
    if (!(obj instanceof SafeBase64Uri)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    SafeBase64Uri that = (SafeBase64Uri)obj;
    return
      Objects.equals(this.getValue(), that.getValue())
    ;
  }
}
