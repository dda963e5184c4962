/*
 * Describes a document viewer component as keyed properties of a typed value: flags, document URL
 * and id, an enum height, alt text, page number, actions, MIME type, fallback UI objects and
 * highlight text. Getters supply defaults where a property is unset (false, 0, MEDIUM). They also
 * turn stored numbers and enum names back into Java types. equals and hashCode compare all twelve
 * mapped properties through those getters, while getUser reads a foreign attribute outside that
 * set.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DocumentViewerWidgetConstants;
import com.torneno.core.expr.portable.cdt.HasDisabled;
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
@XmlRootElement(name = "documentViewerWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "DocumentViewerWidget", namespace = "http://www.talsatra.com/ae/types/2009", factoryMethod = "createDocumentViewerWidget",
         factoryClass = ObjectFactory.class, propOrder = { "disabled", "documentUrl", "documentId", "height", "altText", "validDomain", "defaultPageNumber", "actions", "mimeType", "fallbackUI", "fallbackUIMobileIOS", "highlightText"})
@SuppressWarnings("deprecation")
public class DocumentViewerWidget
  extends Component
  implements HasDisabled, HasAltText
{

  public DocumentViewerWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DocumentViewerWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public DocumentViewerWidget(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(DocumentViewerWidgetConstants.QNAME), datatypeProvider);
  }

  protected DocumentViewerWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setDisabled(boolean disabled) {
    setProperty("disabled", disabled);
  }

  @Override
  public boolean isDisabled() {
    // Reads false when no value is stored.
    return getProperty("disabled", false);
  }

  public void setDocumentUrl(String documentUrl) {
    setProperty("documentUrl", documentUrl);
  }

  public String getDocumentUrl() {
    return getStringProperty("documentUrl");
  }

  public void setDocumentId(Integer documentId) {
    setProperty("documentId", documentId);
  }

  // Excluded from XML by XmlTransient, so only getDocumentId is mapped; returns null when unset
  // and narrows other Number types with intValue, so a stored Long 12 becomes 12.
  @XmlTransient
  public Integer getDocumentId_Nullable() {
    Number p = (Number) getProperty("documentId");
    if (p == null) {
      return null;
    }
    if (p instanceof Integer) {
      return (Integer) p;
    }
    return p.intValue();
  }

  @Deprecated
  public Integer getDocumentId() {
    // Falls back to 0 when unset, so an unset id and an explicit 0 look the same here and in
    // equals and hashCode, which call this getter.
    Integer documentId = getDocumentId_Nullable();
    return documentId != null ? documentId : 0;
  }

  public void setHeight(com.torneno.core.expr.portable.cdt.DocumentViewerHeight height) {
    // Stores the constant's name rather than the enum itself, so the property holds a plain
    // string.
    setProperty("height", height != null ? height.name() : null);
  }

  @XmlElement(defaultValue = "MEDIUM", required = true)
  public com.torneno.core.expr.portable.cdt.DocumentViewerHeight getHeight() {
    // Reads the stored name with MEDIUM's name as default; an empty name yields null, and any
    // other name goes through valueOf, which throws IllegalArgumentException if no
    // DocumentViewerHeight constant matches.
    String p = getStringProperty("height", com.torneno.core.expr.portable.cdt.DocumentViewerHeight.MEDIUM.name());
    return isNullOrEmpty(p) ? null : com.torneno.core.expr.portable.cdt.DocumentViewerHeight.valueOf(p);
  }

  public void setAltText(String altText) {
    setProperty("altText", altText);
  }

  @Override
  public String getAltText() {
    return getStringProperty("altText");
  }

  public void setValidDomain(boolean validDomain) {
    setProperty("validDomain", validDomain);
  }

  public boolean isValidDomain() {
    return getProperty("validDomain", false);
  }

  public void setDefaultPageNumber(int defaultPageNumber) {
    setProperty("defaultPageNumber", defaultPageNumber);
  }

  public int getDefaultPageNumber() {
    // An unset page number reads as 0; any stored Number is narrowed with intValue, so a stored
    // Long 5 gives 5.
    Number p = (Number) getProperty("defaultPageNumber", 0);
    return p.intValue();
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return (List<Object>) getListProperty("actions");
  }

  public void setMimeType(String mimeType) {
    setProperty("mimeType", mimeType);
  }

  public String getMimeType() {
    return getStringProperty("mimeType");
  }

  public void setFallbackUI(Object fallbackUI) {
    setProperty("fallbackUI", fallbackUI);
  }

  @XmlElement(required = true)
  public Object getFallbackUI() {
    return getProperty("fallbackUI");
  }

  public void setFallbackUIMobileIOS(Object fallbackUIMobileIOS) {
    setProperty("fallbackUIMobileIOS", fallbackUIMobileIOS);
  }

  @XmlElement(required = true)
  public Object getFallbackUIMobileIOS() {
    return getProperty("fallbackUIMobileIOS");
  }

  public void setHighlightText(String highlightText) {
    setProperty("highlightText", highlightText);
  }

  @XmlElement(required = true)
  public String getHighlightText() {
    return getStringProperty("highlightText");
  }

  // Reads a foreign attribute rather than a mapped property, and takes no part in equals or
  // hashCode.
  public String getUser() {
    return getForeignAttribute("user");
  }

  @Override
  public int hashCode() {
    return hash(isDisabled(), getDocumentUrl(), getDocumentId(), getHeight(), getAltText(), isValidDomain(), getDefaultPageNumber(), getActions(), getMimeType(), getFallbackUI(), getFallbackUIMobileIOS(), getHighlightText());
  }

  @Override
  public boolean equals(final Object obj) {
    if(!(obj instanceof DocumentViewerWidget)) {
      return false;
    }
    if(this == obj) {
      return true;
    }
    final DocumentViewerWidget o = (DocumentViewerWidget) obj;
    // Compares defaulted getter values, so a widget with no disabled flag stored equals one with
    // disabled set to false.
    return equal(isDisabled(), o.isDisabled()) && equal(getDocumentUrl(), o.getDocumentUrl()) && equal(getDocumentId(), o.getDocumentId()) && equal(getHeight(), o.getHeight()) && equal(getAltText(), o.getAltText()) && equal(isValidDomain(), o.isValidDomain()) && equal(getDefaultPageNumber(), o.getDefaultPageNumber()) && equal(getActions(), o.getActions()) && equal(getMimeType(), o.getMimeType()) && equal(getFallbackUI(), o.getFallbackUI()) && equal(getFallbackUIMobileIOS(), o.getFallbackUIMobileIOS()) && equal(getHighlightText(), o.getHighlightText());
  }
  
  @Override
  public <T> T create(IsTypedValue tv) {
    // Delegates to CdtModelFactory with this instance's provider; the generic cast is unchecked.
    return (T) CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
