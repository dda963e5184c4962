/*
 * Holds a component whose source is a SafeUri, with alt text, caption, link, an action list and a
 * background color, each kept by name in the inherited property store. Each setter writes a key,
 * and the matching getter reads that same key back, casting or converting as its return type
 * needs. JAXB marshals the getters in propOrder order, which here puts actions before
 * backgroundColor. equals and hashCode use the same six getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.ImageKind;
import com.torneno.core.expr.portable.cdt.SafeImageConstants;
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

/**
 * Each propOrder entry must match a getter-backed property name, so adding a property means
 * updating this list, equals and hashCode together.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "safeImage", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "SafeImage", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSafeImage", propOrder = {
   "source", "altText", "caption", "link", "actions", "backgroundColor"
})
public class SafeImage extends Component implements HasLink, ImageKind, HasAltText, HasCaption {

  public SafeImage(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  public SafeImage(IsTypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
    super(typedValue, datatypeProvider);
  }

  /**
   * Creates a new empty SafeImage
   */
  public SafeImage(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(SafeImageConstants.QNAME), datatypeProvider);
  }

  protected SafeImage(
            Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }

  
  public void setSource(SafeUri source) {
    setProperty("source", source);
  }
  
  public SafeUri getSource() {
    // Unlike the base64 widget's getSource, this returns the stored object itself by cast. It is
    // null when unset and throws ClassCastException if another type was stored under the key.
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
    // Returned without a cast, so any object set through setLink comes back exactly as given.
    return getProperty("link");
  }
  
  
  public void setActions(List<Object> actions) {
    setProperty("actions", actions);
  }
  
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    // Non-nillable: JAXB leaves the element out rather than writing a nil one when this returns
    // null.
    return getListProperty("actions");
  }
  
  
  public void setBackgroundColor(String backgroundColor) {
    setProperty("backgroundColor", backgroundColor);
  }
  
  public String getBackgroundColor() {
    return getStringProperty("backgroundColor");
  }
  
  @Override
  public int hashCode() {
    return hash(getSource(), getAltText(), getCaption(), getLink(), getActions(), getBackgroundColor());
  }
  
  @Override
  public boolean equals(Object obj) {
    // Null fails instanceof and returns false; the identity check after it only shortcuts the
    // property comparison.
    if (!(obj instanceof SafeImage)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    SafeImage that = (SafeImage)obj;
    return
      equal(this.getSource(), that.getSource()) &&
      equal(this.getAltText(), that.getAltText()) &&
      equal(this.getCaption(), that.getCaption()) &&
      equal(this.getLink(), that.getLink()) &&
      equal(this.getActions(), that.getActions()) &&
      equal(this.getBackgroundColor(), that.getBackgroundColor())
    ;
  }

  @Override
  public <T> T create(IsTypedValue typedValue) {
    return CdtModelFactory.create(typedValue, getDatatypeProvider());
  }
}
