/*
 * Carries one API key record as typed-value properties: numeric ids, the key's identifier string,
 * creator and service account names, an alias, creation and last-use timestamps, an active flag, a
 * service account status and owner details. Each setter writes a named property and each getter
 * reads it back, passing 0L or false as the fallback for the primitive fields. propOrder lists
 * thirteen names and equals and hashCode use the same thirteen getters, so the three lists must
 * change together.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ApiKeyDtoConstants;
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

@Hidden @XmlAccessorType(XmlAccessType.PROPERTY) @XmlRootElement(
        name = "apiKeyDto",
        namespace = "http://www.talsatra.com/ae/types/2009")

@XmlType(
        name = "ApiKeyDto",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createApiKeyDto",
        namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
                "id",
                "uuid",
                "userId",
                "createdByUserName",
                "serviceAccountId",
                "serviceAccountName",
                "alias",
                "createdDate",
                "lastUsedDate",
                "isActive",
                "serviceAccountStatus",
                "owner",
                "ownerId"
        }
)
public class ApiKeyDto extends GeneratedCdt {

	public ApiKeyDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public ApiKeyDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public ApiKeyDto(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(ApiKeyDtoConstants.QNAME), datatypeProvider);
	}

	protected ApiKeyDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	// The long is boxed when stored; getId reads it back through Number.
	public void setId(long id) {
		setProperty("id", id);
	}

	public long getId() {
		// Reads through Number so any stored numeric type works, e.g. an Integer 7 gives 7L; 0L is
		// passed as the fallback, and a non-numeric value throws ClassCastException.
		return ((Number)getProperty("id", 0L)).longValue();
	}

	public void setUuid(String uuid) {
		setProperty("uuid", uuid);
	}

	@XmlElement(required = true)
	public String getUuid() {
		return getStringProperty("uuid");
	}

	public void setUserId(long userId) {
		setProperty("userId", userId);
	}

	public long getUserId() {
		return ((Number)getProperty("userId", 0L)).longValue();
	}

	public void setCreatedByUserName(String createdByUserName) {
		setProperty("createdByUserName", createdByUserName);
	}

	// Being both nillable and required, the element is always written and carries xsi:nil when the
	// name is null, whereas getUuid's element is required but not nillable.
	@XmlElement(nillable = true, required = true)
	public String getCreatedByUserName() {
		return getStringProperty("createdByUserName");
	}

	public void setServiceAccountId(long serviceAccountId) {
		setProperty("serviceAccountId", serviceAccountId);
	}

	public long getServiceAccountId() {
		return ((Number)getProperty("serviceAccountId", 0L)).longValue();
	}

	public void setServiceAccountName(String serviceAccountName) {
		setProperty("serviceAccountName", serviceAccountName);
	}

	@XmlElement(nillable = true, required = true)
	public String getServiceAccountName() {
		return getStringProperty("serviceAccountName");
	}

	public void setAlias(String alias) {
		setProperty("alias", alias);
	}

	@XmlElement(nillable = true, required = true)
	public String getAlias() {
		return getStringProperty("alias");
	}

	public void setCreatedDate(Timestamp createdDate) {
		setProperty("createdDate", createdDate);
	}

	// TimestampAdapter converts between the Timestamp and its XML form, and XmlSchemaType declares
	// that form as an xsd dateTime.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	@XmlJavaTypeAdapter(TimestampAdapter.class)
	public Timestamp getCreatedDate() {
		// The cast throws ClassCastException if a value of another type was stored under this
		// name; a null value passes through.
		return (Timestamp)getProperty("createdDate");
	}

	public void setLastUsedDate(Timestamp lastUsedDate) {
		setProperty("lastUsedDate", lastUsedDate);
	}

	// Same binding as createdDate, but nillable, so a null last-use date is written as a nil
	// element instead of being rejected.
	@XmlElement(nillable = true, required = true)
	@XmlSchemaType(name = "dateTime")
	@XmlJavaTypeAdapter(TimestampAdapter.class)
	public Timestamp getLastUsedDate() {
		return (Timestamp)getProperty("lastUsedDate");
	}

	public void setIsActive(boolean isActive) {
		setProperty("isActive", isActive);
	}

	// The doubled "Is" follows JavaBean naming for a boolean property called isActive, which pairs
	// it with setIsActive; false is passed as the fallback.
	public boolean isIsActive() {
		return getProperty("isActive", false).booleanValue();
	}

	public void setServiceAccountStatus(String serviceAccountStatus) {
		setProperty("serviceAccountStatus", serviceAccountStatus);
	}

	@XmlElement(required = true)
	public String getServiceAccountStatus() {
		return getStringProperty("serviceAccountStatus");
	}

	public void setOwner(String owner) {
		setProperty("owner", owner);
	}

	@XmlElement(required = true)
	public String getOwner() {
		return getStringProperty("owner");
	}

	public void setOwnerId(String ownerId) {
		setProperty("ownerId", ownerId);
	}

	@XmlElement(nillable = true, required = true)
	public String getOwnerId() {
		return getStringProperty("ownerId");
	}

	@Override
	public int hashCode() {
		// The primitive ids and flag are boxed before hashing, and the list matches equals field
		// for field.
		return hash(
				getId(),
				getUuid(),
				getUserId(),
				getCreatedByUserName(),
				getServiceAccountId(),
				getServiceAccountName(),
				getAlias(),
				getCreatedDate(),
				getLastUsedDate(),
				isIsActive(),
				getServiceAccountStatus(),
				getOwner(),
				getOwnerId()
		);
	}

	@Override
	public boolean equals(Object object) {
		// Null and non-ApiKeyDto arguments fail the instanceof check before the identity shortcut
		// is reached.
		if (!(object instanceof ApiKeyDto)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		ApiKeyDto rhs = (ApiKeyDto)object;
		// Comparison stops at the first differing property, starting with id.
		return equal(getId(), rhs.getId())
				&& equal(getUuid(), rhs.getUuid())
				&& equal(getUserId(), rhs.getUserId())
				&& equal(getCreatedByUserName(), rhs.getCreatedByUserName())
				&& equal(getServiceAccountId(), rhs.getServiceAccountId())
				&& equal(getServiceAccountName(), rhs.getServiceAccountName())
				&& equal(getAlias(), rhs.getAlias())
				&& equal(getCreatedDate(), rhs.getCreatedDate())
				&& equal(getLastUsedDate(), rhs.getLastUsedDate())
				&& equal(isIsActive(), rhs.isIsActive())
				&& equal(getServiceAccountStatus(), rhs.getServiceAccountStatus())
				&& equal(getOwner(), rhs.getOwner())
				&& equal(getOwnerId(), rhs.getOwnerId());
	}

	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.create(tv, getDatatypeProvider());
	}

}
