/*
 * Lays out a pair of ToggleWidget instances, primary and secondary, along with a display style and
 * an actions list, all kept in Component's property store by key. The style is stored as its enum
 * constant name and decoded on read, with NORMAL as the fallback when unset. JAXB binds the four
 * properties in propOrder sequence, and equals and hashCode compare the same four.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ToggleWidgetLayoutConstants;
import com.torneno.core.expr.portable.cdt.ToggleWidgetStyle;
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
 * The propOrder entries must match the four getter and setter pairs; instances come from
 * ObjectFactory.createToggleWidgetLayout.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "toggleWidgetLayout", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=ObjectFactory.class, factoryMethod="createToggleWidgetLayout", name = "ToggleWidgetLayout", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {          
                "primaryToggleWidget",
                "secondaryToggleWidget",
                "style",
                "actions"})
public class ToggleWidgetLayout
    extends Component
    implements IsLayout
{


    public ToggleWidgetLayout(TypedValue tv, ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    public ToggleWidgetLayout(IsTypedValue itv,  ExtendedDataTypeProvider edtp) {
        super(itv, edtp);
    }
    
    // Resolves the ToggleWidgetLayout datatype from the provider by qualified name.
    public ToggleWidgetLayout(ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(ToggleWidgetLayoutConstants.QNAME), edtp);
    }

    protected ToggleWidgetLayout(Datatype type,  ExtendedDataTypeProvider edtp) {
        super(type, edtp);
    }

    public void setPrimaryToggleWidget(ToggleWidget value) {
        setProperty("primaryToggleWidget", value);
    }

    public ToggleWidget getPrimaryToggleWidget() {
        // Casts the stored object to ToggleWidget, so a different type under this key throws
        // ClassCastException; the secondary getter behaves the same way.
        return (ToggleWidget) getProperty("primaryToggleWidget");
    }

    public void setSecondaryToggleWidget(ToggleWidget value) {
        setProperty("secondaryToggleWidget", value);
    }

    public ToggleWidget getSecondaryToggleWidget() {
        return (ToggleWidget) getProperty("secondaryToggleWidget");
    }

    public void setStyle(ToggleWidgetStyle value) {
        // Stores the style's name, not the enum, and null clears it; for example, NORMAL is stored
        // as the string NORMAL.
        setProperty("style", value != null ? value.name() : null);
    }

    @XmlElement(defaultValue = "NORMAL")
    public ToggleWidgetStyle getStyle() {
        // NORMAL is the fallback for an unset style, matching the defaultValue declared on the
        // element.
        String style = getStringProperty("style", ToggleWidgetStyle.NORMAL.name());
        // An empty or null name gives null, and an unknown name makes valueOf throw
        // IllegalArgumentException; the stored NORMAL decodes to ToggleWidgetStyle.NORMAL.
        return isNullOrEmpty(style) ? null : ToggleWidgetStyle.valueOf(style);
    }

    public void setActions(List<Object> value) {
        setProperty("actions", value);
    }

    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so the two stay consistent.
        return hash(getPrimaryToggleWidget(), getSecondaryToggleWidget(), getStyle(), getActions());
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument or any non-ToggleWidgetLayout fails here, before either child widget is
        // read.
        if (!(obj instanceof ToggleWidgetLayout)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        final ToggleWidgetLayout other = ((ToggleWidgetLayout) obj);
        // Child widgets are compared with their own equals, so two layouts match only if both
        // primary and both secondary widgets match as well.
        return equal(getPrimaryToggleWidget(), other.getPrimaryToggleWidget()) &&
            equal(getSecondaryToggleWidget(), other.getSecondaryToggleWidget()) &&
            equal(getStyle(), other.getStyle()) &&
            equal(getActions(), other.getActions());
    }

    @Override
    public <T> T create(IsTypedValue itv) {
        // Delegates to CdtModelFactory with this layout's datatype provider.
        return CdtModelFactory.create(itv, getDatatypeProvider());
    }

}
