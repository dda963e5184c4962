/*
 * Models a literal component's view state: an untyped component view model, the id of its parent
 * parse model, an untyped value, the targets to save into and a list of actions. Each field is a
 * named property read back by the same key, and JAXB writes them in the propOrder sequence.
 * Equality and hashing use four of the five fields and leave out saveInto.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.LiteralViewModelConstants;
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

/**
 * com.torneno.type.cdt.LiteralViewModel
 *
 */
@XmlRootElement(name = "literalViewModel", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(name = "LiteralViewModel", factoryClass = ObjectFactory.class, factoryMethod = "createLiteralViewModel", propOrder = {
        "componentViewModel",
        "parentParseModelId",
        "value",
        "saveInto",
        "actions"
}, namespace = "http://www.talsatra.com/ae/types/2009")
@Hidden()
public class LiteralViewModel extends Component {

    public LiteralViewModel(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public LiteralViewModel(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Needs only the provider; the datatype comes from LiteralViewModelConstants.QNAME.
    public LiteralViewModel(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(LiteralViewModelConstants.QNAME), datatypeProvider);
    }

    protected LiteralViewModel(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setComponentViewModel(Object componentViewModel) {
        setProperty("componentViewModel", componentViewModel);
    }

    // Returned as the raw stored Object with no conversion, so the caller decides its type.
    public Object getComponentViewModel() {
        return getProperty("componentViewModel");
    }


    public void setParentParseModelId(String parentParseModelId) {
        setProperty("parentParseModelId", parentParseModelId);
    }

    // Read through getStringProperty, unlike componentViewModel and value, which come back as raw
    // Objects.
    public String getParentParseModelId() {
        return getStringProperty("parentParseModelId");
    }


    public void setValue(Object value) {
        setProperty("value", value);
    }

    public Object getValue() {
        return getProperty("value");
    }


    public void setSaveInto(List<String> saveInto) {
        setProperty("saveInto", saveInto);
    }

    // Each entry has the schema type Save in the types namespace but is held as a String here;
    // nillable, so JAXB writes a null list as nil.
    @SuppressWarnings("unchecked")
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "Save", namespace = "http://www.talsatra.com/ae/types/2009")
    public List<String> getSaveInto() {
        return getListProperty("saveInto");
    }


    public void setActions(List<Object> actions) {
        setProperty("actions", actions);
    }

    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return getListProperty("actions");
    }

        // saveInto is left out here and in equals, so two models that differ only in save targets
        // are equal and hash alike.
        @Override
    public int hashCode() {
        return hash(
                getComponentViewModel(),
                getParentParseModelId(),
                getValue(),
                getActions()

        );
    }

    @Override
    public boolean equals(Object object) {
        // Null and other types fail here, before the identity check.
        if (!(object instanceof LiteralViewModel)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        LiteralViewModel cdt = (LiteralViewModel) object;
        return equal(getComponentViewModel(), cdt.getComponentViewModel()) &&
                equal(getParentParseModelId(), cdt.getParentParseModelId()) &&
                equal(getValue(), cdt.getValue()) &&
                equal(getActions(), cdt.getActions());

    }

    // Builds a model with this object's provider; T is an unchecked cast made at the call site.
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
