/*
 * Models an image button section layout as a typed value whose label, button list and action list
 * sit in the property store inherited from Component, reached by name through matching getter and
 * setter pairs. JAXB binds it through those properties, builds instances with
 * ObjectFactory.createImageButtonSectionLayout, and writes the elements in the order label,
 * buttons, actions. Equality and hashing read the same three getters, so a new property must be
 * added to propOrder, hashCode and equals together.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.ImageButtonSectionLayoutConstants;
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
@XmlRootElement(name = "imageButtonSectionLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ImageButtonSectionLayout", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class,
         factoryMethod = "createImageButtonSectionLayout", propOrder = { "label", "buttons", "actions"  })
public class ImageButtonSectionLayout extends Component
implements
    HasLabel,
    IsLayout { 

    public ImageButtonSectionLayout(TypedValue typedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(typedValue,  datatypeProvider);
    }
    public ImageButtonSectionLayout(IsTypedValue isTypedValue, ExtendedDataTypeProvider datatypeProvider) {
        super(isTypedValue,  datatypeProvider);
    }
    // Looks up this type's datatype by its qualified-name constant, so the provider must already
    // know that name.
    public ImageButtonSectionLayout(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ImageButtonSectionLayoutConstants.QNAME),  datatypeProvider);
    }
    protected ImageButtonSectionLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype,  datatypeProvider);
    }
    public void setLabel(String label) {
        // The key must match the one getLabel reads, or the value is written under one name and
        // read from another.
        setProperty("label", label);
    }

    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setButtons(List<ImageButtonWidget> buttons) {
        setProperty("buttons", buttons);
    }

    // Because nillable is false, JAXB leaves a null list out rather than writing an xsi:nil
    // element.
    @XmlElement(nillable = false)
    public List<ImageButtonWidget> getButtons() {
        return getListProperty("buttons");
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
        return hash(getLabel(), getButtons(), getActions());
    }    

    @Override
    public boolean equals(Object obj) {
        // The instanceof test runs first, so null and other types return false; subclass instances
        // also pass it.
        if(!(obj instanceof ImageButtonSectionLayout)) {
            return false;
        } else if(this == obj) {
            return true;
        } else {
            ImageButtonSectionLayout that = (ImageButtonSectionLayout) obj;
            return equal(getLabel(), that.getLabel()) && equal(getButtons(), that.getButtons()) && equal(getActions(), that.getActions());
        }
    }    
    @Override
    public <T extends Object> T create(IsTypedValue isTypedValue) {
        // Delegates to CdtModelFactory with this object's own provider; T is inferred at the call
        // site, so a wrong target type fails with ClassCastException where the caller assigns the
        // result.
        return CdtModelFactory.<T>create(isTypedValue, getDatatypeProvider());
    }

}
