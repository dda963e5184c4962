/*
 * Holds one grid column's settings on top of a wrapped typed value: alignment, width, weight, sort
 * link, actions, field, sort status, text truncation and background colour. Enum settings are
 * stored as their constant names and turned back into enums on read, and a null or empty name maps
 * back to null. Weight has two readers: a nullable one kept out of XML, and the bound one, which
 * reports 0 when no weight is set. equals and hashCode use the bound reader, so an unset weight
 * and an explicit 0 count as the same column.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GridColumnBackgroundColor;
import com.torneno.core.expr.portable.cdt.GridColumnConfigurationConstants;
import com.torneno.core.expr.portable.cdt.GridColumnWidth;
import com.torneno.core.expr.portable.cdt.SortStatus;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names the bound XML properties in write order, and XmlTransient keeps
 * getWeight_Nullable out of the binding.
 */
@Hidden
@XmlRootElement(name = "gridColumnConfiguration", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "GridColumnConfiguration", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createGridColumnConfiguration", propOrder = { "align", "width", "weight", "sort", "actions", "field", "sortStatus", "truncateText", "backgroundColor" })
public class GridColumnConfiguration  extends Component {


  /**
   * Wraps an existing typed value.
   */
  public GridColumnConfiguration(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Wraps an existing typed value.
   */
  public GridColumnConfiguration(final IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  /**
   * Create a new prototype of the type, not wrapping an existing
   * {@code TypedValue}.
   */
  public GridColumnConfiguration(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(GridColumnConfigurationConstants.QNAME), datatypeProvider);
  }

  protected GridColumnConfiguration(final Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setAlign(String align) {
    setProperty("align", align);
  }

  public String getAlign() {
    return getStringProperty("align");
  }

  public void setWidth(GridColumnWidth width) {
    // Storing the name keeps the property a plain string, and a null argument clears it instead of
    // calling name() on null.
    setProperty("width", width != null ? width.name() : null);
  }

  public GridColumnWidth getWidth() {
    String value = getStringProperty("width");
    // valueOf throws IllegalArgumentException for a stored string that names no GridColumnWidth
    // constant, so null or empty is the only input that yields null.
    return isNullOrEmpty(value) ? null : GridColumnWidth.valueOf(value);
  }

  public void setWeight(Integer weight) {
    setProperty("weight", weight);
  }

  @XmlTransient
  public Integer getWeight_Nullable() {
    // Throws ClassCastException if a non-Number is stored under weight.
    Number value = (Number) getProperty("weight");
    if (value == null) {
      return null;
    }
    if (value instanceof Integer) {
      return (Integer) value;
    }
    // Other Number types are narrowed, so a stored 3L and a stored 3.7 both return 3.
    return value.intValue();
  }

  /**
   * @deprecated Returns 0 when no weight is set. Use
   *             {@link #getWeight_Nullable()} to get null in that case.
   */
  @Deprecated
  public Integer getWeight() {
    Integer weight = getWeight_Nullable();
    // Unboxing to 0 here is what makes equals and hashCode treat a missing weight like a weight of
    // 0.
    return weight != null ? weight.intValue() : 0;
  }

  // The parameter name differs from the property, but the value is stored under sort and read back
  // by getSort with a cast to DynamicLink.
  public void setSort(DynamicLink objectSort) {
    setProperty("sort", objectSort);
  }

  public DynamicLink getSort() {
    return (DynamicLink) getProperty("sort");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  public void setField(String field) {
    setProperty("field", field);
  }

  public String getField() {
    return getStringProperty("field");
  }

  public void setSortStatus(SortStatus sortStatus) {
    setProperty("sortStatus", sortStatus != null ? sortStatus.name() : null);
  }

  public SortStatus getSortStatus() {
    String sortStatus = getStringProperty("sortStatus");
    // Follows the same name round trip as width: setSortStatus stores name(), and an unknown
    // stored name makes valueOf throw.
    return isNullOrEmpty(sortStatus) ? null : SortStatus.valueOf(sortStatus);
  }

  public void setTruncateText(Boolean truncateText) {
    setProperty("truncateText", truncateText);
  }

  public Boolean isTruncateText() {
    // The cast throws ClassCastException if something other than a Boolean is stored.
    return (Boolean) getProperty("truncateText");
  }

  public void setBackgroundColor(GridColumnBackgroundColor backgroundColor) {
    setProperty("backgroundColor", backgroundColor != null ? backgroundColor.name() : null);
  }

  public GridColumnBackgroundColor getBackgroundColor() {
    String backgroundColor = getStringProperty("backgroundColor");
    return isNullOrEmpty(backgroundColor) ? null : GridColumnBackgroundColor.valueOf(backgroundColor);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine getters that equals compares, with weight read through the deprecated
    // getter that defaults to 0.
    return hash(getAlign(), getWidth(), getWeight(), getSort(), getActions(), getField(), getSortStatus(), isTruncateText(), getBackgroundColor());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof GridColumnConfiguration)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final GridColumnConfiguration that = (GridColumnConfiguration) object;
    return equal(getAlign(), that.getAlign()) && equal(getWidth(), that.getWidth()) && equal(getWeight(), that.getWeight()) && equal(getSort(), that.getSort())
        && equal(getActions(), that.getActions()) && equal(getField(), that.getField()) && equal(getSortStatus(), that.getSortStatus())
        && equal(isTruncateText(), that.isTruncateText())
        && equal(getBackgroundColor(), that.getBackgroundColor());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
