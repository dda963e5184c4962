/*
 * Wraps a typed value as a link field component whose label, instructions, links, label position,
 * alignment, actions, help tooltip and accessibility text are stored as named properties through
 * inherited setProperty and get*Property calls, not in fields of its own. Enum settings are stored
 * as their constant names and turned back into enums when read. JAXB binds the eight getter/setter
 * pairs in propOrder order, and equals and hashCode read the same eight getters, so a new property
 * has to be added in all three places.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.Align;
import com.torneno.core.expr.portable.cdt.AnyLinkFieldConstants;
import com.torneno.core.expr.portable.cdt.HasAlign;
import com.torneno.core.expr.portable.cdt.HasInstructions;
import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.HasLabelPosition;
import com.torneno.core.expr.portable.cdt.HasLinks;
import com.torneno.core.expr.portable.cdt.LabelPosition;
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
 * Element and type share one namespace, propOrder must name exactly the JAXB-bound getter/setter
 * pairs, and JAXB calls the named ObjectFactory method to instantiate the class when
 * unmarshalling.
 */
@Hidden @XmlAccessorType(XmlAccessType.PROPERTY) @XmlRootElement(
        name = "anyLinkField",
        namespace = "http://www.talsatra.com/ae/types/2009")

@XmlType(
        name = "AnyLinkField",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createAnyLinkField",
        namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
                "label",
                "instructions",
                "links",
                "labelPosition",
                "align",
                "actions",
                "helpTooltip",
                "accessibilityText"
        }
)
public class AnyLinkField extends Component implements HasAlign, HasInstructions, HasLabel, HasLabelPosition, HasLinks, HasHelpTooltip, LinkKind {

	public AnyLinkField(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public AnyLinkField(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	// Looks up the datatype by the qualified name in AnyLinkFieldConstants, so the provider must
	// know that name; the other public constructors wrap an existing value instead.
	public AnyLinkField(ExtendedDataTypeProvider datatypeProvider) {
		super(datatypeProvider.getTypeByQualifiedName(AnyLinkFieldConstants.QNAME), datatypeProvider);
	}

	// Protected so subclasses can pass a datatype of their own instead of the one looked up by
	// qualified name.
	protected AnyLinkField(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	public void setLabel(String label) {
		setProperty("label", label);
	}

	public String getLabel() {
		return getStringProperty("label");
	}

	public void setInstructions(String instructions) {
		setProperty("instructions", instructions);
	}

	public String getInstructions() {
		return getStringProperty("instructions");
	}

	public void setLinks(List<Object> links) {
		setProperty("links", links);
	}

	@XmlElement(nillable = true)
	public List<Object> getLinks() {
		return getListProperty("links");
	}

	// Stores the enum's constant name rather than the enum itself, and null clears the property;
	// getLabelPosition reverses this.
	public void setLabelPosition(LabelPosition labelPosition) {
		setProperty("labelPosition", labelPosition != null ? labelPosition.name() : null);
	}

	@XmlElement(defaultValue = "ABOVE")
	public LabelPosition getLabelPosition() {
		// The second argument supplies ABOVE's name as the fallback, matching the XmlElement
		// defaultValue; a null or empty result gives null, and any other string must be an exact
		// LabelPosition constant name or valueOf throws IllegalArgumentException.
		String stringProperty = getStringProperty("labelPosition", LabelPosition.ABOVE.name());
		return isNullOrEmpty(stringProperty) ? null : LabelPosition.valueOf(stringProperty);
	}

	public void setAlign(Align align) {
		setProperty("align", align != null ? align.name() : null);
	}

	@XmlElement(defaultValue = "DEFAULT")
	public Align getAlign() {
		// Same scheme as getLabelPosition, with DEFAULT's name as the fallback.
		String stringProperty = getStringProperty("align", Align.DEFAULT.name());
		return isNullOrEmpty(stringProperty) ? null : Align.valueOf(stringProperty);
	}

	public void setActions(List<Object> actions) {
		setProperty("actions", actions);
	}

	@XmlElement(nillable = false)
	public List<Object> getActions() {
		return getListProperty("actions");
	}

	public void setHelpTooltip(String helpTooltip) {
		setProperty("helpTooltip", helpTooltip);
	}

	public String getHelpTooltip() {
		return getStringProperty("helpTooltip");
	}

	public void setAccessibilityText(String accessibilityText) {
		setProperty("accessibilityText", accessibilityText);
	}

	public String getAccessibilityText() {
		return getStringProperty("accessibilityText");
	}

	@Override
	public int hashCode() {
		// Hashes the same eight getter results that equals compares, so equal instances get equal
		// hash codes.
		return hash(
				getLabel(),
				getInstructions(),
				getLinks(),
				getLabelPosition(),
				getAlign(),
				getActions(),
				getHelpTooltip(),
				getAccessibilityText()
		);
	}

	@Override
	public boolean equals(Object object) {
		// The instanceof test runs first, so a null argument yields false; a subclass instance can
		// compare equal when its eight properties match.
		if (!(object instanceof AnyLinkField)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		AnyLinkField rhs = (AnyLinkField)object;
		return equal(getLabel(), rhs.getLabel())
				&& equal(getInstructions(), rhs.getInstructions())
				&& equal(getLinks(), rhs.getLinks())
				&& equal(getLabelPosition(), rhs.getLabelPosition())
				&& equal(getAlign(), rhs.getAlign())
				&& equal(getActions(), rhs.getActions())
				&& equal(getHelpTooltip(), rhs.getHelpTooltip())
				&& equal(getAccessibilityText(), rhs.getAccessibilityText());
	}

	@Override
	public <T> T create(IsTypedValue tv) {
		return CdtModelFactory.create(tv, getDatatypeProvider());
	}

}
