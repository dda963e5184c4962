/*
 * Models a news entry icon as a component with two properties: an untyped image and a list of
 * actions, both kept under string keys in the inherited Component store. The setters and getters
 * go through setProperty and getProperty, JAXB binds them as properties, and equals and hashCode
 * compare the same two values.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.NewsEntryIconWidgetConstants;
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
 * propOrder writes image before actions, and these two are the only values that hashCode and
 * equals use.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "newsEntryIconWidget", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createNewsEntryIconWidget", name = "NewsEntryIconWidget", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "image",
        "actions" })
public class NewsEntryIconWidget extends Component {

    public NewsEntryIconWidget(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public NewsEntryIconWidget(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Resolves the datatype by NewsEntryIconWidgetConstants.QNAME, so the provider must already
    // know that name.
    public NewsEntryIconWidget(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(NewsEntryIconWidgetConstants.QNAME), datatypeProvider);
    }

    protected NewsEntryIconWidget(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setImage(Object image) {
        this.setProperty("image", image);
    }

    // No cast is applied, so any object stored under image comes back typed as Object with no
    // check.
    public Object getImage() {
        return this.getProperty("image");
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
        return hash(getImage(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test returns false for null before any getter runs on the argument.
        if (!(object instanceof NewsEntryIconWidget)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        NewsEntryIconWidget that = (NewsEntryIconWidget)object;
        return equal(this.getImage(), that.getImage()) && equal(this.getActions(), that.getActions());
    }

    @Override
    public <T extends Object> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this widget's datatype provider.
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }

}
