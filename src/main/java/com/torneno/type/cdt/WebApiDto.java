/*
 * Wraps a typed value of the web API datatype as a JAXB-bindable bean with seventeen properties,
 * each read and written by name through inherited helpers instead of fields. Numeric getters
 * accept any stored Number and widen or narrow it to the declared type. The HTTP method travels as
 * its enum constant name, and the modified time is marshalled through TimestampAdapter as an XML
 * dateTime. Each version number has a nullable getter that is excluded from XML and a deprecated
 * getter that maps null to 0; JAXB, equals and hashCode all go through the deprecated one. create
 * delegates to CdtModelFactory with this object's datatype provider.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.HttpMethod;
import com.torneno.core.expr.portable.cdt.WebApiDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.FolderRef;

import java.sql.Timestamp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "webApiDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createWebApiDto", name = "WebApiDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
        "id",
        "uuid",
        "name",
        "urlAlias",
        "httpMethod",
        "versionId",
        "versionNumber",
        "latestVersionNumber",
        "latestVersionId",
        "description",
        "expression",
        "modifiedBy",
        "modified",
        "system",
        "requestBodyType",
        "receiveDocsFolder",
        "loggingEnabled"
})
public class WebApiDto extends GeneratedCdt {

    public WebApiDto(final TypedValue tv, final ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    public WebApiDto(final IsTypedValue tv, final ExtendedDataTypeProvider edtp) {
        super(tv, edtp);
    }

    // Resolves the datatype by the web API type's qualified name; the provider must already hold
    // that type.
    public WebApiDto(final ExtendedDataTypeProvider edtp) {
        super(edtp.getTypeByQualifiedName(WebApiDtoConstants.QNAME), edtp);
    }

    protected WebApiDto(final Datatype type, final ExtendedDataTypeProvider edtp) {
        super(type, edtp);
    }

    public void setId(final Long id) {
        setProperty("id", id);
    }

    // A stored value that is not a Number throws ClassCastException at the cast. A stored Long is
    // returned by the cast, and an Integer 7 comes back as 7L through longValue.
    public Long getId() {
        final Number value = (Number) getProperty("id");
        if (value == null) { return null; }
        if (value instanceof Long) { return (Long) value; }
        return value.longValue();
    }

    // The parameter is named id, but the value goes into the uuid property, not the numeric id.
    public void setUuid(final String id) {
        setProperty("uuid", id);
    }

    public String getUuid() {
        return getStringProperty("uuid");
    }

    public void setName(final String name) {
        setProperty("name", name);
    }

    public String getName() {
        return getStringProperty("name");
    }

    public void setUrlAlias(final String urlAlias) {
        setProperty("urlAlias", urlAlias);
    }

    public String getUrlAlias() {
        return getStringProperty("urlAlias");
    }

    // Saves the constant name, and null clears the property.
    public void setHttpMethod(final HttpMethod httpMethodArg) {
        setProperty("httpMethod", httpMethodArg != null ? httpMethodArg.name() : null);
    }

    public HttpMethod getHttpMethod() {
        final String httpMethod = getStringProperty("httpMethod");
        // A stored name with no matching HttpMethod constant makes valueOf throw
        // IllegalArgumentException.
        return isNullOrEmpty(httpMethod) ? null : HttpMethod.valueOf(httpMethod);
    }

    public void setVersionId(final Long versionId) {
        setProperty("versionId", versionId);
    }

    public Long getVersionId() {
        final Number value = (Number) getProperty("versionId");
        if (value == null) { return null; }
        if (value instanceof Long) { return (Long) value; }
        return value.longValue();
    }

    public void setVersionNumber(final Integer versionNumber) {
        setProperty("versionNumber", versionNumber);
    }

    // XmlTransient keeps this getter out of XML, so only versionNumber is written. It is the only
    // getter that tells an unset value apart from 0. A stored Long outside the int range is
    // narrowed by intValue to its low 32 bits; for example, 4294967297L becomes 1.
    @XmlTransient
    public Integer getVersionNumber_Nullable() {
        final Number value = (Number) getProperty("versionNumber");
        if (value == null) { return null; }
        if (value instanceof Integer) { return (Integer) value; }
        return value.intValue();
    }

    // Maps an unset version number to 0. Because equals and hashCode call this getter, an object
    // with no version number equals one whose version number is 0.
    @Deprecated
    public Integer getVersionNumber() {
        final Integer n = getVersionNumber_Nullable();
        return (n != null) ? n.intValue() : 0;
    }

    public void setLatestVersionNumber(final Integer latestVersionNumber) {
        setProperty("latestVersionNumber", latestVersionNumber);
    }

    // Same null handling and int narrowing as the nullable version-number getter, and likewise
    // excluded from XML.
    @XmlTransient
    public Integer getLatestVersionNumber_Nullable() {
        final Number value = (Number) getProperty("latestVersionNumber");
        if (value == null) { return null; }
        if (value instanceof Integer) { return (Integer) value; }
        return value.intValue();
    }

    // Returns 0 when unset, so equality treats a null and a 0 latest version number as the same.
    @Deprecated
    public Integer getLatestVersionNumber() {
        final Integer n = getLatestVersionNumber_Nullable();
        return (n != null) ? n.intValue() : 0;
    }

    public void setLatestVersionId(final Long latestVersionId) {
        setProperty("latestVersionId", latestVersionId);
    }

    public Long getLatestVersionId() {
        final Number value = (Number) getProperty("latestVersionId");
        if (value == null) { return null; }
        if (value instanceof Long) { return (Long) value; }
        return value.longValue();
    }

    public void setDescription(final String description) {
        setProperty("description", description);
    }

    public String getDescription() {
        return getStringProperty("description");
    }

    public void setExpression(final String expression) {
        setProperty("expression", expression);
    }

    public String getExpression() {
        return getStringProperty("expression");
    }

    public void setModifiedBy(final String modifiedBy) {
        setProperty("modifiedBy", modifiedBy);
    }

    public String getModifiedBy() {
        return getStringProperty("modifiedBy");
    }

    public void setModified(final Timestamp modified) {
        setProperty("modified", modified);
    }

    // Binds through TimestampAdapter as an XML dateTime; the stored value must be a Timestamp or
    // the cast throws ClassCastException.
    @XmlElement @XmlSchemaType(name="dateTime") @XmlJavaTypeAdapter(TimestampAdapter.class)
    public Timestamp getModified() {
        return (Timestamp) getProperty("modified");
    }

    public void setSystem(final Boolean system) {
        setProperty("system", system);
    }

    // Returns the wrapper, so an unset flag is null, and unboxing it straight into a boolean would
    // throw NullPointerException.
    public Boolean isSystem() {
        return (Boolean) getProperty("system");
    }

    public void setRequestBodyType(final String requestBodyType) {
        setProperty("requestBodyType", requestBodyType);
    }

    public String getRequestBodyType() {
        return getStringProperty("requestBodyType");
    }

    public void setReceiveDocsFolder(final FolderRef receiveDocsFolder) {
        setProperty("receiveDocsFolder", receiveDocsFolder);
    }

    public FolderRef getReceiveDocsFolder() {
        // The stored object must be a FolderRef, or the cast throws ClassCastException.
        return (FolderRef) getProperty("receiveDocsFolder");
    }

    public void setLoggingEnabled(final Boolean loggingEnabled) {
        setProperty("loggingEnabled", loggingEnabled);
    }

    // Like isSystem, yields null when the flag was never set.
    public Boolean isLoggingEnabled() {
        return (Boolean) getProperty("loggingEnabled");
    }

    @Override
    public int hashCode() {
        // Lists the same seventeen getters as equals, including the zero-defaulting version-number
        // getters, so equal objects hash alike.
        return hash(getId(), getUuid(), getName(), getUrlAlias(), getHttpMethod(), getVersionId(), getVersionNumber(), getLatestVersionNumber(), getLatestVersionId(), getDescription(), getExpression(), getModifiedBy(), getModified(), isSystem(), getRequestBodyType(), getReceiveDocsFolder(), isLoggingEnabled());
    }

    @Override
    public boolean equals(final Object obj) {
        // Null and objects of unrelated classes fail here first; subclasses of WebApiDto pass and
        // are compared on these properties only.
        if (!(obj instanceof WebApiDto)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        final WebApiDto other = (WebApiDto) obj;
        return
            equal(getId(), other.getId()) &&
            equal(getUuid(), other.getUuid()) &&
            equal(getName(), other.getName()) &&
            equal(getUrlAlias(), other.getUrlAlias()) &&
            equal(getHttpMethod(), other.getHttpMethod()) &&
            equal(getVersionId(), other.getVersionId()) &&
            equal(getVersionNumber(), other.getVersionNumber()) &&
            equal(getLatestVersionNumber(), other.getLatestVersionNumber()) &&
            equal(getLatestVersionId(), other.getLatestVersionId()) &&
            equal(getDescription(), other.getDescription()) &&
            equal(getExpression(), other.getExpression()) &&
            equal(getModifiedBy(), other.getModifiedBy()) &&
            equal(getModified(), other.getModified()) &&
            equal(isSystem(), other.isSystem()) &&
            equal(getRequestBodyType(), other.getRequestBodyType()) &&
            equal(getReceiveDocsFolder(), other.getReceiveDocsFolder()) &&
            equal(isLoggingEnabled(), other.isLoggingEnabled());
    }

    // Unchecked cast to the caller's T; a mismatch appears as a ClassCastException at the
    // assignment.
    @Override @SuppressWarnings({ "unchecked" })
    public <T> T create(final IsTypedValue instance) {
        return (T) CdtModelFactory.create(instance, getDatatypeProvider());
    }
}
