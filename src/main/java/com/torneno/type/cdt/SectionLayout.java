/*
 * Wraps a typed value of the section-layout datatype and exposes its label, column content,
 * actions and validation messages as XML-bound properties. Each getter and setter reads or writes
 * one named entry through the inherited property accessors. The two collapse flags come from
 * foreign attributes instead and are not part of the XML property order. Equality and hashing
 * cover the four properties plus both flags, and isValid folds the validation messages into one
 * answer. Instances can be built from a typed value, from a datatype, or from the provider alone,
 * which looks the datatype up by qualified name.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SectionLayoutConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Property access makes JAXB bind through the getter/setter pairs, and propOrder fixes the element
 * sequence as label, content, actions, validations. A renamed property has to be renamed in this
 * list too, or JAXB rejects the class.
 */
@Hidden
@XmlRootElement(name = "sectionLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "SectionLayout", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createSectionLayout", propOrder={
    "label",
    "content",
    "actions",
    "validations",
})
public class SectionLayout 
   extends Component
   implements HasValidations, IsLayout, SectionLayoutLike<ColumnArrayLayout, ColumnLayout> {


    public SectionLayout (TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SectionLayout (IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SectionLayout(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype registered under the section-layout qualified name, so the
        // provider must already know that type.
        super(datatypeProvider.getTypeByQualifiedName(SectionLayoutConstants.QNAME), datatypeProvider);
    }

    protected SectionLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setLabel(String label){
        setProperty("label", label);
    }

    @Override
    public String getLabel(){
        return getStringProperty("label");
    }

    public void setContent(ColumnArrayLayout content){
        setProperty("content", content);
    }

    @Override
    public ColumnArrayLayout getContent(){
        // Casts the stored value, so anything other than a ColumnArrayLayout stored under
        // "content" fails here with a ClassCastException.
        return (ColumnArrayLayout) getProperty("content");
    }

    public void setActions(java.util.List<Object> actions){
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable=false)
    public java.util.List<Object> getActions(){
        return getListProperty("actions");
    }

    public void setValidations(java.util.List<ValidationMessage> validations){
        setProperty("validations", validations);
    }

    @Override
    @XmlElement(nillable=false)
    public java.util.List<ValidationMessage> getValidations(){
        return getListProperty("validations");
    }

    // Read from a foreign attribute rather than a named property, so it has no setter here and is
    // absent from propOrder.
    public Boolean getIsCollapsible(){
        return getBooleanForeignAttribute("isCollapsible");
    }

    public Boolean getIsInitiallyCollapsed(){
        return getBooleanForeignAttribute("isInitiallyCollapsed");
    }

    // Hashes the same six values that equals compares, which keeps the two consistent; a new field
    // must be added to both or to neither.
    @Override public int hashCode() {
        return hash(getLabel(),
                getContent(),
                getActions(),
                getValidations(),
                getIsCollapsible(),
                getIsInitiallyCollapsed());
    }

    @Override public boolean equals(Object other) {
        // The instanceof test also rejects null, and it admits subclasses, which are then compared
        // field by field.
        if (!(other instanceof SectionLayout)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        SectionLayout that = (SectionLayout) other;
        return equal(this.getLabel(), that.getLabel()) && equal(this.getContent(), that.getContent()) && equal(this.getActions(), that.getActions()) && equal(this.getValidations(), that.getValidations()) && equal(this.getIsCollapsible(), that.getIsCollapsible()) && equal(this.getIsInitiallyCollapsed(), that.getIsInitiallyCollapsed());
    }

    @Override
    public <T> T create(IsTypedValue typedVal) {
        return CdtModelFactory.create(typedVal, getDatatypeProvider());
    }

    @Override
     public boolean isValid() {
        // Null or empty validations count as valid. Otherwise the scan stops at the first message
        // that reports itself invalid, so for messages [valid, invalid, valid] it returns false
        // after checking two.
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
        
        // Appends to the list returned by getValidations rather than storing a new property value.
        java.util.List<ValidationMessage> messages = getValidations();
        messages.add(vm);
    }
    
    public void addValidationMessage(String message){
        // Wraps plain text in a new message that shares this layout's provider, then reuses the
        // overload above.
        ValidationMessage vm = new ValidationMessage(getDatatypeProvider());
        vm.message(message);
        addValidationMessage(vm);
    }

}
