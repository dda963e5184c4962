/*
 * Models a layout of several column layouts plus some display settings, all stored as named
 * properties in the inherited property store. Enum settings are kept as their constant names and
 * turned back into enums when read. Two Boolean flags default to false. fillParent comes from a
 * foreign attribute, not from a declared property. JAXB writes the declared properties in the
 * annotated order, and equals and hashCode use the same seven.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ColumnArrayLayoutConstants;
import com.torneno.core.expr.portable.cdt.ColumnArrayLayoutMinHeight;
import com.torneno.core.expr.portable.cdt.ColumnArrayLayoutStyle;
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
 * Each propOrder entry matches an accessor pair below and fixes the XML element order; fillParent
 * is absent because it is not a bound property.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "columnArrayLayout",
                namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "ColumnArrayLayout",
         namespace = "http://www.talsatra.com/ae/types/2009",
         factoryClass = ObjectFactory.class,
         factoryMethod = "createColumnArrayLayout",
         propOrder = {
                         "columns",
                         "actions",
                         "alignVertical",
                         "layout",
                         "minHeight",
                         "isTopLevelComponent",
                         "isMultipleColumnLayout"
         })
public class ColumnArrayLayout
        extends Component
        implements ColumnArrayLayoutLike<ColumnLayout>,
        IsLayout
{
    public ColumnArrayLayout(TypedValue typedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(typedValue, extendedDataTypeProvider);
    }

    public ColumnArrayLayout(IsTypedValue isTypedValue, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(isTypedValue, extendedDataTypeProvider);
    }

    public ColumnArrayLayout(ExtendedDataTypeProvider extendedDataTypeProvider) {
        // Obtains the layout datatype by its qualified name, which the provider must already hold.
        super(extendedDataTypeProvider.getTypeByQualifiedName(ColumnArrayLayoutConstants.QNAME), extendedDataTypeProvider);
    }

    protected ColumnArrayLayout(Datatype datatype, ExtendedDataTypeProvider extendedDataTypeProvider) {
        super(datatype, extendedDataTypeProvider);
    }

    @Override
    public void setColumns(List<ColumnLayout> columns) {
        setProperty("columns", columns);
    }
    @Override
	@XmlElement(nillable = false)
    public List<ColumnLayout> getColumns() {
        return getListProperty("columns");
    }
    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }
    @Override
	@XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }
    public void setAlignVertical(String alignVertical) {
        setProperty("alignVertical", alignVertical);
    }
    public String getAlignVertical() {
        return getStringProperty("alignVertical");
    }
    public void setLayout(ColumnArrayLayoutStyle layout) {
        // Stores the enum as its name() string, and stores null when layout is null.
        setProperty("layout", (layout != null) ? layout.name() : null);
    }
    public ColumnArrayLayoutStyle getLayout() {
        String layout = getStringProperty("layout");
        // Null or empty storage yields null; any other string must be an exact constant name, or
        // Enum.valueOf throws IllegalArgumentException.
        return isNullOrEmpty(layout) ? null : Enum.valueOf(ColumnArrayLayoutStyle.class, layout);
    }
    public void setMinHeight(ColumnArrayLayoutMinHeight minHeight) {
        // Saved as the constant's name, or null when none is given, so getMinHeight can rebuild
        // it.
        setProperty("minHeight", (minHeight != null) ? minHeight.name() : null);
    }
    public ColumnArrayLayoutMinHeight getMinHeight() {
        String minHeight = getStringProperty("minHeight");
        // Reverses setMinHeight: an empty or missing string becomes null, and an unknown name
        // makes Enum.valueOf throw.
        return isNullOrEmpty(minHeight) ? null : Enum.valueOf(ColumnArrayLayoutMinHeight.class, minHeight);
    }
    public void setIsTopLevelComponent(Boolean isTopLevelComponent) {
        setProperty("isTopLevelComponent", isTopLevelComponent);
    }
    @XmlElement(defaultValue = "false")
    public Boolean isIsTopLevelComponent() {
        // Returns Boolean.FALSE when the flag was never set, so this getter does not yield null
        // the way an unset read without a default could.
        return getProperty("isTopLevelComponent", Boolean.valueOf(false));
    }
    public void setIsMultipleColumnLayout(Boolean isMultipleColumnLayout) {
        setProperty("isMultipleColumnLayout", isMultipleColumnLayout);
    }
    @XmlElement(defaultValue = "false")
    public Boolean isIsMultipleColumnLayout() {
        // Defaults to false in the same way, matching the defaultValue declared for XML.
        return getProperty("isMultipleColumnLayout", Boolean.valueOf(false));
    }
    @Override
    public Boolean getFillParent() {
        // Read from a foreign attribute rather than a declared property, so it is not part of the
        // XML element order, equality or the hash.
        return getBooleanForeignAttribute("fillParent");
    }
    @Override
    public int hashCode() {
        // Covers the same seven properties equals compares, keeping equal layouts' hashes alike.
        return hash(getColumns(), getActions(), getAlignVertical(), getLayout(), getMinHeight(), isIsTopLevelComponent(), isIsMultipleColumnLayout());
    }
    @Override
    public boolean equals(Object obj) {
        // The instanceof check also returns false for null.
        if(!(obj instanceof ColumnArrayLayout)) {
            return false;
        }
        if(this == obj) {
            return true;
        }
        ColumnArrayLayout other = (ColumnArrayLayout)obj;
        // Compares the enums as read back from their stored names, so two layouts that stored the
        // same name compare equal.
        return
            equal(getColumns(), other.getColumns())
            && equal(getActions(), other.getActions())
            && equal(getAlignVertical(), other.getAlignVertical())
            && equal(getLayout(), other.getLayout())
            && equal(getMinHeight(), other.getMinHeight())
            && equal(isIsTopLevelComponent(), other.isIsTopLevelComponent())
            && equal(isIsMultipleColumnLayout(), other.isIsMultipleColumnLayout());
    }
    @Override
    public <T> T create(IsTypedValue cdt) {
        // Creates the model through the factory with this layout's datatype provider.
        return CdtModelFactory.create(cdt, getDatatypeProvider());
    }
}
