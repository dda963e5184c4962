/*
 * Typed wrapper for a picker state record that JAXB reads and writes as XML. It bundles a list of
 * selected SequentialPickerToken values, an integer level, a list of SequentialPickerContextItem
 * values, and two SequentialPickerRule lists kept as applicable and exhausted. Each setter stores
 * its value in the GeneratedCdt base under a string key that the getter and propOrder must share.
 * equals and hashCode cover all five properties through the same getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SequentialPickerStateConstants;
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
 * ObjectFactory.createSequentialPickerState and binds through the getter/setter pairs.
 */
@Hidden
@XmlType(name = "SequentialPickerState", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "selectedTokens", "level", "context", "applicableRules", "exhaustedRules"
}, factoryClass = ObjectFactory.class, factoryMethod = "createSequentialPickerState")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "sequentialPickerState", namespace = "http://www.talsatra.com/ae/types/2009")
public class SequentialPickerState extends GeneratedCdt {
    public SequentialPickerState(TypedValue typedValue, ExtendedDataTypeProvider dtp) {
      super(typedValue, dtp);
    }

    public SequentialPickerState(IsTypedValue typedValue, ExtendedDataTypeProvider dtp) {
      super(typedValue, dtp);
    }

    public SequentialPickerState(ExtendedDataTypeProvider dtp) {
      // The datatype comes from dtp by the QNAME constant, so no caller has to supply one.
      super(dtp.getTypeByQualifiedName(SequentialPickerStateConstants.QNAME), dtp);
    }

    protected SequentialPickerState(Datatype datatype, ExtendedDataTypeProvider dtp) {
      super(datatype, dtp);
    }

    public void setSelectedTokens(List<SequentialPickerToken> selectedTokens) {
        setProperty("selectedTokens", selectedTokens);
    }

    @XmlElement(name = "selectedTokens", nillable = false)
    public List<SequentialPickerToken> getSelectedTokens() {
        return getListProperty("selectedTokens");
    }

    public void setLevel(int level) {
        setProperty("level", level);
    }

    public int getLevel() {
      // Zero is passed as the fallback for an unset level. The Number cast accepts any numeric
      // box, so a stored Long 2 still returns 2.
      return ((Number) getProperty("level", Integer.valueOf(0))).intValue();
    }

    public void setContext(List<SequentialPickerContextItem> context) {
        setProperty("context", context);
    }

    @XmlElement(name = "context", nillable = false)
    public List<SequentialPickerContextItem> getContext() {
        return getListProperty("context");
    }

    public void setApplicableRules(List<SequentialPickerRule> applicableRules) {
        setProperty("applicableRules", applicableRules);
    }

    @XmlElement(name = "applicableRules", nillable = false)
    public List<SequentialPickerRule> getApplicableRules() {
        // applicableRules and exhaustedRules share one element type but are stored under separate
        // keys, so a rule can sit in both lists.
        return getListProperty("applicableRules");
    }

    public void setExhaustedRules(List<SequentialPickerRule> exhaustedRules) {
        setProperty("exhaustedRules", exhaustedRules);
    }

    @XmlElement(name = "exhaustedRules", nillable = false)
    public List<SequentialPickerRule> getExhaustedRules() {
        return getListProperty("exhaustedRules");
    }

    @Override
    public int hashCode() {
        // Uses the same five getters as equals, so equal states hash alike.
        return hash(getSelectedTokens(), getLevel(), getContext(), getApplicableRules(), getExhaustedRules());
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof test and returns false before any list is read.
        if (!(obj instanceof SequentialPickerState)) { return false; }
        if (this == obj) { return true; }

        SequentialPickerState other = (SequentialPickerState) obj;
        return equal(getSelectedTokens(), other.getSelectedTokens())
            && equal(getLevel(), other.getLevel())
            && equal(getContext(), other.getContext())
            && equal(getApplicableRules(), other.getApplicableRules())
            && equal(getExhaustedRules(), other.getExhaustedRules());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Object> T create(IsTypedValue input) {
      // The unchecked cast leaves any type mismatch to surface as a ClassCastException at the
      // caller.
      return (T) CdtModelFactory.create(input, getDatatypeProvider());
    }
}
