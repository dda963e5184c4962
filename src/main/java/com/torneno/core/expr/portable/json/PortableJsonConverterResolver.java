/*
 * Maps datatype ids to JSON converter objects through one shared resolver. A table built when the
 * resolver is constructed answers getSystemTypeMapping by exact id. getJsonConverter passes the id
 * and a datatype provider to the inherited getTypeMapping and turns a null result into an
 * exception. Some ids share one converter instance, so lookups for those ids return the same
 * object.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.expr.portable.json.interfaces.PortableExtendedDatatypeProvider;
import com.torneno.core.type.CoreTypeLong;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.type.TalsatraTypeLong;

import java.util.HashMap;
import java.util.Map;

/**
 * @see TypeMappingResolver
 */
public class PortableJsonConverterResolver extends TypeMappingResolver<JsonConverter> {

    /**
     * Shared resolver used by the static getJsonConverter; the constructor is protected, so other
     * instances come only from this package or from subclasses.
     */
    protected static PortableJsonConverterResolver INSTANCE = new PortableJsonConverterResolver();

    private final Map<Long, JsonConverter> jsonConverterMappings = createJsonConverterMappings();

    protected PortableJsonConverterResolver() {
    }

    /**
     * Gets a json converter by datatype
     * @param typeId datatype id
     * @return the json converter for the specified datatype or its nearest mapped base type
     */
    public static JsonConverter getJsonConverter(Long typeId, PortableExtendedDatatypeProvider dtProvider) {
        // The datatype provider is passed on so the inherited lookup can resolve types outside the
        // fixed table.
        JsonConverter converter = INSTANCE.getTypeMapping(typeId, dtProvider);
        // Null means no converter was found, and callers get an exception instead of a null
        // converter.
        if (converter == null) {
            throw new IllegalStateException("No handler class is mapped to the target datatype id " + typeId + " or any of its base types.");
        }
        return converter;
    }

    @Override
    protected JsonConverter getSystemTypeMapping(Long typeId, PortableExtendedDatatypeProvider dtProvider) throws InvalidTypeException {
        // Exact match only: an id missing from the table, such as a user-defined type id, yields
        // null here.
        return jsonConverterMappings.get(typeId);
    }

    private static Map<Long, JsonConverter> createJsonConverterMappings() {
        Map<Long, JsonConverter> converters = new HashMap<>();
        converters.put(TalsatraTypeLong.STRING, new StringJsonConverter());
        converters.put(TalsatraTypeLong.INTEGER, new LongJsonConverter());
        converters.put(TalsatraTypeLong.DOUBLE, new DoubleJsonConverter());
        converters.put(TalsatraTypeLong.BOOLEAN, new BooleanJsonConverter());
        converters.put(TalsatraTypeLong.TIMESTAMP, new TimestampJsonConverter());
        converters.put(CoreTypeLong.TIMESTAMP_WITH_TZ, new TimestampWithTzJsonConverter());
        converters.put(TalsatraTypeLong.DATE, new DateJsonConverter());
        converters.put(CoreTypeLong.DATE_WITH_TZ, new DateWithTzJsonConverter());
        converters.put(TalsatraTypeLong.TIME, new TimeJsonConverter());
        converters.put(TalsatraTypeLong.NULL, new NullJsonConverter());
        converters.put(TalsatraTypeLong.LIST, new ListJsonConverter());
        converters.put(TalsatraTypeLong.LIST_OF_VARIANT, new ListOfVariantJsonConverter());
        converters.put(TalsatraTypeLong.RECORD, new RecordJsonConverter());
        converters.put(TalsatraTypeLong.VARIANT, new VariantJsonConverter());
        converters.put(TalsatraTypeLong.UNION, new UnionJsonConverter());
        converters.put(TalsatraTypeLong.DICTIONARY, new DictionaryJsonConverter());
        converters.put(TalsatraTypeLong.MAP, new MapJsonConverter());
        converters.put(TalsatraTypeLong.INTEGER_KEY, new IntegerKeyJsonConverter());
        converters.put(TalsatraTypeLong.STRING_KEY, new StringKeyJsonConverter());
        // USERNAME reuses the STRING_KEY instance, so this must come after the STRING_KEY put;
        // called earlier, get would return null and USERNAME would map to null.
        converters.put(TalsatraTypeLong.USERNAME, converters.get(TalsatraTypeLong.STRING_KEY));
        // Shares the DOUBLE converter added above, so interval values are converted like doubles.
        converters.put(TalsatraTypeLong.INTERVAL_D_S, converters.get(TalsatraTypeLong.DOUBLE));
        converters.put(TalsatraTypeLong.TYPE, new TypeJsonConverter());
        converters.put(TalsatraTypeLong.ID_REFERENCE, new IdReferenceJsonConverter());
        return converters;
    }
}
