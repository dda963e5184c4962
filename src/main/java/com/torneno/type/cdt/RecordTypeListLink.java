package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.RecordTypeListLinkConstants;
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
 * A Component with a label and an action list. getLabel and getActions satisfy inherited
 * declarations, so renaming their property keys would break those contracts.
 */
@Hidden
@XmlType(name = "RecordTypeListLink", namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class, factoryMethod = "createRecordTypeListLink",
    propOrder = {"label",
        "actions"})
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "recordTypeListLink", namespace = "http://www.talsatra.com/ae/types/2009")
public class RecordTypeListLink extends Component implements HasLabel {

  public RecordTypeListLink(TypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public RecordTypeListLink(IsTypedValue val, ExtendedDataTypeProvider typeProvider) {
    super(val, typeProvider);
  }

  public RecordTypeListLink(ExtendedDataTypeProvider typeProvider) {
    super(typeProvider.getTypeByQualifiedName(RecordTypeListLinkConstants.QNAME), typeProvider);
  }

  protected RecordTypeListLink(Datatype datatype, ExtendedDataTypeProvider typeProvider) {
    super(datatype, typeProvider);
  }

  /**
   * Sets the value for the `label` property on this CDT.
   * @param label The value to set for `label` property.
   */
  public void setLabel(String label) {
    this.setProperty("label", label);
  }

  /**
   * @return The value of the `label` property on this CDT.
   */
  @Override
  public String getLabel() {
    return this.getStringProperty("label");
  }

  /**
   * Sets the value for the `actions` property on this CDT.
   * @param actions The value to set for `actions` property.
   */
  public void setActions(List<Object> actions) {
    this.setProperty("actions", actions);
  }

  /**
   * @return The value of the `actions` property on this CDT.
   */
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    // Returns the list stored under "actions". The element type is Object, so callers must check
    // each action's type themselves.
    return this.getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Only label and actions take part in hashing, the same pair that equals compares.
    return hash(getLabel(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails instanceof and returns false. Any RecordTypeListLink subclass passes
    // and is compared on these two properties.
    if (!(obj instanceof RecordTypeListLink)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RecordTypeListLink obj2 = (RecordTypeListLink) obj;
    return equal(this.getLabel(), obj2.getLabel()) &&
        equal(this.getActions(), obj2.getActions())
    ;
  }

  /**
   * Returns a CDT inflated object of type T from the given typedValue
   */
  @Override
  public <T> T create(IsTypedValue typedValue) {
    return CdtModelFactory.create(typedValue, this.getDatatypeProvider());
  }
}
