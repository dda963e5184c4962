/*
 * Typed wrapper for one rule record that JAXB reads and writes as XML. Each setter stores its
 * value in the GeneratedCdt base under a string key, and the matching getter reads it back by the
 * same key. That key must also match the entry in propOrder, so a rename has to touch all three
 * places. The rule holds a token category as a plain string, a list of SequentialPickerCondition
 * values, a repeat flag, a return level and a preceding separator Resource. equals and hashCode
 * read the same five getters, and create passes conversion to CdtModelFactory.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SequentialPickerRuleConstants;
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
 * No constructor here takes zero arguments, so JAXB builds instances through
 * ObjectFactory.createSequentialPickerRule. With PROPERTY access it binds through getter/setter
 * pairs, and isIsRepeatable still yields the property name isRepeatable from propOrder.
 */
@Hidden
@XmlType(name = "SequentialPickerRule", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "grantedTokenCategory", "conditions", "isRepeatable", "returnLevel", "precedingSeparatorResource"
}, factoryClass = ObjectFactory.class, factoryMethod = "createSequentialPickerRule")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name="sequentialPickerRule", namespace = "http://www.talsatra.com/ae/types/2009")
public class SequentialPickerRule extends GeneratedCdt {
    public SequentialPickerRule(TypedValue typedValue, ExtendedDataTypeProvider dtp) { super(typedValue, dtp); }
    public SequentialPickerRule(IsTypedValue typedValue, ExtendedDataTypeProvider dtp) { super(typedValue, dtp); }
    public SequentialPickerRule(ExtendedDataTypeProvider dtp) {
      // The datatype is resolved from dtp by the QNAME constant rather than passed in by the
      // caller.
      super(dtp.getTypeByQualifiedName(SequentialPickerRuleConstants.QNAME), dtp);
    }
    protected SequentialPickerRule(Datatype datatype, ExtendedDataTypeProvider dtp) { super(datatype, dtp); }

    public void setGrantedTokenCategory(String grantedTokenCategory) {
        setProperty("grantedTokenCategory", grantedTokenCategory);
    }

    @XmlElement(name = "grantedTokenCategory", required = true)
    public String getGrantedTokenCategory() {
        return getStringProperty("grantedTokenCategory");
    }

    public void setConditions(List<SequentialPickerCondition> conditions) {
        setProperty("conditions", conditions);
    }

    @XmlElement(name = "conditions", nillable = false)
    public List<SequentialPickerCondition> getConditions() {
        return getListProperty("conditions");
    }

    public void setIsRepeatable(boolean isRepeatable) {
        setProperty("isRepeatable", isRepeatable);
    }

    public boolean isIsRepeatable() {
      // Boolean.FALSE is passed as the fallback for an unset flag, which keeps the result non-null
      // before it is unboxed to boolean.
      return getProperty("isRepeatable", Boolean.FALSE);
    }

    public void setReturnLevel(int returnLevel) {
        setProperty("returnLevel", returnLevel);
    }

    public int getReturnLevel() {
      // The cast goes to Number rather than Integer, so any numeric box is accepted; a stored Long
      // 3 still returns 3. intValue truncates values beyond int range.
      return ((Number) getProperty("returnLevel", Integer.valueOf(0))).intValue();
    }

    public void setPrecedingSeparatorResource(Resource precedingSeparatorResource) {
        setProperty("precedingSeparatorResource", precedingSeparatorResource);
    }

    @XmlElement(name = "precedingSeparatorResource", required = true)
    public Resource getPrecedingSeparatorResource() {
        return (Resource) getProperty("precedingSeparatorResource");
    }

    @Override
    public int hashCode() {
        // Uses exactly the getters that equals compares, so records that are equal also share a
        // hash code.
        return hash(
            getGrantedTokenCategory(),
            getConditions(),
            isIsRepeatable(),
            getReturnLevel(),
            getPrecedingSeparatorResource()
        );
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false before the identity
        // shortcut or any getter runs.
        if (!(obj instanceof SequentialPickerRule)) { return false; }
        if (this == obj) { return true; }

        SequentialPickerRule other = (SequentialPickerRule) obj;
        return equal(getGrantedTokenCategory(), other.getGrantedTokenCategory())
            && equal(getConditions(), other.getConditions())
            && equal(isIsRepeatable(), other.isIsRepeatable())
            && equal(getReturnLevel(), other.getReturnLevel())
            && equal(getPrecedingSeparatorResource(), other.getPrecedingSeparatorResource());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Object> T create(IsTypedValue input) {
      // The cast to T is unchecked, so a caller expecting another type than CdtModelFactory builds
      // gets a ClassCastException at its own assignment.
      return (T) CdtModelFactory.create(input, getDatatypeProvider());
    }
}
