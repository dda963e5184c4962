/*
 * Exposes a typed value as one dashboard item, with eight properties stored by name in the
 * inherited property store and serialized to XML in the propOrder sequence. Several getters pass
 * the store lookup a fallback that matches their XmlElement defaultValue: true for
 * showAnalyticName, "MEDIUM" for height, "WIDE" for width and REPORT for dashboardItemType. The
 * item type enum is kept as its name string and converted back on read. equals and hashCode walk
 * the same eight getters, so two items that compare equal also hash alike.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SelfServiceAnalyticsDashboardItemConstants;
import com.torneno.core.expr.portable.cdt.SelfServiceAnalyticsDashboardItemType;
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
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "selfServiceAnalyticsDashboardItem", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSelfServiceAnalyticsDashboardItem", name = "SelfServiceAnalyticsDashboardItem", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "itemId",
      "analyticUuid",
      "analyticName",
      "showAnalyticName",
      "icon",
      "height",
      "width",
      "dashboardItemType"
  })
public class SelfServiceAnalyticsDashboardItem extends GeneratedCdt {

  public SelfServiceAnalyticsDashboardItem(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SelfServiceAnalyticsDashboardItem(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SelfServiceAnalyticsDashboardItem(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(SelfServiceAnalyticsDashboardItemConstants.QNAME), datatypeProvider);
  }

  protected SelfServiceAnalyticsDashboardItem(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setItemId(int itemId) {
    setProperty("itemId", itemId);
  }

  public int getItemId() {
    // Casts to Number rather than Integer, so any numeric value in the store is accepted and
    // narrowed with intValue, and zero is the fallback supplied to the lookup.
    return ((Number) getProperty("itemId", Integer.valueOf(0))).intValue();
  }

  public void setAnalyticUuid(String analyticUuid) {
    setProperty("analyticUuid", analyticUuid);
  }

  public String getAnalyticUuid() {
    return getStringProperty("analyticUuid");
  }

  public void setAnalyticName(String analyticName) {
    setProperty("analyticName", analyticName);
  }

  public String getAnalyticName() {
    return getStringProperty("analyticName");
  }

  public void setShowAnalyticName(Boolean showAnalyticName) {
    setProperty("showAnalyticName", showAnalyticName);
  }

  @XmlElement(defaultValue = "true")
  public Boolean isShowAnalyticName() {
    // Returns a boxed Boolean with true as the fallback passed to the lookup, the same value the
    // XML default declares.
    return getProperty("showAnalyticName", true);
  }
  
  public void setIcon(String icon) {
    setProperty("icon", icon);
  }

  public String getIcon() {
    return getStringProperty("icon");
  }

  public void setHeight(String height) {
    setProperty("height", height);
  }

  @XmlElement(defaultValue = "MEDIUM", required = true)
  public String getHeight() {
    return getStringProperty("height", "MEDIUM");
  }

  public void setWidth(String width) {
    setProperty("width", width);
  }

  @XmlElement(defaultValue = "WIDE", required = true)
  public String getWidth() {
    return getStringProperty("width", "WIDE");
  }
  
  public void setDashboardItemType(SelfServiceAnalyticsDashboardItemType dashboardItemType) {
    // Stores the enum's name string rather than the constant, and stores null for a null argument,
    // which getDashboardItemType reverses with valueOf.
    setProperty("dashboardItemType", dashboardItemType != null ? dashboardItemType.name() : null);
  }
  
  @XmlElement(defaultValue = "REPORT")
  public SelfServiceAnalyticsDashboardItemType getDashboardItemType() {
    // REPORT's name is the fallback passed to the lookup, so this default agrees with the
    // annotation above.
    String dashboardItemType = getStringProperty("dashboardItemType", SelfServiceAnalyticsDashboardItemType.REPORT.name());
    // A null or empty name yields null, and any other string goes through valueOf, which throws
    // IllegalArgumentException if it matches no constant; for example "REPORT" maps back to
    // REPORT.
    return isNullOrEmpty(dashboardItemType) ? null : SelfServiceAnalyticsDashboardItemType.valueOf(dashboardItemType);
  }

  @Override
  public int hashCode() {
     return hash(getItemId(),
            getAnalyticUuid(),
            getAnalyticName(),
            isShowAnalyticName(),
            getIcon(),
            getHeight(),
            getWidth(),
            getDashboardItemType());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof check rejects null and foreign types before the identity shortcut, and the
    // getters below compare values after fallbacks are applied, just as hashCode does.
    if (!(object instanceof SelfServiceAnalyticsDashboardItem)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    SelfServiceAnalyticsDashboardItem derived = (SelfServiceAnalyticsDashboardItem) object;
    return equal(getItemId(), derived.getItemId())
            && equal(getAnalyticUuid(), derived.getAnalyticUuid())
            && equal(getAnalyticName(), derived.getAnalyticName())
            && equal(isShowAnalyticName(), derived.isShowAnalyticName())
            && equal(getIcon(), derived.getIcon())
            && equal(getHeight(), derived.getHeight())
            && equal(getWidth(), derived.getWidth())
            && equal(getDashboardItemType(), derived.getDashboardItemType());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
