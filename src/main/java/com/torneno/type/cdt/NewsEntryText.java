/*
 * Models the text of a news entry as a component with a body string, a text type, an untyped
 * comment prefix and actions, all under string keys in the inherited Component store. The text
 * type is stored as an enum name and rebuilt by its getter. JAXB binds the getter and setter pairs
 * in propOrder order, and hashCode and equals compare the same four values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NewsEntryTextConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryTextType;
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
 * propOrder names the four properties that hashCode and equals also cover, so adding one means
 * updating all three.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "newsEntryText", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createNewsEntryText", name = "NewsEntryText", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "bodyText", "textType", "commentPrefix", "actions" })
public class NewsEntryText extends Component {

    public NewsEntryText(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public NewsEntryText(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Resolves the datatype by NewsEntryTextConstants.QNAME, so the provider must already know
    // that name.
    public NewsEntryText(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(NewsEntryTextConstants.QNAME), datatypeProvider);
    }

    protected NewsEntryText(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setBodyText(String bodyText) {
        this.setProperty("bodyText", bodyText);
    }

    public String getBodyText() {
        return this.getStringProperty("bodyText");
    }

    public void setTextType(NewsEntryTextType textType) {
        // Stores the enum as its name() string, and a null argument is passed on as null.
        this.setProperty("textType", textType != null ? textType.name() : null);
    }

    public NewsEntryTextType getTextType() {
        // A name that isNullOrEmpty accepts yields null. Any other name must match a
        // NewsEntryTextType constant, or valueOf throws IllegalArgumentException.
        String name = this.getStringProperty("textType");
        return (isNullOrEmpty(name) ? null : NewsEntryTextType.valueOf(name));
    }

    public void setCommentPrefix(Object commentPrefix) {
        this.setProperty("commentPrefix", commentPrefix);
    }

    // commentPrefix is untyped and marked required, while bodyText and textType carry no
    // XmlElement, so JAXB gives them its default mapping.
    @XmlElement(required = true)
    public Object getCommentPrefix() {
        return this.getProperty("commentPrefix");
    }

    public void setActions(List<Object> actions) {
        this.setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return this.getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, with textType as the rebuilt enum
        // constant.
        return hash(getBodyText(), getTextType(), getCommentPrefix(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test returns false for null before any getter runs.
        if (!(object instanceof NewsEntryText)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        NewsEntryText that = (NewsEntryText)object;
        return equal(this.getBodyText(), that.getBodyText()) &&
               equal(this.getTextType(), that.getTextType()) &&
               equal(this.getCommentPrefix(), that.getCommentPrefix()) && 
               equal(this.getActions(), that.getActions());
    }

    @Override
    public <T extends Object> T create(IsTypedValue tv) {
        // Passes the typed value to CdtModelFactory with this component's datatype provider, so
        // the new object shares that provider.
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }

}
