/*
 * Describes one entity inside a data store as a typed-value bean with a name, a numeric datatype
 * id and two uuid strings. Each is kept as a named property on the base class and written to XML
 * in the order name, dataTypeId, uuid, fullUuid, and equality and hashing use all four getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DataStoreEntityDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(name = "dataStoreEntityDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DataStoreEntityDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "name", "dataTypeId", "uuid", "fullUuid" }, factoryMethod = "createDataStoreEntityDto", factoryClass = ObjectFactory.class)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class DataStoreEntityDto extends GeneratedCdt {

  public DataStoreEntityDto(TypedValue typedValue, ExtendedDataTypeProvider dtp) {
    super(typedValue, dtp);
  }
	
  public DataStoreEntityDto(IsTypedValue isTypedValue, ExtendedDataTypeProvider dtp) {
    super(isTypedValue, dtp);
  }
  
  public DataStoreEntityDto(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(DataStoreEntityDtoConstants.QNAME), dtp);
  }

	protected DataStoreEntityDto(Datatype baseType, ExtendedDataTypeProvider dtp) {
		super(baseType, dtp);
	}

	public void setName(String name) {
		setProperty("name",name);
	}
	public String getName() {
		return this.<String>getStringProperty("name");
	}
	public void setDataTypeId(Long dataTypeId) {
		setProperty("dataTypeId",dataTypeId);
	}
	// Accepts any stored Number and widens it, so an Integer 12 reads back as 12L. An unset id
	// returns null, not 0, and the property is read up to three times per call.
	public Long getDataTypeId() {
		if (getProperty("dataTypeId") == null) return null;
		if (getProperty("dataTypeId") instanceof Long) return (Long) getProperty("dataTypeId");
		return ((Number) getProperty("dataTypeId")).longValue();
	}
	public void setUuid(String uuid) {
		setProperty("uuid",uuid);
	}
	public String getUuid() {
		return this.<String>getStringProperty("uuid");
	}
	public void setFullUuid(String fullUuid) {
		setProperty("fullUuid",fullUuid);
	}
	public String getFullUuid() {
		return this.<String>getStringProperty("fullUuid");
	}

	@Override
	public int hashCode() {
		return hash(getName(), getDataTypeId(), getUuid(), getFullUuid());
	}

	@Override
	public boolean equals(Object that) {
		// Null and objects of other types fail the instanceof test before the identity shortcut is
		// reached. The remaining check compares all four fields in propOrder sequence.
		if (!(that instanceof DataStoreEntityDto)) return false;
		if (this == that) return true;
		final DataStoreEntityDto thatDataStoreEntityDto = (DataStoreEntityDto)that;
		return equal(this.getName(),thatDataStoreEntityDto.getName())
		&& equal(this.getDataTypeId(),thatDataStoreEntityDto.getDataTypeId())
		&& equal(this.getUuid(),thatDataStoreEntityDto.getUuid())
		&& equal(this.getFullUuid(),thatDataStoreEntityDto.getFullUuid());
	}

  @Override
  public <T> T create(IsTypedValue vendor) {
    // Hands conversion to CdtModelFactory with this object's datatype provider, in the same way as
    // the other generated types in this package.
    return CdtModelFactory.<T> create(vendor, getDatatypeProvider());
  }
}
