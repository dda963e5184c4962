/*
 * Wraps a typed value of the DiffConfigField datatype: a DiffConfigItem describing one field by
 * its path, a plain label and four function-valued properties (labelFn, emptyMessageFn, handler
 * and valueConversionFn). The function-valued entries are kept and returned as raw TypedValue
 * through getTypedValueProperty, while the path is a list of strings. The class implements
 * HasLabel through getLabel, which returns the stored plain label and does not consult labelFn.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffConfigFieldConstants;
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

/**
 * propOrder must list the same names as the string keys passed to setProperty and the getters,
 * since JAXB binds through these accessors under property access.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="diffConfigField", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="DiffConfigField", namespace="http://www.talsatra.com/ae/types/2009", factoryMethod="createDiffConfigField", factoryClass=ObjectFactory.class, propOrder={
    "fieldPath",
    "label",
    "labelFn",
    "emptyMessageFn",
    "handler",
    "valueConversionFn"
})
@Hidden
public class DiffConfigField extends DiffConfigItem implements HasLabel {
  public DiffConfigField(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DiffConfigField(IsTypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(tv, extendedDataTypeProvider);
  }

  public DiffConfigField(ExtendedDataTypeProvider extendedDataTypeProvider) {
    // Resolves DiffConfigField's own datatype and hands it to the protected parent constructor, so
    // the new value is typed as a field, not as a plain item.
    super(extendedDataTypeProvider.getTypeByQualifiedName(DiffConfigFieldConstants.QNAME), extendedDataTypeProvider);
  }

  protected DiffConfigField(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(datatype, extendedDataTypeProvider);
  }

  public void setFieldPath(List<String> fieldPath) {
    setProperty("fieldPath", fieldPath);
  }

  @XmlElement(nillable=false, required=true)
  public List<String> getFieldPath() {
    // required=true makes this list of string entries a mandatory element in the schema.
    return getListProperty("fieldPath");
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setLabelFn(TypedValue labelFn) {
    setProperty("labelFn", labelFn);
  }

  public TypedValue getLabelFn() {
    return getTypedValueProperty("labelFn");
  }

  public void setEmptyMessageFn(TypedValue emptyMessageFn) {
    setProperty("emptyMessageFn", emptyMessageFn);
  }

  public TypedValue getEmptyMessageFn() {
    return getTypedValueProperty("emptyMessageFn");
  }

  public void setHandler(TypedValue handler) {
    setProperty("handler", handler);
  }

  public TypedValue getHandler() {
    return getTypedValueProperty("handler");
  }

  public void setValueConversionFn(TypedValue valueConversionFn) {
    setProperty("valueConversionFn", valueConversionFn);
  }

  public TypedValue getValueConversionFn() {
    return getTypedValueProperty("valueConversionFn");
  }

  @Override
  public int hashCode() {
    // Hashes the same six getters that equals compares, in the same order, so equal fields hash
    // alike.
    return hash(getFieldPath(), getLabel(), getLabelFn(), getEmptyMessageFn(), getHandler(), getValueConversionFn());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof DiffConfigField)) return false;
    if (this == object) return true;
    DiffConfigField that = (DiffConfigField)object;
    return equal(this.getFieldPath(), that.getFieldPath()) &&
           equal(this.getLabel(), that.getLabel()) &&
           equal(this.getLabelFn(), that.getLabelFn()) &&
           equal(this.getEmptyMessageFn(), that.getEmptyMessageFn()) &&
           equal(this.getHandler(), that.getHandler()) &&
           equal(this.getValueConversionFn(), that.getValueConversionFn());
  }

  @Override
  public <T> T create(IsTypedValue value) {
    // Delegates creation to the shared model factory with this instance's datatype provider.
    return CdtModelFactory.create(value, getDatatypeProvider());
  }
}
