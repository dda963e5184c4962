/*
 * Models an event manager component that holds UI content, an interface id, dependencies, an
 * action list, a send-on-load flag and save targets, each under its own key through the inherited
 * property methods. JAXB reads and writes it through the getter and setter pairs in propOrder
 * order and creates it via ObjectFactory.createSailEventManager. The interface id and dependencies
 * are marked required in the schema. When sendEventOnLoad is unset, it falls back to false.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.SailEventManagerConstants;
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
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(
        name = "SailEventManager",
        namespace = "http://www.talsatra.com/ae/types/2009",
        factoryClass = ObjectFactory.class,
        factoryMethod = "createSailEventManager",
        propOrder = {
                "ui",
                "interfaceId",
                "dependencies",
                "actions",
                "sendEventOnLoad",
                "saveInto",
        }
)
@XmlRootElement(name = "sailEventManager", namespace = "http://www.talsatra.com/ae/types/2009")
public class SailEventManager extends Component {

    public SailEventManager(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public SailEventManager(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds an empty instance whose datatype the provider resolves from the qualified-name
    // constant.
    public SailEventManager(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(SailEventManagerConstants.QNAME), datatypeProvider);
    }

    protected SailEventManager(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setUi(final List<Object> ui) {
        this.setProperty("ui", ui);
    }

    @XmlElement(nillable = false)
    public List<Object> getUi() {
        return getListProperty("ui");
    }

    public void setInterfaceId(final String interfaceId) {
        this.setProperty("interfaceId", interfaceId);
    }

    @XmlElement(required = true)
    public String getInterfaceId() {
        return getStringProperty("interfaceId");
    }

    // Dependencies accept any object, and nothing here checks their shape before storing them.
    public void setDependencies(final Object dependencies) {
        this.setProperty("dependencies", dependencies);
    }

    // required only marks the element as mandatory in the schema JAXB derives; the getter itself
    // does not check that a value is present.
    @XmlElement(required = true)
    public Object getDependencies() {
        return getProperty("dependencies");
    }

    public void setActions(final List<Object> actions) {
        this.setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

    public void setSendEventOnLoad(final Boolean sendEventOnLoad) {
        this.setProperty("sendEventOnLoad", sendEventOnLoad);
    }

    // The second argument is the fallback false, which matches the schema default, so hashCode and
    // equals treat an unset flag and an explicit false alike.
    @XmlElement(defaultValue = "false")
    public Boolean isSendEventOnLoad() {
        return getProperty("sendEventOnLoad", Boolean.valueOf(false));
    }

    public void setSaveInto(final List<String> saveInto) {
        this.setProperty("saveInto", saveInto);
    }

    // A null list is written as a nil element, and the element is typed as the schema type Save
    // rather than as plain strings.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }

    @Override
    public int hashCode() {
        return hash(getUi(), getInterfaceId(), getDependencies(), getActions(), isSendEventOnLoad());
    }

    // Compares through the getters, so two instances match when their ui, interfaceId,
    // dependencies, actions and send-on-load flag are all equal; a null argument fails the
    // instanceof test.
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof SailEventManager)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SailEventManager rhs = ((SailEventManager) object);
        return equal(getUi(), rhs.getUi()) && equal(getInterfaceId(), rhs.getInterfaceId()) && equal(getDependencies(), rhs.getDependencies()) && equal(getActions(), rhs.getActions()) && equal(isSendEventOnLoad(), rhs.isSendEventOnLoad());
    }

    // Delegates to CdtModelFactory with this instance's provider, so the created object resolves
    // types the same way; T is whatever the caller assigns the result to, and nothing here checks
    // it.
    @Override
    public <T> T create(final IsTypedValue tv) {
        return CdtModelFactory.create(tv, this.getDatatypeProvider());
    }

}
