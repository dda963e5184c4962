/*
 * Models one node of a navigation tree as a typed property bag: scalar settings such as name, URL
 * stub and linked object, flags with defaults, page inputs, an optional config object, and a list
 * of child nodes of the same type. Each setter stores its value under a fixed key in the inherited
 * property map and each getter converts it back, applying defaults for page width and the flags
 * when nothing is stored. Equality and hashing go through every getter, including the children
 * list, so comparing two roots compares their whole subtrees.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NavigationNodeConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "navigationNode", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "NavigationNode", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "id",
    "uuid",
    "name",
    "description",
    "urlStub",
    "objectType",
    "objectUuid",
    "icon",
    "pageWidth",
    "children",
    "isGroup",
    "objectInputs",
    "areUrlParamsEncrypted",
    "autoContextUpdateEnabled",
    "siteBrandingEnabled",
    "darkThemeEnabled",
    "dfiSitePageConfig"
}, factoryClass = ObjectFactory.class,
   factoryMethod = "createNavigationNode")
public class NavigationNode
  extends GeneratedCdt
{

  public NavigationNode(TypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(value, extendedDataTypeProvider);
  }

  public NavigationNode(IsTypedValue value, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(value, extendedDataTypeProvider);
  }

  public NavigationNode(ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    // Resolves the datatype by this type's qualified-name constant, so the node's type depends on
    // the provider knowing that name.
    super(extendedDataTypeProvider.getTypeByQualifiedName(NavigationNodeConstants.QNAME), extendedDataTypeProvider);
  }

  protected NavigationNode(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider)
  {
    super(datatype, extendedDataTypeProvider);
  }

  /**
   * @return ForeignAttributes map
   */
  @Override
  @XmlAnyAttribute()
  public Map<QName, String> getForeignAttributes() {
    // Overridden so the XmlAnyAttribute annotation can be attached; the body returns the inherited
    // map unchanged, so XML attributes with no matching property are kept in that map during
    // binding.
    return super.getForeignAttributes();
  }

  public void setId(Long id)
  {
    setProperty("id", id);
  }

  public Long getId()
  {
    // The stored id is read as a general Number, so values stored under other numeric types are
    // still accepted and converted below.
    Number value = getProperty("id");

    if (value == null)
    {
      return null;
    }

    // Returns the stored object directly when it is already a Long, avoiding a second boxing.
    if (value instanceof Long) {
      return (Long)value;
    }

    // longValue drops any fraction, so a stored Double 3.9 reads back as the Long 3.
    return value.longValue();
  }

  public void setUuid(String uuid)
  {
    setProperty("uuid", uuid);
  }

  public String getUuid()
  {
    return getStringProperty("uuid");
  }

  public void setName(String name)
  {
    setProperty("name", name);
  }

  public String getName()
  {
    return getStringProperty("name");
  }

  public void setDescription(String description)
  {
    setProperty("description", description);
  }

  public String getDescription()
  {
    return getStringProperty("description");
  }

  public void setUrlStub(String urlStub)
  {
    setProperty("urlStub", urlStub);
  }

  public String getUrlStub()
  {
    return getStringProperty("urlStub");
  }

  public void setObjectType(String objectType)
  {
    setProperty("objectType", objectType);
  }

  public String getObjectType()
  {
    return getStringProperty("objectType");
  }

  public void setObjectUuid(String objectUuid)
  {
    setProperty("objectUuid", objectUuid);
  }

  public String getObjectUuid()
  {
    return getStringProperty("objectUuid");
  }

  public void setIcon(String icon)
  {
    setProperty("icon", icon);
  }

  public String getIcon()
  {
    return getStringProperty("icon");
  }

  public void setPageWidth(String pageWidth)
  {
    setProperty("pageWidth", pageWidth);
  }

  @XmlElement(required = true, defaultValue="STANDARD")
  public String getPageWidth()
  {
    // Supplies STANDARD when nothing is stored, matching the XML defaultValue, so an unset width
    // reads as STANDARD.
    return getStringProperty("pageWidth", "STANDARD");
  }

  public void setChildren(List<NavigationNode> children)
  {
    setProperty("children", children);
  }

  @XmlElement(nillable = false)
  public List<NavigationNode> getChildren()
  {
    // Children are nodes of this same type, so the tree can nest to any depth through this list.
    return this.<NavigationNode>getListProperty("children");
  }

  public void setIsGroup(boolean isGroup)
  {
    setProperty("isGroup", isGroup);
  }

  @XmlElement(defaultValue="false")
  public boolean isIsGroup()
  {
    // Defaults to false, matching the XML default, so a node is not a group unless the flag is
    // set.
    return getProperty("isGroup", false);
  }

  public void setObjectInputs(List<SitePageInput> objectInputs)
  {
    setProperty("objectInputs", objectInputs);
  }

  @XmlElement(nillable = false)
  public List<SitePageInput> getObjectInputs()
  {
    return this.<SitePageInput>getListProperty("objectInputs");
  }

  public void setAreUrlParamsEncrypted(Boolean areUrlParamsEncrypted)
  {
    setProperty("areUrlParamsEncrypted", areUrlParamsEncrypted);
  }

  @XmlElement(defaultValue="true")
  public Boolean isAreUrlParamsEncrypted()
  {
    // Uses boxed Boolean in both setter and getter, unlike isGroup; the getter passes true as the
    // default, matching the XML default.
    return getProperty("areUrlParamsEncrypted", true);
  }

  public void setAutoContextUpdateEnabled(Boolean autoContextUpdateEnabled)
  {
    setProperty("autoContextUpdateEnabled", autoContextUpdateEnabled);
  }

  @XmlElement(defaultValue="false")
  public Boolean isAutoContextUpdateEnabled()
  {
    // Passes false as the default, matching the XML default.
    return getProperty("autoContextUpdateEnabled", false);
  }

  public void setSiteBrandingEnabled(boolean siteBrandingEnabled)
  {
    setProperty("siteBrandingEnabled", siteBrandingEnabled);
  }

  @XmlElement(defaultValue="true")
  public boolean isSiteBrandingEnabled()
  {
    // Passes true as the default, so branding reads as on unless explicitly turned off.
    return getProperty("siteBrandingEnabled", true);
  }

  public void setDarkThemeEnabled(boolean darkThemeEnabled)
  {
    setProperty("darkThemeEnabled", darkThemeEnabled);
  }

  @XmlElement(defaultValue="false")
  public boolean isDarkThemeEnabled()
  {
    // Passes false as the default, so the dark theme reads as off unless explicitly turned on.
    return getProperty("darkThemeEnabled", false);
  }

  public void setDfiSitePageConfig(DfiSitePageConfig dfiSitePageConfig)
  {
    setProperty("dfiSitePageConfig", dfiSitePageConfig);
  }

  public DfiSitePageConfig getDfiSitePageConfig()
  {
    // Returns the stored config object with no conversion; the generic getter supplies the cast to
    // the return type.
    return getProperty("dfiSitePageConfig");
  }

  @Override
  public int hashCode() {
    // The children list is part of the hash, so hashing a node hashes its whole subtree and the
    // cost grows with tree size.
    return hash(
      getId(),
      getUuid(),
      getName(),
      getDescription(),
      getUrlStub(),
      getObjectType(),
      getObjectUuid(),
      getIcon(),
      getPageWidth(),
      getChildren(),
      isIsGroup(),
      getObjectInputs(),
      isAreUrlParamsEncrypted(),
      isAutoContextUpdateEnabled(),
      isSiteBrandingEnabled(),
      isDarkThemeEnabled(),
      getDfiSitePageConfig());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof NavigationNode)) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    NavigationNode that = (NavigationNode)obj;

    // Because getters normalise and default, ids stored as Integer 5 and Long 5 compare equal, and
    // an unset pageWidth equals an explicit STANDARD.
    return (equal(this.getId(),that.getId()) &&
      equal(this.getUuid(),that.getUuid()) &&
      equal(this.getName(),that.getName()) &&
      equal(this.getDescription(),that.getDescription()) &&
      equal(this.getUrlStub(),that.getUrlStub()) &&
      equal(this.getObjectType(),that.getObjectType()) &&
      equal(this.getObjectUuid(),that.getObjectUuid()) &&
      equal(this.getIcon(),that.getIcon()) &&
      equal(this.getPageWidth(),that.getPageWidth()) &&
      equal(this.getChildren(),that.getChildren()) &&
      equal(this.isIsGroup(),that.isIsGroup()) &&
      equal(this.getObjectInputs(),that.getObjectInputs()) &&
      equal(this.isAreUrlParamsEncrypted(),that.isAreUrlParamsEncrypted()) &&
      equal(this.isAutoContextUpdateEnabled(),that.isAutoContextUpdateEnabled()) &&
      equal(this.isSiteBrandingEnabled(),that.isSiteBrandingEnabled()) &&
      equal(this.isDarkThemeEnabled(),that.isDarkThemeEnabled()) &&
      equal(this.getDfiSitePageConfig(),that.getDfiSitePageConfig()));
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue typedValue) {
    // Nested typed values such as children and inputs are built by the shared factory with this
    // node's provider.
    return (T) CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
