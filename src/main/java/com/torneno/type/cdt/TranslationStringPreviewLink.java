/*
 * Models a preview link for a translation string as a component with three list properties:
 * translation text, actions and contents. translationText and contents hold typed values and are
 * read with getTypedValueListProperty. actions holds plain objects and is read with
 * getListProperty. Each setter and getter pair shares one string key in the inherited property
 * store. equals and hashCode use the same three properties, and create builds nested model objects
 * with this instance's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.TranslationStringPreviewLinkConstants;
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
 * JAXB instantiates the class through the factory method because there is no no-arg constructor.
 * Elements are written in the propOrder sequence.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "translationStringPreviewLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createTranslationStringPreviewLink", name = "TranslationStringPreviewLink", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "translationText",
    "actions",
    "contents",
})
public class TranslationStringPreviewLink extends Component {


    public TranslationStringPreviewLink(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TranslationStringPreviewLink(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TranslationStringPreviewLink(final ExtendedDataTypeProvider datatypeProvider) {
        // Resolves this class's datatype from the provider by its qualified-name constant.
        super(datatypeProvider.getTypeByQualifiedName(TranslationStringPreviewLinkConstants.QNAME), datatypeProvider);
    }

    protected TranslationStringPreviewLink(final Datatype datatype, final ExtendedDataTypeProvider dataTypeProvider) {
        super(datatype, dataTypeProvider);
    }

    public void setTranslationText(final List<TypedValue> translationText) {
        setProperty("translationText", translationText);
    }

    @XmlElement(nillable = false)
    public List<TypedValue> getTranslationText() {
        // Uses the typed-value list accessor, matching the List of TypedValue element type,
        // whereas actions below uses the plain list accessor.
        return getTypedValueListProperty("translationText");
    }

    public void setActions(final List<Object> actions) {
        setProperty("actions", actions);
    }

    // Overrides the getActions inherited from Component. A null list is omitted from the XML
    // instead of being written as nil.
    @XmlElement(nillable = false)
    @Override
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setContents(final List<TypedValue> contents) {
        setProperty("contents", contents);
    }

    @XmlElement(nillable = false)
    public List<TypedValue> getContents() {
        return getTypedValueListProperty("contents");
    }

    @Override
    public int hashCode() {
        // Hashes the same three properties that equals compares, so equal links hash alike.
        return hash(getTranslationText(), getActions(), getContents());
    }

    @Override
    public boolean equals(final Object object) {
        // instanceof is false for null, so a null argument returns false before the identity
        // check.
        if (!(object instanceof TranslationStringPreviewLink)) {
            return false;
        } 
        if (this == object) {
            return true;
        }
        final TranslationStringPreviewLink other = ((TranslationStringPreviewLink) object);
        return equal(getTranslationText(), other.getTranslationText()) && equal(getActions(), other.getActions()) && equal(getContents(), other.getContents()); 
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final IsTypedValue tv) {
        // The unchecked cast leaves type checking to the caller's assignment.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
