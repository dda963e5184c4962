/*
 * Wraps a typed value as a record view layout made of a header and a body, both UiConfig values,
 * plus a list of actions, bound to XML through JAXB property access. Each accessor reads or writes
 * a named entry through the inherited property methods. The equals, hashCode and create methods
 * follow the same pattern as the header type.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordViewLayoutConstants;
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

/**
 * type for record view layout configs
 */

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RecordViewLayout",
    namespace = "http://www.talsatra.com/ae/types/2009", 
    propOrder = { "header", "body", "actions" },
    factoryClass = ObjectFactory.class, 
    factoryMethod = "createRecordViewLayout")
@XmlRootElement(name = "recordViewLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
public class RecordViewLayout extends Component {

  public RecordViewLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public RecordViewLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks up the layout datatype by its qualified-name constant on the provider, then hands both
  // to Component.
  public RecordViewLayout(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(RecordViewLayoutConstants.QNAME), datatypeProvider);
  }

  protected RecordViewLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setHeader(UiConfig header) {
    setProperty("header", header);
  }

  public UiConfig getHeader() {
    // Casts the stored value, so a value of another type stored under "header" fails here with a
    // ClassCastException.
    return (UiConfig) getProperty("header");
  }

  public void setBody(UiConfig body) {
    setProperty("body", body);
  }

  public UiConfig getBody() {
    return (UiConfig) getProperty("body");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Covers exactly the three values that equals compares, so the equals and hashCode contract
    // holds.
    return hash(getHeader(), getBody(), getActions());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails this instanceof check, so the method returns false rather than
    // throwing.
    if (!(object instanceof RecordViewLayout)) {
      return false;
    }
    if (this == object) {
      return true;
    }

    RecordViewLayout other = (RecordViewLayout) object;

    return equal(getHeader(), other.getHeader())
        && equal(getBody(), other.getBody())
        && equal(getActions(), other.getActions());
  }

  @Override
  public <T> T create(IsTypedValue context) {
    return CdtModelFactory.create(context, getDatatypeProvider());
  }
}
