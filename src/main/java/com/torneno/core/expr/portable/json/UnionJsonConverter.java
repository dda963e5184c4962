package com.torneno.core.expr.portable.json;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.json.api.JsonArray;
import com.torneno.core.expr.portable.json.api.JsonObject;
import com.torneno.core.expr.portable.json.util.Datatypes;
import com.torneno.core.type.PortableDatatype;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts XSD choice groups, whose member keys appear directly in the enclosing JSON object
 * rather than under one field name.
 */
final class UnionJsonConverter extends JsonConverter {

  /**
   * Converts the choice elements found in {@code jva}. The result is either:
   * <ul>
   *   <li>a {@link Value} if {@code dt} is not a list type</li>
   *   <li>a {@link Value}{@code []} if {@code dt} is a list type</li>
   * </ul>
   * If {@code dt} is not an XSD choice group, a null Variant is returned.
   */
  @Override
  Object fromJson0(PortableDatatype dt, Object jva, boolean isNillable, JsonContext ctx) {
    // A union that is not a choice group always yields a null Variant, whatever the JSON held.
    if (!isXsdChoiceGroup(dt, ctx)) {
      // replace concrete type with generic variant
      return Type.VARIANT.nullValue();
    }
    return handleChoiceElements(jva, dt, isNillable, ctx);
  }

  // Value may be an array (from list properties) or Value (from a single choice); null if no choice is present.
  private Object handleChoiceElements(Object from, PortableDatatype propertyDatatype, boolean isNillable, JsonContext ctx) {
    boolean repeating = propertyDatatype.isListType();
    PortableDatatype unionDatatype = propertyDatatype;
    if (repeating) {
      // For a list of unions, the keys and types come from the element union type.
      unionDatatype = ctx.getDatatype(propertyDatatype.getTypeof());
    }
    Long[] types = Datatypes.getUnionTypes(unionDatatype);
    String[] keys = Datatypes.getUnionKeys(unionDatatype);
    Map<String, Integer> interned = new HashMap<>();
    for (int choiceNo = 0; choiceNo < keys.length; choiceNo++) {
      interned.put(keys[choiceNo], choiceNo);
    }
    JsonConverter varConverter = ctx.getJsonConverter(TalsatraTypeLong.VARIANT);
    PortableDatatype varDt = ctx.getDatatype(TalsatraTypeLong.VARIANT);
    Iterator<String> fieldIter = JsonObject.keys(from);
    Map<Integer, Object> choiceDtToNewJson = new LinkedHashMap<>();
    // Each matching key must hold an array. Elements are gathered per choice, with choices in
    // order of first appearance, so {"a":[1,2],"b":[3]} yields three Values typed a, a, b.
    if (repeating) {
      while (fieldIter.hasNext()) {
        String key = fieldIter.next();
        Integer choiceNo = interned.get(key);
        if (choiceNo == null) {
          // not one of the union's keys
          continue;
        }
        Object choiceValue = JsonObject.get(from, key);
        Object newJsonForChoiceDt = choiceDtToNewJson.get(choiceNo);
        if (newJsonForChoiceDt == null) {
          newJsonForChoiceDt = JsonObject.newJsonObject();
          choiceDtToNewJson.put(choiceNo, newJsonForChoiceDt);
        }
        // for repeating choice, grab any choices that come after the first also belonging to the same repeating choice
        // build up a JSON array for this repeating choice
        if (!JsonArray.isArray(choiceValue)) {
          throw new IllegalArgumentException("Expected JSON array but received scalar value " + choiceValue);
        }
        if (!JsonObject.has(newJsonForChoiceDt, key)) {
          put(newJsonForChoiceDt, key, JsonArray.newInstance());
        }
        for (int j = 0, n = JsonArray.length(choiceValue); j < n; j++) {
          accumulate(newJsonForChoiceDt, key, JsonArray.get(choiceValue, j));
        }
      }
    } else {
      // Only the first union key met in key order is converted. Any later choice keys are ignored.
      while (fieldIter.hasNext()) {
        String key = fieldIter.next();
        Integer choiceNo = interned.get(key);
        if (choiceNo == null) {
          // not one of the union's keys
          continue;
        }
        Object choiceValue = JsonObject.get(from, key);
        // for non-repeating choice, the choice has been selected (short circuits out immediately)
        Long chosenDtId = types[choiceNo];
        PortableDatatype chosenDt = ctx.getDatatype(chosenDtId);
        Object newJsonForChoiceDt = JsonObject.newJsonObject();
        // we reconstruct the same result as toJson so that nested Variant can use native JSON
        putT(newJsonForChoiceDt, chosenDt, ctx);
        // The value's shape must match the chosen type: an array for a list type and a scalar
        // otherwise.
        if (chosenDt.isListType() ^ JsonArray.isArray(choiceValue)) {
          throw new IllegalArgumentException("Expected " + (chosenDt.isListType() ? "array" : "scalar") + " but received " + (chosenDt.isListType() ? "scalar" : "array")
              + " value: " + choiceValue);
        }
        // json Value uses #v as the key for the value
        put(newJsonForChoiceDt, "#v", choiceValue);
        // Rebuilt as typed-variant JSON so the Variant converter restores the chosen type.
        return varConverter.fromJson(varDt, newJsonForChoiceDt, isNillable, ctx);
      }
    }
    if (choiceDtToNewJson.isEmpty()) {
      // No union key was present in the object.
      return null;
    }
    List<Value> repeatingUnionValues = new ArrayList<>();
    for (Map.Entry<Integer, Object> entry : choiceDtToNewJson.entrySet()) {
      Integer choiceIndex = entry.getKey();
      Long chosenDtId = types[choiceIndex];
      PortableDatatype chosenDt = ctx.getDatatype(chosenDtId);
      String key = keys[choiceIndex];
      Object newJsonForChoiceDt = entry.getValue();
      // every element collected for this choice has the same type
      Object arr = JsonObject.get(newJsonForChoiceDt, key);
      for (int i = 0, n = JsonArray.length(arr); i < n; i++) {
        Object jsonForRepeatingUnion = JsonObject.newJsonObject();
        putT(jsonForRepeatingUnion, chosenDt, ctx);
        // json Value uses #v as the key for the value
        put(jsonForRepeatingUnion, "#v", JsonArray.get(arr, i));
        repeatingUnionValues.add((Value) varConverter.fromJson(varDt, jsonForRepeatingUnion, isNillable, ctx));
      }
    }
    return repeatingUnionValues.toArray(new Value[0]);
  }

  @Override
  Object toJson0(PortableDatatype dt, Object v, JsonContext ctx) {
    Preconditions.checkArgument(dt.isUnionType(), "Not a Union");
    // A null union produces no JSON, so the record converter drops the field.
    if (v == null || (v instanceof Value && Value.isNull((Value) v))) {
      return null;
    }
    // Member types are stored as Integers; they are widened so lookups by a value's long type
    // match.
    Integer[] types = (Integer[]) dt.getTypeProperty("types").getValue().getValue();
    String[] keys = (String[]) dt.getTypeProperty("keys").getValue().getValue();
    Map<Long, Integer> choiceDtToIndex = new HashMap<>();
    for (int i = 0; i < types.length; i++) {
      choiceDtToIndex.put(types[i].longValue(), i);
    }

    Object choiceObject = JsonObject.newJsonObject();
    if (v instanceof Value) {
      Value<?> typedValue = (Value) v;
      Object unionItemJson = choiceToJson(dt, ctx, choiceDtToIndex, typedValue);
      put(choiceObject, keys[choiceDtToIndex.get(typedValue.getLongType())], unionItemJson);
    } else {
      // A list of unions is grouped by choice key. For example, values typed a, b, a give
      // {"a":[x1,x3],"b":[x2]}, and the original interleaving is lost.
      Value[] typedValueArr = (Value[]) v;
      for (Value<?> typedValue : typedValueArr) {
        Object unionItemJson = choiceToJson(dt, ctx, choiceDtToIndex, typedValue);
        String key = keys[choiceDtToIndex.get(typedValue.getLongType())];
        // if the property has not yet been set as a JSON array, create it and set it
        if (!JsonObject.has(choiceObject, key)) {
          put(choiceObject, key, JsonArray.newInstance());
        }
        // if there are nested choices we need to raise an exception. We have no way to represent this in JSON
        if (JsonArray.isArray(unionItemJson)) {
          throw new IllegalStateException("Union contains a nested multiple value");
        }
        accumulate(choiceObject, key, unionItemJson);
      }
    }

    return choiceObject;
  }

  private Object choiceToJson(PortableDatatype dt, JsonContext ctx, Map<Long, Integer> choiceDtToIndex,
      Value<?> typedValue) {
    Long choiceDtId = typedValue.getLongType();
    Integer key = choiceDtToIndex.get(choiceDtId);
    // A value whose type is not a member of the union is rejected.
    if (key == null) {
      throw new IllegalStateException(
          "Unknown choice of type " + ctx.getDatatype(choiceDtId) + " for " + dt);
    }
    JsonConverter converter = ctx.getJsonConverter(choiceDtId);
    return converter.toJson(ctx.getDatatype(choiceDtId), typedValue.getValue(), ctx);
  }

  private boolean isXsdChoiceGroup(PortableDatatype dt, JsonContext ctx) {
    return getIfXsdChoiceGroup(dt, ctx) != null;
  }

  /**
   * Returns the choice-group type, after unwrapping a list to its element type, or null if the
   * type is not a choice group.
   */
  static PortableDatatype getIfXsdChoiceGroup(PortableDatatype dt, JsonContext ctx) {
    PortableDatatype chosenDt = dt;
    if (chosenDt.isListType()) {
      chosenDt = ctx.getDatatype(chosenDt.getTypeof());
    }
    return Datatypes.isXsdChoiceGroup(chosenDt) ? chosenDt : null;
  }

}
