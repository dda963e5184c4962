/*
 * Wraps a navigation layout as a typed object whose data sits in the inherited property store
 * under the keys "contents", "value", "saveInto" and "actions". Each setter writes under a key and
 * its getter reads that same key back, so the two must stay in step. JAXB reads and writes the
 * object through these getter/setter pairs in propOrder sequence. It builds instances through
 * ObjectFactory.createApplicationNavigationLayout, which matters because the class has no no-arg
 * constructor. Equality and hashing compare contents, value and actions only.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ApplicationNavigationLayoutConstants;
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ApplicationNavigationLayout", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
    factoryMethod = "createApplicationNavigationLayout",
    propOrder = {"contents",
"value",
"saveInto",
"actions"
})
@XmlRootElement(name = "applicationNavigationLayout", namespace = "http://www.talsatra.com/ae/types/2009")
public class ApplicationNavigationLayout extends Component implements IsLayout
{

  public ApplicationNavigationLayout(TypedValue tv, ExtendedDataTypeProvider edtp)
  {
    super(tv, edtp);
  }

  public ApplicationNavigationLayout(IsTypedValue tv, ExtendedDataTypeProvider edtp)
  {
    super(tv, edtp);
  }

  public ApplicationNavigationLayout(ExtendedDataTypeProvider edtp)
  {
    // Looks up the datatype by the class's qualified-name constant before delegating, so a caller
    // needs only the provider.
    super(edtp.getTypeByQualifiedName(ApplicationNavigationLayoutConstants.QNAME), edtp);
  }

  protected ApplicationNavigationLayout(Datatype datatype, ExtendedDataTypeProvider edtp)
  {
    super(datatype, edtp);
  }

  public void setContents(List<ApplicationNavigationSection> contents)
  {
    setProperty("contents", contents);
  }

  @XmlElement(nillable = false)
  public List<ApplicationNavigationSection> getContents()
  {
    return this.<ApplicationNavigationSection>getListProperty("contents");
  }
  public void setValue(String value)
  {
    setProperty("value", value);
  }
  public String getValue()
  {
    return getStringProperty("value");
  }
  public void setSaveInto(List<String> saveInto)
  {
    setProperty("saveInto", saveInto);
  }

  @XmlElement(nillable = true)
  @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
  public List<String> getSaveInto()
  {
    return this.<String>getListProperty("saveInto");
  }
  public void setActions(List<Object> actions)
  {
    setProperty("actions", actions);
  }
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions()
  {
    return this.<Object>getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // saveInto is left out here, as it is in equals. Both methods must name the same fields so
    // that equal layouts hash alike.
    return hash(getContents(), getValue(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof test runs first and also returns false for null, since null is never an
    // instance of any type.
    if (!(obj instanceof ApplicationNavigationLayout))
      return false;
    if (this == obj)
      return true;

    ApplicationNavigationLayout thatCdt = (ApplicationNavigationLayout) obj;

    return equal(getContents(), thatCdt.getContents())
      && equal(getValue(), thatCdt.getValue())
      && equal(getActions(), thatCdt.getActions());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue itv) {
    // Hands construction to CdtModelFactory with this object's provider. Because the cast is
    // unchecked, a wrong T only fails as a ClassCastException where the caller uses the result.
    return (T) CdtModelFactory.create(itv, getDatatypeProvider());
  }
}
