/*
 * Models a time-input widget as a typed value whose fields are held in the property store
 * inherited from Component and accessed by string key. Unlike TimeField, its value is an untyped
 * Object with no XML adapter, and it adds a placeholder while having no label, instructions or
 * tooltip. JAXB binds it through its getter and setter pairs in propOrder sequence, with both
 * meridiem strings marked required. equals and hashCode compare the same nine fields and leave
 * saveInto out.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasReadOnly;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.TimeWidgetConstants;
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

/**
 * Each bound property must be listed in propOrder, which fixes element order; instances are
 * created through ObjectFactory.createTimeWidget.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "timeWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=ObjectFactory.class, factoryMethod="createTimeWidget", name = "TimeWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {          
                "value",
                "anteMeridiemDayTime",
                "postMeridiemDayTime",
                "readOnly",
                "disabled",
                "required",
                "validations",
                "saveInto",
                "placeholder",
                "actions"})
public class TimeWidget
    extends Component
    implements HasDisabled, HasReadOnly, HasRequired, HasValue
{


    public TimeWidget(TypedValue tv, ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    public TimeWidget(IsTypedValue itv,  ExtendedDataTypeProvider edtp) {
        super(itv, edtp);
    }
    
    // Resolves the TimeWidget datatype from the provider by qualified name, so the provider must
    // know that name.
    public TimeWidget(ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(TimeWidgetConstants.QNAME), edtp);
    }

    protected TimeWidget(Datatype type,  ExtendedDataTypeProvider edtp) {
        super(type, edtp);
    }

    // Accepts any object and stores it as given; nothing here checks that it represents a time.
    public void setValue(Object value) {
        setProperty("value", value);
    }

    public Object getValue() {
        return getProperty("value");
    }

    public void setAnteMeridiemDayTime(String value) {
        setProperty("anteMeridiemDayTime", value);
    }

    // Both meridiem strings are required elements in the generated schema.
    @XmlElement(required = true)
    public String getAnteMeridiemDayTime() {
        return getStringProperty("anteMeridiemDayTime");
    }

    public void setPostMeridiemDayTime(String value) {
        setProperty("postMeridiemDayTime", value);
    }

    @XmlElement(required = true)
    public String getPostMeridiemDayTime() {
        return getStringProperty("postMeridiemDayTime");
    }

    public void setReadOnly(boolean value) {
        setProperty("readOnly", value);
    }

    // An unset flag reads as false because of the default passed to getProperty.
    public boolean isReadOnly() {
        return getProperty("readOnly", false).booleanValue();
    }

    public void setDisabled(boolean value) {
        setProperty("disabled", value);
    }

    public boolean isDisabled() {
        return getProperty("disabled", false).booleanValue();
    }

    public void setRequired(boolean value) {
        setProperty("required", value);
    }

    public boolean isRequired() {
        return getProperty("required", false).booleanValue();
    }

    public void setValidations(List<ValidationMessage> value) {
        setProperty("validations", value);
    }

    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        // nillable = false is a JAXB hint only; the getter returns whatever getListProperty yields
        // for the key.
        return getListProperty("validations");
    }

    public void setSaveInto(List<String> value) {
        setProperty("saveInto", value);
    }

    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    public void setPlaceholder(String value) {
        setProperty("placeholder", value);
    }

    public String getPlaceholder() {
        return getStringProperty("placeholder");
    }

    public void setActions(List<Object> value) {
        setProperty("actions", value);
    }

    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // The field set matches equals, with saveInto left out of both; keep the two methods in
        // step when adding a field.
        return hash(
            getValue(),
            getAnteMeridiemDayTime(),
            getPostMeridiemDayTime(),
            isReadOnly(),
            isDisabled(),
            isRequired(),
            getValidations(),
            getPlaceholder(),
            getActions());
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails this instanceof test, and subclasses with equal fields compare
        // equal.
        if (!(obj instanceof TimeWidget)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        final TimeWidget other = ((TimeWidget) obj);
        return equal(getValue(), other.getValue()) &&
            equal(getAnteMeridiemDayTime(), other.getAnteMeridiemDayTime()) &&
            equal(getPostMeridiemDayTime(), other.getPostMeridiemDayTime()) &&
            equal(isReadOnly(), other.isReadOnly()) &&
            equal(isDisabled(), other.isDisabled()) &&
            equal(isRequired(), other.isRequired()) &&
            equal(getValidations(), other.getValidations()) &&
            equal(getPlaceholder(), other.getPlaceholder()) &&
            equal(getActions(), other.getActions());
    }

    @Override
    public <T> T create(IsTypedValue itv) {
        // Delegates construction to CdtModelFactory using this widget's datatype provider.
        return CdtModelFactory.create(itv, getDatatypeProvider());
    }

}
