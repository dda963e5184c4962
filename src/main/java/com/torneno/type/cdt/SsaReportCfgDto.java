/*
 * Represents a saved report configuration as a JAXB-bound bean over a typed value, adding an enum
 * component choice, a favorite flag, audit timestamps and version fields. Setters write
 * string-keyed properties through the inherited setProperty, and getters read them back and
 * convert them, so the key strings in each pair must match. The version id has two readers: a
 * nullable one hidden from XML, and a deprecated one that maps absence to zero. That deprecated
 * one is what XML binding, hashCode and equals use. Equality and hashing compare converted getter
 * results, not raw stored values.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.SelfServiceAnalyticsSupportedComponentType;
import com.torneno.core.expr.portable.cdt.SsaReportCfgDtoConstants;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Hidden
@XmlType(name = "SsaReportCfgDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSsaReportCfgDto", propOrder = {
		"id", "uuid", "name", "description", "recordTypeUuid", "selectedComponent", "configJson", "isFavorited", "createdBy", "createdTs", "updatedBy", "updatedTs", "versionId", "versionUuid" })
@XmlRootElement(name = "ssaReportCfgDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class SsaReportCfgDto extends GeneratedCdt {
	public SsaReportCfgDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public SsaReportCfgDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public SsaReportCfgDto(ExtendedDataTypeProvider datatypeProvider) {
		// Resolves the datatype by qualified-name constant, so that name must be registered with
		// the provider.
		super(datatypeProvider.getTypeByQualifiedName(SsaReportCfgDtoConstants.QNAME), datatypeProvider);
	}

	protected SsaReportCfgDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	public void setId(Long id) {
		setProperty("id", id);
	}

	public Long getId() {
		// Accepts any stored Number: a Long is returned directly, others are converted with
		// longValue, so Integer 9 becomes 9L; an absent value gives null.
		Number n = (Number) getProperty("id");
		if (n == null) {
			return null;
		}
		if (n instanceof Long) {
			return (Long) n;
		}
		return n.longValue();
	}

	public void setUuid(String uuid) {
		setProperty("uuid", uuid);
	}

	public String getUuid() {
		return getStringProperty("uuid");
	}

	public void setName(String name) {
		setProperty("name", name);
	}

	@XmlElement(required = true)
	public String getName() {
		return getStringProperty("name");
	}

	public void setDescription(String description) {
		setProperty("description", description);
	}

	public String getDescription() {
		return getStringProperty("description");
	}

	public void setRecordTypeUuid(String recordTypeUuid) {
		setProperty("recordTypeUuid", recordTypeUuid);
	}

	@XmlElement(required = true)
	public String getRecordTypeUuid() {
		return getStringProperty("recordTypeUuid");
	}

	public void setSelectedComponent(SelfServiceAnalyticsSupportedComponentType selectedComponent) {
		// Keeps the enum as its constant name string; passing null stores null.
		setProperty("selectedComponent", (selectedComponent != null) ? selectedComponent.name() : null);
	}

	@XmlElement(required = true)
	public SelfServiceAnalyticsSupportedComponentType getSelectedComponent() {
		// Empty or null reads as null; any other string goes to valueOf, which throws
		// IllegalArgumentException when no constant has that name.
		String e = getStringProperty("selectedComponent");
		return isNullOrEmpty(e) ? null : SelfServiceAnalyticsSupportedComponentType.valueOf(e);
	}

	public void setConfigJson(String configJson) {
		setProperty("configJson", configJson);
	}

	@XmlElement(required = true)
	public String getConfigJson() {
		return getStringProperty("configJson");
	}

	public void setIsFavorited(boolean isFavorited) {
		// The property key is isFavorited, so the bean getter for it is named isIsFavorited.
		setProperty("isFavorited", isFavorited);
	}

	public boolean isIsFavorited() {
		// Boolean false is passed as the default so the primitive result has a value when the flag
		// is absent.
		return getProperty("isFavorited", Boolean.valueOf(false)).booleanValue();
	}

	public void setCreatedBy(String createdBy) {
		setProperty("createdBy", createdBy);
	}

	public String getCreatedBy() {
		return getStringProperty("createdBy");
	}

	public void setCreatedTs(Timestamp createdTs) {
		setProperty("createdTs", createdTs);
	}

	@XmlElement
	@XmlSchemaType(name="dateTime")
	@XmlJavaTypeAdapter(TimestampAdapter.class)
	public Timestamp getCreatedTs() {
		return (Timestamp) getProperty("createdTs");
	}

	public void setUpdatedBy(String updatedBy) {
		setProperty("updatedBy", updatedBy);
	}

	public String getUpdatedBy() {
		return getStringProperty("updatedBy");
	}

	public void setUpdatedTs(Timestamp updatedTs) {
		setProperty("updatedTs", updatedTs);
	}

	@XmlElement
	@XmlSchemaType(name="dateTime")
	@XmlJavaTypeAdapter(TimestampAdapter.class)
	public Timestamp getUpdatedTs() {
		return (Timestamp) getProperty("updatedTs");
	}

	public void setVersionId(Integer versionId) {
		setProperty("versionId", versionId);
	}

	// XmlTransient keeps this reader out of the XML mapping, leaving getVersionId as the one bound
	// to the versionId element.
	@XmlTransient
	public Integer getVersionId_Nullable() {
		// Any Number is narrowed with intValue, so a Long 7 gives 7, while a Long of 2147483648
		// would wrap to -2147483648; null stays null.
		Number n = (Number) getProperty("versionId");
		if (n == null) {
			return null;
		}
		if (n instanceof Integer) {
			return (Integer) n;
		}
		return n.intValue();
	}

	@Deprecated
	public Integer getVersionId() {
		// Maps an absent version id to 0, so callers of this getter cannot tell a missing value
		// from a stored zero.
		Integer n = getVersionId_Nullable();
		return (n != null) ? n.intValue() : 0;
	}

	public void setVersionUuid(String versionUuid) {
		setProperty("versionUuid", versionUuid);
	}

	public String getVersionUuid() {
		return getStringProperty("versionUuid");
	}

	@Override
	public int hashCode() {
		// Uses getVersionId, so a missing version id and a stored 0 hash the same way.
		return hash(getId(), getUuid(), getName(), getDescription(), getRecordTypeUuid(), getSelectedComponent(), getConfigJson(), isIsFavorited(), getCreatedBy(), getCreatedTs(), getUpdatedBy(), getUpdatedTs(), getVersionId(), getVersionUuid());
	}

	@Override
	public boolean equals(Object obj) {
		// The instanceof test also rejects null before the identity check.
		if (!(obj instanceof SsaReportCfgDto)) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		SsaReportCfgDto another = (SsaReportCfgDto) obj;
		// Compares the version id through getVersionId. For example, one object with no version id
		// and another with version id 0 are equal if every other property matches.
		return equal(getId(), another.getId()) && equal(getUuid(), another.getUuid()) && equal(getName(), another.getName()) && equal(getDescription(), another.getDescription()) && equal(getRecordTypeUuid(), another.getRecordTypeUuid()) && equal(getSelectedComponent(), another.getSelectedComponent()) && equal(getConfigJson(), another.getConfigJson()) && equal(Boolean.valueOf(isIsFavorited()), Boolean.valueOf(another.isIsFavorited())) && equal(getCreatedBy(), another.getCreatedBy()) && equal(getCreatedTs(), another.getCreatedTs()) && equal(getUpdatedBy(), another.getUpdatedBy()) && equal(getUpdatedTs(), another.getUpdatedTs()) && equal(getVersionId(), another.getVersionId()) && equal(getVersionUuid(), another.getVersionUuid());
	}

	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.<T>create(tv, getDatatypeProvider());
	}
}
