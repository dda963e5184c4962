/*
 * Maps a datatype id to a value of type M, first from system mappings and then by walking up the
 * chain of base types. Subclasses supply getSystemTypeMapping and may override
 * getApplicationTypeMapping, and getTypeMapping calls them in a fixed order. The provider is
 * consulted only for each type's base.
 */
package com.torneno.type;

import com.torneno.suiteapi.type.DatatypeProperties;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public abstract class TypeMappingResolver<M> {
    protected TypeMappingResolver() {}

    /**
     * Example: take a type C based on B, with B based on STRING. The walk tries the system lookup
     * on C, the application hook on C, the system lookup on B, then the hook on B. Finally the
     * system lookup on STRING returns whatever mapping it has.
     */
    protected final M getTypeMapping(Long datatypeId, ExtendedDataTypeProvider dtProvider) throws InvalidTypeException {
        if (datatypeId == null) {
            throw new NullPointerException("Null argument received: type id");
        }
        M mapping = getSystemTypeMapping(datatypeId, dtProvider);
        if (mapping != null) {
            return mapping;
        } else {
            // walk up the base type chain until a mapping is found or the root type is reached
            while (true) {
                mapping = getApplicationTypeMapping(datatypeId, dtProvider);
                if (mapping != null) {
                    return mapping;
                }

                DatatypeProperties dtProps = dtProvider.getDatatypeProperties(datatypeId);
                Long base = dtProps.getBase();
                // A type that is its own base is the root, and reaching it without a mapping
                // returns null. The walk ends only at such a root or at a mapping.
                if (datatypeId.equals(base)) {
                    return mapping;
                }

                mapping = getSystemTypeMapping(base, dtProvider);
                if (mapping != null) {
                    return mapping;
                }

                datatypeId = base;
            }
        }
    }

    protected abstract M getSystemTypeMapping(Long datatypeId, ExtendedDataTypeProvider dtProvider) throws InvalidTypeException;

    /**
     * The hook is checked at each level before that type's base is examined. It returns null here,
     * so by default only system mappings count.
     */
    protected M getApplicationTypeMapping(Long datatypeId, ExtendedDataTypeProvider dtProvider) throws InvalidTypeException {
        return null;
    }
}
