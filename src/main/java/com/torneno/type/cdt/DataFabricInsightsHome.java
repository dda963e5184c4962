/*
 * Carries a single uuid string as its only property, binds it to XML, and bases equals and
 * hashCode on it alone. An instance can wrap a typed value or be created from the datatype looked
 * up by qualified name.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DataFabricInsightsHomeConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "dataFabricInsightsHome", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    name = "DataFabricInsightsHome",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createDataFabricInsightsHome",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "uuid" }
)
@Hidden()
public class DataFabricInsightsHome extends GeneratedCdt {
  public DataFabricInsightsHome(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DataFabricInsightsHome(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DataFabricInsightsHome(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DataFabricInsightsHomeConstants.QNAME), datatypeProvider);
  }

  protected DataFabricInsightsHome(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // No format check happens here: any string, including null or empty, is passed to setProperty as
  // given.
  public void setUuid(String uuid) {
    setProperty("uuid", uuid);
  }

  public String getUuid() {
    return getStringProperty("uuid");
  }

  @Override
  public int hashCode() {
    // The hash depends only on the uuid, so two instances with the same uuid always hash alike.
    return hash(getUuid());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof DataFabricInsightsHome)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    DataFabricInsightsHome that = (DataFabricInsightsHome)object;
    // Equality is by uuid alone, checked after the instanceof test and the identity shortcut.
    return equal(getUuid(), that.getUuid());
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
