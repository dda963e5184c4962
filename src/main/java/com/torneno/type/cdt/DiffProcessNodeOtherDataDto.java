package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeOtherDataDtoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
* Complex data type {http://www.talsatra.com/ae/types/2009}DiffProcessNodeOtherDataDto.
* <pre>
* Properties:
* [0] "hasMultipleInstance" - Boolean
* [1] "multipleInstance" - DiffProcessNodeMultipleInstanceDto
* [2] "deadline" - DiffProcessDeadlineDto
* [3] "refreshDefaultValues" - Boolean
* [4] "confirmationUrl" - String
* [5] "allowsBack" - Boolean
* [6] "onCompleteDeletePreviousCompleted" - Boolean
* [7] "onCompleteKeepFormData" - Boolean
* [8] "onCreateIgnoreIfActive" - Boolean
* [9] "onCreateDeletePreviousActive" - Boolean
* </pre>
*/

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "DiffProcessNodeOtherDataDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"hasMultipleInstance", "multipleInstance", "deadline", "refreshDefaultValues", "confirmationUrl", "allowsBack", "onCompleteDeletePreviousCompleted", "onCompleteKeepFormData", "onCreateIgnoreIfActive", "onCreateDeletePreviousActive"}, factoryClass = ObjectFactory.class, factoryMethod = "createDiffProcessNodeOtherDataDto")
@XmlRootElement(name = "diffProcessNodeOtherDataDto", namespace = "http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeOtherDataDto extends GeneratedCdt {

    // Wraps an existing typed value. The value and the provider go to GeneratedCdt unchanged.
    public DiffProcessNodeOtherDataDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Same as the TypedValue constructor, for values that expose IsTypedValue.
    public DiffProcessNodeOtherDataDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds an empty instance whose datatype is looked up by the qualified name in
    // DiffProcessNodeOtherDataDtoConstants, so the provider must know that type.
    public DiffProcessNodeOtherDataDto(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeOtherDataDtoConstants.QNAME), datatypeProvider);
    }

    // Lets subclasses pass their own datatype instead of this type's qualified name.
    protected DiffProcessNodeOtherDataDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
    * The getter method for field hasMultipleInstance.
    *
    * @return Boolean hasMultipleInstance field value
    */
    public Boolean isHasMultipleInstance() {
        // The property key must match the name listed in propOrder. The cast assumes the stored
        // value is a Boolean or null.
        return (Boolean) getProperty("hasMultipleInstance");
    }

    /**
    * The setter method for field hasMultipleInstance.
    *
    * @param hasMultipleInstance field value
    */
    public void setHasMultipleInstance(Boolean hasMultipleInstance) {
        setProperty("hasMultipleInstance", hasMultipleInstance);
    }

    /**
    * The getter method for field multipleInstance.
    *
    * @return DiffProcessNodeMultipleInstanceDto multipleInstance field value
    */
    public DiffProcessNodeMultipleInstanceDto getMultipleInstance() {
        // The cast assumes the nested value is already held as a
        // DiffProcessNodeMultipleInstanceDto.
        return (DiffProcessNodeMultipleInstanceDto) getProperty("multipleInstance");
    }

    /**
    * The setter method for field multipleInstance.
    *
    * @param multipleInstance field value
    */
    public void setMultipleInstance(DiffProcessNodeMultipleInstanceDto multipleInstance) {
        setProperty("multipleInstance", multipleInstance);
    }

    /**
    * The getter method for field deadline.
    *
    * @return DiffProcessDeadlineDto deadline field value
    */
    public DiffProcessDeadlineDto getDeadline() {
        return (DiffProcessDeadlineDto) getProperty("deadline");
    }

    /**
    * The setter method for field deadline.
    *
    * @param deadline field value
    */
    public void setDeadline(DiffProcessDeadlineDto deadline) {
        setProperty("deadline", deadline);
    }

    /**
    * The getter method for field refreshDefaultValues.
    *
    * @return Boolean refreshDefaultValues field value
    */
    public Boolean isRefreshDefaultValues() {
        return (Boolean) getProperty("refreshDefaultValues");
    }

    /**
    * The setter method for field refreshDefaultValues.
    *
    * @param refreshDefaultValues field value
    */
    public void setRefreshDefaultValues(Boolean refreshDefaultValues) {
        setProperty("refreshDefaultValues", refreshDefaultValues);
    }

    /**
    * The getter method for field confirmationUrl.
    *
    * @return String confirmationUrl field value
    */
    public String getConfirmationUrl() {
        // String fields are read through getStringProperty rather than a direct cast, unlike the
        // Boolean fields.
        return getStringProperty("confirmationUrl");
    }

    /**
    * The setter method for field confirmationUrl.
    *
    * @param confirmationUrl field value
    */
    public void setConfirmationUrl(String confirmationUrl) {
        setProperty("confirmationUrl", confirmationUrl);
    }

    /**
    * The getter method for field allowsBack.
    *
    * @return Boolean allowsBack field value
    */
    public Boolean isAllowsBack() {
        return (Boolean) getProperty("allowsBack");
    }

    /**
    * The setter method for field allowsBack.
    *
    * @param allowsBack field value
    */
    public void setAllowsBack(Boolean allowsBack) {
        setProperty("allowsBack", allowsBack);
    }

    /**
    * The getter method for field onCompleteDeletePreviousCompleted.
    *
    * @return Boolean onCompleteDeletePreviousCompleted field value
    */
    public Boolean isOnCompleteDeletePreviousCompleted() {
        return (Boolean) getProperty("onCompleteDeletePreviousCompleted");
    }

    /**
    * The setter method for field onCompleteDeletePreviousCompleted.
    *
    * @param onCompleteDeletePreviousCompleted field value
    */
    public void setOnCompleteDeletePreviousCompleted(Boolean onCompleteDeletePreviousCompleted) {
        setProperty("onCompleteDeletePreviousCompleted", onCompleteDeletePreviousCompleted);
    }

    /**
    * The getter method for field onCompleteKeepFormData.
    *
    * @return Boolean onCompleteKeepFormData field value
    */
    public Boolean isOnCompleteKeepFormData() {
        return (Boolean) getProperty("onCompleteKeepFormData");
    }

    /**
    * The setter method for field onCompleteKeepFormData.
    *
    * @param onCompleteKeepFormData field value
    */
    public void setOnCompleteKeepFormData(Boolean onCompleteKeepFormData) {
        setProperty("onCompleteKeepFormData", onCompleteKeepFormData);
    }

    /**
    * The getter method for field onCreateIgnoreIfActive.
    *
    * @return Boolean onCreateIgnoreIfActive field value
    */
    public Boolean isOnCreateIgnoreIfActive() {
        return (Boolean) getProperty("onCreateIgnoreIfActive");
    }

    /**
    * The setter method for field onCreateIgnoreIfActive.
    *
    * @param onCreateIgnoreIfActive field value
    */
    public void setOnCreateIgnoreIfActive(Boolean onCreateIgnoreIfActive) {
        setProperty("onCreateIgnoreIfActive", onCreateIgnoreIfActive);
    }

    /**
    * The getter method for field onCreateDeletePreviousActive.
    *
    * @return Boolean onCreateDeletePreviousActive field value
    */
    public Boolean isOnCreateDeletePreviousActive() {
        return (Boolean) getProperty("onCreateDeletePreviousActive");
    }

    /**
    * The setter method for field onCreateDeletePreviousActive.
    *
    * @param onCreateDeletePreviousActive field value
    */
    public void setOnCreateDeletePreviousActive(Boolean onCreateDeletePreviousActive) {
        setProperty("onCreateDeletePreviousActive", onCreateDeletePreviousActive);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten getters that equals compares, in propOrder order. Add or remove a
        // field in both places so that equal objects keep equal hashes.
        return hash(isHasMultipleInstance(), getMultipleInstance(), getDeadline(), isRefreshDefaultValues(), getConfirmationUrl(), isAllowsBack(), isOnCompleteDeletePreviousCompleted(), isOnCompleteKeepFormData(), isOnCreateIgnoreIfActive(), isOnCreateDeletePreviousActive());
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so null needs no separate check. Subclass instances also
        // pass this test.
        if (!(obj instanceof DiffProcessNodeOtherDataDto)) {
            return false;
        }
        // The identity shortcut skips the ten property comparisons below.
        if (this == obj) {
            return true;
        }
        DiffProcessNodeOtherDataDto rhs = (DiffProcessNodeOtherDataDto)obj;
        // Every property in propOrder takes part, and values are compared through the getters
        // rather than raw storage.
        return equal(isHasMultipleInstance(), rhs.isHasMultipleInstance()) && equal(getMultipleInstance(), rhs.getMultipleInstance()) && equal(getDeadline(), rhs.getDeadline()) && equal(isRefreshDefaultValues(), rhs.isRefreshDefaultValues()) && equal(getConfirmationUrl(), rhs.getConfirmationUrl()) && equal(isAllowsBack(), rhs.isAllowsBack()) && equal(isOnCompleteDeletePreviousCompleted(), rhs.isOnCompleteDeletePreviousCompleted()) && equal(isOnCompleteKeepFormData(), rhs.isOnCompleteKeepFormData()) && equal(isOnCreateIgnoreIfActive(), rhs.isOnCreateIgnoreIfActive()) && equal(isOnCreateDeletePreviousActive(), rhs.isOnCreateDeletePreviousActive());
    }

    /**
    * Creates a model object for the given typed value via {@link CdtModelFactory}.
    */
    @Override
    public <T> T create(IsTypedValue tv) {
        // Uses this instance's provider, so created models resolve types the same way this one
        // does.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
