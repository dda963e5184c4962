/*
 * Models the configuration for a group of test cases: initial, expected, setup and teardown
 * expression strings, a list of initial assertion strings, and a list of SailTestCase entries.
 * Each value is kept under its own key through the inherited property methods. JAXB marshals them
 * via the getter and setter pairs in propOrder order and creates instances through
 * ObjectFactory.createSailTestConfig. Every element is nillable, so nulls appear as nil elements
 * instead of being omitted, and hashCode and equals both read all six properties through the
 * getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SailTestConfigConstants;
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

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
        name = "SailTestConfig",
        namespace = "http://www.talsatra.com/ae/types/2009",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createSailTestConfig",
        propOrder = {
                "initialExpression",
                "expectedExpression",
                "initialAssertions",
                "setupExpression",
                "teardownExpression",
                "cases",
        }
)
@XmlRootElement(name = "sailTestConfig", namespace = "http://www.talsatra.com/ae/types/2009")
public class SailTestConfig extends GeneratedCdt {

    public SailTestConfig(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SailTestConfig(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Starts an empty configuration from the datatype the provider finds under the qualified-name
    // constant, passing the lookup result straight to the superclass.
    public SailTestConfig(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(SailTestConfigConstants.QNAME), datatypeProvider);
    }

    protected SailTestConfig(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setInitialExpression(final String initialExpression) {
        this.setProperty("initialExpression", initialExpression);
    }

    // With nillable true, a null expression is marshalled as an element flagged nil.
    @XmlElement(nillable = true)

    public String getInitialExpression() {
        return getStringProperty("initialExpression");
    }

    public void setExpectedExpression(final String expectedExpression) {
        this.setProperty("expectedExpression", expectedExpression);
    }

    @XmlElement(nillable = true)

    public String getExpectedExpression() {
        return getStringProperty("expectedExpression");
    }

    public void setInitialAssertions(final List<String> initialAssertions) {
        this.setProperty("initialAssertions", initialAssertions);
    }

    @XmlElement(nillable = true)

    public List<String> getInitialAssertions() {
        return getListProperty("initialAssertions");
    }

    public void setSetupExpression(final String setupExpression) {
        this.setProperty("setupExpression", setupExpression);
    }

    @XmlElement(nillable = true)

    public String getSetupExpression() {
        return getStringProperty("setupExpression");
    }

    public void setTeardownExpression(final String teardownExpression) {
        this.setProperty("teardownExpression", teardownExpression);
    }

    @XmlElement(nillable = true)

    public String getTeardownExpression() {
        return getStringProperty("teardownExpression");
    }

    // Cases nest SailTestCase values, each with its own SailTestStep list, so marshalling a config
    // writes the cases and their steps nested inside it.
    public void setCases(final List<SailTestCase> cases) {
        this.setProperty("cases", cases);
    }

    @XmlElement(nillable = true)

    public List<SailTestCase> getCases() {
        return getListProperty("cases");
    }

    // Combines all six properties in a fixed order; if this list changes, equals needs the
    // matching change so that equal configs still hash alike.
    @Override
    public int hashCode() {
        return hash(getInitialExpression(), getExpectedExpression(), getInitialAssertions(), getSetupExpression(), getTeardownExpression(), getCases());
    }

    @Override
    public boolean equals(final Object object) {
        // The instanceof test rejects null and unrelated types first, and the identity check then
        // skips property comparison for the same object.
        if (!(object instanceof SailTestConfig)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SailTestConfig rhs = ((SailTestConfig) object);
        return equal(getInitialExpression(), rhs.getInitialExpression()) && equal(getExpectedExpression(), rhs.getExpectedExpression()) && equal(getInitialAssertions(), rhs.getInitialAssertions()) && equal(getSetupExpression(), rhs.getSetupExpression()) && equal(getTeardownExpression(), rhs.getTeardownExpression()) && equal(getCases(), rhs.getCases());
    }

    // Delegates to CdtModelFactory with the provider this config was built with.
    @Override
    public <T> T create(final IsTypedValue tv) {
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }

}
