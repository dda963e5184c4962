package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.ProcessModelLinkConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.ProcessModelRef;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The wrapped type that stores values for processModelLink
 *
 * Component linking to a Process Model.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "processModelLink", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(factoryClass = ObjectFactory.class, factoryMethod = "createProcessModelLink", name = "ProcessModelLink", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = {
    "processModel",
    "label",
    "actions",
    "version",
    "tooltip"
})
public class ProcessModelLink
    extends Component
    implements GridLink
{


    /**
     * Constructor for framework use. 
     *
     */
    public ProcessModelLink(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Constructor for framework use. 
     *
     */
    public ProcessModelLink(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    /**
     * Basic instantiation with only a datatype provider. 
     *
     */
    public ProcessModelLink(ExtendedDataTypeProvider datatypeProvider) {
        // Looks up the datatype by its qualified name, so the provider must already know this
        // type.
        super(datatypeProvider.getTypeByQualifiedName(ProcessModelLinkConstants.QNAME), datatypeProvider);
    }

    protected ProcessModelLink(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        // Protected so a subclass can supply its own datatype.
        super(datatype, datatypeProvider);
    }

    /**
     * Sets the processModel.
     * @param processModel
     *     Reference to the process model.
     */
    public void setProcessModel(ProcessModelRef processModel) {
        setProperty("processModel", processModel);
    }

    /**
     * Gets the processModel.
     * @return Reference to the process model.
     */
    public ProcessModelRef getProcessModel() {
        // The stored value is cast to ProcessModelRef. A value of another type fails here with
        // ClassCastException.
        return (((ProcessModelRef) getProperty("processModel")));
    }

    /**
     * Sets the label.
     * @param label
     *     Text to display on the link.
     */
    public void setLabel(String label) {
        setProperty("label", label);
    }

    /**
     * Gets the label.
     * @return Text to display on the link.
     */
    @Override
    public String getLabel() {
        // Overrides the supertype's label accessor, so GridLink callers read this same "label"
        // property.
        return (getStringProperty("label"));
    }

    /**
     * Sets the actions.
     * @param actions
     *     Assign this link one or more actions.
     */
    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    /**
     * Gets the actions.
     * @return Assign this link one or more actions.
     */
    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        // With nillable = false, a null list is left out of the XML rather than written as a nil
        // element.
        return (getListProperty("actions"));
    }

    /**
     * Sets the version.
     * @param version
     *     Specify a particular version of the process model to link to.
     */
    public void setVersion(String version) {
        setProperty("version", version);
    }

    /**
     * Gets the version.
     * @return Specify a particular version of the process model to link to.
     */
    public String getVersion() {
        // The version is kept as text, and this getter does not check its format.
        return (getStringProperty("version"));
    }

    /**
     * Sets the tooltip.
     * @param tooltip
     *     Text to display when a user hovers over the link.
     */
    public void setTooltip(String tooltip) {
        setProperty("tooltip", tooltip);
    }

    /**
     * Gets the tooltip.
     * @return Text to display when a user hovers over the link.
     */
    public String getTooltip() {
        return (getStringProperty("tooltip"));
    }

    @Override
    public int hashCode() {
        // Hashes all five properties, the same set equals compares, so equal links hash alike.
        return (super.hash(this.getProcessModel(), this.getLabel(), this.getActions(), this.getVersion(), this.getTooltip()));
    }

    @Override
    public boolean equals(Object objectToCompare) {
        // instanceof also rejects null before the cast below.
        if (!(objectToCompare instanceof ProcessModelLink)) {
            return (false);
        }
        if (this == objectToCompare) {
            return (true);
        }
        final ProcessModelLink that = ((ProcessModelLink) objectToCompare);
        // Both action lists are compared as whole values, so the same actions in a different order
        // make the links unequal only if the list equality used here is order-sensitive.
        return (((((super.equal(this.getProcessModel(), that.getProcessModel())&&super.equal(this.getLabel(), that.getLabel()))&&super.equal(this.getActions(), that.getActions()))&&super.equal(this.getVersion(), that.getVersion()))&&super.equal(this.getTooltip(), that.getTooltip())));
    }

    @Override
    public <T> T create(IsTypedValue isTypedValue) {
        // T is inferred at the call site. If the factory builds another type, the
        // ClassCastException appears in the calling code.
        return CdtModelFactory.create(isTypedValue, getDatatypeProvider());
    }

}
