/*
 * Wraps a typed value of the record-news-field datatype as a bean that JAXB can bind, storing each
 * property by name through the inherited setProperty and reading it back through typed getters.
 * The label position is kept as its enum constant name, so the setter converts with name() and the
 * getter converts back with valueOf(). The validations list decides isValid and grows through the
 * addValidationMessage overloads. equals and hashCode compare the same six properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLabelPosition;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.RecordNewsFieldConstants;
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

@XmlRootElement(name = "recordNewsField", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "RecordNewsField", propOrder = { "label", "labelPosition", "instructions",
    "recordNews", "validations", "actions" }, namespace = "http://www.talsatra.com/ae/types/2009", factoryClass = ObjectFactory.class, factoryMethod = "createRecordNewsField")
@Hidden
public class RecordNewsField extends Component implements HasInstructions, HasLabel, HasLabelPosition, HasValidations {

    public RecordNewsField(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public RecordNewsField(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public RecordNewsField(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(RecordNewsFieldConstants.QNAME), datatypeProvider); 
    }

    protected RecordNewsField(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider); 
    }    
    
    public void setLabel(String label) {
        setProperty("label", label);
    }

    @Override
    public String getLabel() {
        return getStringProperty("label");
    }

    public void setLabelPosition(LabelPosition labelPosition) {
        // Stores the enum's name rather than the enum itself, so
        // setLabelPosition(LabelPosition.ABOVE) stores the string "ABOVE"; the null check keeps
        // name() from being called on a missing position.
        setProperty("labelPosition", labelPosition == null ? null : labelPosition.name());
    }

    @Override
    @XmlElement(defaultValue = "ABOVE")
    public LabelPosition getLabelPosition() {
        // The name of ABOVE is passed as the fallback, matching the XML defaultValue, so a field
        // whose position was never set reads back as ABOVE.
        String value = getStringProperty("labelPosition", LabelPosition.ABOVE.name());
        // An empty string maps to null, and any other string must be an exact LabelPosition
        // constant name or valueOf throws IllegalArgumentException.
        return isNullOrEmpty(value) ? null : LabelPosition.valueOf(value);
    }

    public void setInstructions(String instructions) {
        setProperty("instructions", instructions);
    }

    @Override
    public String getInstructions() {
        return getStringProperty("instructions");
    }

    public void setRecordNews(RecordLink recordNews) {
        setProperty("recordNews", recordNews);
    }

    @XmlElement(required = true)
    public RecordLink getRecordNews() {
        // Casts the stored object, so a value that is not a RecordLink raises ClassCastException
        // here.
        return (RecordLink) getProperty("recordNews");
    }

    public void setValidations(List<ValidationMessage> validations) {
        setProperty("validations", validations);
    }

    @Override
    @XmlElement(nillable = false)
    public List<ValidationMessage> getValidations() {
        return getListProperty("validations");
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }
    
    @Override
    public int hashCode() {
		return hash(getLabel(), getLabelPosition(), getInstructions(), getRecordNews(), getValidations(), getActions());
	}

    @Override
    public boolean equals(Object object) {
    	if (!(object instanceof RecordNewsField)) {
    		return false;
		}
    	
    	if (this == object) {
    		return true;
    	}

    	RecordNewsField other = (RecordNewsField) object;
    	return equal(getLabel(), other.getLabel())
		&& equal(getLabelPosition(), other.getLabelPosition())
		&& equal(getInstructions(), other.getInstructions())
		&& equal(getRecordNews(), other.getRecordNews())
		&& equal(getValidations(), other.getValidations())
		&& equal(getActions(), other.getActions());
	}
    
    @Override
    public <T> T create(IsTypedValue tv) {
      return CdtModelFactory.create(tv, getDatatypeProvider());
    }

    @Override        
    public boolean isValid() {
		// A field with no validations list counts as valid; an empty list also yields true because
		// the loop never runs.
		List<ValidationMessage> vms = getValidations();
		if (vms == null) {
			return true;
		}

		// Stops at the first message whose isValid is false, so one failing message makes the
		// whole field invalid.
		for (ValidationMessage vm : vms) {
		    if (!vm.isValid()) {
		        return false;
		    }
		}
		return true;
	}

    public void addValidationMessage(ValidationMessage validationMessage) {
    	// Appends straight to the list returned by getValidations, so that list must be non-null
    	// and mutable for the call to succeed.
    	getValidations().add(validationMessage);
    }

    public void addValidationMessage(String message) {
        // Builds the message with this field's datatype provider so it resolves types the same way
        // as the field, sets its text, then hands it to the overload above.
        ValidationMessage v = new ValidationMessage(getDatatypeProvider());
        v.message(message);
        addValidationMessage(v);
    }    
}
