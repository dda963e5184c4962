/*
 * Wraps a typed value that describes one parsed node. It holds a type name and subtypes, a
 * documented Type, a name and value, an element type and name, a path, children and details as
 * nested typed values, two boolean flags, an unlimited setting, a domain and a list of
 * ParseModelTokens. Each accessor pair reads or writes one named entry in the base class's
 * property store, and JAXB binds the getters to XML in propOrder sequence. hashCode and equals
 * both walk all fifteen properties through their getters, so a new property must be added to
 * propOrder, to both methods and as an accessor pair.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.cdt.ParseModelConstants;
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
 * propOrder holds JAXB property names derived from the getters, so isIsGenerated appears as
 * isGenerated. Renaming a getter without updating this list makes JAXB reject the class. Instances
 * are created through ObjectFactory.createParseModel.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "parseModel", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createParseModel", name = "ParseModel", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "type",
    "subtype",
    "documentedType",
    "name",
    "elementType",
    "elementName",
    "value",
    "path",
    "children",
    "isGenerated",
    "details",
    "unlimited",
    "isUnlimitedParam",
    "domain",
    "tokens"
})
public class ParseModel
    extends GeneratedCdt
{

    public ParseModel(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public ParseModel(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Resolves this record's datatype from the provider by the constants' qualified name before
    // handing it to the base class.
    public ParseModel(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(ParseModelConstants.QNAME), datatypeProvider);
    }

    protected ParseModel(Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setType(String type) {
        setProperty("type", type);
    }

    @XmlElement(required = true)
    public String getType() {
        return getStringProperty("type");
    }

    public void setSubtype(List<Object> subtype) {
        setProperty("subtype", subtype);
    }

    // The lists are not nillable, so a null list is left out of the XML rather than written as an
    // xsi:nil element.
    @XmlElement(nillable = false)
    public List<Object> getSubtype() {
        return getListProperty("subtype");
    }

    public void setDocumentedType(Type documentedType) {
        setProperty("documentedType", documentedType);
    }

    // documentedType, unlike the lists, is nillable, so a null value is written as an element
    // marked xsi:nil.
    @XmlElement(nillable = true)
    public Type getDocumentedType() {
        return ((Type) getProperty("documentedType"));
    }

    public void setName(String name) {
        setProperty("name", name);
    }

    // Getters without @XmlElement are still bound under PROPERTY access, but as optional elements.
    public String getName() {
        return getStringProperty("name");
    }

    public void setElementType(String elementType) {
        setProperty("elementType", elementType);
    }

    public String getElementType() {
        return getStringProperty("elementType");
    }

    // elementName is held as a plain Object, so its getter hands back whatever was stored with no
    // cast.
    public void setElementName(Object elementName) {
        setProperty("elementName", elementName);
    }

    public Object getElementName() {
        return getProperty("elementName");
    }

    public void setValue(String value) {
        setProperty("value", value);
    }

    public String getValue() {
        return getStringProperty("value");
    }

    public void setPath(List<Object> path) {
        setProperty("path", path);
    }

    @XmlElement(nillable = false)
    public List<Object> getPath() {
        return getListProperty("path");
    }

    // children and details are kept as raw nested TypedValue entries rather than as typed wrapper
    // classes.
    public void setChildren(TypedValue children) {
        setProperty("children", children);
    }

    public TypedValue getChildren() {
        return getTypedValueProperty("children");
    }

    public void setIsGenerated(boolean isGenerated) {
        setProperty("isGenerated", isGenerated);
    }

    // The false argument gives the primitive result a value when no isGenerated entry is stored.
    public boolean isIsGenerated() {
        return getProperty("isGenerated", false);
    }

    public void setDetails(TypedValue details) {
        setProperty("details", details);
    }

    public TypedValue getDetails() {
        return getTypedValueProperty("details");
    }

    public void setUnlimited(String unlimited) {
        setProperty("unlimited", unlimited);
    }

    public String getUnlimited() {
        return getStringProperty("unlimited");
    }

    public void setIsUnlimitedParam(boolean isUnlimitedParam) {
        setProperty("isUnlimitedParam", isUnlimitedParam);
    }

    // The same false fallback applies to isUnlimitedParam.
    public boolean isIsUnlimitedParam() {
        return getProperty("isUnlimitedParam", false);
    }

    public void setDomain(String domain) {
        setProperty("domain", domain);
    }

    public String getDomain() {
        return getStringProperty("domain");
    }

    public void setTokens(List<ParseModelTokens> tokens) {
        setProperty("tokens", tokens);
    }

    @XmlElement(nillable = false)
    public List<ParseModelTokens> getTokens() {
        return getListProperty("tokens");
    }

    @Override
    public int hashCode() {
        return hash(getType(), getSubtype(), getDocumentedType(), getName(), getElementType(), getElementName(), getValue(), getPath(), getChildren(), isIsGenerated(), getDetails(), getUnlimited(), isIsUnlimitedParam(), getDomain(), getTokens());
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and returns false. Subclass instances pass the test and
        // are compared on these properties only.
        if (!(object instanceof ParseModel)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ParseModel model = ((ParseModel) object);
        // Compares properties in propOrder sequence, and the short-circuit && stops at the first
        // mismatch.
        return (equal(getType(), model.getType())&&equal(getSubtype(), model.getSubtype())&&equal(getDocumentedType(), model.getDocumentedType())&&equal(getName(), model.getName())&&equal(getElementType(), model.getElementType())&&equal(getElementName(), model.getElementName())&&equal(getValue(), model.getValue())&&equal(getPath(), model.getPath())&&equal(getChildren(), model.getChildren())&&equal(isIsGenerated(), model.isIsGenerated())&&equal(getDetails(), model.getDetails())&&equal(getUnlimited(), model.getUnlimited())&&equal(isIsUnlimitedParam(), model.isIsUnlimitedParam())&&equal(getDomain(), model.getDomain())&&equal(getTokens(), model.getTokens()));
    }

    // Delegates to CdtModelFactory with this object's provider, and the caller's assignment
    // decides T.
    @Override
    public<T >T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
