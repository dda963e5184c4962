/*
 * Models a segmented control group: required and disabled flags, a list of choices, the selected
 * typed value, validation messages, actions and save targets. All are kept as named properties of
 * the wrapped typed value and bound to XML in propOrder sequence. Both flags read false until set.
 * Equality and hashing compare every property except saveInto. isValid reduces the validation
 * messages to one answer, and string messages are wrapped into ValidationMessage objects before
 * being appended.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.ProducesValue;
import com.torneno.core.expr.portable.cdt.SegmentedControlGroupConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds through getter/setter pairs, and every entry in propOrder needs a matching pair,
 * including saveInto even though equality ignores it.
 */
@Hidden
@XmlRootElement(name = "segmentedControlGroup", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "SegmentedControlGroup", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSegmentedControlGroup", propOrder={
    "required",
    "disabled",
    "choices",
    "value",
    "validations",
    "actions",
    "saveInto",
})
public class SegmentedControlGroup 
   extends Component
   implements HasDisabled, HasRequired, ProducesValue<TypedValue>, HasValidations {


    public SegmentedControlGroup (TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SegmentedControlGroup (IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SegmentedControlGroup(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the group datatype by its qualified name, so the provider must know that type.
        super(datatypeProvider.getTypeByQualifiedName(SegmentedControlGroupConstants.QNAME), datatypeProvider);
    }

    protected SegmentedControlGroup(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setRequired(boolean required){
        setProperty("required", required);
    }

    @Override
    public boolean  isRequired(){
        // The false argument is the fallback when no required value is stored, so a freshly built
        // group reads as not required.
        return getProperty("required", false);
    }

    public void setDisabled(boolean disabled){
        setProperty("disabled", disabled);
    }

    @Override
    public boolean  isDisabled(){
        // Likewise reads false when disabled has never been set.
        return getProperty("disabled", false);
    }

    public void setChoices(java.util.List<SegmentedControlChoice> scChoices){
        setProperty("choices", scChoices);
    }

    // Nillable, so a null choice list is written as a nil element rather than dropped, unlike
    // validations and actions.
    @XmlElement(nillable=true)
    public java.util.List<SegmentedControlChoice> getChoices(){
        return getListProperty("choices");
    }

    public void setValue(TypedValue value){
        setProperty("value", value);
    }

    @Override
    @XmlElement(nillable=true)
    public TypedValue getValue(){
        return getTypedValueProperty("value");
    }

    public void setValidations(java.util.List<ValidationMessage> validations){
        setProperty("validations", validations);
    }

    @Override
    @XmlElement(nillable=false)
    public java.util.List<ValidationMessage> getValidations(){
        return getListProperty("validations");
    }

    public void setActions(java.util.List<Object> actions){
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable=false)
    public java.util.List<Object> getActions(){
        return getListProperty("actions");
    }

    public void setSaveInto(java.util.List<String> saveInto){
        setProperty("saveInto", saveInto);
    }

    // Declares the Save schema type in the same namespace, which shapes the generated schema
    // without changing how the string list is stored.
    @Override
    @XmlElement(nillable=true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public java.util.List<String> getSaveInto(){
        return getListProperty("saveInto");
    }

    // Leaves out saveInto, as equals does, so two groups that differ only in their save targets
    // share a hash and compare equal.
    @Override public int hashCode() {
        return hash(isRequired(),
                isDisabled(),
                getChoices(),
                getValue(),
                getValidations(),
                getActions());
    }

    @Override public boolean equals(Object other) {
        if (!(other instanceof SegmentedControlGroup)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        SegmentedControlGroup that = (SegmentedControlGroup) other;
        return equal(this.isRequired(), that.isRequired()) && equal(this.isDisabled(), that.isDisabled()) && equal(this.getChoices(), that.getChoices()) && equal(this.getValue(), that.getValue()) && equal(this.getValidations(), that.getValidations()) && equal(this.getActions(), that.getActions());
    }

    @Override
    public <T> T create(IsTypedValue typedVal) {
        return CdtModelFactory.create(typedVal, getDatatypeProvider());
    }

    @Override
     public boolean isValid() {
        // Null or empty validations mean valid. Otherwise the first invalid message ends the loop
        // with false; for example, [valid, valid, invalid] returns false after three checks.
        java.util.List<ValidationMessage> messages = getValidations();
        if (messages == null || messages.isEmpty()) {
            return true;
        }
        for (ValidationMessage message : messages) {
            if (!message.isValid()){
                return false;
            }
        }
        return true;
    }
    
    public void addValidationMessage(ValidationMessage vm){
        
        // Adds to the list that getValidations returns instead of replacing the property.
        java.util.List<ValidationMessage> messages = getValidations();
        messages.add(vm);
    }
    
    public void addValidationMessage(String message){
        // Creates a message with this group's provider, sets its text, then delegates to the
        // overload above.
        ValidationMessage vm = new ValidationMessage(getDatatypeProvider());
        vm.message(message);
        addValidationMessage(vm);
    }

}
