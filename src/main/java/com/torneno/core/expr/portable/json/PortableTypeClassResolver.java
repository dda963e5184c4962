/*
 * Resolves between datatype ids and the Java classes that hold their runtime values. Id-to-class
 * lookups go through the inherited getTypeMapping. The getSystemTypeMapping override checks a
 * fixed table first, and for types whose foundation is LIST it resolves the component type
 * recursively and turns the result into an array class through newArrayInstance. Class-to-id
 * lookups use a separate reverse table that covers primitives and wrappers but not every class in
 * the forward table. Both tables are built when the resolver is constructed and cannot be modified
 * afterwards.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.json.interfaces.PortableExtendedDatatypeProvider;
import com.torneno.core.type.PortableDatatype;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.core.expr.Id;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see TypeMappingResolver
 */
@SuppressWarnings("rawtypes")
public class PortableTypeClassResolver extends TypeMappingResolver<Class<?>> {

    private static final Logger LOG = LoggerFactory.getLogger(PortableTypeClassResolver.class.getName());
    /**
     * Shared resolver whose tables back all the static methods.
     */
    protected static final PortableTypeClassResolver INSTANCE = new PortableTypeClassResolver();

    private final Map<Long, Class<?>> typeClassMappings = createTypeToClassMappings();
    /**
     * Not the inverse of the forward table: Record.class, for example, has no entry here, so
     * getTypeFromClass(Record.class) returns null.
     */
    private final Map<Class<?>, Long> classTypeMappings = createClassToTypeMappings();

    protected PortableTypeClassResolver() {
    }

    /**
     * Gets the talsatra type code of a java class
     * @param clazz java class
     * @return the type code of the specified java class
     */
    public static Long getTypeFromClass(final Class<?> clazz) {
        // An explicit check is needed because HashMap accepts a null key and would just return
        // null.
        if (clazz == null) {
            throw new NullPointerException("Parameter [clazz] can't be null");
        }
        // Lookup is by exact class, so subclasses and unlisted classes give null.
        return INSTANCE.classTypeMappings.get(clazz);
    }

    /**
     * Gets the compile-time java class equivalent to runtime data type
     * @param typeId type code
     * @return the compile-time java class, or Object.class if none is mapped
     */
    public static Class<?> getTypeClass(Long typeId, PortableExtendedDatatypeProvider dtProvider) {
        try {
            Class<?> clazz = INSTANCE.getTypeMapping(typeId, dtProvider);
            if (clazz == null) {
                // Unmapped types fall back to Object.class and never return null.
                return Object.class;
            } else {
                return clazz;
            }
        } catch (InvalidTypeException ite) {
            // The checked exception from the datatype provider is wrapped, so callers do not have
            // to declare it.
            throw new IllegalArgumentException("No class mapping for type " + typeId, ite);
        }
    }

    public static <T> T[] newArrayInstance(Long scalarTypeCode, int size, PortableExtendedDatatypeProvider dtProvider) {
        // A list type id resolves to an array class, so the result is an array of arrays.
        return newArrayInstance(getTypeClass(scalarTypeCode, dtProvider), size);
    }

    private static <T> T[] newArrayInstance(Class<?> componentType, int size) {
        // Array component types other than Object[] are allowed only one level deep and only with
        // size 0. For example, Long[].class with size 0 gives new Long[0][], the same call with
        // size 3 throws, and Long[][].class throws at any size.
        if (componentType.isArray() && componentType != Object[].class
                && (size > 0 || componentType.getComponentType().isArray())) {
            throw new UnsupportedOperationException("Non-empty multidimentional arrays are not supported");
        }
        // Classes are compared by identity, so a subclass of a listed class does not match any
        // branch.
        if (componentType == Long.class) {
            return (T[]) new Long[size];
        } else if (componentType == String.class) {
            return (T[]) new String[size];
        } else if (componentType == Double.class) {
            return (T[]) new Double[size];
        } else if (componentType == Object.class) {
            return (T[]) new Object[size];
        } else if (componentType == Record.class) {
            return (T[]) new Record[size];
        } else if (componentType == Value.class) {
            return (T[]) new Value[size];
        } else if (componentType == HashMap.class) {
            return (T[]) new HashMap[size];
        } else if (componentType == Variant.class) {
            return (T[]) new Variant[size];
        } else if (componentType == Id.class) {
            return (T[]) new Id[size];
        } else if (componentType == Object.class) {
            return (T[]) new Object[size];

        } else if (componentType == Long[].class) {
            return (T[]) new Long[size][];
        } else if (componentType == String[].class) {
            return (T[]) new String[size][];
        } else if (componentType == Double[].class) {
            return (T[]) new Double[size][];
        } else if (componentType == Object[].class) {
            return (T[]) new Object[size][];
        } else if (componentType == Value[].class) {
            return (T[]) new Value[size][];
        } else if (componentType == HashMap[].class) {
            return (T[]) new HashMap[size][];
        } else if (componentType == Id[].class) {
            return (T[]) new Id[size][];
        }
        // A class without an exact branch still gets an array of the requested size, but only an
        // Object[].
        LOG.error("Unknown compile-time type " + componentType + ". Generating generic Object[] array instead.");
        return (T[]) new Object[size];
    }

    @Override
    protected final Class<?> getSystemTypeMapping(Long typeId, PortableExtendedDatatypeProvider dtProvider) throws InvalidTypeException {
        Class<?> clazz = typeClassMappings.get(typeId);
        if (clazz == null) {
            // Ids missing from the table get one more chance as list types.
            return getTypeOfListMapping(typeId, dtProvider);
        } else {
            return clazz;
        }
    }

    protected Class<?> getTypeOfListMapping(Long typeId, PortableExtendedDatatypeProvider dtProvider) throws InvalidTypeException {
        // An unknown id makes the provider throw InvalidTypeException, and getTypeClass wraps it.
        PortableDatatype type = dtProvider.getType(typeId);
        if (!TalsatraTypeLong.LIST.equals(type.getFoundation())) {
            return null;
        }
        Long componentTypeId = type.getTypeof();
        // A list type that is its own typeof has no component mapping
        if (typeId.equals(componentTypeId)){
            return null;
        }
        // Recursive: the component may itself be a list type.
        Class<?> componentType = getTypeMapping(componentTypeId, dtProvider);
        // The array class comes from a zero-length instance. A component of Long.class gives
        // Long[].class, and a component of Long[].class gives Long[][].class; a component of
        // Long[][].class makes newArrayInstance throw.
        return componentType == null ? null : newArrayInstance(componentType, 0).getClass();
    }

    private static Map<Long, Class<?>> createPrimitiveTypeClassMappings() {
        Map<Long, Class<?>> map = new HashMap<>();

        map.put(TalsatraTypeLong.STRING, String.class);
        map.put(TalsatraTypeLong.LIST_OF_STRING, new String[0].getClass());

        map.put(TalsatraTypeLong.INTEGER, Long.class);
        map.put(TalsatraTypeLong.LIST_OF_INTEGER, new Long[0].getClass());

        map.put(TalsatraTypeLong.DOUBLE, Double.class);
        map.put(TalsatraTypeLong.LIST_OF_DOUBLE, new Double[0].getClass());

        // Unmodifiable, so createTypeToClassMappings copies it into a new HashMap before adding
        // entries.
        return Collections.unmodifiableMap(map);
    }

    private static Map<Long, Class<?>> createTypeToClassMappings() {
        Map<Long, Class<?>> map = new HashMap<>(createPrimitiveTypeClassMappings());

        // Booleans resolve to Long here, while the reverse table maps boolean and Boolean to the
        // BOOLEAN id.
        map.put(TalsatraTypeLong.BOOLEAN, Long.class);
        map.put(TalsatraTypeLong.NULL, Object.class);
        map.put(TalsatraTypeLong.RECORD, Record.class);
        map.put(TalsatraTypeLong.VARIANT, Variant.class);
        map.put(TalsatraTypeLong.UNION, Value.class);
        map.put(TalsatraTypeLong.DICTIONARY, Dictionary.class);
        map.put(TalsatraTypeLong.ID_REFERENCE, Id.class);
        // These aliases copy classes from entries added above, so they must stay after those puts.
        map.put(TalsatraTypeLong.INTEGER_KEY, map.get(TalsatraTypeLong.INTEGER));
        map.put(TalsatraTypeLong.STRING_KEY, map.get(TalsatraTypeLong.STRING));
        map.put(TalsatraTypeLong.USERNAME, map.get(TalsatraTypeLong.STRING));
        map.put(TalsatraTypeLong.INTERVAL_D_S, map.get(TalsatraTypeLong.DOUBLE));
        map.put(TalsatraTypeLong.PASSWORD, map.get(TalsatraTypeLong.STRING));
        map.put(TalsatraTypeLong.FIXED, map.get(TalsatraTypeLong.STRING));
        map.put(TalsatraTypeLong.TYPE, Type.class);
        return Collections.unmodifiableMap(map);
    }

    private static Map<Class<?>, Long> createClassToTypeMappings() {
        // Inverse of the primitive type to class mappings
        BiMap<Long, Class<?>> biMap = HashBiMap.create(createPrimitiveTypeClassMappings());
        BiMap<Class<?>, Long> inverseMap = biMap.inverse();
        // Copied into a HashMap so that more classes can be added than the one-to-one inverse
        // holds.
        Map<Class<?>, Long> map = new HashMap<>(inverseMap);

        // int, Integer, long and the Long entry from the inverse all resolve to the same INTEGER
        // id.
        map.put(int.class, TalsatraTypeLong.INTEGER);
        map.put(Integer.class, TalsatraTypeLong.INTEGER);
        map.put(long.class, TalsatraTypeLong.INTEGER);
        map.put(int[].class, TalsatraTypeLong.LIST_OF_INTEGER);
        map.put(new Integer[0].getClass(), TalsatraTypeLong.LIST_OF_INTEGER);
        map.put(long[].class, TalsatraTypeLong.LIST_OF_INTEGER);

        map.put(boolean.class, TalsatraTypeLong.BOOLEAN);
        map.put(Boolean.class, TalsatraTypeLong.BOOLEAN);
        map.put(boolean[].class, TalsatraTypeLong.LIST_OF_BOOLEAN);
        map.put(new Boolean[0].getClass(), TalsatraTypeLong.LIST_OF_BOOLEAN);

        map.put(double.class, TalsatraTypeLong.DOUBLE);
        map.put(double[].class, TalsatraTypeLong.LIST_OF_DOUBLE);

        // Only the Map interface itself is keyed, so getTypeFromClass(HashMap.class) returns null.
        map.put(Map.class, TalsatraTypeLong.DICTIONARY);

        map.put(Type.class, TalsatraTypeLong.TYPE);

        return Collections.unmodifiableMap(map);
    }
}
