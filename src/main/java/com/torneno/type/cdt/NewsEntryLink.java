/*
 * Models a link to a news entry as a component holding an entry string, a display label and an
 * actions list under string keys in the inherited Component store. It implements HasLabel through
 * getLabel. JAXB binds the getter and setter pairs in propOrder order, and equals and hashCode
 * compare the same three values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.HasLabel;
import com.torneno.core.expr.portable.cdt.NewsEntryLinkConstants;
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
 * propOrder lists entry, label and actions, the same three values that hashCode and equals read.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "newsEntryLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createNewsEntryLink", name = "NewsEntryLink", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "entry", "label", "actions" })
public class NewsEntryLink extends Component implements HasLabel {

    public NewsEntryLink(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public NewsEntryLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Looks up the datatype by NewsEntryLinkConstants.QNAME, so the provider must know that name
    // first.
    public NewsEntryLink(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(NewsEntryLinkConstants.QNAME), datatypeProvider);
    }

    protected NewsEntryLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setEntry(String entry) {
        this.setProperty("entry", entry);
    }

    // required = true makes entry mandatory in the schema JAXB generates, while label carries no
    // such mark.
    @XmlElement(required = true)
    public String getEntry() {
        return this.getStringProperty("entry");
    }

    public void setLabel(String label) {
        this.setProperty("label", label);
    }

    // Implements HasLabel, so code that only knows that interface reads the label through this
    // getter.
    @Override
    public String getLabel() {
        return this.getStringProperty("label");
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
        // Hashes the same three values that equals compares, so objects that are equal hash alike.
        return hash(getEntry(), getLabel(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof check also returns false for null before any getter on the argument runs.
        if (!(object instanceof NewsEntryLink)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        NewsEntryLink that = (NewsEntryLink)object;
        // Each value is compared through its getter, and the chain stops at the first mismatch.
        return equal(this.getEntry(), that.getEntry()) &&
               equal(this.getLabel(), that.getLabel()) && 
               equal(this.getActions(), that.getActions());
    }

    @Override
    public <T extends Object> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }

}
