/*
 * Exposes a mining KPI record as a JAXB-bound bean backed by a typed value, with plain, enum,
 * boolean, nested DTO and timestamp properties. Setters store each value under a string key
 * through the inherited setProperty, and getters read that key back and convert it to the declared
 * Java type. Enums are kept as their constant names and rebuilt on read, and nested DTOs and
 * timestamps are cast back from the stored object. Equality and hashing go through the getters, so
 * they compare converted values rather than raw stored ones.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningFilterGroupAnalysisTimePeriod;
import com.torneno.core.expr.portable.cdt.SsaMiningKpiDtoConstants;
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
@XmlType(name = "SsaMiningKpiDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSsaMiningKpiDto", propOrder = {
		"id", "uuid", "name", "description", "timePeriod", "showThreshold", "configJson", "miningKpi", "miningScope", "createdBy", "createdTs", "updatedBy", "updatedTs" })
@XmlRootElement(name = "ssaMiningKpiDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class SsaMiningKpiDto extends GeneratedCdt {
	public SsaMiningKpiDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public SsaMiningKpiDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public SsaMiningKpiDto(ExtendedDataTypeProvider datatypeProvider) {
		// Looks up the datatype by its qualified-name constant, so the provider must already have
		// a type registered under that name.
		super(datatypeProvider.getTypeByQualifiedName(SsaMiningKpiDtoConstants.QNAME), datatypeProvider);
	}

	protected SsaMiningKpiDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	public void setId(Long id) {
		setProperty("id", id);
	}

	public Long getId() {
		// Any Number is accepted: a Long passes through, other types are narrowed with longValue,
		// for example Integer 5 becomes 5L; null stays null.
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

	public void setTimePeriod(ProcessMiningFilterGroupAnalysisTimePeriod timePeriod) {
		// Stores the enum by its constant name as a string rather than the enum object; null is
		// stored as null.
		setProperty("timePeriod", (timePeriod != null) ? timePeriod.name() : null);
	}

	@XmlElement(required = true)
	public ProcessMiningFilterGroupAnalysisTimePeriod getTimePeriod() {
		// Null and empty strings both read back as null; any other string goes to valueOf, which
		// throws IllegalArgumentException if it names no constant of the enum.
		String e = getStringProperty("timePeriod");
		return isNullOrEmpty(e) ? null : ProcessMiningFilterGroupAnalysisTimePeriod.valueOf(e);
	}

	public void setShowThreshold(boolean showThreshold) {
		setProperty("showThreshold", showThreshold);
	}

	public boolean isShowThreshold() {
		// Returns a primitive, so Boolean false is passed as the default for the case where no
		// value is stored.
		return getProperty("showThreshold", Boolean.valueOf(false)).booleanValue();
	}

	public void setConfigJson(String configJson) {
		setProperty("configJson", configJson);
	}

	@XmlElement(required = true)
	public String getConfigJson() {
		return getStringProperty("configJson");
	}

	public void setMiningKpi(ProcessMiningCustomKpiDto miningKpi) {
		setProperty("miningKpi", miningKpi);
	}

	public ProcessMiningCustomKpiDto getMiningKpi() {
		// The cast requires the stored object to be a ProcessMiningCustomKpiDto or null; any other
		// stored type makes this getter throw ClassCastException.
		return (ProcessMiningCustomKpiDto) getProperty("miningKpi");
	}

	public void setMiningScope(ProcessMiningScopeDto miningScope) {
		setProperty("miningScope", miningScope);
	}

	public ProcessMiningScopeDto getMiningScope() {
		return (ProcessMiningScopeDto) getProperty("miningScope");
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

	// Serialized as an xs:dateTime element through TimestampAdapter rather than JAXB's default
	// handling of Timestamp.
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

	@Override
	public int hashCode() {
		// The nested KPI and scope DTOs are included, so their own hashCode results feed into this
		// one.
		return hash(getId(), getUuid(), getName(), getDescription(), getTimePeriod(), isShowThreshold(), getConfigJson(), getMiningKpi(), getMiningScope(), getCreatedBy(), getCreatedTs(), getUpdatedBy(), getUpdatedTs());
	}

	@Override
	public boolean equals(Object obj) {
		// The instanceof check also handles null and runs before the identity shortcut.
		if (!(obj instanceof SsaMiningKpiDto)) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		SsaMiningKpiDto another = (SsaMiningKpiDto) obj;
		// Because timePeriod is compared through its getter, one value holding null and another
		// holding an empty string both read as null and count as equal; showThreshold is boxed so
		// it can go through the same equal helper.
		return equal(getId(), another.getId()) && equal(getUuid(), another.getUuid()) && equal(getName(), another.getName()) && equal(getDescription(), another.getDescription()) && equal(getTimePeriod(), another.getTimePeriod()) && equal(Boolean.valueOf(isShowThreshold()), Boolean.valueOf(another.isShowThreshold())) && equal(getConfigJson(), another.getConfigJson()) && equal(getMiningKpi(), another.getMiningKpi()) && equal(getMiningScope(), another.getMiningScope()) && equal(getCreatedBy(), another.getCreatedBy()) && equal(getCreatedTs(), another.getCreatedTs()) && equal(getUpdatedBy(), another.getUpdatedBy()) && equal(getUpdatedTs(), another.getUpdatedTs());
	}

	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.<T>create(tv, getDatatypeProvider());
	}
}
