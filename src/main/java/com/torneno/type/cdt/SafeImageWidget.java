/*
 * Holds a component whose source is a SafeUri, with alt text, caption, link, background color, an
 * action list and a tooltip flag, each stored by name in the inherited property store. It carries
 * the same property names as SafeBase64ImageWidget but keeps the source as the stored SafeUri
 * object instead of wrapping it on every read. JAXB writes the getters in propOrder order, and
 * equals and hashCode walk the same seven getters, so the two stay in step.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.ImageKind;
import com.torneno.core.expr.portable.cdt.SafeImageWidgetConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.SafeUri;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "safeImageWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "SafeImageWidget", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSafeImageWidget", propOrder = {
   "source", "altText", "caption", "link", "backgroundColor", "actions", "useTalsatraTooltip"
})
public class SafeImageWidget extends Component implements HasLink, ImageKind, HasAltText, HasCaption {

  public SafeImageWidget(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public SafeImageWidget(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  /**
   * Creates a new empty SafeImageWidget
   */
  public SafeImageWidget(ExtendedDataTypeProvider datatypeProvider) {
    // Starts with no properties set; the provider must resolve this type's qualified-name constant
    // to a datatype.
    super(datatypeProvider.getTypeByQualifiedName(SafeImageWidgetConstants.QNAME), datatypeProvider);
  }

  protected SafeImageWidget(
            Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  
  public void setSource(SafeUri source) {
    setProperty("source", source);
  }
  
  public SafeUri getSource() {
    // Cast straight from the stored property: null when unset, and ClassCastException if something
    // other than a SafeUri sits under the key.
    return (SafeUri)getProperty("source");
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
    // Non-nillable, so a null list is omitted from the XML rather than written as a nil element.
    return getListProperty("actions");
  }
  
  
  public void setUseTalsatraTooltip(Boolean useTalsatraTooltip) {
    setProperty("useTalsatraTooltip", useTalsatraTooltip);
  }
  
  public Boolean isUseTalsatraTooltip() {
    // Boxed Boolean: an unset flag is null, not false, so callers that unbox it directly can hit a
    // NullPointerException.
    return (Boolean)getProperty("useTalsatraTooltip");
  }
  
  @Override
  public int hashCode() {
    // A new property must be added to this call, to equals and to the propOrder list together, or
    // equal widgets could hash differently and the XML order would no longer cover it.
    return hash(getSource(), getAltText(), getCaption(), getLink(), getBackgroundColor(), getActions(), isUseTalsatraTooltip());
  }
  
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SafeImageWidget)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    SafeImageWidget that = (SafeImageWidget)obj;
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
    // Hands the value to the shared factory together with this widget's datatype provider.
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
