/*
 * Models a file upload field as a typed component whose state lives in named properties of the
 * inherited Component. Each setter writes one property under a key that matches its getter, and
 * each getter reads that key back. Enums are stored as their name strings and parsed back on read.
 * JAXB maps the same getter/setter pairs in the propOrder sequence. equals and hashCode call the
 * getters, so they see the getters' fallback values rather than raw storage. isValid and both
 * addValidationMessage overloads work on the shared validations list.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.FileUploadFieldConstants;
import com.torneno.core.expr.portable.cdt.HasLabelPosition;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.Margin;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.DocumentOrFolder;
import com.torneno.type.refs.DocumentRef;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the XML element order and must name every getter/setter pair JAXB maps, so a new
 * pair has to be added here as well. getIsEncrypted is absent because it has no setter and reads a
 * foreign attribute rather than a property.
 */
@XmlRootElement(name = "fileUploadField", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "FileUploadField", namespace = "http://www.talsatra.com/ae/types/2009", factoryClass=ObjectFactory.class, factoryMethod="createFileUploadField", propOrder = {
        "label",
        "instructions",
        "required",
        "disabled",
        "target",
        "uploadedDocumentName",
        "uploadedDocumentSize",
        "validations",
        "clientErrors",
        "value",
        "saveInto",
        "labelPosition",
        "actions",
        "helpTooltip",
        "acceptedTypes",
        "marginAbove",
        "marginBelow"
})
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
public class FileUploadField extends Component implements HasLabelPosition, FileUploadFieldLike, HasAtomicUpdates, HasHelpTooltip, HasValidations {

    public FileUploadField(TypedValue tv, ExtendedDataTypeProvider _typeService) {
        super(tv, _typeService);
    }

    public FileUploadField(IsTypedValue tv, ExtendedDataTypeProvider _typeService) {
        super(tv, _typeService);
    }

    // Resolves the datatype from FileUploadFieldConstants.QNAME, so a field can be built from the
    // provider alone.
    public FileUploadField(ExtendedDataTypeProvider _typeService) {
        super(_typeService.getTypeByQualifiedName(FileUploadFieldConstants.QNAME), _typeService);
    }

    // Takes the datatype directly instead of looking it up, for callers that already hold it.
    protected FileUploadField(Datatype datatype, ExtendedDataTypeProvider _typeService) {
        super(datatype, _typeService);
    }

    
    public void setLabel(String label) {
        setProperty("label", label);
    }

    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    
    public void setInstructions(String instructions) {
        setProperty("instructions", instructions);
    }

    @Override
    public String getInstructions() {
        return getStringProperty("instructions");
    }

    
    public void setRequired(boolean required) {
        setProperty("required", required);
    }

    @Override
    public boolean isRequired() {
        // Boolean.FALSE is passed as the fallback so the primitive result still has a value when
        // the property is unset.
        return getProperty("required", Boolean.FALSE);
    }

    
    public void setDisabled(boolean disabled) {
        setProperty("disabled", disabled);
    }

    @Override
    public boolean isDisabled() {
        return getProperty("disabled", Boolean.FALSE);
    }

    
    public void setTarget(DocumentOrFolder target) {
        setProperty("target", target);
    }

    @Override
    public DocumentOrFolder getTarget() {
        // The cast means a stored value that is not a DocumentOrFolder fails here with
        // ClassCastException.
        return (DocumentOrFolder)getProperty("target");
    }

    
    public void setUploadedDocumentName(String uploadedDocumentName) { setProperty("uploadedDocumentName", uploadedDocumentName); }

    @Override
    public String getUploadedDocumentName() {
        return getStringProperty("uploadedDocumentName");
    }

    
    // The size is kept as a String, not a number, so callers format and parse it themselves.
    public void setUploadedDocumentSize(String uploadedDocumentSize) { setProperty("uploadedDocumentSize", uploadedDocumentSize); }

    @Override
    public String getUploadedDocumentSize() {
        return getStringProperty("uploadedDocumentSize");
    }

    
    public void setValidations(List<ValidationMessage> validations) {
        setProperty("validations", validations);
    }

    @Override
    @XmlElement(nillable=false)
    public List<ValidationMessage> getValidations() {
        return getListProperty("validations");
    }

    
    public void setClientErrors(List<ValidationMessage> clientErrors) {
        setProperty("clientErrors", clientErrors);
    }

    @XmlElement(nillable=false)
    public List<ValidationMessage> getClientErrors() {
        return getListProperty("clientErrors");
    }

    
    public void setValue(DocumentRef value) {
        setProperty("value", value);
    }

    @Override
    public DocumentRef getValue() {
        // Cast like getTarget, so a stored value of another type throws ClassCastException.
        return (DocumentRef)getProperty("value");
    }

    
    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    // saveInto is the one mapped property that equals and hashCode leave out, so two fields
    // differing only in saveInto compare equal.
    @Override
    @XmlElement(nillable=true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    
    public void setLabelPosition(LabelPosition labelPosition) {
        // The enum is stored by name, and null is passed through to clear the property.
        setProperty("labelPosition", labelPosition!=null?labelPosition.name():null);
    }

    @Override
    @XmlElement(defaultValue = "ABOVE")
    public LabelPosition getLabelPosition() {
        // ABOVE's name is the fallback when no value is stored, giving LabelPosition.ABOVE. A
        // stored empty string yields null, and a name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        String labelPosition = getStringProperty("labelPosition", LabelPosition.ABOVE.name());
        return isNullOrEmpty(labelPosition) ? null : LabelPosition.valueOf(labelPosition);
    }

    
    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable=false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    
    public void setHelpTooltip(String helpTooltip) {
        setProperty("helpTooltip", helpTooltip);
    }

    @Override
    public String getHelpTooltip() {
        return getStringProperty("helpTooltip");
    }

    
    public void setAcceptedTypes(List<String> acceptedTypes) {
        setProperty("acceptedTypes", acceptedTypes);
    }

    @XmlElement(nillable=true)
    public List<String> getAcceptedTypes() {
        return getListProperty("acceptedTypes");
    }

    
    public void setMarginAbove(Margin marginAbove) {
        setProperty("marginAbove", marginAbove!=null?marginAbove.name():null);
    }

    // Unlike getLabelPosition there is no fallback, so an unset or empty margin returns null.
    public Margin getMarginAbove() {
        String marginAbove = getStringProperty("marginAbove");
        return isNullOrEmpty(marginAbove) ? null : Margin.valueOf(marginAbove);
    }

    
    public void setMarginBelow(Margin marginBelow) {
        setProperty("marginBelow", marginBelow!=null?marginBelow.name():null);
    }

    public Margin getMarginBelow() {
        String marginBelow = getStringProperty("marginBelow");
        return isNullOrEmpty(marginBelow) ? null : Margin.valueOf(marginBelow);
    }

    @Override
    public Boolean getIsEncrypted() {
        // Read from a foreign attribute rather than a property, so it has no setter and is not in
        // propOrder, though equals and hashCode still include it.
        return getBooleanForeignAttribute("isEncrypted");
    }
    @Override
    public int hashCode() {
      // Hashes the same seventeen getter values that equals compares, in the same order; both
      // lists must change together.
      return hash(
        getLabel(),
        getInstructions(),
        isRequired(),
        isDisabled(),
        getTarget(),
        getUploadedDocumentName(),
        getUploadedDocumentSize(),
        getValidations(),
        getClientErrors(),
        getValue(),
        getLabelPosition(),
        getActions(),
        getHelpTooltip(),
        getAcceptedTypes(),
        getMarginAbove(),
        getMarginBelow(),
        getIsEncrypted()
      );
    }

    @Override
    public boolean equals(Object other) {
        // A null argument fails the instanceof test and returns false, while subclass instances
        // pass it.
        if (!(other instanceof FileUploadField)) {
            return false;
        } else if (this == other) {
            return true;
        }

        FileUploadField o = (FileUploadField)other;
        return equal(getLabel(), o.getLabel()) &&
      
equal(getInstructions(), o.getInstructions()) &&
      
equal(isRequired(), o.isRequired()) &&
      
equal(isDisabled(), o.isDisabled()) &&
      
equal(getTarget(), o.getTarget()) &&
      
equal(getUploadedDocumentName(), o.getUploadedDocumentName()) &&
      
equal(getUploadedDocumentSize(), o.getUploadedDocumentSize()) &&
      
equal(getValidations(), o.getValidations()) &&
      
equal(getClientErrors(), o.getClientErrors()) &&
     
     
equal(getValue(), o.getValue()) &&
     
     
     
equal(getLabelPosition(), o.getLabelPosition()) &&
      
equal(getActions(), o.getActions()) &&
      
equal(getHelpTooltip(), o.getHelpTooltip()) &&
      
equal(getAcceptedTypes(), o.getAcceptedTypes()) &&
      
equal(getMarginAbove(), o.getMarginAbove()) &&
      
equal(getMarginBelow(), o.getMarginBelow()) &&

      equal(getIsEncrypted(), o.getIsEncrypted());
    }

    @Override
    public <T> T create(IsTypedValue tv) { return CdtModelFactory.create(tv, getDatatypeProvider()); }
    
    @Override
    public boolean isValid() {
        // Only the validations list is checked, not clientErrors. The loop stops at the first
        // message whose isValid is false, and a null or empty list counts as valid.
        List<ValidationMessage> validationMessages = getValidations();
        if (validationMessages != null && !validationMessages.isEmpty())
            for(ValidationMessage vm : validationMessages)
                if (!vm.isValid()) 
                    return false;
        return true;
        
    }

    public void addValidationMessage(ValidationMessage vm) {
        // Appends to whatever list getValidations returns.
        getValidations().add(vm);
    }
    
    public void addValidationMessage(String message) {
        // Builds the message with this field's datatype provider before delegating to the overload
        // above.
        ValidationMessage vm = new ValidationMessage(getDatatypeProvider());
        vm.message(message);
        addValidationMessage(vm);
    }

}
