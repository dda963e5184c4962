/*
 * Models a group of button widgets with an optional skin and a list of actions, each held as a
 * named entry in the inherited property store and exposed as a JAXB property. The skin enum is
 * stored as its constant name and turned back into the enum on read, while buttons and actions are
 * stored as lists. equals and hashCode use the same three getters, so they stay consistent.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ButtonGroupConstants;
import com.torneno.core.expr.portable.cdt.ButtonSkin;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "buttonGroup", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ButtonGroup", factoryClass = ObjectFactory.class, factoryMethod = "createButtonGroup", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "skinName",
    "buttons",
    "actions"
})
public class ButtonGroup
    extends Component
{


    @SuppressWarnings("unused")
    public ButtonGroup(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    @SuppressWarnings("unused")
    public ButtonGroup(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    @SuppressWarnings("unused")
    public ButtonGroup(ExtendedDataTypeProvider datatypeProvider) {
        super((datatypeProvider.getTypeByQualifiedName(ButtonGroupConstants.QNAME)), datatypeProvider);
    }

    protected ButtonGroup(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setSkinName(ButtonSkin skinName) {
        // Stores the enum's name string, not the enum itself, so a null skin becomes a null entry;
        // getSkinName reverses this conversion.
        setProperty("skinName", ((null == skinName)? null:skinName.name()));
    }

    public ButtonSkin getSkinName() {
        String skinNameName = getStringProperty("skinName");
        // A missing or empty stored name returns null without calling valueOf, which would throw
        // IllegalArgumentException on an empty string; any other name must match a ButtonSkin
        // constant exactly or valueOf throws.
        if (isNullOrEmpty(skinNameName)) {
            return null;
        } else {
            return ButtonSkin.valueOf(skinNameName);
        }
    }
    
    public void setButtons(List<ButtonWidget> buttons) {
        setProperty("buttons", buttons);
    }

    @XmlElement(nillable = false)
    public List<ButtonWidget> getButtons() {
        // The cast is unchecked under Java generics, so list elements only get their ButtonWidget
        // type when a caller reads them.
        return ((List<ButtonWidget> ) getListProperty("buttons"));
    }

    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return ((List<Object> ) getListProperty("actions"));
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares.
        return hash(getSkinName(), getButtons(), getActions());
    }

    @Override
    public boolean equals(Object object) {
        // Rejects null and unrelated types before the identity shortcut.
        if (!(object instanceof ButtonGroup))
            return false;
        if (this == object)
            return true;

        ButtonGroup that = ((ButtonGroup) object);
        // Compares the skin first, then the buttons, then the actions, and stops at the first
        // mismatch.
        return ((equal(this.getSkinName(), that.getSkinName())&&equal(this.getButtons(), that.getButtons()))&&equal(this.getActions(), that.getActions()));
    }

    @Override
    public <T>T create(IsTypedValue tv) {
        // Hands tv to the shared model factory with this object's provider, so the factory picks
        // the returned object from tv.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
