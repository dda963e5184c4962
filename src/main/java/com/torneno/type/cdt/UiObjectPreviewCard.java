/*
 * Holds the data for a preview card of a UI object as a typed value bound to a datatype: actions,
 * an object UUID, an object type, initial context, an error UI, a refresh counter and a parent
 * object type. Each setter writes its argument under a string key, and the matching getter reads
 * that key back. The two enum properties are kept as their constant names and decoded on read.
 * JAXB binds the class through these accessor pairs in propOrder sequence, and equals and hashCode
 * are built from the same getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UiObjectPreviewCardConstants;
import com.torneno.core.expr.portable.cdt.UiObjectPreviewParent;
import com.torneno.core.expr.portable.cdt.UiObjectType;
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
 * Property access makes JAXB go through the getters and setters, not fields. The factoryClass and
 * factoryMethod are needed because the class has no no-argument constructor. Each propOrder name
 * must match a getter, so a new property needs a getter, a setter and an entry here.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "uiObjectPreviewCard", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "UiObjectPreviewCard", namespace = "http://www.talsatra.com/ae/types/2009", propOrder = { "actions", "objectUuid",
        "objectType", "initialContext", "errorUi", "refreshCounter", "parentObjectType" }, factoryClass = ObjectFactory.class, factoryMethod = "createUiObjectPreviewCard")
public class UiObjectPreviewCard extends Component {
    
    public UiObjectPreviewCard(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public UiObjectPreviewCard(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Builds a card with no values set, resolving its datatype from the provider by the qualified
    // name constant.
    public UiObjectPreviewCard(final ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(UiObjectPreviewCardConstants.QNAME), datatypeProvider);
    }

    protected UiObjectPreviewCard(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

    public void setActions(final List<Object> actions) {
        setProperty("actions", actions);
    }

    @Override
    @XmlElement(nillable = false)
    public List<Object> getActions() {
        return (getListProperty("actions"));
    }

    public void setObjectUuid(final String objectUuid) {
        setProperty("objectUuid", objectUuid);
    }

    public String getObjectUuid() {
        return (getStringProperty("objectUuid"));
    }

    public void setObjectType(final UiObjectType objectType) {
        // Stores the constant name rather than the enum object, and writes null for a null
        // argument.
        setProperty("objectType", (objectType != null) ? objectType.name() : null);
    }

    @XmlElement(required = true)
    public UiObjectType getObjectType() {
        String objectType = getStringProperty("objectType");
        // An unset or empty stored name yields null. Any other name must match a UiObjectType
        // constant exactly, because valueOf throws IllegalArgumentException otherwise, so a
        // lower-case copy of a constant name fails here.
        return isNullOrEmpty(objectType) ? null : UiObjectType.valueOf(objectType);
    }

    public void setInitialContext(final String initialContext) {
        setProperty("initialContext", initialContext);
    }

    public String getInitialContext() {
        return (getStringProperty("initialContext"));
    }

    public void setErrorUi(final Object errorUi) {
        setProperty("errorUi", errorUi);
    }

    public Object getErrorUi() {
        return getProperty("errorUi");
    }

    public void setRefreshCounter(final int refreshCounter) {
        setProperty("refreshCounter", refreshCounter);
    }

    public int getRefreshCounter() {
        // The cast is to Number rather than Integer, so any numeric type stored under this key
        // converts through intValue, with 0 passed as the fallback argument. A stored long above
        // Integer.MAX_VALUE would be truncated by intValue.
        return ((Number) getProperty("refreshCounter", Integer.valueOf(0))).intValue();
    }

    public void setParentObjectType(final UiObjectPreviewParent parentObjectType) {
        setProperty("parentObjectType", (parentObjectType != null) ? parentObjectType.name() : null);
    }

    @XmlElement(required = true)
    public UiObjectPreviewParent getParentObjectType() {
        String parentObjectType = getStringProperty("parentObjectType");
        // Same decoding as the object type: empty gives null, and an unknown name makes valueOf
        // throw IllegalArgumentException.
        return isNullOrEmpty(parentObjectType) ? null : UiObjectPreviewParent.valueOf(parentObjectType);
    }

    @Override
    public int hashCode() {
        // Uses the same seven getters as equals, so a property added to one method must also be
        // added to the other.
        return (hash(getActions(), getObjectUuid(), getObjectType(), getInitialContext(), getErrorUi(), getRefreshCounter(),
                getParentObjectType()));
    }

    @Override
    public boolean equals(final Object o) {
        // The instanceof test runs before the identity shortcut, and it also returns false for
        // null.
        if (!(o instanceof UiObjectPreviewCard)) {
            return (false);
        }
        if (this == o) {
            return (true);
        }
        UiObjectPreviewCard c2 = (UiObjectPreviewCard) o;
        // Compares decoded getter values, so the two enum properties compare as enum constants and
        // the refresh counter as an int.
        return equal(getActions(), c2.getActions()) && equal(getObjectUuid(), c2.getObjectUuid()) && equal(getObjectType(), c2.getObjectType())
                && equal(getInitialContext(), c2.getInitialContext())
                && equal(getErrorUi(), c2.getErrorUi())
                && equal(getRefreshCounter(), c2.getRefreshCounter())
                && equal(getParentObjectType(), c2.getParentObjectType());
    }

    @Override
    public <T> T create(IsTypedValue tv) {
        // Delegates to the factory with this card's provider. The cast to T is unchecked, so a
        // wrong target type only fails with a ClassCastException where the caller assigns the
        // result.
        return (T) CdtModelFactory.create(tv, getDatatypeProvider());
    }
}
