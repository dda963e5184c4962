/*
 * Holds three properties, uuid, isRelationship and relatedRecordUuid, in a GeneratedCdt value and
 * binds them to XML in that order. Equality and hashing cover all three through their getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningInvalidFieldInfoConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningInvalidFieldInfo", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningInvalidFieldInfo", name = "ProcessMiningInvalidFieldInfo", namespace = "http://www.talsatra.com/ae/types/2009", propOrder =
        { "uuid", "isRelationship", "relatedRecordUuid" })
public class ProcessMiningInvalidFieldInfo extends GeneratedCdt
{
    public ProcessMiningInvalidFieldInfo(TypedValue root, ExtendedDataTypeProvider edtProvider) {
        super(root, edtProvider);
    }

    public ProcessMiningInvalidFieldInfo(IsTypedValue root, ExtendedDataTypeProvider edtProvider) {
        super(root, edtProvider);
    }

    public ProcessMiningInvalidFieldInfo(ExtendedDataTypeProvider edtProvider) {
        // Resolves the datatype from the provider by the qualified name constant, so the provider
        // must know that name.
        super(edtProvider.getTypeByQualifiedName(ProcessMiningInvalidFieldInfoConstants.QNAME), edtProvider);
    }

    protected ProcessMiningInvalidFieldInfo(Datatype datatype, ExtendedDataTypeProvider edtProvider) {
        super(datatype, edtProvider);
    }
    
    public void setUuid( String uuid )
    {
        setProperty( "uuid", uuid );
    }
    
    public String getUuid()
    {
        // Strings are read with getStringProperty rather than a cast, so any conversion comes from
        // the base class.
        return getStringProperty( "uuid" );
    }
    
    public void setIsRelationship( Boolean isRelationship )
    {
        setProperty( "isRelationship", isRelationship );
    }
    
    public Boolean isIsRelationship()
    {
        // Casts only, with no conversion. Null means the flag is unset, and a stored value that is
        // not a Boolean throws ClassCastException.
        return (Boolean)getProperty( "isRelationship" );
    }
    
    public void setRelatedRecordUuid( String relatedRecordUuid )
    {
        setProperty( "relatedRecordUuid", relatedRecordUuid );
    }
    
    public String getRelatedRecordUuid()
    {
        return getStringProperty( "relatedRecordUuid" );
    }
    
    @Override
    public int hashCode()
    {
        // All three getters feed the hash, matching the fields that equals compares.
        return hash( getUuid(), isIsRelationship(), getRelatedRecordUuid() );
    }
    
    @Override
    public boolean equals( Object ob )
    {
        // Rejects null and objects of other types before the identity shortcut.
        if( !(ob instanceof ProcessMiningInvalidFieldInfo) ) {
            return false;
        } else if( this == ob ) {
            return true;
        } else {
            ProcessMiningInvalidFieldInfo that = (ProcessMiningInvalidFieldInfo)ob;
            return
                equal( getUuid(), that.getUuid() ) &&
                equal( isIsRelationship(), that.isIsRelationship() ) &&
                equal( getRelatedRecordUuid(), that.getRelatedRecordUuid() );
        }
    }
    
    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds a model for the given typed value with CdtModelFactory and this object's
        // provider. T is not checked.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
