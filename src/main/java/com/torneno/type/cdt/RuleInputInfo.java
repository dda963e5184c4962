/*
 * Exposes a datatype value as a bean with fourteen properties. Each setter stores its argument
 * through the inherited setProperty under a string key, and the matching getter reads the same key
 * back with a typed accessor or a cast. An instance either wraps an existing value or starts from
 * the datatype the provider resolves for RuleInputInfoConstants.QNAME. JAXB binds the bean through
 * its getter and setter pairs in propOrder order. hashCode and equals read the same fourteen
 * getters, so a key string, its propOrder entry and those two methods must change together.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RuleInputInfoConstants;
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
 * With PROPERTY access, JAXB binds each getter and setter pair, so every propOrder entry must
 * match a bean property name. There is no no-argument constructor, so JAXB creates instances
 * through ObjectFactory.createRuleInputInfo.
 */
@Hidden
@XmlRootElement(name = "ruleInputInfo", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createRuleInputInfo", name = "RuleInputInfo", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "name",
    "isRecordType",
    "fieldUuid",
    "recordUuid",
    "relationShipPath",
    "relationShipPathNames",
    "fieldName",
    "defaultExprFieldType",
    "recordName",
    "readOnlyMetadataUuid",
    "inputMetadataUuid",
    "fieldHasValidations",
    "readOnlyTemplateMap",
    "inputTemplateMap"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class RuleInputInfo extends GeneratedCdt {

  // Wraps an existing value; the type comes from that value rather than from a lookup.
  public RuleInputInfo(TypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  public RuleInputInfo(IsTypedValue value, ExtendedDataTypeProvider edtp) {
    super(value, edtp);
  }

  // Starts from the datatype the provider returns for the qualified name, so that lookup must
  // succeed before any property can be set.
  public RuleInputInfo(ExtendedDataTypeProvider edtp) {
    super(edtp.getTypeByQualifiedName(RuleInputInfoConstants.QNAME), edtp);
  }

  // Protected so that subclasses can pass a datatype that has already been resolved, skipping the
  // lookup.
  protected RuleInputInfo(Datatype type, ExtendedDataTypeProvider edtp) {
     super(type, edtp);
  }

  public void setName(String name) {
    setProperty("name", name);
  }

  public String getName() {
    return getStringProperty("name");
  }

  public void setIsRecordType(Boolean isRecordType) {
    setProperty("isRecordType", isRecordType);
  }

  // The stored value is cast, so a key that holds anything other than a Boolean fails here with a
  // ClassCastException; an absent value comes back as null.
  public Boolean isIsRecordType() {
    return (Boolean) getProperty("isRecordType");
  }

  public void setFieldUuid(String fieldUuid) {
    setProperty("fieldUuid", fieldUuid);
  }

  public String getFieldUuid() {
    return getStringProperty("fieldUuid");
  }

  public void setRecordUuid(String recordUuid) {
    setProperty("recordUuid", recordUuid);
  }

  public String getRecordUuid() {
    return getStringProperty("recordUuid");
  }

  public void setRelationShipPath(List<String> relationShipPath) {
    setProperty("relationShipPath", relationShipPath);
  }

  // nillable = false means a null list is left out of the XML rather than written as a nil
  // element.
  @XmlElement(nillable = false)
  public List<String> getRelationShipPath() {
    return getListProperty("relationShipPath");
  }

  public void setRelationShipPathNames(List<String> relationShipPathNames) {
    setProperty("relationShipPathNames", relationShipPathNames);
  }

  @XmlElement(nillable = false)
  public List<String> getRelationShipPathNames() {
    return getListProperty("relationShipPathNames");
  }

  public void setFieldName(String fieldName) {
    setProperty("fieldName", fieldName);
  }

  public String getFieldName() {
    return getStringProperty("fieldName");
  }

  public void setDefaultExprFieldType(String defaultExprFieldType) {
    setProperty("defaultExprFieldType", defaultExprFieldType);
  }

  public String getDefaultExprFieldType() {
    return getStringProperty("defaultExprFieldType");
  }

  public void setRecordName(String recordName) {
    setProperty("recordName", recordName);
  }

  public String getRecordName() {
    return getStringProperty("recordName");
  }

  public void setReadOnlyMetadataUuid(String readOnlyMetadataUuid) {
    setProperty("readOnlyMetadataUuid", readOnlyMetadataUuid);
  }

  public String getReadOnlyMetadataUuid() {
    return getStringProperty("readOnlyMetadataUuid");
  }

  public void setInputMetadataUuid(String inputMetadataUuid) {
    setProperty("inputMetadataUuid", inputMetadataUuid);
  }

  public String getInputMetadataUuid() {
    return getStringProperty("inputMetadataUuid");
  }

  // Holds a String, not a Boolean, so callers compare text values.
  public void setFieldHasValidations(String fieldHasValidations) {
    setProperty("fieldHasValidations", fieldHasValidations);
  }

  public String getFieldHasValidations() {
    return getStringProperty("fieldHasValidations");
  }

  public void setReadOnlyTemplateMap(TypedValue readOnlyTemplateMap) {
    setProperty("readOnlyTemplateMap", readOnlyTemplateMap);
  }

  // Returns an untyped TypedValue; callers must read its datatype before they interpret the map it
  // holds.
  public TypedValue getReadOnlyTemplateMap() {
    return getTypedValueProperty("readOnlyTemplateMap");
  }

  public void setInputTemplateMap(TypedValue inputTemplateMap) {
    setProperty("inputTemplateMap", inputTemplateMap);
  }

  public TypedValue getInputTemplateMap() {
    return getTypedValueProperty("inputTemplateMap");
  }

  @Override
  public int hashCode() {
    // Hashes the same getters, in the same order, that equals compares, which keeps equal objects
    // with equal hash codes; reordering the arguments changes the hash value.
    return GeneratedCdt.hash(
      getName(),
      isIsRecordType(),
      getFieldUuid(),
      getRecordUuid(),
      getRelationShipPath(),
      getRelationShipPathNames(),
      getFieldName(),
      getDefaultExprFieldType(),
      getRecordName(),
      getReadOnlyMetadataUuid(),
      getInputMetadataUuid(),
      getFieldHasValidations(),
      getReadOnlyTemplateMap(),
      getInputTemplateMap()

    );
  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof test also returns false for null, so the cast below is reached only with a
    // RuleInputInfo, a subclass included.
    if (!(obj instanceof RuleInputInfo)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    RuleInputInfo lObj = (RuleInputInfo) obj;
    return GeneratedCdt.equal(getName(), lObj.getName()) &&
           GeneratedCdt.equal(isIsRecordType(), lObj.isIsRecordType()) &&
           GeneratedCdt.equal(getFieldUuid(), lObj.getFieldUuid()) &&
           GeneratedCdt.equal(getRecordUuid(), lObj.getRecordUuid()) &&
           GeneratedCdt.equal(getRelationShipPath(), lObj.getRelationShipPath()) &&
           GeneratedCdt.equal(getRelationShipPathNames(), lObj.getRelationShipPathNames()) &&
           GeneratedCdt.equal(getFieldName(), lObj.getFieldName()) &&
           GeneratedCdt.equal(getDefaultExprFieldType(), lObj.getDefaultExprFieldType()) &&
           GeneratedCdt.equal(getRecordName(), lObj.getRecordName()) &&
           GeneratedCdt.equal(getReadOnlyMetadataUuid(), lObj.getReadOnlyMetadataUuid()) &&
           GeneratedCdt.equal(getInputMetadataUuid(), lObj.getInputMetadataUuid()) &&
           GeneratedCdt.equal(getFieldHasValidations(), lObj.getFieldHasValidations()) &&
           GeneratedCdt.equal(getReadOnlyTemplateMap(), lObj.getReadOnlyTemplateMap()) &&
           GeneratedCdt.equal(getInputTemplateMap(), lObj.getInputTemplateMap());
  }


  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue value) {
    // Delegates to CdtModelFactory with this instance's provider. The cast to T is unchecked, so a
    // caller that expects the wrong class gets a ClassCastException where it assigns the result.
    return (T) CdtModelFactory.create(value, this.getDatatypeProvider());
  }
}
