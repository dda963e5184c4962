/*
 * Holds a custom field definition (ids, uuids, display text, expression, default value, template
 * type, validity, metrics, semantic and length) as named properties of a datatype-backed value.
 * Numeric getters widen stored numbers to Long or narrow them to Integer. The template type is
 * kept as its enum name and rebuilt with valueOf, while defaultValue and metrics are returned
 * without conversion. fieldLength has two readers: a nullable one hidden from JAXB, and a
 * deprecated one that turns null into 0, which the XML binding, equals and hashCode all use.
 * Instances are built through ObjectFactory.createAnalystCustomFieldDto.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AnalystCustomFieldDtoConstants;
import com.torneno.core.expr.portable.cdt.DatasetCustomFieldTemplateType;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Each propOrder entry must match a getter/setter property name below. fieldLength binds through
 * the deprecated getFieldLength, since the nullable reader is XmlTransient.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "analystCustomFieldDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createAnalystCustomFieldDto", name = "AnalystCustomFieldDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "datasetFieldId","id","uuid","returnType","displayName","description","expression","defaultValue","fieldTemplateType","recordUuid","isValid","metrics","semantic","fieldLength"
    })
public class AnalystCustomFieldDto extends GeneratedCdt {
  public AnalystCustomFieldDto(final TypedValue value, final ExtendedDataTypeProvider datatypeProvider) {
    super(value, datatypeProvider);
  }

  public AnalystCustomFieldDto(final IsTypedValue value, final ExtendedDataTypeProvider datatypeProvider) {
    super(value, datatypeProvider);
  }

  public AnalystCustomFieldDto(final ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(AnalystCustomFieldDtoConstants.QNAME), datatypeProvider);
  }

  protected AnalystCustomFieldDto(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setDatasetFieldId(final Long datasetFieldId) {
    setProperty("datasetFieldId", datasetFieldId);
  }

  public Long getDatasetFieldId() {
    // A Long passes through and any other number goes through longValue, so an Integer 12 becomes
    // 12L. An unset value stays null.
    final Number value = getProperty("datasetFieldId");
    if (value == null) {
      return null;
    }
    return value instanceof Long ? (Long)value : value.longValue();
  }  

  public void setId(final Long id) {
    setProperty("id", id);
  }

  public Long getId() {
    final Number value = getProperty("id");
    if (value == null) {
      return null;
    }
    return value instanceof Long ? (Long)value : value.longValue();
  }  

  public void setUuid(final String uuid) {
    setProperty("uuid", uuid);
  }

  public String getUuid() {
    return getStringProperty("uuid");
  }  

  public void setReturnType(final String returnType) {
    setProperty("returnType", returnType);
  }

  public String getReturnType() {
    return getStringProperty("returnType");
  }  

  public void setDisplayName(final String displayName) {
    setProperty("displayName", displayName);
  }

  public String getDisplayName() {
    return getStringProperty("displayName");
  }  

  public void setDescription(final String description) {
    setProperty("description", description);
  }

  public String getDescription() {
    return getStringProperty("description");
  }  

  public void setExpression(final String expression) {
    setProperty("expression", expression);
  }

  public String getExpression() {
    return getStringProperty("expression");
  }  

  public void setDefaultValue(final TypedValue defaultValue) {
    setProperty("defaultValue", defaultValue);
  }

  public TypedValue getDefaultValue() {
    // Read back with getTypedValueProperty, so the default keeps its own type instead of being
    // converted here.
    return getTypedValueProperty("defaultValue");
  }  

  public void setFieldTemplateType(final DatasetCustomFieldTemplateType fieldTemplateType01) {
    // Stores the constant name. A null argument clears the value instead of failing on name().
    setProperty("fieldTemplateType", fieldTemplateType01 != null ? fieldTemplateType01.name() : null);
  }

  public DatasetCustomFieldTemplateType getFieldTemplateType() {
    final String value = getStringProperty("fieldTemplateType");
    // A null or empty name gives null. Any other name that is not a DatasetCustomFieldTemplateType
    // constant makes valueOf throw IllegalArgumentException.
    return isNullOrEmpty(value) ? null : DatasetCustomFieldTemplateType.valueOf(value);
  }  

  public void setRecordUuid(final String recordUuid) {
    setProperty("recordUuid", recordUuid);
  }

  public String getRecordUuid() {
    return getStringProperty("recordUuid");
  }  

  public void setIsValid(final Boolean isValid) {
    setProperty("isValid", isValid);
  }

  public Boolean isIsValid() {
    // No default is applied, so this flag has three states: true, false and unset (null).
    return getProperty("isValid");
  }  

  public void setMetrics(final Object metrics) {
    setProperty("metrics", metrics);
  }

  public Object getMetrics() {
    // Returned as whatever object was stored, with no conversion.
    return getProperty("metrics");
  }  

  public void setSemantic(final String semantic) {
    setProperty("semantic", semantic);
  }

  public String getSemantic() {
    return getStringProperty("semantic");
  }  

  public void setFieldLength(final Integer fieldLength) {
    setProperty("fieldLength", fieldLength);
  }

  // XmlTransient keeps this reader out of the XML mapping. It returns null for an unset length and
  // narrows other numbers with intValue, so a Long 300 becomes 300.
  @XmlTransient public Integer getFieldLength_Nullable() {
    final Number value = getProperty("fieldLength");
    if (value == null) {
      return null;
    }
    return value instanceof Integer ? (Integer)value : value.intValue();
  }  

  @Deprecated
  public Integer getFieldLength() {
    // Maps an unset length to 0, so callers of this getter cannot tell an unset length from zero.
    final Integer value = getFieldLength_Nullable();
    return value != null ? value : 0;
  }  

  @Override
  public int hashCode() {
    // Uses the deprecated getFieldLength, so an unset length hashes the same as 0.
    return hash(getDatasetFieldId(), getId(), getUuid(), getReturnType(), getDisplayName(), getDescription(), getExpression(), getDefaultValue(), getFieldTemplateType(), getRecordUuid(), isIsValid(), getMetrics(), getSemantic(), getFieldLength());
  }

  @Override
  public boolean equals(final Object object) {
    if (!(object instanceof AnalystCustomFieldDto)) {
      return false;
    }
    if (this == object) {
      return true;
    }
    final AnalystCustomFieldDto that = (AnalystCustomFieldDto) object;
    // An unset fieldLength and a stored 0 both read as 0 here, so two records that differ only
    // that way are equal. Likewise, a datasetFieldId stored as Integer 3 matches one stored as
    // Long 3.
    return equal(getDatasetFieldId(), that.getDatasetFieldId())
      && equal(getId(), that.getId())
      && equal(getUuid(), that.getUuid())
      && equal(getReturnType(), that.getReturnType())
      && equal(getDisplayName(), that.getDisplayName())
      && equal(getDescription(), that.getDescription())
      && equal(getExpression(), that.getExpression())
      && equal(getDefaultValue(), that.getDefaultValue())
      && equal(getFieldTemplateType(), that.getFieldTemplateType())
      && equal(getRecordUuid(), that.getRecordUuid())
      && equal(isIsValid(), that.isIsValid())
      && equal(getMetrics(), that.getMetrics())
      && equal(getSemantic(), that.getSemantic())
      && equal(getFieldLength(), that.getFieldLength());
  }

  @Override
  public <T> T create(final IsTypedValue value) {
    // Delegates to CdtModelFactory with this object's datatype provider. The cast to T is
    // unchecked, so a mismatched target type fails only where the caller uses the result.
    return (T) CdtModelFactory.create(value, getDatatypeProvider());
  }
}
