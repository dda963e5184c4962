/*
 * Holds a widget built from a list of actions and an ERD description string. Both are kept in the
 * inherited Component keyed properties rather than in fields. JAXB binds it through its getter and
 * setter pairs, and equality and hashing use just these two values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComposerErdWidgetConstants;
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
 * propOrder lists only the two properties declared here. ObjectFactory.createComposerErdWidget
 * supplies instances for unmarshalling because each constructor takes arguments.
 */
@Hidden
@XmlRootElement(name="composerErdWidget", namespace="http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="ComposerErdWidget", namespace="http://www.talsatra.com/ae/types/2009" , factoryClass=ObjectFactory.class , factoryMethod="createComposerErdWidget", propOrder = {
  "actions",
  "erdJsonString"
})
public class ComposerErdWidget extends Component {
  public ComposerErdWidget(TypedValue typedValue,
                           ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue,datatypeProvider);
  }
  
  public ComposerErdWidget(IsTypedValue isTypedValue,
                           ExtendedDataTypeProvider datatypeProvider) {
    super(isTypedValue,datatypeProvider);
  }

  // Resolves this type's datatype from the constant qualified name before calling the base
  // constructor.
  public ComposerErdWidget(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ComposerErdWidgetConstants.QNAME),datatypeProvider);
  }

  protected ComposerErdWidget(Datatype datatype,
                              ExtendedDataTypeProvider datatypeProvider) {
    super(datatype,datatypeProvider);
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  // Overrides Component's getActions; nillable = false means JAXB leaves out a null list instead
  // of writing a nil element.
  @XmlElement(name = "actions", nillable = false)
  @Override
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setErdJsonString(String erdJsonString) {
    setProperty("erdJsonString", erdJsonString);
  }

  // required = true marks erdJsonString as a mandatory element in the generated schema; the getter
  // itself does not reject null.
  @XmlElement(name = "erdJsonString", required = true)
  public String getErdJsonString() {
    return getStringProperty("erdJsonString");
  }

  // Hashes the same two values that equals compares, in the same order.
  public int hashCode() {
    return hash(getActions(), getErdJsonString());
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ComposerErdWidget))
      return false;
    if (this == obj)
      return true;
    final ComposerErdWidget other = (ComposerErdWidget)obj;
    return equal(this.getActions(), other.getActions()) &&
           equal(this.getErdJsonString(), other.getErdJsonString());

  }

  // Unchecked cast: the caller's chosen T must match what CdtModelFactory returns, or assignment
  // fails with ClassCastException.
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue typedValue){
    return (T)CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
