/*
 * Holds a diff-config section's label, label function, collapse flag, post-processor function,
 * too-diff function and bottom margin on top of DiffConfigContainer. Each field is written with
 * setProperty and read back with the matching typed getter under one string key, and those keys
 * equal the propOrder names JAXB follows when it marshals through the accessors. Implementing
 * HasLabel lets code that only knows that interface read the plain label; labelFn is a separate
 * property that getLabel does not consult. equals and hashCode cover all six properties, and
 * create passes nested values to CdtModelFactory with this object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffConfigSectionConstants;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(
  name = "diffConfigSection",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlType(
  name = "DiffConfigSection",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createDiffConfigSection",
  propOrder = {
      "label",
      "labelFn",
      "initiallyCollapsed",
      "sectionPostProcessorFn",
      "tooDiffFn",
      "marginBelow"
  })
public class DiffConfigSection extends DiffConfigContainer implements HasLabel {
  public DiffConfigSection(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DiffConfigSection(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DiffConfigSection(ExtendedDataTypeProvider datatypeProvider) {
    // The datatype comes from the provider's lookup of DiffConfigSectionConstants.QNAME, so
    // callers need only the provider.
    super(datatypeProvider.getTypeByQualifiedName(DiffConfigSectionConstants.QNAME), datatypeProvider);
  }

  protected DiffConfigSection(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  // Satisfies HasLabel by returning the stored string label alone.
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

  public void setInitiallyCollapsed(Boolean initiallyCollapsed) {
    setProperty("initiallyCollapsed", initiallyCollapsed);
  }

  public Boolean isInitiallyCollapsed() {
    // A stored null comes back as null, so unboxing the result straight into a boolean would throw
    // NullPointerException.
    return (Boolean) getProperty("initiallyCollapsed");
  }

  public void setSectionPostProcessorFn(TypedValue sectionPostProcessorFn) {
    setProperty("sectionPostProcessorFn", sectionPostProcessorFn);
  }

  public TypedValue getSectionPostProcessorFn() {
    return getTypedValueProperty("sectionPostProcessorFn");
  }

  public void setTooDiffFn(TypedValue tooDiffFn) {
    setProperty("tooDiffFn", tooDiffFn);
  }

  public TypedValue getTooDiffFn() {
    return getTypedValueProperty("tooDiffFn");
  }

  public void setMarginBelow(String marginBelow) {
    setProperty("marginBelow", marginBelow);
  }

  public String getMarginBelow() {
    return getStringProperty("marginBelow");
  }

  @Override
  public int hashCode() {
    return hash(getLabel(),
                getLabelFn(),
                isInitiallyCollapsed(),
                getSectionPostProcessorFn(),
                getTooDiffFn(),
                getMarginBelow());
  }

  @Override
  public boolean equals(Object object) {
    // A null argument or an object of another type fails this test and returns false before the
    // identity check.
    if (!(object instanceof DiffConfigSection)) {
      return false;
    } else if (this == object) {
      return true;
    } else {
      DiffConfigSection other = (DiffConfigSection) object;
      // Each comparison mirrors one hashCode input; keep the two methods in step when adding a
      // field.
      return equal(getLabel(), other.getLabel()) &&
             equal(getLabelFn(), other.getLabelFn()) &&
             equal(isInitiallyCollapsed(), other.isInitiallyCollapsed()) &&
             equal(getSectionPostProcessorFn(), other.getSectionPostProcessorFn()) &&
             equal(getTooDiffFn(), other.getTooDiffFn()) &&
             equal(getMarginBelow(), other.getMarginBelow());
    }
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
