/*
 * Collects the datatypes that a set of datatypes refer to directly, using the subclass's getType
 * to look up each id. Each requested id is loaded and its referenced ids are appended in order to
 * one list. Each gathered id is then loaded again, so the result holds one Datatype per reference,
 * repeats included, and goes one level deep only.
 */
package com.torneno.type;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractExtendedDataTypeProvider implements ExtendedDataTypeProvider {
    @Override
    public final List<Datatype> getDirectlyReferencedTypes(Long... datatypeIds) {
        // A linked list keeps the references in the order found and keeps repeats. A null or empty
        // argument leaves it empty, which gives an empty result.
        List<Long> ids = new LinkedList<Long>();
        if (datatypeIds != null) {
            for (Long id : datatypeIds) {
                Datatype dt = getType(id);
                populateDirectReferences(dt, ids);
            }
        }
        List<Datatype> dts = new ArrayList<Datatype>();
        for (Long id : ids) {
            dts.add(getType(id));
        }
        return dts;
    }

    /**
     * Appends ids without removing repeats: the type of each instance property, each union member,
     * and the element, base and list types as they apply to dt.
     */
    private static void populateDirectReferences(Datatype dt, Collection<Long> datatypeIdsBuffer) {
        NamedTypedValue[] instancePropertyValues = dt.getInstanceProperties();
        if (instancePropertyValues != null) {
            for (int i = 0; i < instancePropertyValues.length; i++) {
                datatypeIdsBuffer.add(instancePropertyValues[i].getInstanceType());
            }
        }

        if (dt.isUnionType()) {
            Long[] componentTypeIds = getUnionTypes(dt);
            if (componentTypeIds != null) {
                for (int i = 0; i < componentTypeIds.length; i++) {
                    datatypeIdsBuffer.add(componentTypeIds[i]);
                }
            }
        }

        if (dt.isListType()) {
            datatypeIdsBuffer.add(dt.getTypeof());
            // A list type whose base is the generic list type adds only its element type, not the
            // generic list itself.
            if (!TalsatraTypeLong.LIST.equals(dt.getBase())) {
                datatypeIdsBuffer.add(dt.getBase());
            }
            if (dt.getList() != null) {
                datatypeIdsBuffer.add(dt.getList());
            }
        } else {
            Long listId = dt.getList();
            if (listId != null) {
                datatypeIdsBuffer.add(listId);
            }

            // Foundation types do not add their base; every other non-list type does.
            if (!dt.isFoundationType()) {
                datatypeIdsBuffer.add(dt.getBase());
            }
        }
    }

    private static Long[] getUnionTypes(Datatype datatype) {
        NamedTypedValue typeProperty = datatype.getTypeProperty("types");
        if (typeProperty == null) {
            throw new IllegalArgumentException("The datatype provided is not a valid union type. Datatype: " + datatype);
        }
        Long[] types = (Long[]) typeProperty.getValue();
        // A union whose types value is null yields an empty array rather than null, so it adds no
        // members.
        return types == null ? new Long[0] : types;
    }
}
