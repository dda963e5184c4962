package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DiffProcessNodeReceiveMessageMessageType;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeReceiveMessageSetupConstants;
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
* Complex data type {http://www.talsatra.com/ae/types/2009}DiffProcessNodeReceiveMessageSetup.
* <pre>
* Properties:
* [0] "messageType" - DiffProcessNodeReceiveMessageMessageType
* [1] "activeForLifeOfProcess" - Boolean
* [2] "conditions" - List of DiffProcessNodeConditionDto
* </pre>
*/

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "DiffProcessNodeReceiveMessageSetup", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {"messageType", "activeForLifeOfProcess", "conditions"}, factoryClass = ObjectFactory.class, factoryMethod = "createDiffProcessNodeReceiveMessageSetup")
@XmlRootElement(name = "diffProcessNodeReceiveMessageSetup", namespace = "http://www.talsatra.com/ae/types/2009")
public class DiffProcessNodeReceiveMessageSetup extends GeneratedCdt {

    public DiffProcessNodeReceiveMessageSetup(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeReceiveMessageSetup(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DiffProcessNodeReceiveMessageSetup(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(DiffProcessNodeReceiveMessageSetupConstants.QNAME), datatypeProvider);
    }

    protected DiffProcessNodeReceiveMessageSetup(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    /**
    * The getter method for field messageType.
    * <p>
    * <b>For Developers:</b> This value is stored as a String holding the name of one of the values from {@link DiffProcessNodeReceiveMessageMessageType}.
    *
    * @return DiffProcessNodeReceiveMessageMessageType messageType field value
    */
    public DiffProcessNodeReceiveMessageMessageType getMessageType() {
        String val = getStringProperty("messageType");
        // Null and empty strings both map to null. Any other string must exactly match a constant
        // name, or valueOf throws IllegalArgumentException.
        return isNullOrEmpty(val) ? null : DiffProcessNodeReceiveMessageMessageType.valueOf(val);
    }

    /**
    * The setter method for field messageType.
    *
    * @param messageType field value
    */
    public void setMessageType(DiffProcessNodeReceiveMessageMessageType messageType) {
        // Stores the constant's name() so that getMessageType can read it back with valueOf.
        // Renaming an enum constant leaves earlier stored values unreadable.
        setProperty("messageType", messageType != null ? messageType.name() : null);
    }

    /**
    * The getter method for field activeForLifeOfProcess.
    *
    * @return Boolean activeForLifeOfProcess field value
    */
    public Boolean isActiveForLifeOfProcess() {
        return (Boolean) getProperty("activeForLifeOfProcess");
    }

    /**
    * The setter method for field activeForLifeOfProcess.
    *
    * @param activeForLifeOfProcess field value
    */
    public void setActiveForLifeOfProcess(Boolean activeForLifeOfProcess) {
        setProperty("activeForLifeOfProcess", activeForLifeOfProcess);
    }

    /**
    * The getter method for field conditions.
    *
    * @return List<DiffProcessNodeConditionDto> conditions field value
    */
    @XmlElement(nillable = false)
    public List<DiffProcessNodeConditionDto> getConditions() {
        // With nillable set to false on this getter, JAXB writes no xsi:nil element for a null
        // list.
        return getListProperty("conditions");
    }

    /**
    * The setter method for field conditions.
    *
    * @param conditions field value
    */
    public void setConditions(List<DiffProcessNodeConditionDto> conditions) {
        setProperty("conditions", conditions);
    }

    @Override
    public int hashCode() {
        // Hashes the decoded enum, so a stored name that is not a constant makes hashCode throw as
        // well.
        return hash(getMessageType(), isActiveForLifeOfProcess(), getConditions());
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null, so no separate null check is needed. Subclass instances pass.
        if (!(obj instanceof DiffProcessNodeReceiveMessageSetup)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        DiffProcessNodeReceiveMessageSetup rhs = (DiffProcessNodeReceiveMessageSetup)obj;
        // Compares the decoded enum, the flag and the whole conditions list.
        return equal(getMessageType(), rhs.getMessageType()) && equal(isActiveForLifeOfProcess(), rhs.isActiveForLifeOfProcess()) && equal(getConditions(), rhs.getConditions());
    }

    /**
    * Creates a model object for the given typed value via {@link CdtModelFactory}.
    */
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }

}
