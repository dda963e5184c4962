/*
 * Wraps a component that carries an untyped legacy form object plus a list of actions, stored by
 * property name in the inherited property store. JAXB marshals the getter and setter pairs with
 * legacyForm before actions. Equality and hashing are taken from both getter results.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LegacyFormComponentConstants;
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
@XmlRootElement(name="legacyFormComponent", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="LegacyFormComponent", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createLegacyFormComponent", propOrder={"legacyForm","actions"})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class LegacyFormComponent extends Component
{
  public LegacyFormComponent(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LegacyFormComponent(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LegacyFormComponent(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(LegacyFormComponentConstants.QNAME), datatypeProvider);
  }

  protected LegacyFormComponent(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Accepts any object and passes it to the property store unchanged; getLegacyForm returns it as
  // a plain Object, so callers must cast it themselves.
  public void setLegacyForm(Object legacyForm) {
    Object legacyFormObj = legacyForm;
    setProperty("legacyForm", legacyFormObj);
  }

  public Object getLegacyForm() {
    // Unlike the other getters here, this uses the untyped property lookup with no fallback
    // argument.
    return getProperty("legacyForm");
  }

  public void setActions(List<Object> actions) {
    List<Object> actionsList = actions;
    setProperty("actions", actionsList);
  }

  // nillable=false keeps JAXB from emitting a nil element for the actions list.
  @XmlElement(nillable=false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public int hashCode() {
    // The legacy form is an arbitrary object, so its part in the hash and in equals depends on how
    // its own class defines equality.
    return hash(getLegacyForm(), getActions());
  }

  public boolean equals(Object obj) {
    // A null argument fails the instanceof test and returns false; identity is checked only after
    // the type is known to match.
    if (!(obj instanceof LegacyFormComponent)) return false;
    if (this == obj) return true;
    LegacyFormComponent other = (LegacyFormComponent)obj;
    return
        equal(getLegacyForm(), other.getLegacyForm()) &&
        equal(getActions(), other.getActions());
  }

  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
