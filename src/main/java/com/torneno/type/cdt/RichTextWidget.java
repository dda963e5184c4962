/*
 * Wraps a typed value of the rich-text widget datatype as a JAXB-bindable bean. Its text,
 * alignment and action list live in the property store inherited from Component, under the string
 * keys passed to setProperty. Each getter reads back from that store, so XML marshalling, equals
 * and hashCode all see the same values. Alignment is stored as the enum constant's name rather
 * than the enum itself, and is converted back on each read.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RichTextAlign;
import com.torneno.core.expr.portable.cdt.RichTextWidgetConstants;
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
 * PROPERTY access makes JAXB go through the getter/setter pairs. The class has no no-argument
 * constructor, so instances are built by ObjectFactory.createRichTextWidget.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@Hidden
@XmlRootElement(name = "richTextWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "RichTextWidget", namespace = "http://www.talsatra.com/ae/types/2009", 
         factoryClass = ObjectFactory.class, factoryMethod = "createRichTextWidget",
         propOrder = {
           "value",
           "align",
           "actions"
         })
public class RichTextWidget extends Component
{
  public RichTextWidget(TypedValue typedValue, ExtendedDataTypeProvider provider) {
    super(typedValue, provider);
  }

  public RichTextWidget(IsTypedValue isTypedValue, ExtendedDataTypeProvider provider) {
    super(isTypedValue, provider);
  }

  // Resolves the datatype from the provider by the widget's qualified name, so callers need only
  // the provider.
  public RichTextWidget(ExtendedDataTypeProvider provider) {
    super(provider.getTypeByQualifiedName(RichTextWidgetConstants.QNAME), provider);
  }

  protected RichTextWidget(Datatype datatype, ExtendedDataTypeProvider provider) {
    super(datatype, provider);
  }

  public void setValue(String value){
    setProperty("value", value);
  }
  
  public String getValue() {
    return getStringProperty("value");
  }

  public void setAlign(RichTextAlign align) {
    // Stores the constant's name, or null when align is null, so the store holds a string rather
    // than the enum.
    setProperty("align", align != null ? align.name() : null);
  }
  
  public RichTextAlign getAlign() {
    // A null or empty stored string reads as null. Any other string must match a constant name
    // exactly, or valueOf throws IllegalArgumentException.
    return isNullOrEmpty(getStringProperty("align")) ? null : RichTextAlign.valueOf(getStringProperty("align"));
  }  
  
  public void setActions(List<Object> actions){
    setProperty("actions", actions);
  }
  
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    return getListProperty("actions");
  }

  @Override
  public int hashCode() {
    // Uses the same three getters as equals, so widgets that compare equal also hash alike.
    return hash(getValue(), getAlign(), getActions());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof RichTextWidget)) {
      return false;
    } else if (this == obj) {
      return true;
    } else {
      RichTextWidget other = (RichTextWidget) obj;
      return (equal(getValue(), other.getValue())
        && equal(getAlign(), other.getAlign())
        && equal(getActions(), other.getActions()));
    }
  }
  
  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public <T> T create(IsTypedValue source) {
    // Delegates to CdtModelFactory with this object's provider. Because the cast is unchecked, a
    // wrong T only fails at the caller's assignment, with ClassCastException.
    return (T) CdtModelFactory.create(source, getDatatypeProvider());
  }
}
