/*
 * Pairs a potential savings amount with a ProcessMiningInsightFindingDto. Both are stored as
 * properties of a GeneratedCdt value and bound to XML in the order potentialSavings, then finding,
 * and equality and hashing cover both.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessMiningInsightSavingsFactorDtoConstants;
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
@XmlRootElement(name = "processMiningInsightSavingsFactorDto", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessMiningInsightSavingsFactorDto", name = "ProcessMiningInsightSavingsFactorDto", namespace = "http://www.talsatra.com/ae/types/2009", propOrder =
        { "potentialSavings", "finding" })
public class ProcessMiningInsightSavingsFactorDto extends GeneratedCdt
{
    public ProcessMiningInsightSavingsFactorDto(TypedValue root, ExtendedDataTypeProvider edtProvider) {
        super(root, edtProvider);
    }

    public ProcessMiningInsightSavingsFactorDto(IsTypedValue root, ExtendedDataTypeProvider edtProvider) {
        super(root, edtProvider);
    }

    public ProcessMiningInsightSavingsFactorDto(ExtendedDataTypeProvider edtProvider) {
        super(edtProvider.getTypeByQualifiedName(ProcessMiningInsightSavingsFactorDtoConstants.QNAME), edtProvider);
    }

    protected ProcessMiningInsightSavingsFactorDto(Datatype datatype, ExtendedDataTypeProvider edtProvider) {
        super(datatype, edtProvider);
    }
    
    public void setPotentialSavings( Double potentialSavings )
    {
        setProperty( "potentialSavings", potentialSavings );
    }
    
    public Double getPotentialSavings()
    {
        // Converts any stored Number to Double. Null stays null, a Double is returned as is, and
        // any other type goes through doubleValue, so a Long 250 reads as 250.0. A value that is
        // not a Number throws ClassCastException.
        Number n = (Number)getProperty( "potentialSavings" );
        if( n == null ) {
            return null;
        } else if( n instanceof Double ) {
            return (Double)n;
        } else {
            return n.doubleValue();
        }
    }
    
    public void setFinding( ProcessMiningInsightFindingDto value )
    {
        setProperty( "finding", value );
    }
    
    public ProcessMiningInsightFindingDto getFinding()
    {
        // The stored value must be a ProcessMiningInsightFindingDto or null, or this cast throws
        // ClassCastException.
        return (ProcessMiningInsightFindingDto)getProperty( "finding" );
    }
    
    @Override
    public int hashCode()
    {
        // Both properties enter the hash through their getters. A stored Integer 10 and a stored
        // Double 10.0 therefore both give Double 10.0.
        return hash( getPotentialSavings(), getFinding() );
    }
    
    @Override
    public boolean equals( Object ob )
    {
        if( !(ob instanceof ProcessMiningInsightSavingsFactorDto) ) {
            // The instanceof test also rejects null before the identity shortcut is reached.
            return false;
        } else if( this == ob ) {
            return true;
        } else {
            ProcessMiningInsightSavingsFactorDto that = (ProcessMiningInsightSavingsFactorDto)ob;
            return
                equal( getPotentialSavings(), that.getPotentialSavings() ) &&
                equal( getFinding(), that.getFinding() );
        }
    }
    
    @Override
    public <T> T create(IsTypedValue tv) {
        // Builds a model for the given typed value with CdtModelFactory and this object's
        // provider. T is not checked.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
