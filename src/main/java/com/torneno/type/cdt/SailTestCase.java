/*
 * Models one test case as a description, a list of SailTestStep values and a muted flag, each
 * stored as a keyed property through the inherited accessors. JAXB binds it via getter and setter
 * pairs in propOrder order. The same getters feed hashCode and equals, so the two stay consistent.
 * The muted flag has no default and reads back as null when unset.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SailTestCaseConstants;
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
        name = "SailTestCase",
        namespace = "http://www.talsatra.com/ae/types/2009",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createSailTestCase",
        propOrder = {
                "description",
                "steps",
                "muted",
        }
)
@XmlRootElement(name = "sailTestCase", namespace = "http://www.talsatra.com/ae/types/2009")
public class SailTestCase extends GeneratedCdt {

    public SailTestCase(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SailTestCase(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SailTestCase(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(SailTestCaseConstants.QNAME), datatypeProvider);
    }

    protected SailTestCase(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setDescription(final String description) {
        this.setProperty("description", description);
    }

    // With nillable true, a null description is written as a nil element rather than dropped.
    @XmlElement(nillable = true)

    public String getDescription() {
        return getStringProperty("description");
    }

    public void setSteps(final List<SailTestStep> steps) {
        this.setProperty("steps", steps);
    }

    @XmlElement(nillable = true)

    public List<SailTestStep> getSteps() {
        return getListProperty("steps");
    }

    public void setMuted(final Boolean muted) {
        this.setProperty("muted", muted);
    }

    // Returns null when muted was never set, because no fallback is passed; callers that unbox it
    // to boolean must check for null first.
    public Boolean isMuted() {
        return (Boolean)getProperty("muted");
    }

    // Hash and equality both use description, steps and muted, so equal cases always hash alike.
    @Override
    public int hashCode() {
        return hash(getDescription(), getSteps(), isMuted());
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof SailTestCase)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SailTestCase rhs = ((SailTestCase) object);
        return equal(getDescription(), rhs.getDescription()) && equal(getSteps(), rhs.getSteps()) && equal(isMuted(), rhs.isMuted());
    }

    // Turns a typed value into a model object through CdtModelFactory, using this case's provider.
    @Override
    public <T> T create(final IsTypedValue tv) {
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }

}
