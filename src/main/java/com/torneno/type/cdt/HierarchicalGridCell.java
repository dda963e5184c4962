/*
 * Represents one cell of a hierarchical grid: an interface flag, an indentation level, a label
 * with its link, style and tooltip, two icons with a link and tooltip, an image and actions. Each
 * of these is kept in the Component property store under its own string key. JAXB binds the class
 * through the accessors in propOrder order and instantiates it through
 * ObjectFactory.createHierarchicalGridCell. Unlike Heading, none of its enum getters pass a
 * fallback name to getStringProperty, and enum values are stored as name() strings. equals and
 * hashCode cover all thirteen fields through the getters, and create delegates to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HierarchicalGridCellConstants;
import com.torneno.core.expr.portable.cdt.HierarchicalGridCellIcon;
import com.torneno.core.expr.portable.cdt.HierarchicalGridCellLabelStyle;
import com.torneno.core.expr.portable.cdt.TooltipWidth;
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
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlRootElement(name = "hierarchicalGridCell", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createHierarchicalGridCell", name = "HierarchicalGridCell", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "isInterface",
      "indent",
      "label",
      "labelLink",
      "labelStyle",
      "labelTooltip",
      "labelTooltipWidth",
      "icon",
      "secondaryIcon",
      "iconLink",
      "iconTooltip",
      "image",
      "actions"
})
public class HierarchicalGridCell extends Component implements HasLabel {
  public HierarchicalGridCell(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public HierarchicalGridCell(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves the datatype by HierarchicalGridCellConstants.QNAME so that a cell can be created
  // from a provider alone.
  public HierarchicalGridCell(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(HierarchicalGridCellConstants.QNAME), datatypeProvider);
  }

  protected HierarchicalGridCell(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setIsInterface(Boolean isInterface) {
    setProperty("isInterface", isInterface);
  }

  // Passes no fallback argument, so the result is not forced to true or false. A null property
  // passes through the cast as null, and callers of this boxed getter must allow for that.
  public Boolean isIsInterface() {
    return (Boolean) getProperty("isInterface");
  }

  public void setIndent(int indent) {
    // The int is autoboxed to Integer before it is stored.
    setProperty("indent", indent);
  }

  public int getIndent() {
    // Reads through Number rather than Integer, so a stored Long or another numeric type still
    // converts, with 0 as the fallback. intValue narrows: a stored Long of 5000000000L comes back
    // as 705032704.
    return ((Number) getProperty("indent", Integer.valueOf(0))).intValue();
  }

  public void setLabel(String label) {
    setProperty("label", label);
  }

  @Override
  public String getLabel() {
    return getStringProperty("label");
  }

  public void setLabelLink(Object labelLink) {
    setProperty("labelLink", labelLink);
  }

  public Object getLabelLink() {
    return getProperty("labelLink");
  }

  public void setLabelStyle(HierarchicalGridCellLabelStyle labelStyle) {
    setProperty("labelStyle", labelStyle != null ? labelStyle.name() : null);
  }

  public HierarchicalGridCellLabelStyle getLabelStyle() {
    // With no fallback name, this getter relies only on the null-or-empty check. A non-empty
    // string must match a HierarchicalGridCellLabelStyle constant, or valueOf throws
    // IllegalArgumentException.
    String labelStyle = getStringProperty("labelStyle");
    return isNullOrEmpty(labelStyle) ? null : HierarchicalGridCellLabelStyle.valueOf(labelStyle);
  }

  public void setLabelTooltip(String labelTooltip) {
    setProperty("labelTooltip", labelTooltip);
  }

  public String getLabelTooltip() {
    return getStringProperty("labelTooltip");
  }

  public void setLabelTooltipWidth(TooltipWidth labelTooltipWidth) {
    // Stores the TooltipWidth name, which is the exact string form that getLabelTooltipWidth
    // passes to valueOf.
    setProperty("labelTooltipWidth", labelTooltipWidth != null ? labelTooltipWidth.name() : null);
  }

  public TooltipWidth getLabelTooltipWidth() {
    String labelTooltipWidth = getStringProperty("labelTooltipWidth");
    return isNullOrEmpty(labelTooltipWidth) ? null : TooltipWidth.valueOf(labelTooltipWidth);
  }

  public void setIcon(HierarchicalGridCellIcon icon) {
    setProperty("icon", icon != null ? icon.name() : null);
  }

  public HierarchicalGridCellIcon getIcon() {
    String icon = getStringProperty("icon");
    return isNullOrEmpty(icon) ? null : HierarchicalGridCellIcon.valueOf(icon);
  }

  // secondaryIcon uses the same HierarchicalGridCellIcon enum and name-string storage as icon,
  // under its own key.
  public void setSecondaryIcon(HierarchicalGridCellIcon secondaryIcon) {
    setProperty("secondaryIcon", secondaryIcon != null ? secondaryIcon.name() : null);
  }

  public HierarchicalGridCellIcon getSecondaryIcon() {
    String secondaryIcon = getStringProperty("secondaryIcon");
    return isNullOrEmpty(secondaryIcon) ? null : HierarchicalGridCellIcon.valueOf(secondaryIcon);
  }

  public void setIconLink(Object iconLink) {
    setProperty("iconLink", iconLink);
  }

  public Object getIconLink() {
    return getProperty("iconLink");
  }

  public void setIconTooltip(String iconTooltip) {
    setProperty("iconTooltip", iconTooltip);
  }

  public String getIconTooltip() {
    return getStringProperty("iconTooltip");
  }

  public void setImage(Object image) {
    setProperty("image", image);
  }

  public Object getImage() {
    return getProperty("image");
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
    // The arguments follow the same field order as the equality chain in equals, so the two stay
    // in step when a field is added.
    return hash(isIsInterface(), getIndent(), getLabel(), getLabelLink(), getLabelStyle(), getLabelTooltip(), getLabelTooltipWidth(), 
                        getIcon(), getSecondaryIcon(), getIconLink(), getIconTooltip(), getImage(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof HierarchicalGridCell)) {
      return false;
    } else if (this == obj) {
      return true;
    }

    HierarchicalGridCell that = (HierarchicalGridCell) obj;
    // The primitive indent is boxed so that the shared equal helper can compare it as an object.
    return equal(this.isIsInterface(), that.isIsInterface()) &&
           equal(Integer.valueOf(this.getIndent()), Integer.valueOf(that.getIndent())) &&
           equal(this.getLabel(), that.getLabel()) &&
           equal(this.getLabelLink(), that.getLabelLink()) &&
           equal(this.getLabelStyle(), that.getLabelStyle()) &&
           equal(this.getLabelTooltip(), that.getLabelTooltip()) &&
           equal(this.getLabelTooltipWidth(), that.getLabelTooltipWidth()) &&
           equal(this.getIcon(), that.getIcon()) &&
           equal(this.getSecondaryIcon(), that.getSecondaryIcon()) &&
           equal(this.getIconLink(), that.getIconLink()) &&
           equal(this.getIconTooltip(), that.getIconTooltip()) &&
           equal(this.getImage(), that.getImage()) &&
           equal(this.getActions(), that.getActions());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    // The unchecked cast lets the caller choose T; if the factory's result is not a T, the
    // ClassCastException surfaces where the caller uses the result.
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
