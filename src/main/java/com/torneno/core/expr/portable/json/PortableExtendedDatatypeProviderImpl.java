package com.torneno.core.expr.portable.json;

import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.PropertyDescriptorValue;
import com.torneno.core.expr.portable.Thunk;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.json.interfaces.PortableAddedDatatypeListener;
import com.torneno.core.expr.portable.json.interfaces.PortableExtendedDatatypeProvider;
import com.torneno.core.expr.portable.storage.Storage;
import com.torneno.core.type.PortableDatatype;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.type.TalsatraTypeLong;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.xml.namespace.QName;

/**
 * The portable <code>ExtendedDatatypeProvider</code>. Retrieves datatypes by id or QName from a base thunk and,
 * when notified of added datatypes, defines them in {@link Type}. List types whose component type is not yet
 * defined are held back until that component type is added.
 */
public class PortableExtendedDatatypeProviderImpl implements PortableExtendedDatatypeProvider, PortableAddedDatatypeListener {

    /**
     * Name of the union type property whose value is the list of the type ids that the union type can be reduced to.
     */
    private static final String TYPE_PROPERTY_UNION_TYPES = "types";

    private Thunk baseThunk;

    /**
     * List datatypes whose component (typeof) type is not yet defined in Type wait here. Each is
     * defined when a non-list datatype with that id is added.
     */
    private List<PortableDatatype> typesPendingCreation = new ArrayList<>();

    public PortableExtendedDatatypeProviderImpl(Thunk thunk) {
      baseThunk = thunk;
    }

    @Override
    public PortableDatatype getType(Long datatypeId) throws InvalidTypeException {
        PortableDatatype portDt = baseThunk.getDatatype(datatypeId);
        if (portDt != null) {
            return portDt;
        }

        throw new InvalidTypeException("Invalid Type " + datatypeId);
    }

    @Override
    public PortableDatatype getTypeSafe(Long typeId) {
        // An unknown id surfaces as IllegalArgumentException wrapping the InvalidTypeException.
        try {
            return getType(typeId);
        } catch (InvalidTypeException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * @see #getType(Long)
     */
    @Override
    public PortableDatatype[] getTypes(Long[] typeIds) throws InvalidTypeException {
        PortableDatatype[] datatypeArray = new PortableDatatype[typeIds.length];
        // Stops at the first invalid id; no partial array is returned.
        for (int i = 0, j = typeIds.length; i < j; i++) {
            datatypeArray[i] = getType(typeIds[i]);
        }
        return datatypeArray;
    }

    /**
     * Gets a datatype by a given QName from the base thunk. If it is not found there and the QName is in the schema for
     * schema namespace, the mapped Talsatra type is returned instead; otherwise null is returned.
     */
    @Override
    public PortableDatatype getTypeByQualifiedName(final QName datatypeQName) {
        // Only a null from the thunk triggers the fallback. Outside the schema for schema
        // namespace the result is null. Inside it, an unmapped local name throws instead.
        return Optional.ofNullable(baseThunk.getDatatype(datatypeQName))
            .orElseGet(() ->
                Optional.ofNullable(XmlSchemaTypeMappings.isSchemaForSchemaNamespace(datatypeQName.getNamespaceURI()) ? getDatatypeFromKnownXsdType(datatypeQName) : null)
                    .orElse(null)
            );
    }

    private PortableDatatype getDatatypeFromKnownXsdType(final QName datatypeQName) {
        return Optional.ofNullable(XmlSchemaTypeMappings.getTalsatraType(datatypeQName.getLocalPart()))
            .map(this::getType)
            .orElseThrow(() -> new InvalidTypeException("The type '"
                + datatypeQName.getLocalPart()
                + "' does not exist in the schema for schema namespace '"
                + datatypeQName.getNamespaceURI()
                + "'"));
    }

    /**
     * @see #getTypeByQualifiedName(QName)
     */
    @Override
    public PortableDatatype[] getTypeByQualifiedNames(final QName[] datatypeQNames) {
        final int datatypeCount = datatypeQNames.length;
        PortableDatatype[] datatypeArray = new PortableDatatype[datatypeCount];
        for (int i = 0; i < datatypeCount; i++) {
            datatypeArray[i] = getTypeByQualifiedName(datatypeQNames[i]);
        }
        return datatypeArray;
    }

    /**
     * Collects the given datatypes and every datatype they reference, directly or indirectly.
     *
     * @return Returns a Map mapping the datatype id (Long) to the datatype, for the given datatypes and all datatypes
     *         referenced by them, in the order in which they were visited.
     * @throws InvalidTypeException If any of the referenced types are not valid.
     */
    protected final Map<Long, PortableDatatype> getReferencedTypesMap(Long... datatypeIds) {
        // LinkedHashMap keeps the visit order. The containsKey check stops cycles, such as a type
        // and its list pointing at each other, and skips duplicates across roots.
        Map<Long, PortableDatatype> map = new LinkedHashMap<>();
        for (int i =0; i < datatypeIds.length; ++i) {
            // The buffer is a FIFO queue, so references are visited breadth-first. Each root gets
            // a fresh buffer, but the map is shared.
            LinkedList<Long> buff = new LinkedList<>();
            buff.add(datatypeIds[i]);
            while (!buff.isEmpty()) {
                Long typeId = buff.remove();
                if (map.containsKey(typeId)) {
                    continue;
                }
                // Any unresolvable id, including an indirectly referenced one, aborts the whole
                // walk with InvalidTypeException.
                PortableDatatype dt = getType(typeId);
                map.put(typeId, dt);
                populateDirectReferences(dt, buff);
            }
        }
        return map;
    }

    /**
     * Add all type ids referenced directly by dt to datatypeIdsBuffer for future recursive processing.
     */
    private void populateDirectReferences(PortableDatatype dt, Collection<Long> datatypeIdsBuffer) {
        PropertyDescriptor[] properties = dt.getInstanceProperties();
        if (properties != null) {
            for (int i = 0; i < properties.length; i++) {
                datatypeIdsBuffer.add(properties[i].getType().getTypeId());
            }
        }

        if (dt.isUnionType()) {
            Long[] unionTypes = getUnionTypes(dt);
            if (unionTypes != null) {
                for (int i = 0; i < unionTypes.length; i++) {
                    datatypeIdsBuffer.add(unionTypes[i]);
                }
            }
        }
        if (dt.isListType()) {
            datatypeIdsBuffer.add(dt.getTypeof());
            // The generic LIST base is not queued; only a more specific base of a list type is.
            if (!TalsatraTypeLong.LIST.equals(dt.getBase())) {
                datatypeIdsBuffer.add(dt.getBase());
            }
            if (dt.getList() != null) {
                datatypeIdsBuffer.add(dt.getList());
            }
        } else {
            Long listTypeId = dt.getList();
            if (listTypeId != null) {
                datatypeIdsBuffer.add(listTypeId);
            }
            // A foundation type's base is not followed
            if (!isFoundationType(dt)) {
                datatypeIdsBuffer.add(dt.getBase());
            }
        }
    }

    /**
     * Returns whether or not the given type is a foundation type, i.e. its id equals its foundation id.
     */
    public boolean isFoundationType(PortableDatatype dt) {
        // A null datatype or null id counts as not a foundation type.
        return dt != null && dt.getId() != null && dt.getId().equals(dt.getFoundation());
    }

    /**
     * Reads the union member type ids from the 'types' type property of the given datatype.
     *
     * @return the member type ids, or an empty array if the property has no list of integers as its value
     * @throws IllegalArgumentException if the datatype has no 'types' property
     */
    private static Long[] getUnionTypes(PortableDatatype datatype) {
        PropertyDescriptorValue typeProperty = datatype.getTypeProperty(TYPE_PROPERTY_UNION_TYPES);
        if (typeProperty == null) {
            throw new IllegalArgumentException("The datatype provided is not a valid union type. Datatype: " + datatype);
        }
        Value value = typeProperty.getValue();
        // Any value that is not a list of integers yields no member ids, so no union members are
        // queued.
        if (value != null && value.getType().isType(Type.LIST_OF_INTEGER)) {
            return (Long[])value.getValue();
        } else {
            return new Long[0];
        }
    }

    @Override
    public void onDatatypeAdded(PortableDatatype datatype) {
        PortableDatatype portableDatatypeClass = datatype;
        // Ids already known to Type are ignored, so a repeated notification does nothing.
        if (getThunkTypeSafe(portableDatatypeClass.getId()) != null) {
            // Already defined exit out
            return;
        }

        if (portableDatatypeClass.isListType()) {
            Type arrayType = getThunkTypeSafe(portableDatatypeClass.getTypeof());
            // Add datatype to queue to wait until the typeof has been added
            if (arrayType == null) {
                typesPendingCreation.add(portableDatatypeClass);
            } else {
                defineType(portableDatatypeClass);
            }
        } else {
            // The component type is defined first. Pending lists read their storage from the
            // component's Type, which must exist by then.
            defineType(portableDatatypeClass);
            // defineType skips ids that are already defined, so seeing a pending entry again does
            // no harm.
            for (PortableDatatype dt : typesPendingCreation) {
                if (portableDatatypeClass.getId().equals(dt.getTypeof())) {
                    defineType(dt);
                }
            }
        }

    }

    private void defineType(PortableDatatype dt) {
        if (getThunkTypeSafe(dt.getId()) != null) {
            // Already defined exit out
            return;
        }

        Storage storage = null;

        if (dt.isListType()) {
            // The storage comes from the component type's array storage, so the typeof must
            // already be defined in Type. A non-list instead reuses its base type's storage.
            Type type = Type.getType(dt.getTypeof());
            storage = type.getStorage().getArrayStorage();
        } else {
            Type type = Type.getType(dt.getBase());
            storage = type.getStorage();
        }

        // Without storage the datatype is left undefined and nothing is reported.
        if (storage == null) {
            return;
        }
        Type.defineType(dt.getId(), storage, dt);
    }

    private Type getThunkTypeSafe(Long typeId) {
        try {
            // Both a null result and InvalidTypeException count as "not defined".
            Type t = Type.getType(typeId);
            if (t != null) {
                return t;
            }
        } catch (InvalidTypeException e) {
            return null;
        }
        return null;
    }

    @Override
    public PortableDatatype getTypeByExternalTypeId(String externalTypeId) {
        return null;
    }
}
