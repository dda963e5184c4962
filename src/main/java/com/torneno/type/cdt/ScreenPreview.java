/*
 * Holds a screen preview component's label, actions, UX plan screen UUID and display type in the
 * property store inherited from Component. JAXB maps each getter and setter pair to an XML element
 * in propOrder sequence. Since no no-argument constructor exists, unmarshalled instances come from
 * ObjectFactory.createScreenPreview. All four properties feed both hashCode and equals.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.ScreenPreviewConstants;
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
@XmlRootElement(name = "screenPreview", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createScreenPreview", name = "ScreenPreview", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "label",
    "actions", "uxPlanScreenUuid", "displayType" })
public class ScreenPreview extends Component implements HasLabel {

  public ScreenPreview(TypedValue typedValue, ExtendedDataTypeProvider edtp) {
    super(typedValue, edtp);
  }

  public ScreenPreview(IsTypedValue typedValueProvider, ExtendedDataTypeProvider edtp) {
    super(typedValueProvider, edtp);
  }

  // Builds a preview whose datatype is looked up by ScreenPreviewConstants.QNAME, so the type is
  // resolved before any property is set.
  public ScreenPreview(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(ScreenPreviewConstants.QNAME), edtp);
  }

  protected ScreenPreview(Datatype datatype, ExtendedDataTypeProvider edtp) {
    super(datatype, edtp);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  // nillable = false means the generated schema does not allow an xsi:nil actions element.
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  // The UUID is stored as a plain string; nothing here checks its format.
  public void setUxPlanScreenUuid(String uxPlanScreenUuid) {
    setProperty("uxPlanScreenUuid", uxPlanScreenUuid);
  }

  public String getUxPlanScreenUuid() {
    return getStringProperty("uxPlanScreenUuid");
  }

  public void setDisplayType(String displayType) {
    setProperty("displayType", displayType);
  }

  public String getDisplayType() {
    return getStringProperty("displayType");
  }

  @Override
  public int hashCode() {
    return hash(this.getLabel(), this.getActions(), this.getUxPlanScreenUuid(), this.getDisplayType());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument fails the instanceof test and returns false, while instances of subclasses
    // of ScreenPreview pass it.
    if (!(object instanceof ScreenPreview)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final ScreenPreview that = (ScreenPreview) object;
    // Compares the same four properties, in the same order, that hashCode hashes.
    return equal(this.getLabel(), that.getLabel())
        && equal(this.getActions(), that.getActions())
        && equal(this.getUxPlanScreenUuid(), that.getUxPlanScreenUuid())
        && equal(this.getDisplayType(), that.getDisplayType());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    return CdtModelFactory.create(value, getDatatypeProvider());
  }

}
