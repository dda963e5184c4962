package com.torneno.type.json;

import com.torneno.core.type.CoreTypeLong;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.TypeMappingResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the {@link JsonConverter} of a datatype: its own, else that of its nearest base type.
 *
 * @see TypeMappingResolver
 */
public class JsonConverterResolver extends TypeMappingResolver<JsonConverter> {

  /**
   * The static getJsonConverter always goes through this shared instance; a platform may put its
   * own resolver here (see JsonConverterResolverAndroid).
   */
  protected static JsonConverterResolver INSTANCE = new JsonConverterResolver();

  protected final Map<Long, JsonConverter> jsonConverterMappings = createJsonConverterMappings();

  protected JsonConverterResolver() {
  }

  /**
   * @return the json converter for the datatype or its nearest mapped base type
   * @throws IllegalStateException when neither has one
   */
  public static JsonConverter getJsonConverter(Long typeId, ExtendedDataTypeProvider dtProvider) {
    JsonConverter converter = INSTANCE.getTypeMapping(typeId, dtProvider);
    if (converter == null) {
      throw new IllegalStateException("No handler class is mapped to the target datatype id " + typeId + " or any of its base types.");
    }
    return converter;
  }

  @Override
  protected JsonConverter getSystemTypeMapping(Long typeId, ExtendedDataTypeProvider dtProvider) throws InvalidTypeException {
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
    converters.put(TalsatraTypeLong.LIST, new ListJsonConverter());
    converters.put(TalsatraTypeLong.RECORD, new RecordJsonConverter());
    converters.put(TalsatraTypeLong.VARIANT, new VariantJsonConverter());
    converters.put(TalsatraTypeLong.UNION, new UnionJsonConverter());
    converters.put(TalsatraTypeLong.DATATYPE, new DatatypeJsonConverter());
    converters.put(TalsatraTypeLong.MAP, new MapJsonConverter());
    converters.put(TalsatraTypeLong.DICTIONARY, converters.get(TalsatraTypeLong.MAP));
    return converters;
  }
}
