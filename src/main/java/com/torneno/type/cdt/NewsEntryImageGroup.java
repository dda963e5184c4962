/*
 * Models a group of news entry images as a component that holds an image list, a comments flag, a
 * label position and actions under string keys in the inherited Component store. The label
 * position is stored as an enum name and rebuilt on read, with ABOVE supplied as the default. JAXB
 * binds the getter and setter pairs in propOrder order, and hashCode and equals compare the same
 * four values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LabelPosition;
import com.torneno.core.expr.portable.cdt.NewsEntryImageGroupConstants;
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
 * The four names in propOrder match the values used by hashCode and equals, so all three lists
 * must change together.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "newsEntryImageGroup", namespace = "http://www.talsatra.com/ae/types/2009") 
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createNewsEntryImageGroup", name = "NewsEntryImageGroup", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "images",
        "isComments", "labelPosition", "actions" })
public class NewsEntryImageGroup extends Component {

    public NewsEntryImageGroup(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public NewsEntryImageGroup(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public NewsEntryImageGroup(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(NewsEntryImageGroupConstants.QNAME), datatypeProvider);
    }

    protected NewsEntryImageGroup(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setImages(List<Object> images) {
        this.setProperty("images", images);
    }

    // nillable = true lets JAXB write null entries in images as nil elements, while actions is
    // marked non-nillable.
    @XmlElement(nillable = true)
    public List<Object> getImages() {
        return this.getListProperty("images");
    }

    public void setIsComments(Boolean isComments) {
        this.setProperty("isComments", isComments);
    }

    // Returns a Boolean rather than a boolean, so a null stored value comes back as null, and
    // unboxing it throws NullPointerException.
    public Boolean isIsComments() {
        return (Boolean)this.getProperty("isComments");
    }

    public void setLabelPosition(LabelPosition labelPosition) {
        // Stores the enum's name() string, and a null argument stays null instead of being
        // dereferenced.
        this.setProperty("labelPosition", labelPosition != null ? labelPosition.name() : null);
    }

    @XmlElement(defaultValue = "ABOVE")
    public LabelPosition getLabelPosition() {
        // ABOVE.name() is given to getStringProperty as the default, which matches defaultValue in
        // the annotation. If isNullOrEmpty accepts the result, the getter returns null. A name
        // with no matching LabelPosition constant makes valueOf throw IllegalArgumentException.
        String name = this.getStringProperty("labelPosition", LabelPosition.ABOVE.name());
        return (isNullOrEmpty(name) ? null : LabelPosition.valueOf(name));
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
        // Uses the same four getters as equals, so the label position is hashed as the rebuilt
        // enum constant.
        return hash(getImages(), isIsComments(), getLabelPosition(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also rejects null before any getter is called.
        if (!(object instanceof NewsEntryImageGroup)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        NewsEntryImageGroup that = (NewsEntryImageGroup)object;
        return equal(this.getImages(), that.getImages()) && 
               equal(this.isIsComments(), that.isIsComments()) &&
               equal(this.getLabelPosition(), that.getLabelPosition()) &&
               equal(this.getActions(), that.getActions());
    }

    @Override
    public <T extends Object> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }

}
