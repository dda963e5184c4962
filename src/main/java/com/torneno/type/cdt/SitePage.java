/*
 * Exposes a site page's name, description, URL stub, linked object type and id, icon and page
 * width as JAXB properties backed by the inherited property store, each setter writing and each
 * getter reading one entry keyed by name. XML attributes with no mapped property are gathered
 * through getForeignAttributes so they are carried along with the page. Equality and hashing
 * compare the seven listed properties, with page width read through its STANDARD fallback.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SitePageConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlType(name = "SitePage", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
      "name",
      "description",
      "urlStub",
      "objectType",
      "objectUuid",
      "icon",
      "pageWidth"      
}, factoryMethod = "createSitePage", factoryClass = ObjectFactory.class)
@XmlRootElement(name = "sitePage", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class SitePage extends GeneratedCdt {

  public SitePage(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SitePage(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }

  public SitePage(ExtendedDataTypeProvider datatypeProvider) {
    // Resolves the SitePage datatype by its qualified name before handing it to the superclass, so
    // the provider must know that name.
    super(datatypeProvider.getTypeByQualifiedName(SitePageConstants.QNAME), datatypeProvider);
  }

  protected SitePage(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  // The XmlAnyAttribute annotation makes JAXB collect attributes that match no property into this
  // map and write them back out, while the body returns the superclass map unchanged.
  @Override
  @XmlAnyAttribute
  public Map<QName, String> getForeignAttributes() {
    return super.getForeignAttributes();
  }

  public void setName(String name) {
    setProperty("name", name);
  }
  
  public String getName() {
    return getStringProperty("name");
  }
  
  public void setDescription(String description) {
    setProperty("description", description);
  }
  
  public String getDescription() {
    return getStringProperty("description");
  }
  
  public void setUrlStub(String urlStub) {
    setProperty("urlStub", urlStub);
  }
  
  public String getUrlStub() {
    return getStringProperty("urlStub");
  }
  
  public void setObjectType(String objectType) {
    setProperty("objectType", objectType);
  }
  
  public String getObjectType() {
    return getStringProperty("objectType");
  }
  
  public void setObjectUuid(String objectUuid) {
    setProperty("objectUuid", objectUuid);
  }
  
  public String getObjectUuid() {
    return getStringProperty("objectUuid");
  }
  
  public void setIcon(String icon) {
    setProperty("icon", icon);
  }
  
  public String getIcon() {
    return getStringProperty("icon");
  }
  
  public void setPageWidth(String pageWidth) {
      setProperty("pageWidth", pageWidth);
  }

  @XmlElement(required = true, defaultValue = "STANDARD")
  public String getPageWidth() {
    // equals and hashCode both read through this getter, so they see the STANDARD fallback rather
    // than the raw stored value.
    return getStringProperty("pageWidth", "STANDARD");
  }

  @Override
  public int hashCode() {
      // Uses the same seven getters as equals, so equal pages produce equal hashes.
      return hash(
        getName(),
        getDescription(),
        getUrlStub(),
        getObjectType(),
        getObjectUuid(),
        getIcon(),
        getPageWidth()
      );
  }
  
  @Override
  public boolean equals(Object object) {
      // A null argument fails instanceof and returns false before any property is read.
      if(!(object instanceof SitePage)) {
          return false;
      }

      if(this == object) {
          return true;
      }

      SitePage sitePage = (SitePage) object;
      
      return equal( getName(), sitePage.getName()) && 
              equal( getDescription(), sitePage.getDescription()) &&
              equal( getUrlStub(), sitePage.getUrlStub()) &&
              equal( getObjectType(), sitePage.getObjectType()) &&
              equal( getObjectUuid(), sitePage.getObjectUuid()) &&
              equal( getIcon(), sitePage.getIcon()) &&
              equal( getPageWidth(), sitePage.getPageWidth());
    }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Delegates to the shared factory with this page's provider; T is whatever type the caller
    // assigns the result to.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }

}
