/*
 * Typed accessor for a choice-layout component that holds a list of choice strings, the selected
 * value as a Long, an alignment, save targets and actions. Alignment is stored as the name of the
 * enum constant and parsed back into ComponentAlign on read, and the value is normalised to Long
 * from whatever Number is stored. Because it implements ProducesValue<Long>, code that handles
 * value-producing components can read its value and save targets. Equality and hashing cover
 * align, choices, value and actions, but not saveInto.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ComponentAlign;
import com.torneno.core.expr.portable.cdt.CopilotChoiceLayoutConstants;
import com.torneno.core.expr.portable.cdt.ProducesValue;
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
@XmlRootElement(name = "copilotChoiceLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "CopilotChoiceLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
	"align",
	"choices",
	"value",
	"saveInto",
	"actions"
}, factoryClass = ObjectFactory.class, factoryMethod = "createCopilotChoiceLayout")
public class CopilotChoiceLayout extends Component implements ProducesValue<Long> {
	
	public CopilotChoiceLayout(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(tv, extendedDataTypeProvider);
	}
	
	public CopilotChoiceLayout(IsTypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(tv, extendedDataTypeProvider);
	}
	
	public CopilotChoiceLayout(ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(extendedDataTypeProvider.getTypeByQualifiedName(CopilotChoiceLayoutConstants.QNAME), extendedDataTypeProvider);
	}
	
	protected CopilotChoiceLayout(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(datatype, extendedDataTypeProvider);
	}
	
	public void setAlign(ComponentAlign align) {
			// Stores the constant's name string rather than the enum itself, so the stored data
			// stays plain text; a null align stores null.
			setProperty(PROP_ALIGN, (align != null) ? align.name() : null);
	}
	
	@XmlElement(defaultValue = "START")
	public ComponentAlign getAlign() {
			// START's name is the fallback, which matches the XML defaultValue. A stored empty
			// string yields null, and a name that is not a ComponentAlign constant makes valueOf
			// throw IllegalArgumentException.
			String strAlign = getStringProperty(PROP_ALIGN, ComponentAlign.START.name());
			return isNullOrEmpty(strAlign) ? null : ComponentAlign.valueOf(strAlign);
	}
	
	public void setChoices(List<String> choices) {
			setProperty(PROP_CHOICES, choices);
	}
	
	@XmlElement(nillable = true)
	public List<String> getChoices() {
			return getListProperty(PROP_CHOICES);
	}
	
	public void setValue(Long value) {
			setProperty(PROP_VALUE, value);
	}
	
	@Override
	@XmlElement(nillable = true)
	public Long getValue() {
			// The cast throws ClassCastException if something other than a Number is stored under
			// this key.
			Number value = (Number) getProperty(PROP_VALUE);
			// Any Number becomes a Long: Integer 3 gives 3L, and Double 2.7 gives 2L because
			// longValue truncates.
			return (value == null) ? null : (value instanceof Long) ? (Long) value : value.longValue();
	}
	
	public void setSaveInto(List<String> save) {
			setProperty(PROP_SAVE_INTO, save);
	}
	
	@Override
	@XmlElement(nillable = true)
	@XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
	public List<String> getSaveInto() {
			return getListProperty(PROP_SAVE_INTO);
	}
	
	public void setActions(List<Object> actions) {
			setProperty(PROP_ACTIONS, actions);
	}
	
	@Override
	@XmlElement(nillable = false)
	public List<Object> getActions() {
			return getListProperty(PROP_ACTIONS);
	}
	
	@Override
	public int hashCode() {
			// saveInto is left out here and in equals, so layouts that differ only in their save
			// targets compare equal and hash the same.
			return hash(getAlign(), getChoices(), getValue(), getActions());
	}
	
	@Override
	public boolean equals(final Object obj) {
			if (!(obj instanceof CopilotChoiceLayout)) {
					return false;
			}
			if (this == obj) {
					return true;
			}
	
			CopilotChoiceLayout other = (CopilotChoiceLayout)obj;
			return equal(getAlign(), other.getAlign()) && equal(getChoices(), other.getChoices()) && equal(getValue(), other.getValue()) && equal(getActions(), other.getActions());
	}
	
	@Override
	public <T> T create(IsTypedValue tv) {
			return CdtModelFactory.create(tv, getDatatypeProvider());
	}
	
	protected static final String PROP_ALIGN = "align";
	protected static final String PROP_CHOICES = "choices";
	protected static final String PROP_VALUE = "value";
	protected static final String PROP_SAVE_INTO = "saveInto";
	protected static final String PROP_ACTIONS = "actions";
}
