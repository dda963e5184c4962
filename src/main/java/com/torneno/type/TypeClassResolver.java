/*
 * Translates between datatype ids and the Java classes that hold their values, in both directions.
 * Id-to-class lookups go through the parent resolver's base-type walk. There, a fixed table
 * answers known ids, list types missing from the table get an array class built from their element
 * type, and getTypeClass falls back to Object. Class-to-id lookups use a separate table built from
 * the invertible scalar and list entries plus Java primitives and wrappers. newArrayInstance turns
 * a resolved class into an array for callers.
 */
package com.torneno.type;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Type;
import com.torneno.suiteapi.common.LocalObject;
import com.torneno.suiteapi.process.ActivityClassParameter;
import com.torneno.suiteapi.type.DatatypeProperties;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TypeClassResolver extends TypeMappingResolver<Class<?>> {
    /**
     * The static methods all use this shared instance; both of its tables are built once in the
     * constructor and cannot be modified afterwards.
     */
    protected static final TypeClassResolver INSTANCE = new TypeClassResolver();
    /**
     * Maps an id to a class and contains aliases, so many ids can share one class.
     */
    private final Map<Long, Class<?>> typeClassMappings;
    /**
     * Maps a class to an id. Keys match the exact class only, so a subtype is not found through
     * its supertype's entry.
     */
    private final Map<Class<?>, Long> classTypeMappings;

    protected TypeClassResolver() {
        typeClassMappings = createTypeToClassMappings();
        classTypeMappings = createClassToTypeMappings();
    }

    /**
     * Returns null for any class missing from the table. HashMap.class, for example, is not a key,
     * although Map.class is.
     */
    public static Long getTypeFromClass(final Class<?> clazz) {
        if (clazz == null) {
            throw new NullPointerException("Parameter [clazz] can't be null");
        } else {
            return INSTANCE.classTypeMappings.get(clazz);
        }
    }

    /**
     * Returns Object.class when neither the fixed table, a list element nor the base chain gives a
     * class. An id the provider does not know becomes IllegalArgumentException, and a null id
     * gives NullPointerException from getTypeMapping.
     */
    public static Class<?> getTypeClass(Long datatypeId, ExtendedDataTypeProvider dtProvider) {
        try {
            Class<?> mapping = INSTANCE.getTypeMapping(datatypeId, dtProvider);
            return mapping == null ? Object.class : mapping;
        } catch (InvalidTypeException e) {
            throw new IllegalArgumentException("No class mapping for type " + datatypeId, e);
        }
    }

    /**
     * The class for scalarDtId is resolved first, defaulting to Object. A list id such as
     * LIST_OF_STRING resolves to String[].class, so asking for a non-zero size throws
     * UnsupportedOperationException from the guard below.
     */
    public static <T> T[] newArrayInstance(Long scalarDtId, int size, ExtendedDataTypeProvider dtProvider) {
        Class<?> typeClass = getTypeClass(scalarDtId, dtProvider);

        return newArrayInstance(typeClass, size);
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] newArrayInstance(Class<?> clazz, int size) {
        // Array classes other than Object[] pass only with size zero and a component that is not
        // an array. String[].class with size 0 goes on to new String[0][], while String[].class
        // with size 3, or String[][].class at any size, throws.
        if (clazz.isArray() && clazz != Object[].class && (size > 0 || clazz.getComponentType().isArray())) {
            // new Long[0][] instance seems to be valid, so we'll allow it
            throw new UnsupportedOperationException("Non-empty multidimentional arrays are not supported");
        }

        // A scalar class yields an array of that class with size empty slots, for example new
        // String[3] for String.class and size 3.
        if (clazz == Long.class) {
            return (T[]) new Long[size];
        } else if (clazz == String.class) {
            return (T[]) new String[size];
        } else if (clazz == Double.class) {
            return (T[]) new Double[size];
        } else if (clazz == Timestamp.class) {
            return (T[]) new Timestamp[size];
        } else if (clazz == Date.class) {
            return (T[]) new Date[size];
        } else if (clazz == Time.class) {
            return (T[]) new Time[size];
        } else if (clazz == Object.class) {
            return (T[]) new Object[size];
        } else if (clazz == Object[].class) {
            return (T[]) new Object[size][];
        } else if (clazz == TypedValue.class) {
            return (T[]) new TypedValue[size];
        } else if (clazz == HashMap.class) {
            return (T[]) new HashMap[size];
        } else if (clazz == Id.class) {
            return (T[]) new Id[size];
        } else if (clazz == ActivityClassParameter[].class) {
            return (T[]) new ActivityClassParameter[size];
        } else if (clazz == LocalObject.class) {
            return (T[]) new LocalObject[size];
        } else if (clazz == Object.class) {
            return (T[]) new Object[size];
        } else if (clazz == Long[].class) {
            return (T[]) new Long[0][];
        } else if (clazz == String[].class) {
            return (T[]) new String[0][];
        } else if (clazz == Double[].class) {
            return (T[]) new Double[0][];
        } else if (clazz == Timestamp[].class) {
            return (T[]) new Timestamp[0][];
        } else if (clazz == Date[].class) {
            return (T[]) new Date[0][];
        } else if (clazz == Time[].class) {
            return (T[]) new Time[0][];
        } else if (clazz == Object[].class) {
            return (T[]) new Object[0][];
        } else if (clazz == TypedValue[].class) {
            return (T[]) new TypedValue[0][];
        } else if (clazz == HashMap[].class) {
            return (T[]) new HashMap[0][];
        } else if (clazz == Id[].class) {
            return (T[]) new Id[0][];
        } else if (clazz == ActivityClassParameter[][].class) {
            return (T[]) new ActivityClassParameter[0][];
        } else if (clazz == LocalObject[].class) {
            return (T[]) new LocalObject[0][];
        }
        // default fallback
        return (T[]) new Object[size];
    }

    @Override
    protected final Class<?> getSystemTypeMapping(Long datatypeId, ExtendedDataTypeProvider dtProvider)
            throws InvalidTypeException {

        // The fixed table is tried first. A list type missing from it is built from its element
        // type, and a null result sends getTypeMapping on to the base-type walk.
        Class<?> systemMapping = typeClassMappings.get(datatypeId);
        return systemMapping == null ? getTypeOfListMapping(datatypeId, dtProvider) : systemMapping;
    }

    /**
     * Builds class for type. Tries to build multidimentional array if possible e.g. for list of list of string.
     */
    protected Class<?> getTypeOfListMapping(Long datatypeId, ExtendedDataTypeProvider dtProvider)
            throws InvalidTypeException {
        // Only types whose foundation is the list type qualify. Any other type returns null here,
        // and an id the provider does not know throws InvalidTypeException.
        DatatypeProperties datatypeProperties = dtProvider.getDatatypeProperties(datatypeId);
        boolean isList = TalsatraTypeLong.LIST.equals(datatypeProperties.getFoundation());
        if (!isList) {
            return null; // this type is not a list
        }
        Long listType = datatypeProperties.getTypeof();
        if (datatypeId.equals(listType)) {
            return null; // avoid infinite recursion in case of plain List instance
        }
        // The element type is resolved through getTypeMapping again, so nested lists recurse once
        // per level of nesting.
        Class<?> listTypeClass = getTypeMapping(listType, dtProvider);
        if (listTypeClass == null) {
            return null; // listTypeClass is null so can't create array for whatever class that is
        }
        // Example: a list whose element is LIST_OF_STRING resolves the element to String[].class,
        // and newArrayInstance(String[].class, 0) returns a String[0][], so the result is
        // String[][].class. One more level of nesting passes String[][].class to newArrayInstance,
        // which throws UnsupportedOperationException.
        return newArrayInstance(listTypeClass, 0).getClass();
    }

    /**
     * Pairs each of the six scalar types with its list type. All twelve classes are distinct, so
     * createClassToTypeMappings can invert this table as a HashBiMap, which rejects duplicate
     * values.
     */
    private static Map<Long, Class<?>> createPrimitiveTypeClassMappings() {
        Map<Long, Class<?>> mappings = new HashMap<Long, Class<?>>();
        mappings.put(TalsatraTypeLong.STRING, String.class);
        mappings.put(TalsatraTypeLong.LIST_OF_STRING, new String[0].getClass());
        mappings.put(TalsatraTypeLong.INTEGER, Long.class);
        mappings.put(TalsatraTypeLong.LIST_OF_INTEGER, new Long[0].getClass());
        mappings.put(TalsatraTypeLong.DOUBLE, Double.class);
        mappings.put(TalsatraTypeLong.LIST_OF_DOUBLE, new Double[0].getClass());
        mappings.put(TalsatraTypeLong.TIMESTAMP, Timestamp.class);
        mappings.put(TalsatraTypeLong.LIST_OF_TIMESTAMP, new Timestamp[0].getClass());
        mappings.put(TalsatraTypeLong.DATE, java.sql.Date.class);
        mappings.put(TalsatraTypeLong.LIST_OF_DATE, new java.sql.Date[0].getClass());
        mappings.put(TalsatraTypeLong.TIME, java.sql.Time.class);
        mappings.put(TalsatraTypeLong.LIST_OF_TIME, new java.sql.Time[0].getClass());
        return Collections.unmodifiableMap(mappings);
    }

    /**
     * Adds ids on top of the scalar table, and several of them share a class. STRING_KEY,
     * USERNAME, PASSWORD and FIXED all resolve to String.class, and BOOLEAN is held as Long.
     * Because of these repeated values, this table cannot be inverted into a BiMap.
     */
    private static Map<Long, Class<?>> createTypeToClassMappings() {
        Map<Long, Class<?>> mappings = new HashMap<Long, Class<?>>(createPrimitiveTypeClassMappings());
        mappings.put(TalsatraTypeLong.BOOLEAN, Long.class);
        mappings.put(TalsatraTypeLong.NULL, Object.class);
        mappings.put(TalsatraTypeLong.RECORD, Object[].class);
        mappings.put(TalsatraTypeLong.VARIANT, TypedValue.class);
        mappings.put(TalsatraTypeLong.UNION, TypedValue.class);
        mappings.put(TalsatraTypeLong.DICTIONARY, HashMap.class);
        mappings.put(TalsatraTypeLong.MAP, HashMap.class);
        mappings.put(TalsatraTypeLong.ID_REFERENCE, Id.class);
        // Each alias copies the class already stored for its target id, so it matches the scalar
        // table entry.
        mappings.put(TalsatraTypeLong.INTEGER_KEY, mappings.get(TalsatraTypeLong.INTEGER));
        mappings.put(TalsatraTypeLong.STRING_KEY, mappings.get(TalsatraTypeLong.STRING));
        mappings.put(TalsatraTypeLong.USERNAME, mappings.get(TalsatraTypeLong.STRING));
        mappings.put(TalsatraTypeLong.INTERVAL_D_S, mappings.get(TalsatraTypeLong.DOUBLE));
        mappings.put(TalsatraTypeLong.PASSWORD, mappings.get(TalsatraTypeLong.STRING));
        mappings.put(TalsatraTypeLong.FIXED, mappings.get(TalsatraTypeLong.STRING));
        mappings.put(TalsatraTypeLong.BEAN, new ActivityClassParameter[0].getClass());
        mappings.put(TalsatraTypeLong.LIST_OF_BEAN, new ActivityClassParameter[0].getClass());
        mappings.put(TalsatraTypeLong.USER_OR_GROUP, LocalObject.class);
        mappings.put(TalsatraTypeLong.DOCUMENT_OR_FOLDER, LocalObject.class);
        mappings.put(TalsatraTypeLong.EMAIL_RECIPIENT, LocalObject.class);
        mappings.put(TalsatraTypeLong.TYPE, Type.class);
        return Collections.unmodifiableMap(mappings);
    }

    /**
     * Only the scalar table is inverted, so a class lookup never returns an alias such as
     * USERNAME; String.class gives STRING.
     */
    private static Map<Class<?>, Long> createClassToTypeMappings() {
        BiMap<Long, Class<?>> primitiveMappings = HashBiMap.create(createPrimitiveTypeClassMappings());
        BiMap<Class<?>, Long> inverseMappings = primitiveMappings.inverse();

        Map<Class<?>, Long> mappings = new HashMap<Class<?>, Long>(inverseMappings);
        // Java primitive and wrapper classes, and their arrays, are added only in this direction.
        // Boolean therefore gives BOOLEAN even though BOOLEAN maps forward to Long, and
        // Long.class, taken from the inverted table, gives INTEGER.
        mappings.put(int.class, TalsatraTypeLong.INTEGER);
        mappings.put(Integer.class, TalsatraTypeLong.INTEGER);
        mappings.put(long.class, TalsatraTypeLong.INTEGER);
        mappings.put(int[].class, TalsatraTypeLong.LIST_OF_INTEGER);
        mappings.put(new Integer[0].getClass(), TalsatraTypeLong.LIST_OF_INTEGER);
        mappings.put(long[].class, TalsatraTypeLong.LIST_OF_INTEGER);
        mappings.put(boolean.class, TalsatraTypeLong.BOOLEAN);
        mappings.put(Boolean.class, TalsatraTypeLong.BOOLEAN);
        mappings.put(boolean[].class, TalsatraTypeLong.LIST_OF_BOOLEAN);
        mappings.put(new Boolean[0].getClass(), TalsatraTypeLong.LIST_OF_BOOLEAN);
        mappings.put(double.class, TalsatraTypeLong.DOUBLE);
        mappings.put(double[].class, TalsatraTypeLong.LIST_OF_DOUBLE);
        mappings.put(Map.class, TalsatraTypeLong.DICTIONARY);
        mappings.put(Type.class, TalsatraTypeLong.TYPE);
        return Collections.unmodifiableMap(mappings);
    }
}
