package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UserDtoExternalSystemMetadataConstants;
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
 * Each accessor reads or writes a named property of the wrapped typed value. The string constants
 * at the bottom must match the propOrder names and the registered type's field names, or values
 * are stored under a key nothing reads.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
    name = "UserDtoExternalSystemMetadata",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = { "title", "chemChars", "opaqueKey", "attrs" },
    factoryClass = ObjectFactory.class,
    factoryMethod = "createUserDtoExternalSystemMetadata")
@XmlRootElement(name = "userDtoExternalSystemMetadata", namespace = "http://www.talsatra.com/ae/types/2009")
public class UserDtoExternalSystemMetadata extends GeneratedCdt {


  public UserDtoExternalSystemMetadata(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
      super(typedValue, datatypeProvider);
  }

  public UserDtoExternalSystemMetadata(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
      super(typedValue, datatypeProvider);
  }

  public UserDtoExternalSystemMetadata(ExtendedDataTypeProvider datatypeProvider) {
      // Looks the datatype up by qualified name, so the provider must already know this type.
      super(datatypeProvider.getTypeByQualifiedName(UserDtoExternalSystemMetadataConstants.QNAME), datatypeProvider);
  }

  protected UserDtoExternalSystemMetadata(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
      super(datatype, datatypeProvider);
  }

  public void setTitle(String value) {
      this.setProperty(TITLE_PROPERTY, value);
  }

  
  public String getTitle() {
      return getStringProperty(TITLE_PROPERTY);
  }
  
  public void setChemChars(String value) {
      this.setProperty(CHEMCHARS_PROPERTY, value);
  }

  
  public String getChemChars() {
      return getStringProperty(CHEMCHARS_PROPERTY);
  }
  
  public void setOpaqueKey(String value) {
      this.setProperty(OPAQUEKEY_PROPERTY, value);
  }

  
  public String getOpaqueKey() {
      return getStringProperty(OPAQUEKEY_PROPERTY);
  }
  
  public void setAttrs(List<UserDtoExternalSystemAttributeMetadata> value) {
      this.setProperty(ATTRS_PROPERTY, value);
  }

  // With nillable false, a null list is left out of the XML rather than written as a nil element.
  @XmlElement(nillable = false)
  public List<UserDtoExternalSystemAttributeMetadata> getAttrs() {
      return getListProperty(ATTRS_PROPERTY);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares. A new field must go here, into equals and
    // into propOrder.
    return hash(getTitle(), getChemChars(), getOpaqueKey(), getAttrs());
  }
  
  @Override
  public boolean equals(Object obj) {
    // The instanceof test runs first, so a null argument returns false.
    if (!(obj instanceof UserDtoExternalSystemMetadata)) {
      return false;
    } else if (this == obj) {
      return true;
    }
    UserDtoExternalSystemMetadata other = (UserDtoExternalSystemMetadata) obj;
    return equal(getTitle(), other.getTitle())
        && equal(getChemChars(), other.getChemChars())
        && equal(getOpaqueKey(), other.getOpaqueKey())
        && equal(getAttrs(), other.getAttrs());
  }

  @Override
  public <T> T create(IsTypedValue typedValue) {
      // Nested values are built with this object's datatype provider, so child types resolve the
      // same way as the parent's.
      return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

  private static final String TITLE_PROPERTY = "title";
  private static final String CHEMCHARS_PROPERTY = "chemChars";
  private static final String OPAQUEKEY_PROPERTY = "opaqueKey";
  private static final String ATTRS_PROPERTY = "attrs";
}
