/*
 * Typed accessor for a link component that copies textToCopy to the clipboard, with a label, a
 * Boolean value, actions and save targets. It implements HasLabel, HasSecondaryActions and
 * HasValue, so code written against those interfaces can read it without knowing the concrete
 * class. Each setter stores its value under a key and each getter reads it back. saveInto uses the
 * literal key "saveInto", which has no PROP_ constant. Equality and hashing cover label, value,
 * textToCopy and actions, leaving saveInto out.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.CopyToClipboardLinkConstants;
import com.torneno.core.expr.portable.cdt.HasLabel;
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
@XmlRootElement(name = "copyToClipboardLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "CopyToClipboardLink", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
	"label",
	"value",
	"textToCopy",
	"actions",
	"saveInto"
}, factoryClass = ObjectFactory.class, factoryMethod = "createCopyToClipboardLink")
public class CopyToClipboardLink extends Component implements HasLabel, HasSecondaryActions, HasValue {
	
	public CopyToClipboardLink(TypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(tv, extendedDataTypeProvider);
	}
	
	public CopyToClipboardLink(IsTypedValue tv, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(tv, extendedDataTypeProvider);
	}
	
	public CopyToClipboardLink(ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(extendedDataTypeProvider.getTypeByQualifiedName(CopyToClipboardLinkConstants.QNAME), extendedDataTypeProvider);
	}
	
	protected CopyToClipboardLink(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
		super(datatype, extendedDataTypeProvider);
	}
	
	public void setLabel(String label) {
			setProperty(PROP_LABEL, label);
	}
	
	@Override
	public String getLabel() {
			return getStringProperty(PROP_LABEL);
	}
	
	public void setValue(Boolean value) {
			setProperty(PROP_VALUE, value);
	}
	
	@Override
	public Boolean getValue() {
			// A plain cast, so null passes through and a stored non-Boolean throws
			// ClassCastException.
			return (Boolean) getProperty(PROP_VALUE);
	}
	
	public void setTextToCopy(String textToCopy) {
			setProperty(PROP_TEXT_TO_COPY, textToCopy);
	}
	
	public String getTextToCopy() {
			return getStringProperty(PROP_TEXT_TO_COPY);
	}
	
	public void setActions(List<Object> actions) {
			setProperty(PROP_ACTIONS, actions);
	}
	
	// With nillable false, a null actions list is left out of the XML rather than written as nil.
	@Override
	@XmlElement(nillable = false)
	public List<Object> getActions() {
			return getListProperty(PROP_ACTIONS);
	}
	
	public void setSaveInto(java.util.List<String> save) {
			// The literal key must stay identical to the one in getSaveInto, or the getter will
			// read a different property.
			setProperty("saveInto", save);
	}
	
	@XmlElement(nillable = true)
	@XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
	public java.util.List<String> getSaveInto() {
			return getListProperty("saveInto");
	}
	
	@Override
	public int hashCode() {
			// saveInto is excluded here and in equals, so links that differ only in their save
			// targets are equal.
			return hash(getLabel(), getValue(), getTextToCopy(), getActions());
	}
	
	@Override
	public boolean equals(final Object obj) {
			// A null argument fails instanceof and returns false before the identity check.
			if ( ! (obj instanceof CopyToClipboardLink) ) {
					return false;
			}
			if ( this == obj ) {
					return true;
			}
	
			CopyToClipboardLink other = (CopyToClipboardLink) obj;
			return equal(getLabel(), other.getLabel()) && equal(getValue(), other.getValue()) && equal(getTextToCopy(), other.getTextToCopy()) && equal(getActions(), other.getActions());
	}
	
	@Override
	public <T> T create(IsTypedValue tv) {
			return CdtModelFactory.create(tv, getDatatypeProvider());
	}
	
	// These keys match the propOrder names; saveInto has no entry here because its accessors use
	// the literal string.
	protected static final String PROP_LABEL = "label";
	protected static final String PROP_VALUE = "value";
	protected static final String PROP_TEXT_TO_COPY = "textToCopy";
	protected static final String PROP_ACTIONS = "actions";
}
