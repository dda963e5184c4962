/*
 * Models a configuration panel header: an ancestor link, title, documentation URI, design id, edit
 * link with its tooltip, a context menu and a list of actions. Each is stored in the inherited
 * Component keyed properties. Typed getters cast the stored value back to DynamicLink or
 * MenuLayout. ConfigurationPanelLayout holds one of these as its header. equals and hashCode walk
 * the same eight getters in propOrder order.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ConfigurationPanelHeaderConstants;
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
 * With PROPERTY access, each of the eight propOrder names must match a bean property exposed by a
 * getter and setter pair.
 */
@Hidden
@XmlRootElement(name="configurationPanelHeader", namespace="http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="ConfigurationPanelHeader", namespace="http://www.talsatra.com/ae/types/2009" , factoryClass=ObjectFactory.class , factoryMethod="createConfigurationPanelHeader", propOrder = {
  "ancestorLink",
  "title",
  "docInfoUri",
  "designId",
  "editLinkTooltip",
  "editLink",
  "contextMenu",
  "actions"
})
public class ConfigurationPanelHeader extends Component {
  public ConfigurationPanelHeader(TypedValue typedValue,
                                  ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue,datatypeProvider);
  }
  
  public ConfigurationPanelHeader(IsTypedValue isTypedValue,
                                  ExtendedDataTypeProvider datatypeProvider) {
    super(isTypedValue,datatypeProvider);
  }

  // Resolves the header datatype from its constant qualified name before delegating to the base
  // constructor.
  public ConfigurationPanelHeader(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ConfigurationPanelHeaderConstants.QNAME),datatypeProvider);
  }

  protected ConfigurationPanelHeader(Datatype datatype,
                                     ExtendedDataTypeProvider datatypeProvider) {
    super(datatype,datatypeProvider);
  }

  // ancestorLink is untyped, unlike editLink, so any object can be stored and it comes back
  // without a cast.
  public void setAncestorLink(Object ancestorLink) {
    setProperty("ancestorLink", ancestorLink);
  }

  public Object getAncestorLink() {
    return getProperty("ancestorLink");
  }

  public void setTitle(String title) {
    setProperty("title", title);
  }

  public String getTitle() {
    return getStringProperty("title");
  }

  public void setDocInfoUri(String docInfoUri) {
    setProperty("docInfoUri", docInfoUri);
  }

  public String getDocInfoUri() {
    return getStringProperty("docInfoUri");
  }

  public void setDesignId(String designId) {
    setProperty("designId", designId);
  }

  // designId is a required element in the schema; nothing here rejects a null value.
  @XmlElement(name = "designId", required = true)
  public String getDesignId() {
    return getStringProperty("designId");
  }

  public void setEditLinkTooltip(String editLinkTooltip) {
    setProperty("editLinkTooltip", editLinkTooltip);
  }

  // editLinkTooltip is likewise required in the schema but not checked on set or get.
  @XmlElement(name = "editLinkTooltip", required = true)
  public String getEditLinkTooltip() {
    return getStringProperty("editLinkTooltip");
  }

  public void setEditLink(DynamicLink editLink) {
    setProperty("editLink", editLink);
  }

  // The cast throws ClassCastException if the value under editLink is not a DynamicLink; null
  // passes through the cast.
  public DynamicLink getEditLink() {
    return (DynamicLink)getProperty("editLink");
  }

  public void setContextMenu(MenuLayout contextMenu) {
    setProperty("contextMenu", contextMenu);
  }

  // Same cast rule as getEditLink, applied to MenuLayout.
  public MenuLayout getContextMenu() {
    return (MenuLayout)getProperty("contextMenu");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  // Overrides Component's getActions; a null list is left out of the XML rather than written as
  // nil.
  @XmlElement(name = "actions", nillable = false)
  @Override
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  // Eight values hashed in the order equals compares them, so equal headers hash alike.
  public int hashCode() {
    return hash(getAncestorLink(), getTitle(), getDocInfoUri(), getDesignId(), getEditLinkTooltip(), getEditLink(), getContextMenu(), getActions());
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ConfigurationPanelHeader))
      return false;
    // The identity shortcut runs after the type test; either order gives the same result.
    if (this == obj)
      return true;
    final ConfigurationPanelHeader other = (ConfigurationPanelHeader)obj;
    return equal(this.getAncestorLink(), other.getAncestorLink()) &&
           equal(this.getTitle(), other.getTitle()) &&
           equal(this.getDocInfoUri(), other.getDocInfoUri()) &&
           equal(this.getDesignId(), other.getDesignId()) &&
           equal(this.getEditLinkTooltip(), other.getEditLinkTooltip()) &&
           equal(this.getEditLink(), other.getEditLink()) &&
           equal(this.getContextMenu(), other.getContextMenu()) &&
           equal(this.getActions(), other.getActions());

  }

  // Unchecked cast to the caller's T; a wrong choice fails at the assignment site.
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue typedValue){
    return (T)CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
