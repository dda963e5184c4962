package com.torneno.type.json;

import com.torneno.core.type.CoreTypeLong;

/**
 * The resolver of the Android app: the shared mappings, and record maps written with their record
 * types' display names (native output). {@link #initialize()} puts it in place at the app's start.
 */
public final class JsonConverterResolverAndroid extends JsonConverterResolver {

  private JsonConverterResolverAndroid() {
    jsonConverterMappings.put(CoreTypeLong.RECORD_MAP, new RecordMapJsonConverter());
  }

  public static void initialize() {
    if (!(INSTANCE instanceof JsonConverterResolverAndroid)) {
      INSTANCE = new JsonConverterResolverAndroid();
    }
  }
}
