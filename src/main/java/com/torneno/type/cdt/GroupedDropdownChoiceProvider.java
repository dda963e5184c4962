/*
 * Holds a grouped dropdown's choice data as a typed value with three properties: grouped choices,
 * a search cache and a query-info-to-path map. Each property is read and written by name through
 * the inherited property store. JAXB binds them through the getter and setter pairs, and equality
 * and hashing read the same three getters.
 */
package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.GroupedDropdownChoiceProviderConstants;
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
 * There is no no-argument constructor, so JAXB builds instances through the named ObjectFactory
 * method. The propOrder list fixes the order in which the three elements are written.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(
    name = "groupedDropdownChoiceProvider",
    namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(
    factoryClass = ObjectFactory.class,
    factoryMethod = "createGroupedDropdownChoiceProvider",
    name = "GroupedDropdownChoiceProvider",
    namespace = "http://www.talsatra.com/ae/types/2009",
    propOrder = {
    	"groupedFieldChoices",
    	"searchCache",
    	"queryInfoToPathMap"
    })
public class GroupedDropdownChoiceProvider
    extends GeneratedCdt
{


    public GroupedDropdownChoiceProvider(final TypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    public GroupedDropdownChoiceProvider(final IsTypedValue tv, final ExtendedDataTypeProvider datatypeProvider) {
        super(tv, datatypeProvider);
    }

    // Looks up the datatype by this type's qualified-name constant, so the provider must know that
    // name before this constructor can be used.
    public GroupedDropdownChoiceProvider(ExtendedDataTypeProvider datatypeProvider) {
        super(datatypeProvider.getTypeByQualifiedName(GroupedDropdownChoiceProviderConstants.QNAME), datatypeProvider);
    }

    protected GroupedDropdownChoiceProvider(final Datatype datatype, final ExtendedDataTypeProvider datatypeProvider) {
        super(datatype, datatypeProvider);
    }

     // With nillable false, JAXB omits the element when the list is null instead of writing a nil
     // element.
     @XmlElement(nillable = false)
    public List<GroupedDropdownChoice> getGroupedFieldChoices() {
        return getListProperty("groupedFieldChoices");
    }

    public void setGroupedFieldChoices(final List<GroupedDropdownChoice> groupedFieldChoices) {
        setProperty("groupedFieldChoices", groupedFieldChoices);
    }

     @XmlElement(nillable = false)
    public List<GroupedDropdownChoiceCacheEntry> getSearchCache() {
        return getListProperty("searchCache");
    }

    public void setSearchCache(final List<GroupedDropdownChoiceCacheEntry> searchCache) {
        setProperty("searchCache", searchCache);
    }

    		// Returned as a raw typed value rather than a generated wrapper. With no XmlElement
    		// annotation it takes JAXB's default element mapping.
    		public TypedValue getQueryInfoToPathMap() {
    			return getTypedValueProperty("queryInfoToPathMap");
    		}

    		public void setQueryInfoToPathMap(final TypedValue queryInfoToPathMap) {
    			setProperty("queryInfoToPathMap", queryInfoToPathMap);
    		}

    @Override
    public int hashCode() {
    	return hash(
    		getGroupedFieldChoices(),
    		getSearchCache(),
    		getQueryInfoToPathMap());
    }

    @Override
    public boolean equals(final Object object) {
    	// The instanceof test runs before the identity check and also rejects null. A subclass
    	// instance passes it and is compared on these three properties alone.
    	if (!(object instanceof GroupedDropdownChoiceProvider))
        {
            return false;
    	}
        if (this == object)
        {
            return true;
        }
        GroupedDropdownChoiceProvider that = (GroupedDropdownChoiceProvider) object;
        return
            equal(getGroupedFieldChoices(), that.getGroupedFieldChoices()) &&
            equal(getSearchCache(), that.getSearchCache()) &&
            equal(getQueryInfoToPathMap(), that.getQueryInfoToPathMap());

        }

    // Builds the model object for a nested typed value through CdtModelFactory, using this
    // object's datatype provider. The result type T is taken from the caller's assignment and is
    // not checked here.
    @Override
    public <T> T create(IsTypedValue tv) {
        return CdtModelFactory.<T>create(tv, getDatatypeProvider());
    }

}
