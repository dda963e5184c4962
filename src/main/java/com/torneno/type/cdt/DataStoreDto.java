/*
 * Describes a data store as a typed-value bean with identity fields, a data source key, a schema
 * auto-update flag, a version number and a list of entity descriptors. Each of these is held as a
 * named property on the base class and bound to XML in the order given by propOrder. Numeric
 * getters widen whatever Number is stored to the declared type. The version number has a nullable
 * getter for code and a zero-defaulting getter that XML binding, hashing and equality use.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DataStoreDtoConstants;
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
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlRootElement(name = "dataStoreDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "DataStoreDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "id", "uuid", "name", "description", "dataSourceKey", "autoUpdateSchema", "versionNumber", "entities" }, factoryMethod = "createDataStoreDto", factoryClass = ObjectFactory.class)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class DataStoreDto extends GeneratedCdt {

  public DataStoreDto(TypedValue typedValue, ExtendedDataTypeProvider dtp) {
    super(typedValue, dtp);
  }
	
  public DataStoreDto(IsTypedValue isTypedValue, ExtendedDataTypeProvider dtp) {
    super(isTypedValue, dtp);
  }
  
  public DataStoreDto(ExtendedDataTypeProvider dtp) {
    super(dtp.getTypeByQualifiedName(DataStoreDtoConstants.QNAME), dtp);
  }

	protected DataStoreDto(Datatype baseType, ExtendedDataTypeProvider dtp) {
		super(baseType, dtp);
	}

	public void setId(Long id) {
		setProperty("id",id);
	}
	// The stored value may be any Number, not just a Long. For example, an Integer 42 comes back
	// as 42L through longValue, and null stays null rather than becoming 0.
	public Long getId() {
		if (getProperty("id") == null) return null;
		if (getProperty("id") instanceof Long) return (Long) getProperty("id");
		return ((Number) getProperty("id")).longValue();
	}
	public void setUuid(String uuid) {
		setProperty("uuid",uuid);
	}
	public String getUuid() {
		return this.<String>getStringProperty("uuid");
	}
	public void setName(String name) {
		setProperty("name",name);
	}
	public String getName() {
		return this.<String>getStringProperty("name");
	}
	public void setDescription(String description) {
		setProperty("description",description);
	}
	public String getDescription() {
		return this.<String>getStringProperty("description");
	}
	public void setDataSourceKey(String dataSourceKey) {
		setProperty("dataSourceKey",dataSourceKey);
	}
	public String getDataSourceKey() {
		return this.<String>getStringProperty("dataSourceKey");
	}
	public void setAutoUpdateSchema(Boolean autoUpdateSchema) {
		setProperty("autoUpdateSchema",autoUpdateSchema);
	}
	// Returns the stored Boolean as it is, so an unset flag reads as null, not false, and a stored
	// non-Boolean value fails the cast.
	public Boolean isAutoUpdateSchema() {
		return (Boolean) getProperty("autoUpdateSchema");
	}
	public void setVersionNumber(Integer versionNumber) {
		setProperty("versionNumber",versionNumber);
	}

	// Marked transient so that JAXB binds the versionNumber element through getVersionNumber
	// instead. Code that needs to tell an unset version from 0 reads this getter.
	@XmlTransient
	public Integer getVersionNumber_Nullable() {
		if (getProperty("versionNumber") == null) return null;
		if (getProperty("versionNumber") instanceof Integer) return (Integer) getProperty("versionNumber");
		return ((Number) getProperty("versionNumber")).intValue();
	}


	// Maps an unset version to 0. For example, null gives 0, and a stored Long 7 gives 7 through
	// intValue.
	@Deprecated
	public Integer getVersionNumber() {
		Integer vnNullable = getVersionNumber_Nullable();
	    return (vnNullable != null)  ? vnNullable.intValue() : 0;
	}

	public void setEntities(List<DataStoreEntityDto> entities) {
		setProperty("entities",entities);
	}
	@XmlElement(nillable=false)
	public List<DataStoreEntityDto> getEntities() {
		return this.<DataStoreEntityDto>getListProperty("entities");
	}

	@Override
	public int hashCode() {
		// Uses the zero-defaulting version getter, so a store with no version and one with version
		// 0 hash alike and, in equals below, are compared on the same value 0.
		return hash(getId(), getUuid(), getName(), getDescription(), getDataSourceKey(), isAutoUpdateSchema(), getVersionNumber(), getEntities());
	}

	@Override
	public boolean equals(Object that) {
		if (!(that instanceof DataStoreDto)) return false;
		if (this == that) return true;
		final DataStoreDto thatDataStoreDto = (DataStoreDto)that;
		return equal(this.getId(),thatDataStoreDto.getId())
		&& equal(this.getUuid(),thatDataStoreDto.getUuid())
		&& equal(this.getName(),thatDataStoreDto.getName())
		&& equal(this.getDescription(),thatDataStoreDto.getDescription())
		&& equal(this.getDataSourceKey(),thatDataStoreDto.getDataSourceKey())
		&& equal(this.isAutoUpdateSchema(),thatDataStoreDto.isAutoUpdateSchema())
		&& equal(this.getVersionNumber(),thatDataStoreDto.getVersionNumber())
		&& equal(this.getEntities(),thatDataStoreDto.getEntities());
	}

  @Override
  public <T> T create(IsTypedValue vendor) {
    return CdtModelFactory.<T> create(vendor, getDatatypeProvider());
  }
}
