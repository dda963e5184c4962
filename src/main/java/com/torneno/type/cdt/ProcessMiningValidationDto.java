package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningValidationDtoConstants;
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
 * The wrapped type that stores values for processMiningValidationDto
 *
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningValidationDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningValidationDto", name = "ProcessMiningValidationDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "showWaitingRoom",
    "logError",
    "objectError",
    "shouldLoadChildReducers",
    "externalLogId",
    "processMiningLog",
    "miningProcessUuid",
    "miningProcess"
})
public class ProcessMiningValidationDto
    extends GeneratedCdt
{


    /**
     * Constructor for framework use. 
     *
     */
    public ProcessMiningValidationDto(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        // Wraps an existing typed value, reading and writing through the supplied provider.
        super(tv, datatypeProvider);
    }

    /**
     * Constructor for framework use. 
     *
     */
    public ProcessMiningValidationDto(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Basic instantiation with only a datatype provider. 
     *
     */
    public ProcessMiningValidationDto(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype by its qualified name, so the provider must already know this
        // type.
        super(datatypeProvider.getTypeByQualifiedName(ProcessMiningValidationDtoConstants.QNAME), datatypeProvider);
    }

    protected ProcessMiningValidationDto(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        // Protected so a subclass can supply its own datatype.
        super(datatype, datatypeProvider);
    }

    /**
     * Sets the showWaitingRoom.
     * @param showWaitingRoom
     *     A boolean to check whether the current case in waiting room or not
     */
    public void setShowWaitingRoom(Boolean showWaitingRoom) {
        setProperty("showWaitingRoom", showWaitingRoom);
    }

    /**
     * Gets the showWaitingRoom.
     * @return A boolean to check whether the current case in waiting room or not
     */
    public Boolean isShowWaitingRoom() {
        // There is no default, so this returns null when unset, which is distinct from false.
        // Unboxing without a null check throws NullPointerException.
        Boolean returnVal = ((Boolean) getProperty("showWaitingRoom"));
        return (returnVal);
    }

    /**
     * Sets the logError.
     * @param logError
     *     Any potential errors once the log has been imported into a process mining case. This could include the timestamp, case ID, and activity type
     */
    public void setLogError(String logError) {
        setProperty("logError", logError);
    }

    /**
     * Gets the logError.
     * @return Any potential errors once the log has been imported into a process mining case. This could include the timestamp, case ID, and activity type
     */
    public String getLogError() {
        // String properties are read through getStringProperty rather than by casting getProperty.
        return (getStringProperty("logError"));
    }

    /**
     * Sets the objectError.
     * @param objectError
     *     Any potential errors when the log is being imported. This could include number of events, missing columns, duplicate attributes, etc
     */
    public void setObjectError(String objectError) {
        setProperty("objectError", objectError);
    }

    /**
     * Gets the objectError.
     * @return Any potential errors when the log is being imported. This could include number of events, missing columns, duplicate attributes, etc
     */
    public String getObjectError() {
        return (getStringProperty("objectError"));
    }

    /**
     * Sets the shouldLoadChildReducers.
     * @param shouldLoadChildReducers
     *     A boolean used to determine if filters should be associated with the selecte process mining case
     */
    public void setShouldLoadChildReducers(Boolean shouldLoadChildReducers) {
        setProperty("shouldLoadChildReducers", shouldLoadChildReducers);
    }

    /**
     * Gets the shouldLoadChildReducers.
     * @return A boolean used to determine if filters should be associated with the selecte process mining case
     */
    public Boolean isShouldLoadChildReducers() {
        // Same three states as showWaitingRoom: null, true or false.
        Boolean returnVal = ((Boolean) getProperty("shouldLoadChildReducers"));
        return (returnVal);
    }

    /**
     * Sets the externalLogId.
     * @param externalLogId
     *     The unique identifier for this imported log
     */
    public void setExternalLogId(String externalLogId) {
        setProperty("externalLogId", externalLogId);
    }

    /**
     * Gets the externalLogId.
     * @return The unique identifier for this imported log
     */
    public String getExternalLogId() {
        return (getStringProperty("externalLogId"));
    }

    /**
     * Sets the processMiningLog.
     * @param processMiningLog
     *     Used to upload a log file into a new or existing process mining case
     */
    public void setProcessMiningLog(ProcessMiningLogDto processMiningLog) {
        setProperty("processMiningLog", processMiningLog);
    }

    /**
     * Gets the processMiningLog.
     * @return Used to upload a log file into a new or existing process mining case
     */
    public ProcessMiningLogDto getProcessMiningLog() {
        // The stored value is cast to ProcessMiningLogDto. A value of another type fails here with
        // ClassCastException.
        return (((ProcessMiningLogDto) getProperty("processMiningLog")));
    }

    /**
     * Sets the miningProcessUuid.
     * @param miningProcessUuid
     *     The unique identifier used to locate the process mining case
     */
    public void setMiningProcessUuid(String miningProcessUuid) {
        setProperty("miningProcessUuid", miningProcessUuid);
    }

    /**
     * Gets the miningProcessUuid.
     * @return The unique identifier used to locate the process mining case
     */
    public String getMiningProcessUuid() {
        return (getStringProperty("miningProcessUuid"));
    }

    /**
     * Sets the miningProcess.
     * @param miningProcess
     *     Nested value that includes basic information about the process mining project
     */
    public void setMiningProcess(ProcessMiningGridItemDto miningProcess) {
        setProperty("miningProcess", miningProcess);
    }

    /**
     * Gets the miningProcess.
     * @return Nested value that includes basic information about the process mining project
     */
    public ProcessMiningGridItemDto getMiningProcess() {
        // Same cast rule as for processMiningLog, here to ProcessMiningGridItemDto.
        return (((ProcessMiningGridItemDto) getProperty("miningProcess")));
    }

    @Override
    public int hashCode() {
        // Hashes all eight properties, the same set equals compares, so equal objects hash alike.
        // The nested DTOs contribute their own hash codes.
        return (super.hash(this.isShowWaitingRoom(), this.getLogError(), this.getObjectError(), this.isShouldLoadChildReducers(), this.getExternalLogId(), this.getProcessMiningLog(), this.getMiningProcessUuid(), this.getMiningProcess()));
    }

    @Override
    public boolean equals(Object objectToCompare) {
        // instanceof also rejects null before the cast below.
        if (!(objectToCompare instanceof ProcessMiningValidationDto)) {
            return (false);
        }
        if (this == objectToCompare) {
            return (true);
        }
        final ProcessMiningValidationDto that = ((ProcessMiningValidationDto) objectToCompare);
        // Compares all eight properties in propOrder order and stops at the first mismatch.
        // Booleans are not defaulted here, so an unset flag does not equal false.
        return (((((((super.equal(this.isShowWaitingRoom(), that.isShowWaitingRoom())&&super.equal(this.getLogError(), that.getLogError()))&&super.equal(this.getObjectError(), that.getObjectError()))&&super.equal(this.isShouldLoadChildReducers(), that.isShouldLoadChildReducers()))&&super.equal(this.getExternalLogId(), that.getExternalLogId()))&&super.equal(this.getProcessMiningLog(), that.getProcessMiningLog()))&&super.equal(this.getMiningProcessUuid(), that.getMiningProcessUuid()))&&super.equal(this.getMiningProcess(), that.getMiningProcess()));
    }

    @Override
    public <T> T create(IsTypedValue isTypedValue) {
        // T is inferred at the call site. If the factory builds another type, the
        // ClassCastException appears in the calling code.
        return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }

}
