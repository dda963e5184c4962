/*
 * Holds process alert settings inside a typed value: a use-defaults flag, a setting string, a list
 * of recipient strings, an expression string and a list of typed values for users and groups.
 * Scalars go through getStringProperty or a Boolean cast, the string list through getListProperty
 * and the typed-value list through getTypedValueListProperty. Each sits under the key named in
 * propOrder, which JAXB follows when marshalling via these accessors. equals and hashCode read all
 * five getters, and create passes nested values to CdtModelFactory with this object's provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessAlertsDtoConstants;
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
@XmlRootElement(
  name = "diffProcessAlertsDto",
  namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
@XmlType(
  name = "DiffProcessAlertsDto",
  namespace = "http://www.talsatra.com/ae/types/2009",
  factoryClass = ObjectFactory.class,
  factoryMethod = "createDiffProcessAlertsDto",
  propOrder = {
      "useDefaultSettings",
      "alertSetting",
      "alertRecipients",
      "expression",
      "usersAndGroups"
  })
public class DiffProcessAlertsDto extends GeneratedCdt {
  public DiffProcessAlertsDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DiffProcessAlertsDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DiffProcessAlertsDto(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the datatype from DiffProcessAlertsDtoConstants.QNAME through the provider.
    super(datatypeProvider.getTypeByQualifiedName(DiffProcessAlertsDtoConstants.QNAME), datatypeProvider);
  }

  protected DiffProcessAlertsDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setUseDefaultSettings(Boolean useDefaultSettings) {
    setProperty("useDefaultSettings", useDefaultSettings);
  }

  public Boolean isUseDefaultSettings() {
    // The cast holds for values written by setUseDefaultSettings, which accepts only Boolean; a
    // stored null comes back as null, not false.
    return (Boolean) getProperty("useDefaultSettings");
  }

  public void setAlertSetting(String alertSetting) {
    setProperty("alertSetting", alertSetting);
  }

  public String getAlertSetting() {
    return getStringProperty("alertSetting");
  }

  public void setAlertRecipients(List<String> alertRecipients) {
    setProperty("alertRecipients", alertRecipients);
  }

  @XmlElement(nillable = false)
  public List<String> getAlertRecipients() {
    return getListProperty("alertRecipients");
  }

  public void setExpression(String expression) {
    setProperty("expression", expression);
  }

  public String getExpression() {
    return getStringProperty("expression");
  }

  public void setUsersAndGroups(List<TypedValue> usersAndGroups) {
    setProperty("usersAndGroups", usersAndGroups);
  }

  @XmlElement(nillable = false)
  public List<TypedValue> getUsersAndGroups() {
    // Read through getTypedValueListProperty rather than getListProperty, so entries come back as
    // TypedValue; the nillable = false above keeps JAXB from writing a null as an xsi:nil element.
    return getTypedValueListProperty("usersAndGroups");
  }

  @Override
  public int hashCode() {
    return hash(isUseDefaultSettings(),
                getAlertSetting(),
                getAlertRecipients(),
                getExpression(),
                getUsersAndGroups());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof DiffProcessAlertsDto)) {
      return false;
    } else if (this == object) {
      return true;
    } else {
      DiffProcessAlertsDto other = (DiffProcessAlertsDto) object;
      // All five properties are compared, matching the hashCode inputs, so two instances are equal
      // only when every field is equal under equal's rules.
      return equal(isUseDefaultSettings(), other.isUseDefaultSettings()) &&
             equal(getAlertSetting(), other.getAlertSetting()) &&
             equal(getAlertRecipients(), other.getAlertRecipients()) &&
             equal(getExpression(), other.getExpression()) &&
             equal(getUsersAndGroups(), other.getUsersAndGroups());
    }
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
