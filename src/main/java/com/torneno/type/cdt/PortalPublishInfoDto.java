package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.PortalPublishInfoDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder fixes the order of child elements when this type is written to XML. With property
 * access every name listed here needs a matching getter and setter pair.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="portalPublishInfoDto", namespace="http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass=com.torneno.type.cdt.ObjectFactory.class,
         factoryMethod="createPortalPublishInfoDto",
         name="PortalPublishInfoDto",  namespace="http://www.talsatra.com/ae/types/2009",  propOrder={
          "id",
          "serverlessWebappUuid",
          "status",
          "lastComputedUrlStub",
          "lastFullUrl",
          "testUuid",
          "targetTag",
          "appliedTag",
          "mostRecentError",
          "version",
          "updatedTs",
          "updatedByUsername",
          "affectedPrecedentUuid",
          "affectedPrecedentType",
          "publishReason" })
@Hidden
public class PortalPublishInfoDto extends GeneratedCdt {

	// Both value-based constructors pass the value and provider to the superclass unchanged. Only
	// the provider-only constructor looks up the datatype itself.
	public PortalPublishInfoDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public PortalPublishInfoDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
		super(tv, datatypeProvider);
	}

	public PortalPublishInfoDto(ExtendedDataTypeProvider datatypeProvider) {
		// Resolves the datatype by qualified name, so the provider must know
		// PortalPublishInfoDtoConstants.QNAME for this constructor to build a usable object.
		super(datatypeProvider.getTypeByQualifiedName(PortalPublishInfoDtoConstants.QNAME), datatypeProvider);
	}

	// Protected so a subclass can supply its own datatype instead of the QNAME lookup.
	protected PortalPublishInfoDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
		super(datatype, datatypeProvider);
	}

	/**
	 * Set id
	 * <br/><br/>
	 * @param id  id
	 */
	public void setId(long id) {
		// The cast does nothing on a long parameter. The value is stored boxed as a Long.
		super.setProperty("id", id);
	}

	/**
	 * Get id
	 * <br/><br/>
	 * @return id
     */
	public long getId() {
		// An unset id reads as 0, so an unset id and an explicit 0 cannot be told apart, including
		// in equals and hashCode. Reading through Number accepts any numeric box, e.g. a stored
		// Integer 12 comes back as 12L.
		return ((Number) super.getProperty("id", Long.valueOf(0L))).longValue();
	}

	/**
	 * Set serverlessWebappUuid
	 * <br/><br/>
	 * @param serverlessWebappUuid  serverless webapp UUID
	 */
	public void setServerlessWebappUuid(String serverlessWebappUuid) {
		super.setProperty("serverlessWebappUuid", serverlessWebappUuid);
	}

	/**
	 * Get serverlessWebappUuid
	 * <br/><br/>
	 * @return serverlessWebappUuid
     */
	public String getServerlessWebappUuid() {
		return super.getStringProperty("serverlessWebappUuid");
	}

	/**
	 * Set status
	 * <br/><br/>
	 * @param status  status
	 */
	public void setStatus(String status) {
		super.setProperty("status", status);
	}

	/**
	 * Get status
	 * <br/><br/>
	 * @return status
     */
	@XmlElement(required=true)
	public String getStatus() {
		// required=true only makes the schema demand the status element. This getter does no check
		// of its own.
		return super.getStringProperty("status");
	}

	/**
	 * Set lastComputedUrlStub
	 * <br/><br/>
	 * @param lastComputedUrlStub  last computed URL stub
	 */
	public void setLastComputedUrlStub(String lastComputedUrlStub) {
		super.setProperty("lastComputedUrlStub", lastComputedUrlStub);
	}

	/**
	 * Get lastComputedUrlStub
	 * <br/><br/>
	 * @return lastComputedUrlStub
     */
	public String getLastComputedUrlStub() {
		return super.getStringProperty("lastComputedUrlStub");
	}

	/**
	 * Set lastFullUrl
	 * <br/><br/>
	 * @param lastFullUrl  last full URL
	 */
	public void setLastFullUrl(String lastFullUrl) {
		super.setProperty("lastFullUrl", lastFullUrl);
	}

	/**
	 * Get lastFullUrl
	 * <br/><br/>
	 * @return lastFullUrl
     */
	public String getLastFullUrl() {
		return super.getStringProperty("lastFullUrl");
	}

	/**
	 * Set testUuid
	 * <br/><br/>
	 * @param testUuid  test UUID
	 */
	public void setTestUuid(String testUuid) {
		super.setProperty("testUuid", testUuid);
	}

	/**
	 * Get testUuid
	 * <br/><br/>
	 * @return testUuid
     */
	public String getTestUuid() {
		return super.getStringProperty("testUuid");
	}

	/**
	 * Set targetTag
	 * <br/><br/>
	 * @param targetTag  target tag
	 */
	public void setTargetTag(long targetTag) {
		super.setProperty("targetTag", targetTag);
	}

	/**
	 * Get targetTag
	 * <br/><br/>
	 * @return targetTag
     */
	public long getTargetTag() {
		// Like getId, this reads 0 until set. The same default applies to appliedTag and version.
		return ((Number) super.getProperty("targetTag", Long.valueOf(0L))).longValue();
	}

	/**
	 * Set appliedTag
	 * <br/><br/>
	 * @param appliedTag  applied tag
	 */
	public void setAppliedTag(long appliedTag) {
		super.setProperty("appliedTag", appliedTag);
	}

	/**
	 * Get appliedTag
	 * <br/><br/>
	 * @return appliedTag
     */
	public long getAppliedTag() {
		return ((Number) super.getProperty("appliedTag", Long.valueOf(0L))).longValue();
	}

	/**
	 * Set mostRecentError
	 * <br/><br/>
	 * @param mostRecentError  most recent error
	 */
	public void setMostRecentError(PortalPublishingErrorDto mostRecentError) {
		super.setProperty("mostRecentError", mostRecentError);
	}

	/**
	 * Get mostRecentError
	 * <br/><br/>
	 * @return mostRecentError
     */
	@XmlElement(required=true)
	public PortalPublishingErrorDto getMostRecentError() {
		// No default is given here, unlike the long getters. A stored value of another type fails
		// the cast with ClassCastException.
		return (PortalPublishingErrorDto) super.getProperty("mostRecentError");
	}

	/**
	 * Set version
	 * <br/><br/>
	 * @param version  version
	 */
	public void setVersion(long version) {
		super.setProperty("version", version);
	}

	/**
	 * Get version
	 * <br/><br/>
	 * @return version
     */
	public long getVersion() {
		return ((Number) super.getProperty("version", Long.valueOf(0L))).longValue();
	}

	/**
	 * Set updatedTs
	 * <br/><br/>
	 * @param updatedTs  date/time of last update
	 */
	public void setUpdatedTs(java.sql.Timestamp updatedTs) {
		super.setProperty("updatedTs", updatedTs);
	}

	/**
	 * Get updatedTs
	 * <br/><br/>
	 * @return updatedTs
     */
	@XmlElement(required=true)
	@XmlJavaTypeAdapter(value=com.torneno.common.xml.TimestampAdapter.class)
	@XmlSchemaType(name="dateTime")
	public java.sql.Timestamp getUpdatedTs() {
		// The adapter and dateTime schema type affect only XML binding. The stored Timestamp is
		// returned as it is.
		return (java.sql.Timestamp) super.getProperty("updatedTs");
	}

	/**
	 * Set updatedByUsername
	 * <br/><br/>
	 * @param updatedByUsername  updated by (user name)
	 */
	public void setUpdatedByUsername(String updatedByUsername) {
		super.setProperty("updatedByUsername", updatedByUsername);
	}

	/**
	 * Get updatedByUsername
	 * <br/><br/>
	 * @return updatedByUsername
     */
	@XmlElement(required=true)
	public String getUpdatedByUsername() {
		return super.getStringProperty("updatedByUsername");
	}

	/**
	 * Set affectedPrecedentUuid
	 * <br/><br/>
	 * @param affectedPrecedentUuid  affected precedent UUID
	 */
	public void setAffectedPrecedentUuid(String affectedPrecedentUuid) {
		super.setProperty("affectedPrecedentUuid", affectedPrecedentUuid);
	}

	/**
	 * Get affectedPrecedentUuid
	 * <br/><br/>
	 * @return affectedPrecedentUuid
     */
	@XmlElement(required=true)
	public String getAffectedPrecedentUuid() {
		return super.getStringProperty("affectedPrecedentUuid");
	}

	/**
	 * Set affectedPrecedentType
	 * <br/><br/>
	 * @param affectedPrecedentType  affected precedent type
	 */
	public void setAffectedPrecedentType(String affectedPrecedentType) {
		super.setProperty("affectedPrecedentType", affectedPrecedentType);
	}

	/**
	 * Get affectedPrecedentType
	 * <br/><br/>
	 * @return affectedPrecedentType
     */
	@XmlElement(required=true)
	public String getAffectedPrecedentType() {
		return super.getStringProperty("affectedPrecedentType");
	}

	/**
	 * Set publishReason
	 * <br/><br/>
	 * @param publishReason  publish reason
	 */
	public void setPublishReason(String publishReason) {
		super.setProperty("publishReason", publishReason);
	}

	/**
	 * Get publishReason
	 * <br/><br/>
	 * @return publishReason
     */
	@XmlElement(required=true)
	public String getPublishReason() {
		return super.getStringProperty("publishReason");
	}

	@Override
	public int hashCode() {
		// Hashes the same fifteen getters that equals compares. A field added to one must be added
		// to the other so that equal objects keep equal hashes.
		return hash(
			getId(),
			getServerlessWebappUuid(),
			getStatus(),
			getLastComputedUrlStub(),
			getLastFullUrl(),
			getTestUuid(),
			getTargetTag(),
			getAppliedTag(),
			getMostRecentError(),
			getVersion(),
			getUpdatedTs(),
			getUpdatedByUsername(),
			getAffectedPrecedentUuid(),
			getAffectedPrecedentType(),
			getPublishReason());
	}

	@Override
	public boolean equals(Object object) {
		// A null argument fails instanceof and returns false before any getter runs.
		if (!(object instanceof PortalPublishInfoDto)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final PortalPublishInfoDto other = (PortalPublishInfoDto) object;
		// Compares through the getters, so an unset long field matches one explicitly set to 0.
		return
			equal(getId(), other.getId()) &&
			equal(getServerlessWebappUuid(), other.getServerlessWebappUuid()) &&
			equal(getStatus(), other.getStatus()) &&
			equal(getLastComputedUrlStub(), other.getLastComputedUrlStub()) &&
			equal(getLastFullUrl(), other.getLastFullUrl()) &&
			equal(getTestUuid(), other.getTestUuid()) &&
			equal(getTargetTag(), other.getTargetTag()) &&
			equal(getAppliedTag(), other.getAppliedTag()) &&
			equal(getMostRecentError(), other.getMostRecentError()) &&
			equal(getVersion(), other.getVersion()) &&
			equal(getUpdatedTs(), other.getUpdatedTs()) &&
			equal(getUpdatedByUsername(), other.getUpdatedByUsername()) &&
			equal(getAffectedPrecedentUuid(), other.getAffectedPrecedentUuid()) &&
			equal(getAffectedPrecedentType(), other.getAffectedPrecedentType()) &&
			equal(getPublishReason(), other.getPublishReason());
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(IsTypedValue tv) {
		// The concrete result comes from CdtModelFactory for the given value. T is unchecked, so a
		// wrong target type fails only at the caller's assignment.
		return (T)CdtModelFactory.create(tv, getDatatypeProvider());
	}
}
