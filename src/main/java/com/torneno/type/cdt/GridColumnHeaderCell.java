/*
 * Models a grid column header cell with a label, a help tooltip and an alignment, backed by the
 * inherited typed-value property store and bound by JAXB as gridColumnHeaderCell. getLabel fulfils
 * the HasLabel contract. Alignment is stored as the enum constant's name, and its getter passes
 * the DEFAULT constant's name as a fallback. equals and hashCode both go through these getters, so
 * an unset alignment and an explicit DEFAULT compare equal whenever that fallback is applied.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridColumnAlignment;
import com.torneno.core.expr.portable.cdt.GridColumnHeaderCellConstants;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(name = "gridColumnHeaderCell", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "GridColumnHeaderCell", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createGridColumnHeaderCell", propOrder = { "label", "helpTooltip", "align" })
public class GridColumnHeaderCell  extends GeneratedCdt implements HasLabel{


  /**
   * Wraps an existing typed value.
   */
  public GridColumnHeaderCell(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Wraps an existing typed value.
   */
  public GridColumnHeaderCell(final IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Create a new prototype of the type, not wrapping an existing
   * {@code TypedValue}.
   */
  public GridColumnHeaderCell(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(GridColumnHeaderCellConstants.QNAME), datatypeProvider);
  }

  protected GridColumnHeaderCell(final Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setHelpTooltip(String helpTooltip) {
    setProperty("helpTooltip", helpTooltip);
  }

  public String getHelpTooltip() {
    return getStringProperty("helpTooltip");
  }

  public void setAlign(GridColumnAlignment align) {
    // A null argument clears the property instead of calling name() on null.
    setProperty("align", align != null ? align.name() : null);
  }

  @XmlElement(defaultValue = "DEFAULT")
  public GridColumnAlignment getAlign() {
    // Passing DEFAULT's name as the fallback matches the defaultValue in the XmlElement
    // annotation, so an unset align reads back as GridColumnAlignment.DEFAULT.
    String value = getStringProperty("align", GridColumnAlignment.DEFAULT.name());
    // A stored empty string still yields null, and a name with no matching constant makes valueOf
    // throw IllegalArgumentException.
    return isNullOrEmpty(value) ? null : GridColumnAlignment.valueOf(value);
  }

  @Override
  public int hashCode() {
    return hash(getLabel(), getHelpTooltip(), getAlign());
  }

  @Override
  public boolean equals(final Object object) {
    // instanceof rejects null and other types before the cast.
    if (!(object instanceof GridColumnHeaderCell)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final GridColumnHeaderCell that = (GridColumnHeaderCell) object;
    return equal(getLabel(), that.getLabel()) && equal(getHelpTooltip(), that.getHelpTooltip()) && equal(getAlign(), that.getAlign());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
