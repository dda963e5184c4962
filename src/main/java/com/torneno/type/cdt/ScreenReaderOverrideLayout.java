/*
 * Stores a layout's label, contents and actions in the inherited Component property store, and
 * JAXB serialises them through the getters in the order label, contents, actions. It implements
 * HasContents, so setContents and getContents are interface methods. Unmarshalling creates
 * instances through ObjectFactory.createScreenReaderOverrideLayout. Equality and hashing cover all
 * three properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.ScreenReaderOverrideLayoutConstants;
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
@XmlRootElement(name = "screenReaderOverrideLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createScreenReaderOverrideLayout", name = "ScreenReaderOverrideLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "label", "contents", "actions" })
public class ScreenReaderOverrideLayout extends Component implements HasLabel, HasContents {

  public ScreenReaderOverrideLayout(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public ScreenReaderOverrideLayout(IsTypedValue typedValueProvider, ExtendedDataTypeProvider edtp) {
    super(typedValueProvider, edtp);
  }

  // Resolves the datatype from ScreenReaderOverrideLayoutConstants.QNAME before handing it to the
  // Datatype-based super constructor.
  public ScreenReaderOverrideLayout(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(ScreenReaderOverrideLayoutConstants.QNAME), edtp);
  }

  protected ScreenReaderOverrideLayout(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  @XmlElement(required = true)
  public String getLabel() {
    return getStringProperty("label");
  }

  @Override
  public void setContents(List<Object> contents) {
    setProperty("contents", contents);
  }

  @Override
  @XmlElement(nillable = true)
  public List<Object> getContents() {
    return getListProperty("contents");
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
    return hash(this.getLabel(), this.getContents(), this.getActions());
  }

  @Override
  public boolean equals(Object object) {
    // Checked before identity, so a null argument yields false.
    if (!(object instanceof ScreenReaderOverrideLayout)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ScreenReaderOverrideLayout that = (ScreenReaderOverrideLayout) object;
    // Label, contents and actions are compared in the order hashCode uses them; layouts with
    // differing contents lists are unequal even when their labels match.
    return equal(this.getLabel(), that.getLabel())
        && equal(this.getContents(), that.getContents())
        && equal(this.getActions(), that.getActions());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }

}
