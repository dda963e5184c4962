/*
 * Holds a decision's hit policy, inputs, outputs, rules, rule definition, uniqueness flag, default
 * outputs and default annotation as named properties, read and written through the base class's
 * property accessors. Enum values are stored as their name strings and parsed back on each read,
 * while lists and nested objects are stored as given. JAXB maps each getter/setter pair to an XML
 * element in the order set by propOrder. Equality and hashing both go through the getters, so they
 * compare the stored property values rather than object identity.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.DecisionDefinitionConstants;
import com.torneno.core.expr.portable.cdt.DecisionHitPolicy;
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
 * The definition of a decision: its hit policy, inputs, outputs and rules.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
    name = "DecisionDefinition",
    namespace = "http://www.talsatra.com/ae/types/2009",
    factoryClass = ObjectFactory.class,
    factoryMethod = "createDecisionDefinition",
    propOrder = {
        "hitPolicy",
        "inputs",
        "outputs",
        "rules",
        "ruleDefinition",
        "isUnique",
        "defaultOutputs",
        "defaultAnnotation"
    })
@XmlRootElement(name="decisionDefinition", namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden
@SuppressWarnings("javadoc")
public class DecisionDefinition extends GeneratedCdt {

    public DecisionDefinition(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public DecisionDefinition(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Constructs a new "DecisionDefinition".
     * @param datatypeProvider gets the datatype for this CDT
     */
    public DecisionDefinition(ExtendedDataTypeProvider datatypeProvider) {
        // A new, empty instance takes its datatype from the provider by the qualified name in
        // DecisionDefinitionConstants, so that type must be registered with the provider before
        // this constructor is called.
        super(datatypeProvider.getTypeByQualifiedName(DecisionDefinitionConstants.QNAME), datatypeProvider);
    }

    protected DecisionDefinition(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setHitPolicy(DecisionHitPolicy hitPolicy) {
        // Only the constant's name is stored, and null stores null, which clears the hit policy;
        // getHitPolicy turns the name back into the enum.
        setProperty("hitPolicy", hitPolicy != null ? hitPolicy.name() : null);
    }

    public DecisionHitPolicy getHitPolicy() {
        String value = getStringProperty("hitPolicy");
        // A null or empty stored string yields null instead of reaching valueOf, which would throw
        // on an empty string; a non-empty name that matches no DecisionHitPolicy constant still
        // throws IllegalArgumentException.
        return isNullOrEmpty(value) ? null : DecisionHitPolicy.valueOf(value);
    }

    public void setInputs(List<DecisionInput> inputs ) {
        setProperty("inputs", inputs );
    }

    @XmlElement(nillable = false)
    public List<DecisionInput> getInputs(){
        return getListProperty("inputs");
    }

    public void setOutputs(List<DecisionOutput> outputs ) {
        setProperty("outputs", outputs );
    }

    @XmlElement(nillable = false)
    public List<DecisionOutput> getOutputs(){
        return getListProperty("outputs");
    }

    public void setRules(List<DecisionRule> rules ) {
        setProperty("rules", rules );
    }

    @XmlElement(nillable = false)
    public List<DecisionRule> getRules(){
        return getListProperty("rules");
    }

    public void setRuleDefinition(RuleDefinition ruleDefinition) {
        setProperty("ruleDefinition", ruleDefinition);
    }

    public RuleDefinition getRuleDefinition() {
        // The cast throws ClassCastException if the property holds a value of another type.
        return (RuleDefinition)getProperty("ruleDefinition");
    }

    public void setIsUnique(Boolean isUnique) {
        setProperty("isUnique", isUnique);
    }

    public Boolean isIsUnique() {
        // The boxed Boolean is null while the flag is unset, so callers that unbox it must check
        // for null first.
        return (Boolean)getProperty("isUnique");
    }

    public void setDefaultOutputs(List<DecisionRuleOutput> defaultOutputs ) {
        setProperty("defaultOutputs", defaultOutputs );
    }

    @XmlElement(nillable = false)
    public List<DecisionRuleOutput> getDefaultOutputs(){
        return getListProperty("defaultOutputs");
    }

    public void setDefaultAnnotation(String defaultAnnotation) {
        setProperty("defaultAnnotation", defaultAnnotation);
    }

    public String getDefaultAnnotation() {
        return getStringProperty("defaultAnnotation");
    }

    @Override
    public int hashCode() {
        // Hashes exactly the eight values that equals compares, so two instances that are equal
        // always get the same hash code.
        return hash(
            getHitPolicy(),
            getInputs(), getOutputs(), getRules(), getRuleDefinition(),
            isIsUnique(), getDefaultOutputs(), getDefaultAnnotation());
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test comes first, so a null argument returns false and instances of
        // subclasses can also compare equal.
        if(!(object instanceof DecisionDefinition)) { return false; }
        if(this == object) { return true; }
        DecisionDefinition that = (DecisionDefinition)object;
        return
            equal(getHitPolicy(), that.getHitPolicy()) &&
            equal(getInputs(), that.getInputs()) && equal(getOutputs(), that.getOutputs()) && equal(getRules(), that.getRules()) &&
            equal(getRuleDefinition(), that.getRuleDefinition()) &&
            equal(isIsUnique(), that.isIsUnique()) && equal(getDefaultOutputs(), that.getDefaultOutputs()) && equal(getDefaultAnnotation(), that.getDefaultAnnotation());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to CdtModelFactory with this instance's datatype provider; the result type T
        // is inferred at the call site.
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
