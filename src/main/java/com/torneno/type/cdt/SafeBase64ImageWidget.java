/*
 * Holds a component whose source is a base64 URI, along with alt text, caption, link, background
 * color, an action list and a tooltip flag, each stored by name in the inherited property store.
 * Unlike the other properties, the source is rebuilt on every read: getSource wraps the raw stored
 * value in a new SafeBase64Uri, which converts it to a string in its own constructor. JAXB
 * marshals the properties in propOrder order, and equals and hashCode compare the same seven
 * getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.ImageKind;
import com.torneno.core.expr.portable.cdt.SafeBase64ImageWidgetConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "safeBase64ImageWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "SafeBase64ImageWidget", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSafeBase64ImageWidget", propOrder = {
   "source", "altText", "caption", "link", "backgroundColor", "actions", "useTalsatraTooltip"
})
public class SafeBase64ImageWidget extends Component implements HasLink, ImageKind, HasAltText, HasCaption {

  public SafeBase64ImageWidget(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public SafeBase64ImageWidget(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  /**
   * Creates a new empty SafeBase64ImageWidget
   */
  public SafeBase64ImageWidget(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(SafeBase64ImageWidgetConstants.QNAME), datatypeProvider);
  }

  protected SafeBase64ImageWidget(
            Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  
  public void setSource(SafeBase64Uri source) {
    setProperty("source", source);
  }
  
  public SafeBase64Uri getSource() {
    // The result is never null, even when no source is stored. Identity differs between calls, so
    // comparisons must go through equals, which SafeBase64Uri bases on its string value.
    return new SafeBase64Uri(getDatatypeProvider(), getProperty("source"));
  }
  
  public void setAltText(String altText) {
    setProperty("altText", altText);
  }
  
  @Override
  public String getAltText() {
    return getStringProperty("altText");
  }
  
  public void setCaption(String caption) {
    setProperty("caption", caption);
  }
  
  @Override
  public String getCaption() {
    return getStringProperty("caption");
  }
  
  // The link is untyped: any object is stored as given, and getLink returns it without a cast.
  public void setLink(Object link) {
    setProperty("link", link);
  }
  
  @Override
  public Object getLink() {
    return getProperty("link");
  }
  
  public void setBackgroundColor(String backgroundColor) {
    setProperty("backgroundColor", backgroundColor);
  }
  
  public String getBackgroundColor() {
    return getStringProperty("backgroundColor");
  }
  
  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }
  
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    // Marked non-nillable, so JAXB leaves the element out rather than writing a nil one when this
    // returns null.
    return getListProperty("actions");
  }
  
  
  public void setUseTalsatraTooltip(Boolean useTalsatraTooltip) {
    setProperty("useTalsatraTooltip", useTalsatraTooltip);
  }
  
  public Boolean isUseTalsatraTooltip() {
    // Returns a boxed Boolean, so an unset flag comes back as null rather than false. A
    // ClassCastException follows if something other than a Boolean was stored under this key.
    return (Boolean)getProperty("useTalsatraTooltip");
  }
  
  @Override
  public int hashCode() {
    // getSource builds a new SafeBase64Uri here, so the hash relies on that wrapper's value-based
    // hashCode rather than on object identity.
    return hash(getSource(), getAltText(), getCaption(), getLink(), getBackgroundColor(), getActions(), isUseTalsatraTooltip());
  }
  
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SafeBase64ImageWidget)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    SafeBase64ImageWidget that = (SafeBase64ImageWidget)obj;
    return
      equal(this.getSource(), that.getSource()) &&
      equal(this.getAltText(), that.getAltText()) &&
      equal(this.getCaption(), that.getCaption()) &&
      equal(this.getLink(), that.getLink()) &&
      equal(this.getBackgroundColor(), that.getBackgroundColor()) &&
      equal(this.getActions(), that.getActions()) &&
      equal(this.isUseTalsatraTooltip(), that.isUseTalsatraTooltip())
    ;
  }

  @Override
  public <T> T create(IsTypedValue typedValue) {
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
