/*
 * Models a side-by-side layout component whose fields are all named properties on the Component
 * base, written with setProperty and read with the typed get*Property helpers. Enum-valued
 * properties (label position, spacing, vertical alignment) are stored as their constant names and
 * turned back into enums with valueOf on read. Spacing and alignment pass STANDARD and TOP as read
 * defaults. Validation messages live in the validations list: isValid scans it, and the two
 * addValidationMessage overloads append to it. JAXB binds the class through its getter/setter
 * pairs in propOrder sequence, and equals and hashCode use the same fourteen getter values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.FormFactor;
import com.torneno.core.expr.portable.cdt.HasDisabled;
import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasReadOnly;
import com.torneno.core.expr.portable.cdt.HasRequired;
import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.SideBySideAlignVertical;
import com.torneno.core.expr.portable.cdt.SideBySideGroupConstants;
import com.torneno.core.expr.portable.cdt.SideBySideSpacing;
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

/**
 * Marked Hidden and bound to the 2009 types namespace. JAXB creates instances through
 * ObjectFactory.createSideBySideGroup and writes elements in propOrder sequence. A new bound
 * property must be listed in propOrder and also added to both hashCode and equals.
 */
@Hidden
@XmlRootElement(name = "sideBySideGroup", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(factoryClass = ObjectFactory.class,
		 factoryMethod = "createSideBySideGroup",
		 name = "SideBySideGroup",
		 namespace = "http://www.talsatra.com/ae/types/2009",
		 propOrder = { "label",
					   "labelPosition",
					   "instructions",
					   "helpTooltip",
					   "required",
					   "readOnly",
					   "disabled",
					   "validations",
					   "items",
					   "spacing",
					   "alignVertical",
					   "actions",
					   "stackWhen",
					   "shouldWrap" })
public class SideBySideGroup
	extends Component
	implements HasDisabled, HasInstructions, HasLabel, HasReadOnly, HasRequired,
			   HasHelpTooltip, HasValidations, IsLayout
{

	// Builds the group from an existing value and provider by handing both unchanged to Component.
	public SideBySideGroup(final TypedValue  in, final ExtendedDataTypeProvider dtp) { super(in, dtp); }
	public SideBySideGroup(final IsTypedValue in, final ExtendedDataTypeProvider dtp) { super(in, dtp); }
	// Creates a fresh group whose datatype comes from the provider's entry for
	// SideBySideGroupConstants.QNAME, so the caller supplies no type.
	public SideBySideGroup(final ExtendedDataTypeProvider dtp)
	{
		super(dtp.getTypeByQualifiedName(SideBySideGroupConstants.QNAME), dtp);
	}
	// Lets subclasses pass their own datatype instead of using the QNAME lookup.
	protected SideBySideGroup(final Datatype dt, final ExtendedDataTypeProvider dtp)
	{
		super(dt, dtp);
	}

	//label : String
	public void setLabel(String in) { setProperty("label", in); }
	@Override
	@XmlElement(nillable = true)
	public String getLabel() { return getStringProperty("label"); }

	//labelPosition : LabelPosition
	public void setLabelPosition(LabelPosition in)
	{
		// Stores the constant name rather than the enum so the getter can rebuild it with valueOf;
		// null stores null.
		setProperty("labelPosition", in != null ? in.name() : null);
	}
	@XmlElement(nillable = true)
	public LabelPosition getLabelPosition()
	{
		// A null or empty name yields null. Any other string must match a LabelPosition constant
		// exactly, because valueOf is case-sensitive and throws IllegalArgumentException
		// otherwise; a lower-case copy of a constant's name would throw.
		final String lp = getStringProperty("labelPosition");
		return isNullOrEmpty(lp) ? null :  LabelPosition.valueOf(lp);
	}

	//instructions : String
	public void setInstructions(String in) { setProperty("instructions", in); }
	@Override
	@XmlElement(nillable = true)
	public String getInstructions() { return getStringProperty("instructions"); }

	//helpTooltip : String
	public void setHelpTooltip(String in) { setProperty("helpTooltip", in); }
	@Override
	@XmlElement(nillable = true)
	public String getHelpTooltip() { return getStringProperty("helpTooltip"); }

	//required : Boolean
	public void setRequired(boolean required)
	{
		setProperty("required", required);
	}
	@Override
	public boolean isRequired()
	{
		// The false default keeps the primitive return usable when the property was never set;
		// readOnly and disabled below follow the same pattern.
		return getProperty("required", false);
	}
	
	//readOnly : Boolean
	public void setReadOnly(boolean isReadOnly)
	{
		setProperty("readOnly", isReadOnly);
	}
	@Override
	public boolean isReadOnly()
	{
		return getProperty("readOnly", false);
	}
	
	//disabled : Boolean
	public void setDisabled(boolean isDisabled)
	{
		setProperty("disabled", isDisabled);
	}
	@Override
	public boolean isDisabled()
	{
		return getProperty("disabled", false);
	}

	//validations : [Talsatra.ValidationMessage]
	public void setValidations(List<ValidationMessage> in) { setProperty("validations", in); }
	// Marked not nillable, so JAXB writes no nil element for this list.
	@Override
	@XmlElement(nillable = false)
	public List<ValidationMessage> getValidations() { return getListProperty("validations"); }
	
	//items : [Talsatra.SideBySideItem]
	public void setItems(List<SideBySideItem> in) { setProperty("items", in); }
	@XmlElement(nillable = true)
	public List<SideBySideItem> getItems() { return getListProperty("items"); }
	
	//spacing : SideBySideSpacing
	public void setSpacing(SideBySideSpacing in)
	{
		setProperty("spacing", in != null ? in.name() : null);
	}
	// The XmlElement default and the getStringProperty default are both STANDARD and should be
	// changed together.
	@XmlElement(defaultValue = "STANDARD")
	public SideBySideSpacing getSpacing()
	{
		// If the looked-up string is still null or empty, the getter returns null rather than
		// STANDARD; an unknown name makes valueOf throw.
		final String lp = getStringProperty("spacing", SideBySideSpacing.STANDARD.name());
		return isNullOrEmpty(lp) ? null :  SideBySideSpacing.valueOf(lp);
	}
	
	//alignVertical : SideBySideAlignVertical
	public void setAlignVertical(SideBySideAlignVertical in)
	{
		setProperty("alignVertical", in != null ? in.name() : null);
	}
	@XmlElement(defaultValue = "TOP")
	public SideBySideAlignVertical getAlignVertical()
	{
		// Same pattern as spacing, with TOP as both the lookup default and the XML default.
		final String lp = getStringProperty("alignVertical", SideBySideAlignVertical.TOP.name());
		return isNullOrEmpty(lp) ? null :  SideBySideAlignVertical.valueOf(lp);
	}
	
	//actions : [Any]
	public void setActions(List<Object> in) { setProperty("actions", in); }
	@Override
	@XmlElement(nillable = false)
	public List<Object> getActions() { return getListProperty("actions"); }
	
	//stackWhen : [Talsatra.FormFactor]
	public void setStackWhen(List<FormFactor> in) { setProperty("stackWhen", in); }
	@XmlElement(nillable = false)
	public List<FormFactor> getStackWhen() { return getListProperty("stackWhen"); }
	
	//shouldWrap : Boolean
	public void setShouldWrap(Boolean in) { setProperty("shouldWrap", in); }
	// Unlike the other flags, this has no default and returns a boxed Boolean cast from the raw
	// property, so it can be null. Callers must not unbox it without a check.
	public Boolean isShouldWrap() { return (Boolean) getProperty("shouldWrap"); }

	@Override
	public int hashCode()
	{
		// Hashes exactly the values equals compares, so groups that are equal get the same hash;
		// keep both lists in step.
		return hash(getLabel(), getLabelPosition(), getInstructions(),
				getHelpTooltip(), isRequired(), isReadOnly(),
				isDisabled(), getValidations(), getItems(), getSpacing(), getAlignVertical(),
				getActions(), getStackWhen(), isShouldWrap());
	}

	@Override
	public boolean equals(Object obj)
	{
		// The instanceof test also rejects null, so the identity shortcut is reached only for
		// non-null groups.
		if(!(obj instanceof SideBySideGroup)) { return false; }
		if(this == obj) { return true; }

		SideBySideGroup other = (SideBySideGroup) obj;

		// Compares through the getters rather than the stored strings, so enum properties are
		// compared after valueOf conversion and the boolean flags after their false defaults.
		return
			equal(getLabel(), other.getLabel())
			&& equal(getLabelPosition(), other.getLabelPosition())
			&& equal(getInstructions(), other.getInstructions())
			&& equal(getHelpTooltip(), other.getHelpTooltip())
			&& equal(isRequired(), other.isRequired())
			&& equal(isReadOnly(), other.isReadOnly())
			&& equal(isDisabled(), other.isDisabled())
			&& equal(getValidations(), other.getValidations())
			&& equal(getItems(), other.getItems())
			&& equal(getSpacing(), other.getSpacing())
			&& equal(getAlignVertical(), other.getAlignVertical())
			&& equal(getActions(), other.getActions())
			&& equal(getStackWhen(), other.getStackWhen())
			&& equal(isShouldWrap(), other.isShouldWrap())
			;
	}

	@Override
	public <T> T create(IsTypedValue in)
	{
		// Delegates to CdtModelFactory with this component's provider, so the built value resolves
		// types from the same provider.
		return CdtModelFactory.create(in, getDatatypeProvider());
	}
	
	
	@Override
	public boolean isValid()
	{
		// A null or empty list counts as valid.
		List<ValidationMessage> validationMessages = getValidations();
		if(validationMessages == null || validationMessages.isEmpty())
		{
			return true;
		}
		// Stops at the first message whose isValid is false, so one invalid message makes the
		// whole group invalid.
		for(ValidationMessage vm : validationMessages)
		{
			if(!vm.isValid())
			{
				return false;
			}
		}
		return true;
	}

	public void addValidationMessage(ValidationMessage vm)
	{
			// There is no null check; if getValidations returns null, this call throws
			// NullPointerException.
			getValidations().add(vm);
	}

	public void addValidationMessage(String message)
	{
		// Builds the message with this group's provider, sets its text, and then reuses the
		// overload above to append it.
		ValidationMessage vm = new ValidationMessage(getDatatypeProvider());
		vm.message(message);
		addValidationMessage(vm);
	}
}
