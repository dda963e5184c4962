/*
 * Writes maps like MapJsonConverter but renames each key through the context's record map key
 * mapping for the datatype, and refuses to write unless the context is in native output mode;
 * reading is inherited unchanged.
 */
package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;

public class RecordMapJsonConverter extends MapJsonConverter {

  private static class RecordBasedJsonKeyTransformer implements ToJsonKeyTransformer {

    private final RecordMapKeys recordMapKeyMapping;

    RecordBasedJsonKeyTransformer(Datatype dt, JsonContext context) {
      this.recordMapKeyMapping = context.getRecordMapKeyMapping(dt);
    }

    @Override
    public String getJsonKey(String type) {
      // If the mapping returns null, MapJsonConverter skips the entry.
      return recordMapKeyMapping.getDisplayName(type);
    }

  }

  @Override
  protected ToJsonKeyTransformer getToJsonKeyTransformer(Datatype dt, JsonContext context) {
    return new RecordBasedJsonKeyTransformer(dt, context);
  }

  @Override
  protected void validateDatatype(Datatype dt, Object value, JsonContext context) {
    super.validateDatatype(dt, value, context);
    // Runs after the parent's Map check, so a non-Map value fails with that message first.
    if ( !context.isNativeOutput() ) {
      Long id = dt.getId();
      String recordUuid = dt.getName();
      String msg = "Cannot convert RecordMap with type=" + id + " and Record Type UUID=" + recordUuid +
          ": JSON context is not configured to use native mode";
      throw new IllegalStateException(msg);
    }
  }
}
