/*
 * Holds one drilled-down report record as a JAXB-bound bean over a typed value whose datatype is
 * looked up by a qualified-name constant. Each setter writes one string-keyed property through the
 * inherited setProperty, and the matching getter reads the same key back, so each setter/getter
 * pair must use the same key string as the propOrder entry. hashCode and equals are built from the
 * getters rather than from fields, so they reflect whatever the underlying value currently holds.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SsaDrilledDownReportDtoConstants;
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
@XmlType(name = "SsaDrilledDownReportDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSsaDrilledDownReportDto", propOrder = {
		"id", "uuid", "name", "description", "recordTypeUuid" })
@XmlRootElement(name = "ssaDrilledDownReportDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class SsaDrilledDownReportDto extends GeneratedCdt {
	public SsaDrilledDownReportDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public SsaDrilledDownReportDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public SsaDrilledDownReportDto(ExtendedDataTypeProvider datatypeProvider) {
		// Resolves the datatype by qualified name before the superclass call, so this instance is
		// tied to whatever type the provider registers under that name.
		super(datatypeProvider.getTypeByQualifiedName(SsaDrilledDownReportDtoConstants.QNAME), datatypeProvider);
	}

	protected SsaDrilledDownReportDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	public void setId(Long id) {
		setProperty("id", id);
	}

	// The stored value may be any Number subtype: a Long is returned unchanged, anything else goes
	// through longValue, so Integer 42 yields 42L and a Double 3.9 would become 3L; an absent
	// value stays null.
	public Long getId() {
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

	@Override
	public int hashCode() {
		return hash(getId(), getUuid(), getName(), getDescription(), getRecordTypeUuid());
	}

	@Override
	public boolean equals(Object obj) {
		// The instanceof test also rejects null and runs before the identity check; subclass
		// instances pass it.
		if (!(obj instanceof SsaDrilledDownReportDto)) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		SsaDrilledDownReportDto another = (SsaDrilledDownReportDto) obj;
		return equal(getId(), another.getId()) && equal(getUuid(), another.getUuid()) && equal(getName(), another.getName())
            && equal(getDescription(), another.getDescription()) && equal(getRecordTypeUuid(), another.getRecordTypeUuid());
	}

	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.<T>create(tv, getDatatypeProvider());
	}
}
