/*
 * Holds one insight finding as seven typed properties in a GeneratedCdt value and binds them to
 * XML in the same way as the insight type. Setters store each argument under a fixed key, and
 * getters read it back, converting stored numbers to Long. Instances appear in the findings list
 * of ProcessMiningInsightDto and as the finding of ProcessMiningInsightSavingsFactorDto.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningInsightFindingDtoConstants;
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
@XmlRootElement(name = "processMiningInsightFindingDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningInsightFindingDto", name = "ProcessMiningInsightFindingDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder =
        { "id", "insightId", "orderIndex", "snapshotImpact", "snapshotCount", "snapshotMetric", "finding" })
public class ProcessMiningInsightFindingDto extends GeneratedCdt
{
    public ProcessMiningInsightFindingDto(TypedValue root, ExtendedDataTypeProvider edtProvider) {
        super(root, edtProvider);
    }

    public ProcessMiningInsightFindingDto(IsTypedValue root, ExtendedDataTypeProvider edtProvider) {
        super(root, edtProvider);
    }

    // Looks up the finding datatype by its qualified name constant, so the provider must know that
    // name.
    public ProcessMiningInsightFindingDto(ExtendedDataTypeProvider edtProvider) {
        super(edtProvider.getTypeByQualifiedName(ProcessMiningInsightFindingDtoConstants.QNAME), edtProvider);
    }

    protected ProcessMiningInsightFindingDto(Datatype datatype, ExtendedDataTypeProvider edtProvider) {
        super(datatype, edtProvider);
    }
    
    public void setId( Long id )
    {
        setProperty( "id", id );
    }
    
    public Long getId()
    {
        // Accepts any stored Number. Null stays null, a Long is returned directly, and any other
        // type goes through longValue, so a Short 3 becomes 3L. A value that is not a Number
        // throws ClassCastException at the cast.
        Number n = (Number)getProperty( "id" );
        if( n == null ) {
            return null;
        } else if( n instanceof Long ) {
            return (Long)n;
        } else {
            return n.longValue();
        }
    }
    
    public void setInsightId( Long insightId )
    {
        setProperty( "insightId", insightId );
    }
    
    public Long getInsightId()
    {
        Number n = (Number)getProperty( "insightId" );
        if( n == null ) {
            return null;
        } else if( n instanceof Long ) {
            return (Long)n;
        } else {
            return n.longValue();
        }
    }
    
    public void setOrderIndex( Long orderIndex )
    {
        setProperty( "orderIndex", orderIndex );
    }
    
    public Long getOrderIndex()
    {
        // Applies the same conversion, so a stored Double 1.9 reads as 1L because longValue
        // truncates.
        Number n = (Number)getProperty( "orderIndex" );
        if( n == null ) {
            return null;
        } else if( n instanceof Long ) {
            return (Long)n;
        } else {
            return n.longValue();
        }
    }
    
    public void setSnapshotImpact( String snapshotImpact )
    {
        setProperty( "snapshotImpact", snapshotImpact );
    }
    
    public String getSnapshotImpact()
    {
        return getStringProperty( "snapshotImpact" );
    }
    
    public void setSnapshotCount( Long snapshotCount )
    {
        setProperty( "snapshotCount", snapshotCount );
    }
    
    public Long getSnapshotCount()
    {
        // Converts the same way as the other Long getters, so an Integer count reads back as a
        // Long.
        Number n = (Number)getProperty( "snapshotCount" );
        if( n == null ) {
            return null;
        } else if( n instanceof Long ) {
            return (Long)n;
        } else {
            return n.longValue();
        }
    }
    
    public void setSnapshotMetric( String snapshotMetric )
    {
        setProperty( "snapshotMetric", snapshotMetric );
    }
    
    public String getSnapshotMetric()
    {
        return getStringProperty( "snapshotMetric" );
    }
    
    public void setFinding( Object finding )
    {
        setProperty( "finding", finding );
    }
    
    public Object getFinding()
    {
        // The finding payload is untyped and is returned exactly as stored. In contrast, the
        // savings factor's finding property is cast to this class.
        return getProperty( "finding" );
    }
    
    @Override
    public int hashCode()
    {
        // Hashes the seven getter results, so the numeric fields enter the hash as Long whatever
        // Number type was stored.
        return hash( getId(), getInsightId(), getOrderIndex(), getSnapshotImpact(), getSnapshotCount(), getSnapshotMetric(), getFinding() );
    }
    
    @Override
    public boolean equals( Object ob )
    {
        // Null and objects of other types fail this test, while subclass instances pass it.
        if( !(ob instanceof ProcessMiningInsightFindingDto) ) {
            return false;
        } else if( this == ob ) {
            return true;
        } else {
            ProcessMiningInsightFindingDto that = (ProcessMiningInsightFindingDto)ob;
            return
                equal( getId(), that.getId() ) &&
                equal( getInsightId(), that.getInsightId() ) &&
                equal( getOrderIndex(), that.getOrderIndex() ) &&
                equal( getSnapshotImpact(), that.getSnapshotImpact() ) &&
                equal( getSnapshotCount(), that.getSnapshotCount() ) &&
                equal( getSnapshotMetric(), that.getSnapshotMetric() ) &&
                equal( getFinding(), that.getFinding() );
        }
    }
    
    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with the provider this object was built with. T is not
        // checked.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
