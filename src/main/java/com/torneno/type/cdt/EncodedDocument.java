/*
 * Wraps a document reference together with its encoding. The encoding is kept as the enum
 * constant's name string rather than as the enum itself. setEncoding and getEncoding convert
 * between the two forms, and reading uses BINARY as the fallback. hashCode and equals use the
 * document and the decoded encoding.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DocumentEncoding;
import com.torneno.core.expr.portable.cdt.EncodedDocumentConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.DocumentRef;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "encodedDocument", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
  name = "EncodedDocument",
  namespace = "http://www.talsatra.com/ae/types/2009",
  propOrder = { "document", "encoding" },
  factoryClass = ObjectFactory.class,
  factoryMethod = "createEncodedDocument")
public class EncodedDocument extends GeneratedCdt {
  public EncodedDocument(TypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public EncodedDocument(IsTypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(value, extendedDataTypeProvider);
  }

  public EncodedDocument(ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(extendedDataTypeProvider.getTypeByQualifiedName(EncodedDocumentConstants.QNAME), extendedDataTypeProvider);
  }

  protected EncodedDocument(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
    super(datatype, extendedDataTypeProvider);
  }

  public void setDocument(DocumentRef document) {
    setProperty("document", document);
  }

  public DocumentRef getDocument() {
    return (DocumentRef)getProperty("document");
  }

  // Stores encoding.name(), or null when no encoding is given. For example,
  // DocumentEncoding.BINARY is stored as the string "BINARY".
  public void setEncoding(DocumentEncoding encoding) {
    setProperty("encoding", encoding != null ? encoding.name() : null);
  }

  // The XML default mirrors the BINARY fallback that the getter passes to getStringProperty.
  @XmlElement(defaultValue = "BINARY")
  public DocumentEncoding getEncoding() {
    String type = getStringProperty("encoding", DocumentEncoding.BINARY.name());
    // A stored "BINARY" decodes to BINARY, and a null or empty string returns null. Any other
    // string must match a constant name exactly, or Enum.valueOf throws IllegalArgumentException.
    return isNullOrEmpty(type) ? null : DocumentEncoding.valueOf(type);
  }

  // Hashes the decoded enum rather than the raw string, which matches what equals compares.
  @Override
  public int hashCode() {
    return hash(
      getDocument(),
      getEncoding());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof EncodedDocument)) {
      return false;
    }

    if(this == obj) {
      return true;
    }

    EncodedDocument other = (EncodedDocument)obj;
    return equal(getDocument(), other.getDocument())
      && equal(getEncoding(), other.getEncoding());
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue value) {
    return (T)CdtModelFactory.create(value, getDatatypeProvider());
  }
}
