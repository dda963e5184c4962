/*
 * Models an image button widget: label, image source, icon, link and actions are kept by name in
 * the Component property store and exposed through getter and setter pairs. JAXB reads and writes
 * these properties in propOrder order and creates instances through
 * ObjectFactory.createImageButtonWidget. The label and link getters fulfil HasLabel and HasLink.
 * hashCode and equals cover all five properties, so the two methods and propOrder must stay in
 * step when a property is added.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLink;
import com.torneno.core.expr.portable.cdt.ImageButtonWidgetConstants;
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
@XmlRootElement(name = "imageButtonWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ImageButtonWidget", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
         factoryMethod = "createImageButtonWidget", propOrder = { "label", "imageSource", "icon", "link", "actions"  })
public class ImageButtonWidget extends Component
implements
    HasLabel,
    HasLink { 

    public ImageButtonWidget(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(typedValue,  datatypeProvider);
    }
    public ImageButtonWidget(IsTypedValue isTypedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(isTypedValue,  datatypeProvider);
    }
    public ImageButtonWidget(ExtendedDataTypeProvider datatypeProvider) {
        // Resolves the datatype from the provider by the widget's qualified-name constant, not
        // from a caller-supplied value.
        super(datatypeProvider.getTypeByQualifiedName(ImageButtonWidgetConstants.QNAME),  datatypeProvider);
    }
    protected ImageButtonWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype,  datatypeProvider);
    }
    public void setLabel(String label) {
        setProperty("label", label);
    }

    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setImageSource(SafeUri imageSource) {
        setProperty("imageSource", imageSource);
    }

    public SafeUri getImageSource() {
        // Casts the raw stored value, so null comes back as null, but any non-SafeUri object
        // stored under this key throws ClassCastException here.
        return (SafeUri) getProperty("imageSource");
    }

    public void setIcon(String icon) {
        setProperty("icon", icon);
    }

    public String getIcon() {
        return getStringProperty("icon");
    }

    public void setLink(DynamicLink link) {
        setProperty("link", link);
    }

    @Override
    public DynamicLink getLink() {
        // Same cast rule as getImageSource: a value under "link" that is not a DynamicLink fails
        // only when read back.
        return (DynamicLink) getProperty("link");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @XmlElement(nillable = false)
    @Override
    public List<Object> getActions() {
        return getListProperty("actions");
    }

     @Override
    public int hashCode() {
        // Hashes the properties in the same order that equals compares them, so equal widgets give
        // equal hashes.
        return hash(getLabel(), getImageSource(), getIcon(), getLink(), getActions());
    }    

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof ImageButtonWidget)) {
            return false;
        } else if(this == obj) {
            return true;
        } else {
            ImageButtonWidget that = (ImageButtonWidget) obj;
            // The && chain stops at the first property that differs, so later getters are not
            // called once a mismatch is found.
            return equal(getLabel(), that.getLabel()) && equal(getImageSource(), that.getImageSource()) && equal(getIcon(), that.getIcon()) && equal(getLink(), that.getLink()) && equal(getActions(), that.getActions());
        }
    }    
    @Override
    public <T extends Object> T create(IsTypedValue isTypedValue) {
        // Builds the requested model type from the value using this widget's provider; the result
        // is cast to whatever T the caller expects.
        return CdtModelFactory.<T>create(isTypedValue, getDatatypeProvider());
    }

}
