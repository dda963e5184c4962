/*
 * Carries the details shown for a person suggestion (a display name, an avatar URL and a
 * description) as a JAXB bean over the inherited property store. Each of the three strings is
 * written by its setter and read back by its getter under a fixed property name, and JAXB marshals
 * them in propOrder. equals and hashCode are built from all three getters, so two instances match
 * only when all three strings agree.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LegacyPeopleSuggestFieldValueDetailsConstants;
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
@XmlRootElement(name="legacyPeopleSuggestFieldValueDetails", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(name="LegacyPeopleSuggestFieldValueDetails", namespace="http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createLegacyPeopleSuggestFieldValueDetails", propOrder={"displayName","avatarUrl","description"})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class LegacyPeopleSuggestFieldValueDetails extends GeneratedCdt implements PeopleSuggestFieldValueDetailsLike
{
  public LegacyPeopleSuggestFieldValueDetails(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LegacyPeopleSuggestFieldValueDetails(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public LegacyPeopleSuggestFieldValueDetails(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves this datatype by qualified name through the provider, and the same provider is kept
    // for create.
    super(datatypeProvider.getTypeByQualifiedName(LegacyPeopleSuggestFieldValueDetailsConstants.QNAME), datatypeProvider);
  }

  protected LegacyPeopleSuggestFieldValueDetails(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  public void setDisplayName(String displayName) {
    String displayNameString = displayName;
    setProperty("displayName", displayNameString);
  }

  public String getDisplayName() {
    return getStringProperty("displayName");
  }

  public void setAvatarUrl(String avatarUrl) {
    String avatarUrlString = avatarUrl;
    // The text is passed to the store as given; no URL format is checked here.
    setProperty("avatarUrl", avatarUrlString);
  }

  public String getAvatarUrl() {
    return getStringProperty("avatarUrl");
  }

  public void setDescription(String description) {
    String descriptionString = description;
    setProperty("description", descriptionString);
  }

  public String getDescription() {
    return getStringProperty("description");
  }

  public int hashCode() {
    // Hashes the three strings in the order that equals compares them, which keeps the two methods
    // consistent.
    return hash(getDisplayName(), getAvatarUrl(), getDescription());
  }

  public boolean equals(Object obj) {
    // Rejects null and any object that is not this class or a subclass of it before the identity
    // shortcut.
    if (!(obj instanceof LegacyPeopleSuggestFieldValueDetails)) return false;
    if (this == obj) return true;
    LegacyPeopleSuggestFieldValueDetails other = (LegacyPeopleSuggestFieldValueDetails)obj;
    return
        equal(getDisplayName(), other.getDisplayName()) &&
        equal(getAvatarUrl(), other.getAvatarUrl()) &&
        equal(getDescription(), other.getDescription());
  }

  // Builds another model object from the given value with this instance's provider; T is set by
  // the caller.
  public <T> T create(IsTypedValue tv) {
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
