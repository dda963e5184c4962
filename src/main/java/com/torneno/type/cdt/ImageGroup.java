/*
 * Models a group of images with a size, actions, alignment, thumbnail flag and style, all held by
 * name in the Component property store. The two enum properties are stored as their constant names
 * and turned back into constants on read, so stored data is plain strings. JAXB binds the
 * properties in the order images, size, actions, align, isThumbnail, style and creates instances
 * through ObjectFactory.createImageGroup. hashCode and equals cover all six getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentAlign;
import com.torneno.core.expr.portable.cdt.ImageGroupConstants;
import com.torneno.core.expr.portable.cdt.ImageStyle;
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
@XmlRootElement(name = "imageGroup", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ImageGroup", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
         factoryMethod = "createImageGroup", propOrder = { "images", "size", "actions", "align", "isThumbnail", "style"  })
public class ImageGroup extends Component { 

    public ImageGroup(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(typedValue,  datatypeProvider);
    }
    public ImageGroup(IsTypedValue isTypedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(isTypedValue,  datatypeProvider);
    }
    public ImageGroup(ExtendedDataTypeProvider datatypeProvider) {
        // Finds this type's datatype by ImageGroupConstants.QNAME in the given provider.
        super(datatypeProvider.getTypeByQualifiedName(ImageGroupConstants.QNAME),  datatypeProvider);
    }
    protected ImageGroup(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype,  datatypeProvider);
    }
    public void setImages(List<Object> images) {
        setProperty("images", images);
    }

    // Unlike actions, images is nillable, so JAXB can write a null list as an xsi:nil element.
    @XmlElement(nillable = true)
    public List<Object> getImages() {
        return getListProperty("images");
    }

    public void setSize(String size) {
        setProperty("size", size);
    }

    public String getSize() {
        return getStringProperty("size");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @XmlElement(nillable = false)
    @Override
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setAlign(ComponentAlign align) {
        // Stores the enum's name, so setAlign(ComponentAlign.START) keeps "START", and null keeps
        // null.
        setProperty("align", align != null ? align.name() : null);
    }

    @XmlElement(defaultValue = "START")
    public ComponentAlign getAlign() {
        // START's name is passed as the fallback, matching the XML default, so alignment reads as
        // START when nothing else applies.
        String align = getStringProperty("align", ComponentAlign.START.name());
        // An empty or null string maps to null; any other string goes to valueOf, which is
        // case-sensitive and throws IllegalArgumentException for a name that is not a constant.
        return isNullOrEmpty(align) ? null : ComponentAlign.valueOf(align);
    }

    public void setIsThumbnail(boolean isThumbnail) {
        setProperty("isThumbnail", isThumbnail);
    }

    public boolean isIsThumbnail() {
        // The flag falls back to false, so the primitive return never needs to handle a missing
        // value.
        return getProperty("isThumbnail", false);
    }

    public void setStyle(ImageStyle style) {
        setProperty("style", style != null ? style.name() : null);
    }

    public ImageStyle getStyle() {
        String style = getStringProperty("style");
        // Style has no fallback, so an absent or empty name gives null; an unknown name throws
        // from valueOf.
        return isNullOrEmpty(style) ? null : ImageStyle.valueOf(style);
    }

     @Override
    public int hashCode() {
        return hash(getImages(), getSize(), getActions(), getAlign(), isIsThumbnail(), getStyle());
    }    

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof ImageGroup)) {
            return false;
        } else if(this == obj) {
            return true;
        } else {
            ImageGroup that = (ImageGroup) obj;
            // The booleans are boxed so that the same equal(Object, Object) helper used for the
            // other properties compares them too.
            return equal(getImages(), that.getImages()) && equal(getSize(), that.getSize()) && equal(getActions(), that.getActions()) && equal(getAlign(), that.getAlign()) && equal(Boolean.valueOf(isIsThumbnail()), Boolean.valueOf(that.isIsThumbnail())) && equal(getStyle(), that.getStyle());
        }
    }    
    @Override
    public <T extends Object> T create(IsTypedValue isTypedValue) {
        return CdtModelFactory.<T>create(isTypedValue, getDatatypeProvider());
    }

}
