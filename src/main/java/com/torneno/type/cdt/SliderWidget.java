/*
 * Represents a slider component as a JAXB-bindable bean over the property store inherited from
 * Component. It holds a list of slider values, the selected value, actions, a disabled flag and
 * saveInto targets, each read and written by name through getProperty and setProperty. hashCode
 * and equals use only the first four of these properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.SliderWidgetConstants;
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "sliderWidget" , namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name="SliderWidget", propOrder={"sliderValues","value","actions","disabled","saveInto"}, factoryClass = ObjectFactory.class,
  factoryMethod = "createSliderWidget", namespace = "http://www.talsatra.com/ae/types/2009")
public class SliderWidget extends Component implements HasDisabled, HasValue {

    public SliderWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SliderWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Resolves the slider datatype from SliderWidgetConstants.QNAME, so the provider must know
    // that name.
    public SliderWidget(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(SliderWidgetConstants.QNAME), datatypeProvider);
    }

    protected SliderWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setSliderValues(List<String> sliderValues) {
        setProperty("sliderValues", sliderValues);
    }

    @XmlElement(nillable=false)
    public List<String> getSliderValues() {
        // nillable=false means a null list is left out of the XML instead of written as a nil
        // element.
        return getListProperty("sliderValues");
    }

    public void setValue(String value) {
        setProperty("value", value);
    }

    @Override
    public String getValue() {
        return getStringProperty("value");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable=false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    // Takes a primitive boolean, so the setter cannot store null, and isDisabled passes false as
    // its default.
    public void setDisabled(boolean disabled) {
        setProperty("disabled", disabled);
    }

    @Override
    public boolean isDisabled() {
        return getProperty("disabled", false);
    }

    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    // XmlSchemaType gives each saveInto entry the Save schema type in this type's namespace,
    // instead of a plain string type.
    @XmlElement(nillable=false)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    @Override
    public int hashCode() {
        // saveInto takes no part in either hashCode or equals, so two sliders that differ only in
        // saveInto compare equal and hash alike.
        return hash(getSliderValues(),getValue(),getActions(),isDisabled());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test returns false for null and admits subclasses.
        if (!(object instanceof SliderWidget)) {return false;}
        if (this == object) {return true;}
        SliderWidget that = (SliderWidget) object;
        return equal(this.getSliderValues(), that.getSliderValues()) &&
            equal(this.getValue(), that.getValue()) &&
            equal(this.getActions(), that.getActions()) &&
            equal(this.isDisabled(), that.isDisabled());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds a model for tv using this widget's own datatype provider.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
