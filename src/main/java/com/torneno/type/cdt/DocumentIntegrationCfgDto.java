/*
 * Holds a configuration record as named properties of a typed value: two numeric ids, two strings
 * and a list of DocumentIntegrationParamDto entries. Each setter writes under the same key its
 * getter reads through the inherited setProperty and getProperty calls. The JAXB annotations map
 * the record to XML in the fixed propOrder sequence. equals and hashCode are built from the same
 * five getters, so the two stay consistent.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DocumentIntegrationCfgDtoConstants;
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
 * JAXB builds instances through the named ObjectFactory method because the class has no
 * no-argument constructor; propOrder must name every mapped getter when a property is added.
 */
@Hidden
@XmlRootElement(name = "documentIntegrationCfgDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "DocumentIntegrationCfgDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryMethod = "createDocumentIntegrationCfgDto",
         factoryClass = ObjectFactory.class, propOrder = { "id", "recordTypeId", "integrationUuid", "integrationType", "documentIntegrationParams" })
public class DocumentIntegrationCfgDto
  extends GeneratedCdt
{

  public DocumentIntegrationCfgDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DocumentIntegrationCfgDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Resolves its own datatype from the qualified-name constant before the base constructor runs,
  // so an empty instance is typed without the caller passing a Datatype.
  public DocumentIntegrationCfgDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DocumentIntegrationCfgDtoConstants.QNAME), datatypeProvider);
  }

  protected DocumentIntegrationCfgDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  // The stored value may be any Number: a Long is returned as is and others go through longValue,
  // so a stored Integer 42 comes back as 42L. An unset property gives null, and a non-numeric
  // value fails the cast with ClassCastException.
  public Long getId() {
    Number p = (Number) getProperty("id");
    if (p == null) {
      return null;
    }
    if (p instanceof Long) {
      return (Long) p;
    }
    return p.longValue();
  }

  public void setRecordTypeId(Long recordTypeId) {
    setProperty("recordTypeId", recordTypeId);
  }

  // Same normalization as getId, so a stored Short 9 is returned as 9L and an unset value as null.
  public Long getRecordTypeId() {
    Number p = (Number) getProperty("recordTypeId");
    if (p == null) {
      return null;
    }
    if (p instanceof Long) {
      return (Long) p;
    }
    return p.longValue();
  }

  public void setIntegrationUuid(String integrationUuid) {
    setProperty("integrationUuid", integrationUuid);
  }

  public String getIntegrationUuid() {
    return getStringProperty("integrationUuid");
  }

  public void setIntegrationType(String integrationType) {
    setProperty("integrationType", integrationType);
  }

  public String getIntegrationType() {
    return getStringProperty("integrationType");
  }

  public void setDocumentIntegrationParams(List<DocumentIntegrationParamDto> documentIntegrationParams) {
    setProperty("documentIntegrationParams", documentIntegrationParams);
  }

  @XmlElement(nillable = false)
  public List<DocumentIntegrationParamDto> getDocumentIntegrationParams() {
    return (List<DocumentIntegrationParamDto>) getListProperty("documentIntegrationParams");
  }

  @Override
  public int hashCode() {
    return hash(getId(), getRecordTypeId(), getIntegrationUuid(), getIntegrationType(), getDocumentIntegrationParams());
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof also rejects null, so equals(null) returns false before any getter runs.
    if(!(obj instanceof DocumentIntegrationCfgDto)) {
      return false;
    }
    if(this == obj) {
      return true;
    }
    final DocumentIntegrationCfgDto o = (DocumentIntegrationCfgDto) obj;
    // Compares normalized getter results, so an id stored as Integer 7 equals one stored as Long
    // 7; a property added here must also go into hashCode.
    return equal(getId(), o.getId()) && equal(getRecordTypeId(), o.getRecordTypeId()) && equal(getIntegrationUuid(), o.getIntegrationUuid()) && equal(getIntegrationType(), o.getIntegrationType()) && equal(getDocumentIntegrationParams(), o.getDocumentIntegrationParams());
  }
  
  @Override
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
