/*
 * Exposes a typed value as a dashboard configuration whose only data is a list of row objects,
 * stored under the key "rows" in the inherited property store and bound to XML through JAXB
 * property access. Instances come from one of four constructors, which either wrap an existing
 * typed value or start from a datatype that is looked up or passed in. Equality and hashing both
 * derive from the rows list alone, and create hands a typed value to CdtModelFactory with this
 * instance's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SelfServiceAnalyticsDashboardConfigConstants;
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
@XmlRootElement(name = "selfServiceAnalyticsDashboardConfig", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createSelfServiceAnalyticsDashboardConfig", name = "SelfServiceAnalyticsDashboardConfig", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "rows"
  })
public class SelfServiceAnalyticsDashboardConfig extends GeneratedCdt {

  public SelfServiceAnalyticsDashboardConfig(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SelfServiceAnalyticsDashboardConfig(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks the datatype up by the qualified name held in the constants class, so callers need only
  // a provider to build a configuration.
  public SelfServiceAnalyticsDashboardConfig(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(SelfServiceAnalyticsDashboardConfigConstants.QNAME), datatypeProvider);
  }

  protected SelfServiceAnalyticsDashboardConfig(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setRows(List<SelfServiceAnalyticsDashboardRow> rows) {
    setProperty("rows", rows);
  }

  @XmlElement(nillable = false)
  public List<SelfServiceAnalyticsDashboardRow> getRows() {
    return getListProperty("rows");
  }

  @Override
  public int hashCode() {
     return hash(getRows());
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test also rejects null, so equals(null) returns false before the identity
    // check runs, while subclass instances pass it.
    if (!(object instanceof SelfServiceAnalyticsDashboardConfig)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    SelfServiceAnalyticsDashboardConfig derived = (SelfServiceAnalyticsDashboardConfig) object;
    return equal(getRows(), derived.getRows());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
