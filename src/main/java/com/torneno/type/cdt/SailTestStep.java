/*
 * Models one step in a test case: a description, an update value held as a TypedValue, an
 * expected-result string and a list of assertion strings. The values go through the inherited
 * keyed property accessors, with the update read through a typed-value getter rather than a cast.
 * JAXB binds all four via getter and setter pairs in propOrder order. Each element is nillable,
 * and hashCode and equals cover the same four properties.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SailTestStepConstants;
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
        name = "SailTestStep",
        namespace = "http://www.talsatra.com/ae/types/2009",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createSailTestStep",
        propOrder = {
                "description",
                "update",
                "expected",
                "assertions",
        }
)
@XmlRootElement(name = "sailTestStep", namespace = "http://www.talsatra.com/ae/types/2009")
public class SailTestStep extends GeneratedCdt {

    public SailTestStep(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SailTestStep(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Creates an empty step whose datatype the provider returns for the qualified-name constant.
    public SailTestStep(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(SailTestStepConstants.QNAME), datatypeProvider);
    }

    protected SailTestStep(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setDescription(final String description) {
        this.setProperty("description", description);
    }

    @XmlElement(nillable = true)

    public String getDescription() {
        return getStringProperty("description");
    }

    public void setUpdate(final TypedValue update) {
        this.setProperty("update", update);
    }

    @XmlElement(nillable = true)

    public TypedValue getUpdate() {
        // Reads through getTypedValueProperty instead of casting a raw getProperty result, so the
        // stored value comes back as a TypedValue.
        return getTypedValueProperty("update");
    }

    public void setExpected(final String expected) {
        this.setProperty("expected", expected);
    }

    @XmlElement(nillable = true)

    public String getExpected() {
        return getStringProperty("expected");
    }

    public void setAssertions(final List<String> assertions) {
        this.setProperty("assertions", assertions);
    }

    // A null list is marshalled as a nil element rather than left out.
    @XmlElement(nillable = true)

    public List<String> getAssertions() {
        return getListProperty("assertions");
    }

    @Override
    public int hashCode() {
        return hash(getDescription(), getUpdate(), getExpected(), getAssertions());
    }

    @Override
    public boolean equals(final Object object) {
        // Null and non-step arguments return false here; otherwise the four properties are
        // compared in order, and the first mismatch ends the check.
        if (!(object instanceof SailTestStep)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SailTestStep rhs = ((SailTestStep) object);
        return equal(getDescription(), rhs.getDescription()) && equal(getUpdate(), rhs.getUpdate()) && equal(getExpected(), rhs.getExpected()) && equal(getAssertions(), rhs.getAssertions());
    }

    @Override
    public <T> T create(final IsTypedValue tv) {
        // Returns whatever CdtModelFactory builds from the typed value with this step's provider;
        // the caller's target type decides T.
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }

}
