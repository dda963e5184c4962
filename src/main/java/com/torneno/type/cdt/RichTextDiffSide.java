/*
 * Wraps a typed value that describes one side of a rich-text comparison: two required strings,
 * emptyMessage and value, and an optional Boolean, checkbox. Setters store each field as a named
 * property, and getters read it back with getStringProperty or a direct Boolean cast. JAXB
 * marshals the three fields through the getters in propOrder. equals and hashCode both work from
 * the same three getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.RichTextDiffSideConstants;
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

@Hidden
@XmlRootElement(name = "richTextDiffSide", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createRichTextDiffSide", name = "RichTextDiffSide", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "emptyMessage",
    "value",
    "checkbox"
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class RichTextDiffSide
    extends GeneratedCdt {

    // Wraps an existing TypedValue, with the provider kept for nested lookups and create.
    public RichTextDiffSide(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public RichTextDiffSide(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Finds the datatype through the qualified name in RichTextDiffSideConstants, so the provider
    // must know that type name.
    public RichTextDiffSide(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(RichTextDiffSideConstants.QNAME), datatypeProvider);
    }

    protected RichTextDiffSide(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
     * Sets the emptyMessage property
     *
     */
    public void setEmptyMessage(String emptyMessage) {
        // Stored under "emptyMessage", the same key that getEmptyMessage reads.
        setProperty("emptyMessage", emptyMessage);
    }

    /**
     * Gets the emptyMessage property - emptyMessage
     *
     */
    @XmlElement(required = true)
    public String getEmptyMessage() {
        // required = true affects only the JAXB schema output; a null value is still returned
        // without complaint.
        return getStringProperty("emptyMessage");
    }

    /**
     * Sets the value property
     *
     */
    public void setValue(String value) {
        setProperty("value", value);
    }

    /**
     * Gets the value property - value
     *
     */
    @XmlElement(required = true)
    public String getValue() {
        // Read with getStringProperty like emptyMessage, and likewise marked as required for XML.
        return getStringProperty("value");
    }

    /**
     * Sets the checkbox property
     *
     */
    public void setCheckbox(Boolean checkbox) {
        setProperty("checkbox", checkbox);
    }

    /**
     * Gets the checkbox property - checkbox
     *
     */
    public Boolean isCheckbox() {
        // A direct cast with no default, so a checkbox that was never set returns null rather than
        // false.
        return ((Boolean) getProperty("checkbox"));
    }

    /**
     * Generates a hash code for this RichTextDiffSide
     *
     * @return Generated Hashcode
     */
    @Override
    public int hashCode() {
        // Uses the three getters in equals order, so two sides that compare equal also hash alike.
        return hash(getEmptyMessage(), getValue(), isCheckbox());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also rejects null before any cast is attempted.
        if (!(object instanceof RichTextDiffSide)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RichTextDiffSide that = ((RichTextDiffSide) object);
        // Compares emptyMessage, then value, then checkbox, and stops at the first difference; a
        // null checkbox on both sides compares through equal.
        return equal(getEmptyMessage(), that.getEmptyMessage())
            && equal(getValue(), that.getValue())
            && equal(isCheckbox(), that.isCheckbox());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The result is built with this side's datatype provider, so nested values resolve against
        // the same types.
        return CdtModelFactory.<T> create(tv, getDatatypeProvider());
    }
}
