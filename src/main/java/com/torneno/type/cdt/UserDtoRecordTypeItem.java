package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RecordActionLaunchType;
import com.torneno.core.expr.portable.cdt.UserDtoRecordTypeItemConstants;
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
 * Each accessor maps to a named property of the wrapped typed value. The constants at the bottom
 * must match the propOrder names.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
    name = "UserDtoRecordTypeItem",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
        "uuid",
        "pluralName",
        "details",
        "urlStub",
        "facetOptionGroups",
        "error",
        "iconId",
        "iconColor",
        "listAutoRefreshInterval",
        "recordActionLaunchType"
    },
    factoryClass = ObjectFactory.class,
    factoryMethod = "createUserDtoRecordTypeItem")
@XmlRootElement(name = "userDtoRecordTypeItem", namespace = "http://www.talsatra.com/ae/types/2009")
public class UserDtoRecordTypeItem extends GeneratedCdt {

    public UserDtoRecordTypeItem(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(typedValue, datatypeProvider);
    }

    public UserDtoRecordTypeItem(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(typedValue, datatypeProvider);
    }

    public UserDtoRecordTypeItem(ExtendedDataTypeProvider datatypeProvider) {
        // The qualified-name lookup requires the provider to have this type registered.
        super(datatypeProvider.getTypeByQualifiedName(UserDtoRecordTypeItemConstants.QNAME), datatypeProvider);
    }

    protected UserDtoRecordTypeItem(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setUuid(String value) {
        this.setProperty(UUID_PROPERTY, value);
    }

    public String getUuid() {
        return getStringProperty(UUID_PROPERTY);
    }
    
    public void setPluralName(String value) {
        this.setProperty(PLURALNAME_PROPERTY, value);
    }

    public String getPluralName() {
        return getStringProperty(PLURALNAME_PROPERTY);
    }
    
    public void setDetails(String value) {
        this.setProperty(DETAILS_PROPERTY, value);
    }

    public String getDetails() {
        return getStringProperty(DETAILS_PROPERTY);
    }
    
    public void setUrlStub(String value) {
        this.setProperty(URLSTUB_PROPERTY, value);
    }

    public String getUrlStub() {
        return getStringProperty(URLSTUB_PROPERTY);
    }
    
    public void setFacetOptionGroups(List<UserDtoFacetOptionGroup> value) {
        this.setProperty(FACETOPTIONGROUPS_PROPERTY, value);
    }

    @XmlElement(nillable = false)
    public List<UserDtoFacetOptionGroup> getFacetOptionGroups() {
        return getListProperty(FACETOPTIONGROUPS_PROPERTY);
    }
    
    public void setError(String value) {
        this.setProperty(ERROR_PROPERTY, value);
    }

    public String getError() {
        return getStringProperty(ERROR_PROPERTY);
    }
    
    public void setIconId(String value) {
        this.setProperty(ICONID_PROPERTY, value);
    }

    // required = true marks the element required in the schema, but the getter still returns null
    // when the property is unset.
    @XmlElement(required = true)
    public String getIconId() {
        return getStringProperty(ICONID_PROPERTY);
    }
    
    public void setIconColor(String value) {
        this.setProperty(ICONCOLOR_PROPERTY, value);
    }

    @XmlElement(required = true)
    public String getIconColor() {
        return getStringProperty(ICONCOLOR_PROPERTY);
    }
    
    public void setListAutoRefreshInterval(double value) {
        this.setProperty(LISTAUTOREFRESHINTERVAL_PROPERTY, value);
    }

    public double getListAutoRefreshInterval() {
        // Falls back to 0.0 when unset. Any stored Number is widened, so an Integer 30 reads as
        // 30.0.
        return ((Number)this.getProperty(LISTAUTOREFRESHINTERVAL_PROPERTY, 0D)).doubleValue();
    }

    public void setRecordActionLaunchType(RecordActionLaunchType value) {
        // Stores the enum constant's name, not the enum, and null clears it. Renaming a constant
        // makes previously stored strings fail in the getter.
        this.setProperty(RECORDACTIONLAUNCHTYPE_PROPERTY, (value == null) ? null : value.name());
    }

    @XmlElement(required = true, defaultValue = "SAME_TAB")
    public RecordActionLaunchType getRecordActionLaunchType() {
        // An unset value falls back to SAME_TAB, which matches the XmlElement defaultValue. An
        // empty string yields null. Any other string that is not a constant name makes valueOf
        // throw IllegalArgumentException.
        String stringValue = getStringProperty(RECORDACTIONLAUNCHTYPE_PROPERTY, RecordActionLaunchType.SAME_TAB.name());
        return (isNullOrEmpty(stringValue)) ? null : RecordActionLaunchType.valueOf(stringValue);
    }
    
    @Override
    public int hashCode() {
      // Uses getters, so an unset interval equals an explicit 0.0 and an unset launch type equals
      // SAME_TAB.
      return hash(
          getUuid(),
          getPluralName(),
          getDetails(),
          getUrlStub(),
          getFacetOptionGroups(),
          getError(),
          getIconId(),
          getIconColor(),
          getListAutoRefreshInterval(),
          getRecordActionLaunchType());
    }
    
    @Override
    public boolean equals(Object obj) {
      // A null argument fails the instanceof test and returns false.
      if (!(obj instanceof UserDtoRecordTypeItem)) {
        return false;
      } else if (this == obj) {
        return true;
      }
      UserDtoRecordTypeItem other = (UserDtoRecordTypeItem) obj;
      return equal(getUuid(), other.getUuid())
          && equal(getPluralName(), other.getPluralName())
          && equal(getDetails(), other.getDetails())
          && equal(getUrlStub(), other.getUrlStub())
          && equal(getFacetOptionGroups(), other.getFacetOptionGroups())
          && equal(getError(), other.getError())
          && equal(getIconId(), other.getIconId())
          && equal(getIconColor(), other.getIconColor())
          && equal(getListAutoRefreshInterval(), other.getListAutoRefreshInterval())
          && equal(getRecordActionLaunchType(), other.getRecordActionLaunchType());
    }
    
    @Override
    public <T> T create(IsTypedValue typedValue) {
        // Nested values, such as the facet option groups, are built with this object's datatype
        // provider.
        return CdtModelFactory.create(typedValue, getDatatypeProvider());
    }

    private static final String PLURALNAME_PROPERTY = "pluralName";
    private static final String FACETOPTIONGROUPS_PROPERTY = "facetOptionGroups";
    private static final String ICONID_PROPERTY = "iconId";
    private static final String ICONCOLOR_PROPERTY = "iconColor";
    private static final String LISTAUTOREFRESHINTERVAL_PROPERTY = "listAutoRefreshInterval";
    private static final String RECORDACTIONLAUNCHTYPE_PROPERTY = "recordActionLaunchType";
    private static final String UUID_PROPERTY = "uuid";
    private static final String DETAILS_PROPERTY = "details";
    private static final String URLSTUB_PROPERTY = "urlStub";
    private static final String ERROR_PROPERTY = "error";
}
