/*
 * Exposes a typed value of the record source field datatype as a JAXB-mapped bean, keeping every
 * property in the inherited property store under a string key that matches its XML element name in
 * propOrder. Setters write raw values, and enum properties are written as their constant names.
 * Getters convert on the way out: numbers are widened to Long or narrowed to int, names are parsed
 * back to enum constants, and several flags and strings fall back to defaults when unset. The
 * fieldMetaData and fieldAttributes lists hold the two nested types defined alongside this one.
 * equals and hashCode read every property through those same getters, so defaults take part in
 * comparison.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DesignerDtoRecordSourceFieldConstants;
import com.torneno.core.expr.portable.cdt.RecordFieldCalculationType;
import com.torneno.core.expr.portable.cdt.RecordFieldPurposeInProduct;
import com.torneno.core.expr.portable.cdt.RecordFieldSubtype;
import com.torneno.core.expr.portable.cdt.RecordFieldTemplateType;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlElement;

/**
 * With PROPERTY access, JAXB marshals through the getter and setter pairs below, and propOrder
 * fixes the order of the XML elements. JAXB builds new instances on unmarshal through the named
 * ObjectFactory method.
 */
@javax.xml.bind.annotation.XmlAccessorType(XmlAccessType.PROPERTY)
@javax.xml.bind.annotation.XmlType(name = "DesignerDtoRecordSourceField", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = com.torneno.type.cdt.ObjectFactory.class, factoryMethod = "createDesignerDtoRecordSourceField", propOrder = {
        "id",
        "uuid",
        "type",
        "interchangeableTypes",
        "sourceFieldName",
        "sourceFieldType",
        "fieldName",
        "displayName",
        "description",
        "isRecordId",
        "isUnique",
        "isCustomField",
        "customFieldExpr",
        "customFieldDefaultValue",
        "fieldCalculationType",
        "fieldTemplateType",
        "exprsAreEvaluable",
        "recordFieldSecurityMembershipFilter",
        "fieldFormat",
        "fieldMetaData",
        "isIndexable",
        "subType",
        "fieldAttributes",
        "purposeInProduct",
        "displayNameSource",
        "descriptionSource",
        "isHidden",
        "compositePkPrecedence"
})
@javax.xml.bind.annotation.XmlRootElement(name = "designerDtoRecordSourceField", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
public class DesignerDtoRecordSourceField extends GeneratedCdt {

  public DesignerDtoRecordSourceField(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DesignerDtoRecordSourceField(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves this class's datatype from the provider by its qualified-name constant, so a caller
  // needs only the provider to build an instance.
  public DesignerDtoRecordSourceField(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DesignerDtoRecordSourceFieldConstants.QNAME), datatypeProvider);
  }

  // Takes the datatype directly instead of looking it up, and is reachable only from subclasses
  // and the same package.
  protected DesignerDtoRecordSourceField(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // Each property key string must match both the getter's key and the propOrder entry; a
  // mismatched key writes a value that the getter never reads back.
  public void setId(Long value) {
    setProperty("id", value);
  }

  public Long getId() {
    // The stored value may be any Number. If an Integer 7 was stored, longValue returns 7L; a Long
    // is returned unchanged and null stays null. A non-Number value fails the cast with
    // ClassCastException.
    Number value = (Number) getProperty("id");
    return value == null ? null : value instanceof Long ? (Long) value : value.longValue();
  }

  public void setUuid(String value) {
    setProperty("uuid", value);
  }

  public String getUuid() {
    return getStringProperty("uuid");
  }

  public void setType(String value) {
    setProperty("type", value);
  }

  public String getType() {
    return getStringProperty("type");
  }

  public void setInterchangeableTypes(List<String> value) {
    setProperty("interchangeableTypes", value);
  }

  // With nillable false, JAXB leaves a null list out of the XML instead of writing an element
  // marked nil.
  @XmlElement(nillable = false)
  public List<String> getInterchangeableTypes() {
    return getListProperty("interchangeableTypes");
  }

  public void setSourceFieldName(String value) {
    setProperty("sourceFieldName", value);
  }

  public String getSourceFieldName() {
    return getStringProperty("sourceFieldName");
  }

  public void setSourceFieldType(String value) {
    setProperty("sourceFieldType", value);
  }

  public String getSourceFieldType() {
    return getStringProperty("sourceFieldType");
  }

  public void setFieldName(String value) {
    setProperty("fieldName", value);
  }

  public String getFieldName() {
    return getStringProperty("fieldName");
  }

  public void setDisplayName(String value) {
    setProperty("displayName", value);
  }

  public String getDisplayName() {
    return getStringProperty("displayName");
  }

  public void setDescription(String value) {
    setProperty("description", value);
  }

  public String getDescription() {
    return getStringProperty("description");
  }

  public void setIsRecordId(Boolean value) {
    setProperty("isRecordId", value);
  }

  // There is no default here, so an unset flag reads as null, unlike isIsCustomField below.
  public Boolean isIsRecordId() {
    return (Boolean) getProperty("isRecordId");
  }

  public void setIsUnique(Boolean value) {
    setProperty("isUnique", value);
  }

  public Boolean isIsUnique() {
    return (Boolean) getProperty("isUnique");
  }

  public void setIsCustomField(Boolean value) {
    setProperty("isCustomField", value);
  }

  @XmlElement(defaultValue = "false")
  public Boolean isIsCustomField() {
    // The XML defaultValue only affects the schema. This getter supplies false itself when the
    // property is unset, so an unset flag and an explicit false look the same to callers and to
    // equals.
    return getProperty("isCustomField", Boolean.valueOf(false) /* default value */);
  }

  public void setCustomFieldExpr(String value) {
    setProperty("customFieldExpr", value);
  }

  public String getCustomFieldExpr() {
    return getStringProperty("customFieldExpr");
  }

  public void setCustomFieldDefaultValue(TypedValue value) {
    setProperty("customFieldDefaultValue", value);
  }

  public TypedValue getCustomFieldDefaultValue() {
    return getTypedValueProperty("customFieldDefaultValue");
  }

  public void setFieldCalculationType(RecordFieldCalculationType value) {
    // The enum is stored as its constant name string, and null is kept as null.
    setProperty("fieldCalculationType", (value == null) ? null : value.name());
  }

  public RecordFieldCalculationType getFieldCalculationType() {
    String name = getStringProperty("fieldCalculationType");

    // A null or empty name maps to null. Any other name must match a constant exactly, or valueOf
    // throws IllegalArgumentException.
    if (isNullOrEmpty(name)) {
      return null;
    }
    return RecordFieldCalculationType.valueOf(name);
  }

  public void setFieldTemplateType(RecordFieldTemplateType value) {
    setProperty("fieldTemplateType", (value == null) ? null : value.name());
  }

  public RecordFieldTemplateType getFieldTemplateType() {
    String name = getStringProperty("fieldTemplateType");

    if (isNullOrEmpty(name)) {
      return null;
    }
    return RecordFieldTemplateType.valueOf(name);
  }

  // The parameter is a primitive, so this setter cannot clear the property back to unset.
  public void setExprsAreEvaluable(boolean value) {
    setProperty("exprsAreEvaluable", value);
  }

  public boolean isExprsAreEvaluable() {
    // When the property is unset, the default Boolean false is unboxed, so this never returns
    // null.
    return getProperty("exprsAreEvaluable", Boolean.valueOf(false) /* default value */).booleanValue();
  }

  public void setRecordFieldSecurityMembershipFilter(String value) {
    setProperty("recordFieldSecurityMembershipFilter", value);
  }

  public String getRecordFieldSecurityMembershipFilter() {
    return getStringProperty("recordFieldSecurityMembershipFilter");
  }

  public void setFieldFormat(String value) {
    setProperty("fieldFormat", value);
  }

  public String getFieldFormat() {
    return getStringProperty("fieldFormat");
  }

  public void setFieldMetaData(List<DesignerDtoRecordSourceFieldMetaData> value) {
    setProperty("fieldMetaData", value);
  }

  @XmlElement(nillable = false)
  public List<DesignerDtoRecordSourceFieldMetaData> getFieldMetaData() {
    return getListProperty("fieldMetaData");
  }

  public void setIsIndexable(Boolean value) {
    setProperty("isIndexable", value);
  }

  @XmlElement(defaultValue = "false")
  public Boolean isIsIndexable() {
    return getProperty("isIndexable", Boolean.valueOf(false) /* default value */);
  }

  public void setSubType(RecordFieldSubtype value) {
    setProperty("subType", (value == null) ? null : value.name());
  }

  public RecordFieldSubtype getSubType() {
    String name = getStringProperty("subType");

    if (isNullOrEmpty(name)) {
      return null;
    }
    // The same name-to-constant rule applies as for fieldCalculationType, including the exception
    // on an unknown name.
    return RecordFieldSubtype.valueOf(name);
  }

  public void setFieldAttributes(List<DesignerDtoRecordSourceFieldAttribute> value) {
    setProperty("fieldAttributes", value);
  }

  @XmlElement(nillable = false)
  public List<DesignerDtoRecordSourceFieldAttribute> getFieldAttributes() {
    return getListProperty("fieldAttributes");
  }

  public void setPurposeInProduct(RecordFieldPurposeInProduct value) {
    setProperty("purposeInProduct", (value == null) ? null : value.name());
  }

  public RecordFieldPurposeInProduct getPurposeInProduct() {
    String name = getStringProperty("purposeInProduct");

    if (isNullOrEmpty(name)) {
      return null;
    }
    return RecordFieldPurposeInProduct.valueOf(name);
  }

  public void setDisplayNameSource(String value) {
    setProperty("displayNameSource", value);
  }

  @XmlElement(defaultValue = "STATIC", required = true)
  public String getDisplayNameSource() {
    // The schema marks the element required, but when the property is unset this getter returns
    // "STATIC" rather than null.
    return getStringProperty("displayNameSource", "STATIC" /* default value */);
  }

  public void setDescriptionSource(String value) {
    setProperty("descriptionSource", value);
  }

  @XmlElement(defaultValue = "STATIC", required = true)
  public String getDescriptionSource() {
    return getStringProperty("descriptionSource", "STATIC" /* default value */);
  }

  public void setIsHidden(Boolean value) {
    setProperty("isHidden", value);
  }

  @XmlElement(defaultValue = "false")
  public Boolean isIsHidden() {
    return getProperty("isHidden", Boolean.valueOf(false) /* default value */);
  }

  public void setCompositePkPrecedence(int value) {
    setProperty("compositePkPrecedence", value);
  }

  public int getCompositePkPrecedence() {
    // The stored value is read as a Number and narrowed: a stored 3L gives 3, a long outside the
    // int range is truncated by intValue, and an unset property gives 0.
    return ((Number) getProperty("compositePkPrecedence", Integer.valueOf(0) /* default value */)).intValue();
  }

  @Override
  public int hashCode() {
    // The hash covers the same getter values, in the same order, that equals compares. A property
    // added to one method must be added to the other, or equal objects could hash differently.
    return hash(
            getId(),
            getUuid(),
            getType(),
            getInterchangeableTypes(),
            getSourceFieldName(),
            getSourceFieldType(),
            getFieldName(),
            getDisplayName(),
            getDescription(),
            isIsRecordId(),
            isIsUnique(),
            isIsCustomField(),
            getCustomFieldExpr(),
            getCustomFieldDefaultValue(),
            getFieldCalculationType(),
            getFieldTemplateType(),
            isExprsAreEvaluable(),
            getRecordFieldSecurityMembershipFilter(),
            getFieldFormat(),
            getFieldMetaData(),
            isIsIndexable(),
            getSubType(),
            getFieldAttributes(),
            getPurposeInProduct(),
            getDisplayNameSource(),
            getDescriptionSource(),
            isIsHidden(),
            getCompositePkPrecedence());
  }

  @Override
  public boolean equals(Object o) {
    // The instanceof test rejects null and other types before the identity shortcut, and instances
    // of subclasses pass it.
    if (!(o instanceof DesignerDtoRecordSourceField)) {
      return false;
    }
    if (this == o) {
      return true;
    }

    DesignerDtoRecordSourceField other = (DesignerDtoRecordSourceField) o;
    // Comparison goes through the getters, so defaults apply. For example, one instance with
    // isHidden unset equals another with isHidden set to false, and both display sources compare
    // as "STATIC" when unset.
    return equal(getId(), other.getId()) && equal(getUuid(), other.getUuid()) && equal(getType(), other.getType()) && equal(getInterchangeableTypes(), other.getInterchangeableTypes()) && equal(getSourceFieldName(), other.getSourceFieldName()) && equal(getSourceFieldType(), other.getSourceFieldType()) && equal(getFieldName(), other.getFieldName()) && equal(getDisplayName(), other.getDisplayName()) && equal(getDescription(), other.getDescription()) && equal(isIsRecordId(), other.isIsRecordId()) && equal(isIsUnique(), other.isIsUnique()) && equal(isIsCustomField(), other.isIsCustomField()) && equal(getCustomFieldExpr(), other.getCustomFieldExpr()) && equal(getCustomFieldDefaultValue(), other.getCustomFieldDefaultValue()) && equal(getFieldCalculationType(), other.getFieldCalculationType()) && equal(getFieldTemplateType(), other.getFieldTemplateType()) && equal(isExprsAreEvaluable(), other.isExprsAreEvaluable()) && equal(getRecordFieldSecurityMembershipFilter(), other.getRecordFieldSecurityMembershipFilter()) && equal(getFieldFormat(), other.getFieldFormat()) && equal(getFieldMetaData(), other.getFieldMetaData()) && equal(isIsIndexable(), other.isIsIndexable()) && equal(getSubType(), other.getSubType()) && equal(getFieldAttributes(), other.getFieldAttributes()) && equal(getPurposeInProduct(), other.getPurposeInProduct()) && equal(getDisplayNameSource(), other.getDisplayNameSource()) && equal(getDescriptionSource(), other.getDescriptionSource()) && equal(isIsHidden(), other.isIsHidden()) && equal(getCompositePkPrecedence(), other.getCompositePkPrecedence());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue tv) {
    // Delegates to CdtModelFactory with this object's provider. The cast is unchecked, so a T that
    // does not match the built object fails with ClassCastException where the caller assigns the
    // result.
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
