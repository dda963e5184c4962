/*
 * Holds one section of a navigation layout (label, icon, item contents and actions) as named
 * entries in the inherited property store. Each setter writes under a fixed key that its getter
 * reads back. JAXB serializes through these pairs in propOrder order and creates instances via
 * ObjectFactory.createApplicationNavigationSection, because no no-arg constructor exists. getLabel
 * fulfils HasLabel, so code that needs only a label can take a section through that interface.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ApplicationNavigationSectionConstants;
import com.torneno.core.expr.portable.cdt.HasLabel;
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
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "ApplicationNavigationSection", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
    factoryMethod = "createApplicationNavigationSection",
    propOrder = {"label",
"icon",
"contents",
"actions"
})
@XmlRootElement(name = "applicationNavigationSection", namespace = "http://www.talsatra.com/ae/types/2009")
public class ApplicationNavigationSection extends Component implements HasLabel
{

  public ApplicationNavigationSection(TypedValue tv, ExtendedDataTypeProvider edtp)
  {
    super(tv, edtp);
  }

  public ApplicationNavigationSection(IsTypedValue tv, ExtendedDataTypeProvider edtp)
  {
    super(tv, edtp);
  }

  public ApplicationNavigationSection(ExtendedDataTypeProvider edtp)
  {
    // Resolves the section datatype from the provider by its qualified-name constant, then
    // delegates.
    super(edtp.getTypeByQualifiedName(ApplicationNavigationSectionConstants.QNAME), edtp);
  }

  protected ApplicationNavigationSection(Datatype datatype, ExtendedDataTypeProvider edtp)
  {
    super(datatype, edtp);
  }

  public void setLabel(String label)
  {
    setProperty("label", label);
  }
  @Override
  public String getLabel()
  {
    return getStringProperty("label");
  }
  public void setIcon(String icon)
  {
    setProperty("icon", icon);
  }
  public String getIcon()
  {
    return getStringProperty("icon");
  }
  public void setContents(List<ApplicationNavigationSectionItem> contents)
  {
    setProperty("contents", contents);
  }

  // With nillable = false, JAXB writes a null contents list by leaving the element out rather than
  // emitting an xsi:nil element.
  @XmlElement(nillable = false)
  public List<ApplicationNavigationSectionItem> getContents()
  {
    return this.<ApplicationNavigationSectionItem>getListProperty("contents");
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
    // All four properties feed both the hash and equals. Two sections with the same label and icon
    // but different items are therefore unequal.
    return hash(getLabel(), getIcon(), getContents(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ApplicationNavigationSection))
      return false;
    if (this == obj)
      return true;

    ApplicationNavigationSection thatCdt = (ApplicationNavigationSection) obj;

    return equal(getLabel(), thatCdt.getLabel())
      && equal(getIcon(), thatCdt.getIcon())
      && equal(getContents(), thatCdt.getContents())
      && equal(getActions(), thatCdt.getActions());
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T create(IsTypedValue itv) {
    // The unchecked cast lets the caller pick T. A mismatch surfaces as a ClassCastException at
    // the caller's assignment, not here.
    return (T) CdtModelFactory.create(itv, getDatatypeProvider());
  }
}
