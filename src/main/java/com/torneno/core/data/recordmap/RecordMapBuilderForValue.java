package com.torneno.core.data.recordmap;

import com.torneno.core.data.HiddenAttributes;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordMap;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a record map of a record type, keyed by the uuids of its fields and relationships, as a value of the record
 * type's record proxy datatype. Keys added as changed are also marked changed in the map's hidden attributes.
 */
public class RecordMapBuilderForValue {

  private final String recordTypeUuid;
  private final ImmutableDictionary hiddenAttributes;
  private final Map<String, Value> keysToValues = new LinkedHashMap<>();
  private final List<String> changedKeys = new ArrayList<>();

  RecordMapBuilderForValue(String recordTypeUuid, ImmutableDictionary hiddenAttributes) {
    this.recordTypeUuid = recordTypeUuid;
    this.hiddenAttributes = hiddenAttributes;
  }

  public RecordMapBuilderForValue addFieldOrRelation(String uuid, Value value) {
    keysToValues.put(uuid, value);
    return this;
  }

  public RecordMapBuilderForValue addChangedFieldOrRelation(String uuid, Value value) {
    keysToValues.put(uuid, value);
    if (!changedKeys.contains(uuid)) {
      changedKeys.add(uuid);
    }
    return this;
  }

  public Value build() {
    RecordMap recordMap = new RecordMap(
        keysToValues.keySet().toArray(new String[0]),
        keysToValues.values().toArray(new Value[0]),
        hiddenAttributes);
    recordMap = HiddenAttributes.addChangedFields(recordMap, changedKeys.toArray(new String[0]));
    return RecordProxyDatatypeUtils.getProxyType(recordTypeUuid).valueOf(recordMap);
  }
}
