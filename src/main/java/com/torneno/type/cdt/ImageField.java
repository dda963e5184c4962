/*
 * Models an image field with label, instructions, alt text, an image source and actions, each held
 * by name in the Component property store. Its getters for label, instructions and alt text fulfil
 * HasLabel, HasInstructions and HasAltText. JAXB uses property access with the element order
 * label, instructions, altText, source, actions, and creates instances through
 * ObjectFactory.createImageField. hashCode and equals read the same five getters, so any added
 * property needs updating in both and in propOrder.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.ImageFieldConstants;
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
@XmlRootElement(name = "imageField", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ImageField", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
         factoryMethod = "createImageField", propOrder = { "label", "instructions", "altText", "source", "actions"  })
public class ImageField extends Component
implements
    HasInstructions,
    HasLabel,
    HasAltText { 

    public ImageField(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(typedValue,  datatypeProvider);
    }
    public ImageField(IsTypedValue isTypedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(isTypedValue,  datatypeProvider);
    }
    public ImageField(ExtendedDataTypeProvider datatypeProvider) {
        // The datatype comes from the provider's lookup of ImageFieldConstants.QNAME, so the
        // provider must hold that type.
        super(datatypeProvider.getTypeByQualifiedName(ImageFieldConstants.QNAME),  datatypeProvider);
    }
    protected ImageField(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype,  datatypeProvider);
    }
    public void setLabel(String label) {
        setProperty("label", label);
    }

    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setInstructions(String instructions) {
        // Stored under "instructions", the key getInstructions reads back.
        setProperty("instructions", instructions);
    }

    @Override
    public String getInstructions() {
        return getStringProperty("instructions");
    }

    public void setAltText(String altText) {
        setProperty("altText", altText);
    }

    @Override
    public String getAltText() {
        return getStringProperty("altText");
    }

    public void setSource(SafeUri source) {
        setProperty("source", source);
    }

    public SafeUri getSource() {
        // The cast accepts null but throws ClassCastException if something other than a SafeUri
        // was stored under "source".
        return (SafeUri) getProperty("source");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    // With nillable false, JAXB omits a null actions list instead of marking it nil.
    @XmlElement(nillable = false)
    @Override
    public List<Object> getActions() {
        return getListProperty("actions");
    }

     @Override
    public int hashCode() {
        // The order of properties here matches equals, so two fields that are equal always hash
        // the same.
        return hash(getLabel(), getInstructions(), getAltText(), getSource(), getActions());
    }    

    @Override
    public boolean equals(Object obj) {
        // Rejects null and unrelated types before the identity shortcut; subclass instances still
        // get the field-by-field comparison.
        if(!(obj instanceof ImageField)) {
            return false;
        } else if(this == obj) {
            return true;
        } else {
            ImageField that = (ImageField) obj;
            return equal(getLabel(), that.getLabel()) && equal(getInstructions(), that.getInstructions()) && equal(getAltText(), that.getAltText()) && equal(getSource(), that.getSource()) && equal(getActions(), that.getActions());
        }
    }    
    @Override
    public <T extends Object> T create(IsTypedValue isTypedValue) {
        // Delegates to CdtModelFactory with this field's provider; the caller's expected type
        // decides T.
        return CdtModelFactory.<T>create(isTypedValue, getDatatypeProvider());
    }

}
