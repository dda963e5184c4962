/*
 * Wraps a typed value as a configuration record for a third-party OAuth provider, holding issuer,
 * audience, client id mapping, key-set source details, a linked service account and creation and
 * update audit data. Every accessor reads or writes one key in the inherited property store. The
 * class carries no behavior beyond conversion, XML binding and value equality. Numeric getters
 * accept any stored Number and default to 0, and boolean getters default to false. Timestamps pass
 * through TimestampAdapter to and from XML dateTime. equals and hashCode both cover all 18
 * properties in propOrder.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ThirdPartyOAuthProviderConfigDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "thirdPartyOAuthProviderConfigDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=ObjectFactory.class, factoryMethod="createThirdPartyOAuthProviderConfigDto", name = "ThirdPartyOAuthProviderConfigDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "description",
    "createdByUserId",
    "createdByUserName",
    "issuer",
    "audience",
    "createdDate",
    "lastUsedDate",
    "isActive",
    "jwkSet",
    "jwksURI",
    "jwkSetSourceType",
    "serviceAccountId",
    "serviceAccountName",
    "clientId",
    "clientIdMapping",
    "updatedDate",
    "updatedByUserId"
})
public class ThirdPartyOAuthProviderConfigDto extends GeneratedCdt {

    public ThirdPartyOAuthProviderConfigDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ThirdPartyOAuthProviderConfigDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ThirdPartyOAuthProviderConfigDto(ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the datatype registered under ThirdPartyOAuthProviderConfigDtoConstants.QNAME
        // to create an empty record.
        super(datatypeProvider.getTypeByQualifiedName(ThirdPartyOAuthProviderConfigDtoConstants.QNAME), datatypeProvider);
    }

    protected ThirdPartyOAuthProviderConfigDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setId(long id) {
        setProperty("id", id);
    }

    public long getId() {
        // Casts to Number rather than Long, so an Integer stored by some other path still reads
        // correctly; for example, an Integer 42 becomes 42L. An unset id falls back to 0L, so 0
        // cannot be told apart from "no id".
        return ((Number)getProperty("id", Long.valueOf(0L))).longValue();
    }

    public void setDescription(java.lang.String description) {
        setProperty("description", description);
    }

    // required together with nillable means the element is always written, as an explicit nil when
    // the description is null.
    @XmlElement (required = true, nillable = true)
    public java.lang.String getDescription() {
        return getStringProperty("description");
    }

    public void setCreatedByUserId(long createdByUserId) {
        setProperty("createdByUserId", createdByUserId);
    }

    public long getCreatedByUserId() {
        return ((Number)getProperty("createdByUserId", Long.valueOf(0L))).longValue();
    }

    public void setCreatedByUserName(java.lang.String createdByUserName) {
        setProperty("createdByUserName", createdByUserName);
    }

    @XmlElement (required = true, nillable = true)
    public java.lang.String getCreatedByUserName() {
        return getStringProperty("createdByUserName");
    }

    public void setIssuer(java.lang.String issuer) {
        setProperty("issuer", issuer);
    }

    @XmlElement (required = true, nillable = true)
    public java.lang.String getIssuer() {
        return getStringProperty("issuer");
    }

    public void setAudience(java.lang.String audience) {
        setProperty("audience", audience);
    }

    @XmlElement (required = true, nillable = true)
    public java.lang.String getAudience() {
        return getStringProperty("audience");
    }

    public void setCreatedDate(java.sql.Timestamp createdDate) {
        setProperty("createdDate", createdDate);
    }

    // TimestampAdapter handles conversion between the java.sql.Timestamp and the XML dateTime
    // text. Being required but not nillable, the element is expected to be present with a value.
    @XmlElement (required = true)
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public java.sql.Timestamp getCreatedDate() {
        // A direct cast with no fallback: an unset date reads as null, and a stored value of any
        // other type throws ClassCastException.
        return (java.sql.Timestamp)getProperty("createdDate");
    }

    public void setLastUsedDate(java.sql.Timestamp lastUsedDate) {
        setProperty("lastUsedDate", lastUsedDate);
    }

    @XmlElement (required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public java.sql.Timestamp getLastUsedDate() {
        return (java.sql.Timestamp)getProperty("lastUsedDate");
    }

    public void setIsActive(boolean isActive) {
        setProperty("isActive", isActive);
    }

    public boolean isIsActive() {
        // The doubled "Is" comes from the property being named isActive. An unset flag reads as
        // false.
        return getProperty("isActive", Boolean.FALSE).booleanValue();
    }

    public void setJwkSet(java.lang.String jwkSet) {
        setProperty("jwkSet", jwkSet);
    }

    @XmlElement (nillable = true)
    public java.lang.String getJwkSet() {
        return getStringProperty("jwkSet");
    }

    public void setJwksURI(java.lang.String jwksURI) {
        setProperty("jwksURI", jwksURI);
    }

    @XmlElement (nillable = true)
    public java.lang.String getJwksURI() {
        return getStringProperty("jwksURI");
    }

    public void setJwkSetSourceType(java.lang.String jwkSetSourceType) {
        setProperty("jwkSetSourceType", jwkSetSourceType);
    }

    // Required and not nillable, unlike the key set and its URI beside it, which may both be nil.
    @XmlElement (required = true)
    public java.lang.String getJwkSetSourceType() {
        return getStringProperty("jwkSetSourceType");
    }

    public void setServiceAccountId(long serviceAccountId) {
        setProperty("serviceAccountId", serviceAccountId);
    }

    public long getServiceAccountId() {
        return ((Number)getProperty("serviceAccountId", Long.valueOf(0L))).longValue();
    }

    public void setServiceAccountName(java.lang.String serviceAccountName) {
        setProperty("serviceAccountName", serviceAccountName);
    }

    @XmlElement (required = true, nillable = true)
    public java.lang.String getServiceAccountName() {
        return getStringProperty("serviceAccountName");
    }

    public void setClientId(java.lang.String clientId) {
        setProperty("clientId", clientId);
    }

    @XmlElement (required = true)
    public java.lang.String getClientId() {
        return getStringProperty("clientId");
    }

    public void setClientIdMapping(java.lang.String clientIdMapping) {
        setProperty("clientIdMapping", clientIdMapping);
    }

    @XmlElement (required = true)
    public java.lang.String getClientIdMapping() {
        return getStringProperty("clientIdMapping");
    }

    public void setUpdatedDate(java.sql.Timestamp updatedDate) {
        setProperty("updatedDate", updatedDate);
    }

    @XmlElement (required = true)
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public java.sql.Timestamp getUpdatedDate() {
        return (java.sql.Timestamp)getProperty("updatedDate");
    }

    public void setUpdatedByUserId(long updatedByUserId) {
        setProperty("updatedByUserId", updatedByUserId);
    }

    public long getUpdatedByUserId() {
        return ((Number)getProperty("updatedByUserId", Long.valueOf(0L))).longValue();
    }

    @Override
    public int hashCode() {
        // Primitive ids and the flag are boxed when passed into hash, and unset longs contribute
        // as 0, the same value equals compares.
        return hash(
            getId(),
            getDescription(),
            getCreatedByUserId(),
            getCreatedByUserName(),
            getIssuer(),
            getAudience(),
            getCreatedDate(),
            getLastUsedDate(),
            isIsActive(),
            getJwkSet(),
            getJwksURI(),
            getJwkSetSourceType(),
            getServiceAccountId(),
            getServiceAccountName(),
            getClientId(),
            getClientIdMapping(),
            getUpdatedDate(),
            getUpdatedByUserId());
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof ThirdPartyOAuthProviderConfigDto)) {return false;}
        if (this == o) {return true;}

        final ThirdPartyOAuthProviderConfigDto rhs = (ThirdPartyOAuthProviderConfigDto) o;
        // Compares all 18 properties through their getters, so defaults apply; a record with no
        // createdByUserId set equals one whose createdByUserId is 0.
        return equal(
            getId(),
            rhs.getId())
            && equal(getDescription(),
            rhs.getDescription()
        ) && equal(getCreatedByUserId(),
            rhs.getCreatedByUserId()
        ) && equal(getCreatedByUserName(),
            rhs.getCreatedByUserName()
        ) && equal(getIssuer(),
            rhs.getIssuer()
        ) && equal(getAudience(),
            rhs.getAudience()
        ) && equal(getCreatedDate(),
            rhs.getCreatedDate()
        ) && equal(getLastUsedDate(),
            rhs.getLastUsedDate()
        ) && equal(isIsActive(),
            rhs.isIsActive()
        ) && equal(getJwkSet(),
            rhs.getJwkSet()
        ) && equal(getJwksURI(),
            rhs.getJwksURI()
        ) && equal(getJwkSetSourceType(),
            rhs.getJwkSetSourceType()
        ) && equal(getServiceAccountId(),
            rhs.getServiceAccountId()
        ) && equal(getServiceAccountName(),
            rhs.getServiceAccountName()
        ) && equal(getClientId(),
            rhs.getClientId()
        ) && equal(getClientIdMapping(),
            rhs.getClientIdMapping()
        ) && equal(getUpdatedDate(),
            rhs.getUpdatedDate()
        ) && equal(getUpdatedByUserId(),
            rhs.getUpdatedByUserId()
        );
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this record's provider. The generic return type is not
        // checked here, so the caller's expected T must match what the factory builds for the
        // given value.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
