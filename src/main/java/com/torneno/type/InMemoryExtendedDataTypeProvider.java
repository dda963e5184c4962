/*
 * Serves datatypes from memory, indexed three ways: by numeric id, by qualified name and, when
 * present, by external type id. Instances come from the static factories with an initial
 * collection, and addDatatypes can extend them later through the same path. Each added type is
 * written into every index that applies, and a later type replaces an earlier one under the same
 * key. Id lookups report an absent type by throwing, while name and external-id lookups return
 * null.
 */
package com.torneno.type;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.DatatypeProperties;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.xml.namespace.QName;

public class InMemoryExtendedDataTypeProvider extends AbstractExtendedDataTypeProvider {
    /**
     * This is the main index; getType, getTypes, getDatatypes and getDatatypeProperties read only
     * this map.
     */
    private final ConcurrentMap<Long, Datatype> dtsById;
    private final ConcurrentMap<QName, Datatype> dtsByQName;
    /**
     * Holds only types whose external id is non-empty.
     */
    private final ConcurrentMap<String, Datatype> dtsByExternalId;

    /**
     * Rejects a null collection first, then fills all three maps through addDatatypes.
     */
    private InMemoryExtendedDataTypeProvider(Iterable<Datatype> dts) {
        Preconditions.checkNotNull(dts, "dts");
        this.dtsById = new ConcurrentHashMap<Long, Datatype>();
        this.dtsByQName = new ConcurrentHashMap<QName, Datatype>();
        this.dtsByExternalId = new ConcurrentHashMap<String, Datatype>();
        addDatatypes(dts);
    }

    public static InMemoryExtendedDataTypeProvider getEmptyInstance() {
        return new InMemoryExtendedDataTypeProvider(Collections.<Datatype>emptyList());
    }

    public static InMemoryExtendedDataTypeProvider getInstance(Iterable<Datatype> datatypes) {
        return new InMemoryExtendedDataTypeProvider(datatypes);
    }

    /**
     * Returns a snapshot of the id index, so later additions do not appear in it. Types that
     * shared an id appear once, as the last one added.
     */
    public ImmutableSet<Datatype> getDatatypes() {
        return ImmutableSet.copyOf(dtsById.values());
    }

    public void addDatatypes(Datatype... dts){
        addDatatypes(Arrays.asList(dts));
    }

    /**
     * Adding a type whose id, name or external id matches an existing entry replaces that entry. A
     * null id or null qualified name stops the loop with IllegalArgumentException, and types added
     * earlier in the same call stay in place.
     */
    public void addDatatypes(Iterable<Datatype> dts){
        for(Datatype dt : dts){
            Long id = dt.getId();
            if(id == null){
                throw new IllegalArgumentException("Data type id cannot be null: " + dt);
            }
            dtsById.put(id, dt);

            QName qName = dt.getQualifiedName();
            if(qName == null){
                throw new IllegalArgumentException("Data type qualified name cannot be null: " + dt);
            }
            dtsByQName.put(qName, dt);

            String externalTypeId = dt.getExternalTypeId();
            // Null and empty external ids are skipped, so such types cannot be found by external
            // id.
            if(!Strings.isNullOrEmpty(externalTypeId)){
                dtsByExternalId.put(externalTypeId, dt);
            }
        }
    }

    @Override
    public DatatypeProperties getDatatypeProperties(Long dataTypeId) throws InvalidTypeException {
        // The stored Datatype itself is returned as its properties, which type-checks because
        // Datatype is a DatatypeProperties.
        return getType(dataTypeId);
    }

    @Override
    public Datatype getType(Long dataTypeId) throws InvalidTypeException {
        // ConcurrentHashMap rejects null keys, so a null id ends in NullPointerException instead
        // of InvalidTypeException.
        Datatype dt = dtsById.get(dataTypeId);
        if(dt == null){
            throw new InvalidTypeException("Data type not found with id " + dataTypeId);
        }
        return dt;
    }

    @Override
    public Datatype getTypeByExternalTypeId(String externalTypeId) {
        return dtsByExternalId.get(externalTypeId);
    }

    @Override
    public Datatype getTypeByQualifiedName(QName dataTypeQName) {
        return dtsByQName.get(dataTypeQName);
    }

    @Override
    public Datatype[] getTypeByQualifiedNames(QName[] dataTypeQNames) {
        // An unknown name leaves null at that position, and the output always has the same length
        // as the input.
        int length = dataTypeQNames.length;
        Datatype[] output = new Datatype[length];
        for (int i = 0; i < length; i++) {
            output[i] = getTypeByQualifiedName(dataTypeQNames[i]);
        }
        return output;
    }

    @Override
    public Datatype[] getTypes(Long[] dataTypeIds) throws InvalidTypeException {
        // Unlike the name variant, the first unknown id ends the whole call with
        // InvalidTypeException.
        int length = dataTypeIds.length;
        Datatype[] output = new Datatype[length];
        for (int i = 0; i < length; i++) {
            output[i] = getType(dataTypeIds[i]);
        }
        return output;
    }

    @Override
    public Datatype getTypeSafe(Long dataTypeId) {
        try{
            return getType(dataTypeId);
        } catch (InvalidTypeException exception){
            // Turns the checked lookup failure into an unchecked IllegalArgumentException and
            // keeps the original as its cause.
            throw new IllegalArgumentException("Data type not found with id " + dataTypeId, exception);
        }
    }
}
