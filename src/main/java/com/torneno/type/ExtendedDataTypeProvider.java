/*
 * Declares lookups that turn type ids, qualified names or an external type id into Datatype
 * objects, one at a time or in arrays, plus a lookup of the types that given ids directly
 * reference.
 */
package com.torneno.type;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.DatatypeProperties;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Looks data types up by id, qualified name or external type id.
 */
public interface ExtendedDataTypeProvider {

    DatatypeProperties getDatatypeProperties(Long dataTypeId) throws InvalidTypeException;

    Datatype getType(Long dataTypeId) throws InvalidTypeException;

    /**
     * Unlike getType and getTypes, declares no checked InvalidTypeException, so callers need no
     * try block here.
     */
    Datatype getTypeSafe(Long dataTypeId);

    Datatype[] getTypes(Long[] dataTypeIds) throws InvalidTypeException;

    Datatype getTypeByQualifiedName(QName dataTypeQName);

    Datatype[] getTypeByQualifiedNames(QName[] dataTypeQNames);

    Datatype getTypeByExternalTypeId(String externalTypeId);

    List<Datatype> getDirectlyReferencedTypes(Long... datatypeIds);
}
