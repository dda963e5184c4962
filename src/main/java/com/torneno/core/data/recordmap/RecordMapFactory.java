package com.torneno.core.data.recordmap;

import com.torneno.core.data.HiddenAttributes;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordMap;
import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.Thunk;
import com.torneno.core.expr.portable.Value;

/**
 * Makes the record maps of a record type: their hidden attributes (the record type reference and the change tracking
 * version), empty maps and builders.
 */
public class RecordMapFactory {

  private static final String[] NO_KEYS = new String[0];
  private static final Value[] NO_VALUES = new Value[0];

  private final PortableLiteralStorageTypeFactory literalStorageTypeFactory;

  /**
   * The record proxy datatypes are found by their qualified names, so the thunk is not read.
   */
  public RecordMapFactory(PortableLiteralStorageTypeFactory literalStorageTypeFactory, Thunk thunk) {
    this.literalStorageTypeFactory = literalStorageTypeFactory;
  }

  /**
   * The hidden attributes of a new record map of the record type.
   */
  public ImmutableDictionary getRecordMetadata(String recordTypeUuid) {
    return ImmutableDictionary.of(
        HiddenAttributes.RECORD_TYPE_KEY, literalStorageTypeFactory.createRecordTypeValue(recordTypeUuid),
        HiddenAttributes.VERSION_KEY, HiddenAttributes.CURRENT_VERSION_VALUE);
  }

  public RecordMap empty(String recordTypeUuid) {
    return new RecordMap(NO_KEYS, NO_VALUES, getRecordMetadata(recordTypeUuid));
  }

  /**
   * A builder of a record map of the record type, built as a value of the record type's record proxy datatype.
   */
  public RecordMapBuilderForValue createValueBuilder(String recordTypeUuid) {
    return new RecordMapBuilderForValue(recordTypeUuid, getRecordMetadata(recordTypeUuid));
  }
}
