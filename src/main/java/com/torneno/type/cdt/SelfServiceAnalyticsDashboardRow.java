/*
 * Exposes a typed value as one dashboard row: an int id, a label, a height string and an ordered
 * list of item objects, all kept by name in the inherited property store and written to XML in the
 * propOrder sequence. The getters read the store directly, with zero as the id fallback and
 * "MEDIUM" as the height fallback, the latter matching its XmlElement default. equals and hashCode
 * both go through the same four getters, so they agree on which rows are equal.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SelfServiceAnalyticsDashboardRowConstants;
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
@XmlRootElement(name = "selfServiceAnalyticsDashboardRow", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSelfServiceAnalyticsDashboardRow", name = "SelfServiceAnalyticsDashboardRow", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "rowId",
      "rowLabel",
      "height",
      "dashboardItems"
  })
public class SelfServiceAnalyticsDashboardRow extends GeneratedCdt {

  public SelfServiceAnalyticsDashboardRow(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SelfServiceAnalyticsDashboardRow(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SelfServiceAnalyticsDashboardRow(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(SelfServiceAnalyticsDashboardRowConstants.QNAME), datatypeProvider);
  }

  protected SelfServiceAnalyticsDashboardRow(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setRowId(int rowId) {
    setProperty("rowId", rowId);
  }

  public int getRowId() {
    // Casts through Number so any numeric value stored under rowId is narrowed to int by intValue,
    // and zero is the fallback given to the lookup.
    return ((Number) getProperty("rowId", Integer.valueOf(0))).intValue();
  }

  public void setRowLabel(String rowLabel) {
    setProperty("rowLabel", rowLabel);
  }

  public String getRowLabel() {
    return getStringProperty("rowLabel");
  }

  public void setHeight(String height) {
    setProperty("height", height);
  }

  @XmlElement(defaultValue = "MEDIUM", required = true)
  public String getHeight() {
    // Height here is a free string, unlike the item type enum, so any value set is returned
    // unchanged.
    return getStringProperty("height", "MEDIUM");
  }

  public void setDashboardItems(List<SelfServiceAnalyticsDashboardItem> dashboardItems) {
    setProperty("dashboardItems", dashboardItems);
  }

  @XmlElement(nillable = false)
  public List<SelfServiceAnalyticsDashboardItem> getDashboardItems() {
    // nillable false means JAXB omits a null list rather than writing an xsi:nil element.
    return getListProperty("dashboardItems");
  }

  @Override
  public int hashCode() {
     return hash(getRowId(),
            getRowLabel(),
            getHeight(),
            getDashboardItems());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test rejects null before the identity check, and subclass instances pass it.
    if (!(object instanceof SelfServiceAnalyticsDashboardRow)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    SelfServiceAnalyticsDashboardRow derived = (SelfServiceAnalyticsDashboardRow) object;
    return equal(getRowId(), derived.getRowId())
            && equal(getRowLabel(), derived.getRowLabel())
            && equal(getHeight(), derived.getHeight())
            && equal(getDashboardItems(), derived.getDashboardItems());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
