/*
 * Holds a single URL stub for a settings identifier, stored under the key "urlstub" in the
 * inherited property store. That stub is mapped to one required XML element. Unlike the link types
 * beside it, this class extends GeneratedCdt and has no actions list. Equality and hashing
 * therefore depend on the URL stub alone.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.TempoSettingsIdentifierConstants;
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
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "tempoSettingsIdentifier", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
        factoryClass = ObjectFactory.class,
        factoryMethod = "createTempoSettingsIdentifier",
        name = "TempoSettingsIdentifier",
        namespace = "http://www.talsatra.com/ae/types/2009",
        propOrder = "urlstub"
)
public class TempoSettingsIdentifier extends GeneratedCdt {

    public TempoSettingsIdentifier(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoSettingsIdentifier(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public TempoSettingsIdentifier(ExtendedDataTypeProvider datatypeProvider) {
        // Fetches the datatype by its qualified-name constant so the new instance is typed as a
        // settings identifier from the start.
        super(datatypeProvider.getTypeByQualifiedName(TempoSettingsIdentifierConstants.QNAME), datatypeProvider);
    }

    protected TempoSettingsIdentifier(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setUrlstub(String urlstub) {
        setProperty("urlstub", urlstub);
    }

    /**
     * required = true makes urlstub a mandatory element in the derived schema, and as the only
     * element in propOrder it is the whole XML content.
     */
    @XmlElement(
        required = true
    )
    public String getUrlstub() {
        return getStringProperty("urlstub");
    }

    @Override
    public int hashCode() {
        // The hash covers the one property equals compares, so identifiers with the same stub
        // always hash alike.
        return hash(getUrlstub());
    }

    @Override
    public boolean equals(Object object) {
        // instanceof rejects null and unrelated types first. The identity check after it only
        // skips the getter calls when both references are the same object.
        if (!(object instanceof TempoSettingsIdentifier)) {
            return false;
        }

        if (this == object) {
            return true;
        }

        TempoSettingsIdentifier that = (TempoSettingsIdentifier) object;
        return  equal(this.getUrlstub(), that.getUrlstub());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // The result is cast unchecked to whatever T the caller assigns it to, so a mismatch fails
        // there with a ClassCastException.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
