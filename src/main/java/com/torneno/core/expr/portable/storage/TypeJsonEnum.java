/*
 * Maps each constant to a bit mask of TypeJsonBitVectorEnum flags and uses those flags to write a
 * Type to JSON and to read it back. On output, a string name is written when QNAME applies and the
 * type has a valid QName; otherwise the numeric type id is written. On input, the flags decide
 * whether a JSON number or string is accepted. Strings are looked up in order through the XSD
 * mapping, then as a namespaced QName, then as a local name.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.json.XmlSchemaTypeMappings;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.namespace.QName;

/**
 * Various ways to serialize {@link Type} to Json.
 * <li>Won't guarantee described fields are always present - if {@link Type} properties do not exist they can't be written
 */
public enum TypeJsonEnum {
    ID(TypeJsonBitVectorEnum.ID),
    ID_QNAME(TypeJsonBitVectorEnum.ID, TypeJsonBitVectorEnum.QNAME),
    ID_XSD_QNAME(TypeJsonBitVectorEnum.ID, TypeJsonBitVectorEnum.XSD, TypeJsonBitVectorEnum.QNAME),
    ID_QNAME_LOCAL(TypeJsonBitVectorEnum.ID, TypeJsonBitVectorEnum.QNAME, TypeJsonBitVectorEnum.LOCAL),
    ID_XSD_QNAME_LOCAL(TypeJsonBitVectorEnum.ID, TypeJsonBitVectorEnum.XSD, TypeJsonBitVectorEnum.QNAME, TypeJsonBitVectorEnum.LOCAL),
    ID_QNAME_TRANSIENT(TypeJsonBitVectorEnum.ID, TypeJsonBitVectorEnum.QNAME, TypeJsonBitVectorEnum.TRANSIENT_QNAME),
    ANY(TypeJsonBitVectorEnum.ID, TypeJsonBitVectorEnum.XSD, TypeJsonBitVectorEnum.QNAME, TypeJsonBitVectorEnum.LOCAL, TypeJsonBitVectorEnum.TRANSIENT_QNAME),
    ;

    private final int bitVectorMask;

    /**
     * Builds the mask by OR-ing each flag. A flag whose bits are already set throws, so a
     * duplicated flag fails class initialisation. For example, ID_QNAME_LOCAL combines the ID,
     * QNAME and LOCAL masks.
     */
    private TypeJsonEnum(final TypeJsonBitVectorEnum... bitVectorMasks) {
        int mask = 0;
        for (final TypeJsonBitVectorEnum tjbve : bitVectorMasks) {
            if ((tjbve.mask() & mask) != 0) {
                throw new IllegalArgumentException("Duplicated TypeJsonBitVectorEnum in definition");
            }
            mask |= tjbve.mask();
        }
        this.bitVectorMask = mask;
    }

    public int mask() {
        return this.bitVectorMask;
    }

    public boolean isId() {
        return (this.bitVectorMask & TypeJsonBitVectorEnum.ID.mask()) != 0;
    }

    public boolean isXsd() {
        return (this.bitVectorMask & TypeJsonBitVectorEnum.XSD.mask()) != 0;
    }

    public boolean isQName() {
        return (this.bitVectorMask & TypeJsonBitVectorEnum.QNAME.mask()) != 0;
    }

    public boolean isLocal() {
        return (this.bitVectorMask & TypeJsonBitVectorEnum.LOCAL.mask()) != 0;
    }

    public boolean isLiveQName() {
        return (this.bitVectorMask & TypeJsonBitVectorEnum.TRANSIENT_QNAME.mask()) != 0;
    }

    /**
     * Buffers output in a StringWriter; any IOException is rethrown unchecked through
     * JsonRuntimeException.wrap.
     */
    public String toJson(final Type    type) {
        StringWriter writer = new StringWriter();
        try {
            toJson(writer, type);
        } catch (IOException e) {
            throw JsonRuntimeException.wrap(e);
        }
        return writer.toString();
    }
    /**
     * returns true if this is a valid QName - it has a non-empty local part
     */
    public static boolean isValidQName(final QName qName) {
        if (qName == null) {
            return false;
        }
        final String localPart = qName.getLocalPart();
        return localPart != null && localPart.length() > 0;
    }

    public void toJson(final Writer     writer, final Type     type) throws IOException {
        if (type == null || type.getTypeId() == null) {
            writer.write("null");
            return;
        }
        // The name is written only for system types, unless TRANSIENT_QNAME is set, which allows
        // it for any type. For example, ID_QNAME_LOCAL writes a non-system type as its numeric id.
        if (isQName() && (isLiveQName() || type.isSystemType())) {
            final QName qName = type.getQName();
            if (isValidQName(qName)) {
                String jsonValue = null;
                // An XSD local name takes priority over the QName. Next comes the bare local part
                // under LOCAL, otherwise the full QName string including its namespace.
                if (isXsd()) {
                    final QName xsType = XmlSchemaTypeMappings.getXsType(type.getTypeId());
                    if (xsType != null) {
                        jsonValue = xsType.getLocalPart();
                    }
                }
                if (jsonValue == null) {
                    if (isLocal()) {
                        jsonValue = qName.getLocalPart();
                    }
                    else {
                        jsonValue = qName.toString();
                    }
                }
                StorageString.toJsonWriter(writer, jsonValue);
                return;
            }
        }
        // Reached when the QName path does not apply or the QName has an empty local part.
        if (!isId()) {
            throw new IllegalArgumentException("Only ID would be usable, but ID is not allowed");
        }
        StorageInteger.toJson(writer, Integer.valueOf(type.getTypeId().intValue()));
    }

    /**
     * Delegates to Type.TYPE, so these constant's flags do not affect this parsing.
     */
    public Type fromJson(final String jsonAsString) {
        return Type.TYPE.fromJson(jsonAsString);
    }

    public Type fromJson(final Reader reader) throws IOException {
        return Type.TYPE.fromJson(reader);
    }

    private Type fromJsonNumber(final Number n) {
        // BigInteger and BigDecimal go through exact conversion, which throws when the value does
        // not fit an int. Other Number classes are narrowed by intValue.
        if (n instanceof BigInteger) {
            final Integer asInt = JsonReader.applyMinValueNull(StorageVariant.intValueExact((BigInteger)n));
            // A null from applyMinValueNull yields no type.
            if (asInt == null) {
                return null;
            }
            return Type.getType(Long.valueOf(asInt.longValue()));
        }
        else if (n instanceof BigDecimal) {
            final Integer asInt = JsonReader.applyMinValueNull(((BigDecimal)n).intValueExact());
            if (asInt == null) {
                return null;
            }
            return Type.getType(Long.valueOf(asInt.longValue()));
        }
        else {
            final Integer asInt = JsonReader.applyMinValueNull(n.intValue());
            if (asInt == null) {
                return null;
            }
            return Type.getType(Long.valueOf(asInt.longValue()));
        }
    }

    private Type fromJsonString(final String s) {
        // Null and empty strings give no type.
        if (s == null || s.length() == 0) {
            return null;
        }
        // Under XSD a schema type name is tried first; if it has no mapping, the text is parsed as
        // a QName instead.
        if (isXsd()) {
            final Long type = XmlSchemaTypeMappings.getTalsatraType(s);
            if (type != null) {
                return Type.getType(type);
            }
        }
        final QName qName = QName.valueOf(s);
        final String localPart = qName.getLocalPart();
        if (localPart == null || localPart.length() == 0) {
            throw new IllegalArgumentException("Cannot lookup anonymous Type by QName without local part");
        }
        final String namespaceURI = qName.getNamespaceURI();
        // A namespace in the text is used directly. A bare local name is resolved in the fixed
        // types namespace only when LOCAL is set, otherwise it is rejected.
        if (namespaceURI != null && namespaceURI.length() > 0) {
            return Type.getType(qName);
        }
        if (isLocal()) {
            return Type.getType(new QName("http://www.talsatra.com/ae/types/2009", qName.getLocalPart()));
        }
        throw new IllegalArgumentException("Type with local-only QName found, but not supported by flags");
    }

    public Type fromJsonObject(final Object jso) {
        // The JsonReader.NULL marker is treated the same as a Java null.
        if (jso == null || JsonReader.NULL.equals(jso)) {
            return null;
        }
        if (isId() && jso instanceof Number) {
            return fromJsonNumber((Number)jso);
        }
        // A string is accepted only with QNAME, and a number only with ID. Other combinations
        // reach the exceptions below.
        if (isQName() && jso instanceof String) {
            return fromJsonString((String)jso);
        }
        if (jso instanceof JsonReader.Keyword) {
            throw new IllegalArgumentException("Type found as JsonReader.Keyword [" + jso + "], but not supported by flags");
        }
        throw new IllegalArgumentException("Type found as " + jso.getClass() + ", but not supported by flags");
    }
}
