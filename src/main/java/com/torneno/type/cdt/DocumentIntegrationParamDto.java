/*
 * Holds one parameter entry as keyed properties of a typed value: its own id, a
 * documentIntegrationCfgId, and name, expression and field-uuid strings. Each setter writes under
 * the same key its getter reads. The JAXB annotations fix the XML element order. equals and
 * hashCode use the same five getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DocumentIntegrationParamDtoConstants;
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
@XmlRootElement(name = "documentIntegrationParamDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "DocumentIntegrationParamDto", namespace = "http://www.talsatra.com/ae/types/2009", factoryMethod = "createDocumentIntegrationParamDto",
         factoryClass = ObjectFactory.class, propOrder = { "id", "documentIntegrationCfgId", "paramName", "paramExpression", "paramFieldUuid"})
public class DocumentIntegrationParamDto
  extends GeneratedCdt
{

  public DocumentIntegrationParamDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DocumentIntegrationParamDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  // Looks up the datatype by its qualified-name constant first, giving an empty but typed instance
  // from just a provider.
  public DocumentIntegrationParamDto(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DocumentIntegrationParamDtoConstants.QNAME), datatypeProvider);
  }

  // Protected so a subclass can supply a different Datatype while reusing these accessors.
  protected DocumentIntegrationParamDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setId(Long id) {
    setProperty("id", id);
  }

  // Accepts any stored Number and converts it to Long, so a stored Integer 3 becomes 3L; an unset
  // value gives null and a non-number throws ClassCastException.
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

  public void setDocumentIntegrationCfgId(Long documentIntegrationCfgId) {
    setProperty("documentIntegrationCfgId", documentIntegrationCfgId);
  }

  // Same conversion as getId; the id is only read back here, with no check that it matches any
  // other record.
  public Long getDocumentIntegrationCfgId() {
    Number p = (Number) getProperty("documentIntegrationCfgId");
    if (p == null) {
      return null;
    }
    if (p instanceof Long) {
      return (Long) p;
    }
    return p.longValue();
  }

  public void setParamName(String paramName) {
    setProperty("paramName", paramName);
  }

  public String getParamName() {
    return getStringProperty("paramName");
  }

  public void setParamExpression(String paramExpression) {
    setProperty("paramExpression", paramExpression);
  }

  public String getParamExpression() {
    return getStringProperty("paramExpression");
  }

  public void setParamFieldUuid(String paramFieldUuid) {
    setProperty("paramFieldUuid", paramFieldUuid);
  }

  public String getParamFieldUuid() {
    return getStringProperty("paramFieldUuid");
  }

  @Override
  public int hashCode() {
    return hash(getId(), getDocumentIntegrationCfgId(), getParamName(), getParamExpression(), getParamFieldUuid());
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof is false for null, so a null argument returns false at once.
    if(!(obj instanceof DocumentIntegrationParamDto)) {
      return false;
    }
    if(this == obj) {
      return true;
    }
    final DocumentIntegrationParamDto o = (DocumentIntegrationParamDto) obj;
    // Equality runs on converted getter values, so Integer and Long ids with the same number
    // compare equal; keep this list and hashCode in step.
    return equal(getId(), o.getId()) && equal(getDocumentIntegrationCfgId(), o.getDocumentIntegrationCfgId()) && equal(getParamName(), o.getParamName()) && equal(getParamExpression(), o.getParamExpression()) && equal(getParamFieldUuid(), o.getParamFieldUuid());
  }
  
  // Delegates to CdtModelFactory with this instance's datatype provider; the cast to T is
  // unchecked, so a caller expecting the wrong type gets ClassCastException where it assigns the
  // result.
  @Override
  public <T> T create(IsTypedValue tv) {
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
