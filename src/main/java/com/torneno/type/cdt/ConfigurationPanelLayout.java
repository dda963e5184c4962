/*
 * Describes a configuration panel layout: a ConfigurationPanelHeader, primary and secondary
 * labels, a documentation URI, a scroll id, selection and search-bar flags, a list of
 * DesignViewEntryContainer contents, actions and a ResizerContext. All of these live in the
 * inherited Component keyed properties. Most getters return the stored value directly. The resizer
 * context is stored as its enum name and converted back on each read. equals and hashCode compare
 * all ten getters, so they see the converted enum rather than the stored string.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ConfigurationPanelLayoutConstants;
import com.torneno.core.expr.portable.cdt.ResizerContext;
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
 * Implements IsLayout besides extending Component; propOrder lists the ten properties in the order
 * JAXB writes them.
 */
@Hidden
@XmlRootElement(name="configurationPanelLayout", namespace="http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name="ConfigurationPanelLayout", namespace="http://www.talsatra.com/ae/types/2009" , factoryClass=ObjectFactory.class , factoryMethod="createConfigurationPanelLayout", propOrder = {
  "header",
  "primaryLabel",
  "secondaryLabel",
  "docInfoUri",
  "scrollId",
  "isSelected",
  "contents",
  "actions",
  "resizerContext",
  "showSearchBar"
})
public class ConfigurationPanelLayout extends Component implements IsLayout {
  public ConfigurationPanelLayout(TypedValue typedValue,
                                  ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue,datatypeProvider);
  }
  
  public ConfigurationPanelLayout(IsTypedValue isTypedValue,
                                  ExtendedDataTypeProvider datatypeProvider) {
    super(isTypedValue,datatypeProvider);
  }

  // Resolves the layout datatype from its constant qualified name, then delegates to the base
  // constructor.
  public ConfigurationPanelLayout(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(ConfigurationPanelLayoutConstants.QNAME),datatypeProvider);
  }

  protected ConfigurationPanelLayout(Datatype datatype,
                                     ExtendedDataTypeProvider datatypeProvider) {
    super(datatype,datatypeProvider);
  }

  // The header is a full ConfigurationPanelHeader, and the getter casts the stored value back to
  // that type.
  public void setHeader(ConfigurationPanelHeader header) {
    setProperty("header", header);
  }

  public ConfigurationPanelHeader getHeader() {
    return (ConfigurationPanelHeader)getProperty("header");
  }

  public void setPrimaryLabel(String primaryLabel) {
    setProperty("primaryLabel", primaryLabel);
  }

  public String getPrimaryLabel() {
    return getStringProperty("primaryLabel");
  }

  public void setSecondaryLabel(String secondaryLabel) {
    setProperty("secondaryLabel", secondaryLabel);
  }

  public String getSecondaryLabel() {
    return getStringProperty("secondaryLabel");
  }

  public void setDocInfoUri(String docInfoUri) {
    setProperty("docInfoUri", docInfoUri);
  }

  public String getDocInfoUri() {
    return getStringProperty("docInfoUri");
  }

  public void setScrollId(String scrollId) {
    setProperty("scrollId", scrollId);
  }

  public String getScrollId() {
    return getStringProperty("scrollId");
  }

  // Takes a primitive, so isSelected cannot be set to null; the getter passes Boolean.FALSE with
  // the key, the pattern used for each primitive flag here.
  public void setIsSelected(boolean isSelected) {
    setProperty("isSelected", isSelected);
  }

  public boolean isIsSelected() {
    return getProperty("isSelected", Boolean.FALSE);
  }

  public void setContents(List<DesignViewEntryContainer> contents) {
    setProperty("contents", contents);
  }

  // nillable = false on contents and actions means a null list is omitted from the XML.
  @XmlElement(name = "contents", nillable = false)
  public List<DesignViewEntryContainer> getContents() {
    return getListProperty("contents");
  }

  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }

  @XmlElement(name = "actions", nillable = false)
  @Override
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  // Stores the enum's name string, not the constant, and null when given null; for example
  // ResizerContext.NONE is stored as "NONE".
  public void setResizerContext(ResizerContext resizerContext) {
    setProperty("resizerContext", resizerContext != null ? resizerContext.name() : null);
  }

  @XmlElement(name = "resizerContext", defaultValue = "NONE")
  public ResizerContext getResizerContext() {
    // Passes NONE's name as the fallback argument, matching the defaultValue declared on the
    // element.
    String jsonVal = getStringProperty("resizerContext", ResizerContext.NONE.name());

    // Null or empty maps to null instead of a constant. Otherwise valueOf turns the name back into
    // the enum: "NONE" gives ResizerContext.NONE. A name that matches no constant makes valueOf
    // throw IllegalArgumentException.
    return isNullOrEmpty(jsonVal) ? null : ResizerContext.valueOf(jsonVal);
  }

  // Primitive flag like isSelected; its getter passes Boolean.FALSE alongside the key.
  public void setShowSearchBar(boolean showSearchBar) {
    setProperty("showSearchBar", showSearchBar);
  }

  public boolean isShowSearchBar() {
    return getProperty("showSearchBar", Boolean.FALSE);
  }

  // Uses getResizerContext, so the hashed value is the enum or null rather than the stored name.
  public int hashCode() {
    return hash(getHeader(), getPrimaryLabel(), getSecondaryLabel(), getDocInfoUri(), getScrollId(), isIsSelected(), getContents(), getActions(), getResizerContext(), isShowSearchBar());
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ConfigurationPanelLayout))
      return false;
    if (this == obj)
      return true;
    final ConfigurationPanelLayout other = (ConfigurationPanelLayout)obj;
    return equal(this.getHeader(), other.getHeader()) &&
           equal(this.getPrimaryLabel(), other.getPrimaryLabel()) &&
           equal(this.getSecondaryLabel(), other.getSecondaryLabel()) &&
           equal(this.getDocInfoUri(), other.getDocInfoUri()) &&
           equal(this.getScrollId(), other.getScrollId()) &&
           equal(this.isIsSelected(), other.isIsSelected()) &&
           equal(this.getContents(), other.getContents()) &&
           equal(this.getActions(), other.getActions()) &&
           equal(this.getResizerContext(), other.getResizerContext()) &&
           equal(this.isShowSearchBar(), other.isShowSearchBar());

  }

  // Unchecked cast to the caller's T, as in the other generated types.
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue typedValue){
    return (T)CdtModelFactory.create(typedValue, getDatatypeProvider());
  }

}
