/*
 * Exposes a process mining insight record as typed Java properties stored in the value held by the
 * inherited GeneratedCdt base, and binds the same properties to XML. Each setter passes its
 * argument to setProperty under a fixed string key, and each getter reads that key back, casting
 * or converting the stored value to the declared type. The findings list, savings configuration
 * and timeframe are themselves GeneratedCdt subclasses. Equality and hashing read every property
 * through its getter, so both see the same converted values that callers get.
 */
package com.torneno.type.cdt;

import com.torneno.common.xml.TimestampAdapter;
import com.torneno.core.expr.portable.cdt.ProcessMiningInsightDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningWarnOption;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import java.sql.Timestamp;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processMiningInsightDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningInsightDto", name = "ProcessMiningInsightDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder =
        { "id", "findings", "investigationId", "name", "notes", "potentialSavingsCfg", "modifiedTs", "createdBy", "createdByDisplayName", "warnOption", "warnTs", "snapshotMetrics", "collabGroupId", "miningScopeId", "miningKpiId", "timeframe", "isSuggested", "isSaved" })
public class ProcessMiningInsightDto extends GeneratedCdt
{
    // Builds the object from an existing typed value, together with the provider that create later
    // uses.
    public ProcessMiningInsightDto(TypedValue root, ExtendedDataTypeProvider edtProvider) {
        super(root, edtProvider);
    }

    public ProcessMiningInsightDto(IsTypedValue root, ExtendedDataTypeProvider edtProvider) {
        super(root, edtProvider);
    }

    // Builds a new insight whose datatype is looked up in the provider by the qualified name
    // constant, so the provider must know that name.
    public ProcessMiningInsightDto(ExtendedDataTypeProvider edtProvider) {
        super(edtProvider.getTypeByQualifiedName(ProcessMiningInsightDtoConstants.QNAME), edtProvider);
    }

    // Lets subclasses pass an already resolved datatype and skip the lookup.
    protected ProcessMiningInsightDto(Datatype datatype, ExtendedDataTypeProvider edtProvider) {
        super(datatype, edtProvider);
    }
    
    public void setId( Long id )
    {
        setProperty( "id", id );
    }
    
    public Long getId()
    {
        // The stored number need not be a Long. Null is passed through, a Long is returned as is,
        // and any other Number is converted with longValue, so an Integer 7 becomes 7L and a
        // Double 2.9 becomes 2L. A stored value that is not a Number fails this cast with
        // ClassCastException.
        Number n = (Number)getProperty( "id" );
        if( n == null ) {
            return null;
        } else if( n instanceof Long ) {
            return (Long)n;
        } else {
            return n.longValue();
        }
    }
    
    public void setFindings( List<ProcessMiningInsightFindingDto> value )
    {
        setProperty( "findings", value );
    }
    
    // Because nillable is false, a null list is left out of the XML instead of being written as a
    // nil element. The list is read with getListProperty rather than a plain cast.
    @XmlElement(nillable = false)
    public List<ProcessMiningInsightFindingDto> getFindings()
    {
        return getListProperty( "findings" );
    }
    
    public void setInvestigationId( Long investigationId )
    {
        setProperty( "investigationId", investigationId );
    }
    
    public Long getInvestigationId()
    {
        // Uses the same null, Long and longValue steps as getId.
        Number n = (Number)getProperty( "investigationId" );
        if( n == null ) {
            return null;
        } else if( n instanceof Long ) {
            return (Long)n;
        } else {
            return n.longValue();
        }
    }
    
    public void setName( String name )
    {
        setProperty( "name", name );
    }
    
    public String getName()
    {
        return getStringProperty( "name" );
    }
    
    public void setNotes( String notes )
    {
        setProperty( "notes", notes );
    }
    
    // Because nillable is true, a null note is still written to the XML as an element marked nil.
    @XmlElement(nillable = true)
    public String getNotes()
    {
        return getStringProperty( "notes" );
    }
    
    public void setPotentialSavingsCfg( ProcessMiningPotentialSavingsCfgDto value )
    {
        setProperty( "potentialSavingsCfg", value );
    }
    
    public ProcessMiningPotentialSavingsCfgDto getPotentialSavingsCfg()
    {
        return (ProcessMiningPotentialSavingsCfgDto)getProperty( "potentialSavingsCfg" );
    }
    
    public void setModifiedTs( Timestamp modifiedTs )
    {
        setProperty( "modifiedTs", modifiedTs );
    }
    
    // TimestampAdapter converts between java.sql.Timestamp and xs:dateTime text when marshalling
    // and unmarshalling. warnTs uses the same binding.
    @XmlElement
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public Timestamp getModifiedTs()
    {
        return (Timestamp)getProperty( "modifiedTs" );
    }
    
    public void setCreatedBy( String createdBy )
    {
        setProperty( "createdBy", createdBy );
    }
    
    public String getCreatedBy()
    {
        return getStringProperty( "createdBy" );
    }
    
    public void setCreatedByDisplayName( String createdByDisplayName )
    {
        setProperty( "createdByDisplayName", createdByDisplayName );
    }
    
    public String getCreatedByDisplayName()
    {
        return getStringProperty( "createdByDisplayName" );
    }
    
    public void setWarnOption( ProcessMiningWarnOption warnOption )
    {
        // The enum is stored by its constant name, not as the enum object, and null clears the
        // property. A constant named X is stored as the string X, and getWarnOption maps it back.
        setProperty( "warnOption", warnOption != null ? warnOption.name() : null );
    }
    
    public ProcessMiningWarnOption getWarnOption()
    {
        String v = getStringProperty( "warnOption" );
        // Null or empty text means no option is set. Any other text must match a constant name
        // exactly, or valueOf throws IllegalArgumentException.
        return isNullOrEmpty( v ) ? null : ProcessMiningWarnOption.valueOf(v);
    }
    
    public void setWarnTs( Timestamp warnTs )
    {
        setProperty( "warnTs", warnTs );
    }
    
    @XmlElement
    @XmlSchemaType(name = "dateTime")
    @XmlJavaTypeAdapter(TimestampAdapter.class)
    public Timestamp getWarnTs()
    {
        return (Timestamp)getProperty( "warnTs" );
    }
    
    // This property is untyped: the stored object comes back unchanged, with no cast or
    // conversion.
    public void setSnapshotMetrics( Object snapshotMetrics )
    {
        setProperty( "snapshotMetrics", snapshotMetrics );
    }
    
    public Object getSnapshotMetrics()
    {
        return getProperty( "snapshotMetrics" );
    }
    
    public void setCollabGroupId( Long collabGroupId )
    {
        setProperty( "collabGroupId", collabGroupId );
    }
    
    public Long getCollabGroupId()
    {
        // Converts the stored Number the same way as getId, narrowing with longValue.
        Number n = (Number)getProperty( "collabGroupId" );
        if( n == null ) {
            return null;
        } else if( n instanceof Long ) {
            return (Long)n;
        } else {
            return n.longValue();
        }
    }
    
    public void setMiningScopeId( Long miningScopeId )
    {
        setProperty( "miningScopeId", miningScopeId );
    }
    
    public Long getMiningScopeId()
    {
        Number n = (Number)getProperty( "miningScopeId" );
        if( n == null ) {
            return null;
        } else if( n instanceof Long ) {
            return (Long)n;
        } else {
            return n.longValue();
        }
    }
    
    public void setMiningKpiId( Long miningKpiId )
    {
        setProperty( "miningKpiId", miningKpiId );
    }
    
    public Long getMiningKpiId()
    {
        Number n = (Number)getProperty( "miningKpiId" );
        if( n == null ) {
            return null;
        } else if( n instanceof Long ) {
            return (Long)n;
        } else {
            return n.longValue();
        }
    }
    
    public void setTimeframe( ProcessMiningAnalysisTimeframeDto timeframe )
    {
        setProperty( "timeframe", timeframe );
    }
    
    public ProcessMiningAnalysisTimeframeDto getTimeframe()
    {
        return (ProcessMiningAnalysisTimeframeDto)getProperty( "timeframe" );
    }
    
    public void setIsSuggested( Boolean isSuggested )
    {
        setProperty( "isSuggested", isSuggested );
    }
    
    // Returns null when the flag was never set. A caller that unboxes the result to boolean would
    // then get a NullPointerException.
    public Boolean isIsSuggested()
    {
        return (Boolean)getProperty( "isSuggested" );
    }
    
    public void setIsSaved( Boolean isSaved )
    {
        setProperty( "isSaved", isSaved );
    }
    
    public Boolean isIsSaved()
    {
        return (Boolean)getProperty( "isSaved" );
    }
    
    @Override
    public int hashCode()
    {
        // Hashes all eighteen properties through their getters, in propOrder order. The numeric
        // ids are converted to Long first, so a stored Integer 5 and a stored Long 5 both give
        // Long 5 as hash input.
        return hash( getId(), getFindings(), getInvestigationId(), getName(), getNotes(), getPotentialSavingsCfg(), getModifiedTs(), getCreatedBy(), getCreatedByDisplayName(), getWarnOption(), getWarnTs(), getSnapshotMetrics(), getCollabGroupId(), getMiningScopeId(), getMiningKpiId(), getTimeframe(), isIsSuggested(), isIsSaved() );
    }
    
    @Override
    public boolean equals( Object ob )
    {
        // The instanceof test also rejects null, and it accepts subclass instances.
        if( !(ob instanceof ProcessMiningInsightDto) ) {
            return false;
        } else if( this == ob ) {
            return true;
        } else {
            ProcessMiningInsightDto that = (ProcessMiningInsightDto)ob;
            // Compares the same eighteen getter values that hashCode uses, which keeps the two
            // methods consistent. The chain stops at the first mismatch.
            return
                equal( getId(), that.getId() ) &&
                equal( getFindings(), that.getFindings() ) &&
                equal( getInvestigationId(), that.getInvestigationId() ) &&
                equal( getName(), that.getName() ) &&
                equal( getNotes(), that.getNotes() ) &&
                equal( getPotentialSavingsCfg(), that.getPotentialSavingsCfg() ) &&
                equal( getModifiedTs(), that.getModifiedTs() ) &&
                equal( getCreatedBy(), that.getCreatedBy() ) &&
                equal( getCreatedByDisplayName(), that.getCreatedByDisplayName() ) &&
                equal( getWarnOption(), that.getWarnOption() ) &&
                equal( getWarnTs(), that.getWarnTs() ) &&
                equal( getSnapshotMetrics(), that.getSnapshotMetrics() ) &&
                equal( getCollabGroupId(), that.getCollabGroupId() ) &&
                equal( getMiningScopeId(), that.getMiningScopeId() ) &&
                equal( getMiningKpiId(), that.getMiningKpiId() ) &&
                equal( getTimeframe(), that.getTimeframe() ) &&
                equal( isIsSuggested(), that.isIsSuggested() ) &&
                equal( isIsSaved(), that.isIsSaved() );
        }
    }
    
    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds a model object for the given typed value through CdtModelFactory, using this
        // object's datatype provider. The caller chooses the result type T, and it is not checked
        // here.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
