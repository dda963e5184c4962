/*
 * Models a label component as a JAXB bean over the inherited property store, holding label text,
 * an alignment enum, a list of actions and a help tooltip under fixed property names. Each setter
 * writes one named property and its getter reads it back, and JAXB marshals these pairs in the
 * propOrder sequence. Equality and hashing come from the four getter results, so they follow the
 * values as read back, including the DEFAULT fallback for alignment.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.Align;
import com.torneno.core.expr.portable.cdt.HasAlign;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.LabelConstants;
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
@XmlRootElement(name="label", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="Label", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createLabel", propOrder={"label","align","actions","helpTooltip"})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Label extends Component implements HasAlign, HasLabel, HasHelpTooltip
{
  public Label(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public Label(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public Label(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(LabelConstants.QNAME), datatypeProvider);
  }

  protected Label(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLabel(String label) {
    String labelString = label;
    setProperty("label", labelString);
  }

  public String getLabel() {
    return getStringProperty("label");
  }

  public void setAlign(Align align) {
    // A null alignment is stored as null; otherwise the constant's name is stored, and getAlign
    // turns it back into the enum.
    String alignString = align != null ? align.name() : null;
    setProperty("align", alignString);
  }

  @XmlElement(defaultValue="DEFAULT")
  public Align getAlign() {
    // DEFAULT.name() is passed as the fallback, matching the XmlElement default. A stored empty
    // string reads as null, and a name that matches no constant throws IllegalArgumentException
    // from valueOf.
    String alignString = getStringProperty("align", Align.DEFAULT.name());
    if (isNullOrEmpty(alignString)) return null;
    return Align.valueOf(alignString);
  }

  public void setActions(List<Object> actions) {
    List<Object> actionsList = actions;
    setProperty("actions", actionsList);
  }

  // nillable=false tells JAXB not to write a nil element for the actions list.
  @XmlElement(nillable=false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setHelpTooltip(String helpTooltip) {
    String helpTooltipString = helpTooltip;
    setProperty("helpTooltip", helpTooltipString);
  }

  public String getHelpTooltip() {
    return getStringProperty("helpTooltip");
  }

  public int hashCode() {
    // Uses getAlign rather than the raw property, so a label with no stored alignment and one set
    // to DEFAULT hash and compare the same.
    return hash(getLabel(), getAlign(), getActions(), getHelpTooltip());
  }

  public boolean equals(Object obj) {
    // A null argument fails the instanceof test and returns false before the identity shortcut
    // runs.
    if (!(obj instanceof Label)) return false;
    if (this == obj) return true;
    Label other = (Label)obj;
    return
        equal(getLabel(), other.getLabel()) &&
        equal(getAlign(), other.getAlign()) &&
        equal(getActions(), other.getActions()) &&
        equal(getHelpTooltip(), other.getHelpTooltip());
  }

  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
