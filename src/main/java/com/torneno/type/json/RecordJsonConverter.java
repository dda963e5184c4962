/*
 * Converts records, held as object arrays aligned with the datatype's instance properties, to and
 * from JSON objects. Each field is read or written under its name by the converter for its type;
 * XSD choice-group fields share the record's own JSON object, and "@any..." fields are handled as
 * dictionaries. The "@attributes" field is flattened into the same JSON object by recursing over
 * the attributes datatype with the record's element names and attribute names, so names used by
 * both get an "@" prefix. "@anyAttribute" collects or emits leftover string members, and reading
 * sets the "@nil" flag from nillability and emptiness.
 */
package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.util.Datatypes;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class RecordJsonConverter extends JsonConverter {


  @Override
   Object fromJson0(Datatype dt, Object jo, boolean isNillable, JsonContext context) {
    return fromJson0(dt, jo, context, isNillable, Collections.<String> emptySet(), Collections.<String> emptySet());
  }

  /**
   * typeElements and typeAttributes are empty for a record and filled only when handleAttributes
   * recurses into the attributes datatype; they drive the "@" prefixing and the any-attribute
   * filters.
   */
  private Object fromJson0(Datatype dt, Object jo, JsonContext context, boolean isNillable, Set<String> typeElements, Set<String> typeAttributes) {
    NamedTypedValue[] fields = dt.getInstanceProperties();
    if (fields == null) {
      fields = new NamedTypedValue[0];
    }
    // Per-field nillable flags come from XSD metadata only for complex types with attributes;
    // otherwise every field reads as not nillable.
    boolean[] fieldIsNillable = Datatypes.isXsdComplexTypeWithAttributes(dt) ? Datatypes.getXsdNillableFlagForInstanceProperties(dt) : new boolean[fields.length];

    Object[] tvValue = new Object[fields.length];
    Set<String> attributeNames = new LinkedHashSet<String>();
    // The special fields are filled after the loop because they depend on the other fields or on
    // every member of the object.
    int attributesIdx = -1;
    int anyAttributeIdx = -1;
    for (int i = 0; i < fields.length; i++) {
      NamedTypedValue field = fields[i];
      String fieldName = field.getName();
      Object json;
      Long instanceType = field.getInstanceType();
      Datatype fDatatype = context.getDatatype(instanceType);
      if ("@attributes".equals(fieldName)) {
        attributesIdx = i;
        continue;
      } else if ("@anyAttribute".equals(fieldName)) {
        anyAttributeIdx = i;
        continue;
      } else if (typeAttributes.contains(fieldName) && typeElements.contains(fieldName)) {
        fieldName = "@" + fieldName;
        attributeNames.add(fieldName);
      }
      json = JsonObject.get(jo, fieldName);

      Datatype choiceGroupDatatype = UnionJsonConverter.getIfXsdChoiceGroup(fDatatype, context);
      // A choice group has no member of its own, so its converter gets the whole object to find
      // whichever alternative is present.
      if (choiceGroupDatatype != null) {
        instanceType = choiceGroupDatatype.getId();
        json = jo;
      }

      // Workaround to use dictionary for any-ops - TODO find a better solution
      if (fieldName.startsWith("@any")) {
        instanceType = TalsatraTypeLong.DICTIONARY;
        fDatatype = context.getDatatype(instanceType);
      }
      JsonConverter converter = context.getJsonConverter(instanceType);
      tvValue[i] = converter.fromJson(fDatatype, json, fieldIsNillable[i], context);
    }

    if (attributesIdx != -1) {
      Long attributesDatatypeId = Datatypes.getAttributesDatatypeId(dt);
      Datatype attributesDatatype = context.getDatatype(attributesDatatypeId);
      // The flag becomes 1 only when this record is nillable and every other slot, including each
      // slot of the attributes array, is null; any non-null slot gives 0.
      tvValue[attributesIdx] = handleAttributes(dt, attributesDatatype, jo, context);
      // The @nil flag lives inside the attributes value
      ((Object[]) tvValue[attributesIdx])[NamedTypedValue.findNtvIndexByName(attributesDatatype.getInstanceProperties(), "@nil")] = (isNillable && hasNoValues(tvValue, attributesIdx))? 1L : 0L;
    }

    if (anyAttributeIdx != -1) {
      Map<TypedValue, TypedValue> anyAttrs = new LinkedHashMap<TypedValue, TypedValue>();
      Iterator<String> keys = JsonObject.keys(jo);
      while (keys.hasNext()) {
        String key = keys.next();
        // Keys already read as prefixed names, and reserved names, are never copied into the
        // any-attribute map.
        if (!attributeNames.contains(key) && !RESERVED_PROPERTIES.contains(key)) {
          if (typeAttributes.contains(key)){
            continue;
          }
          Object value = JsonObject.get(jo, key);
          if (value != null) {

            // "@name" for a declared element is an attribute sharing the element's name, so it is
            // stored under the bare name; an unprefixed element name belongs to the element and is
            // skipped.
            if (key.length() > 1 && key.charAt(0) == '@' && typeElements.contains(key.substring(1))) {
              key = key.substring(1);
            } else if (typeElements.contains(key)) {
              continue;
            }

            if (typeAttributes.contains(key)) {
              continue;
            }

            // Values are kept as strings, so a JSON number 5 becomes "5".
            anyAttrs.put(new TypedValue(TalsatraTypeLong.STRING, key),
                    new TypedValue(TalsatraTypeLong.STRING, String.valueOf(value)));
          }
        }
      }
      tvValue[anyAttributeIdx] = anyAttrs;
    }
    return tvValue;
  }

  private Object handleAttributes(Datatype recordDatatype, Datatype attrDatatype, Object json, JsonContext context) {
    NamedTypedValue[] typeFields = recordDatatype.getInstanceProperties();
    NamedTypedValue[] attributeFields = attrDatatype.getInstanceProperties();
    return fromJson0(attrDatatype, json, context, false, getFieldNames(typeFields, context), getFieldNames(attributeFields, context));
  }

  /**
   * Stops at the first non-null slot; the recursive call passes -1 so the attributes array is
   * scanned flat.
   */
  private boolean hasNoValues(Object[] tvValue, int attributesIdx) {
    boolean hasNoValues = true;
    for (int i = 0; i < tvValue.length; i++) {
      // recurse into the attributes value
      if (i == attributesIdx) {
        hasNoValues = hasNoValues & hasNoValues((Object[])tvValue[attributesIdx], -1);
      } else {
        hasNoValues = hasNoValues & tvValue[i] == null;
      }
      if(!hasNoValues) {
        return false;
      }
    }
    return hasNoValues;
  }

  @Override
   Object toJson0(Datatype recordDatatype, Object value, JsonContext context) {
    // Non-array values fail with IllegalArgumentException, and a null value with
    // NullPointerException from getClass.
    Preconditions.checkArgument(value.getClass().isArray());

    Object json = JsonObject.newJsonObject();
    toJson0(recordDatatype, (Object[]) value, json, context, Collections.<String> emptySet(), Collections.<String> emptySet());

    if (context.shouldAlwaysAddRecordTypeInformation())
      putT(json, recordDatatype, context);

    return json;
  }

  /**
   * from must be index-aligned with the datatype's fields; to is the JSON object being filled and
   * is shared with the recursive attributes call.
   */
  private void toJson0(Datatype recordDatatype, Object[] from, Object to, JsonContext context, Set<String> typeElementNames, Set<String> typeAttributeNames) {
    NamedTypedValue[] fields = recordDatatype.getInstanceProperties();

    Set<String> attributeNames = new LinkedHashSet<String>();
    int anyAttributeIdx = -1;
    if (fields != null) {
      for (int i = 0; i < fields.length; i++) {
        NamedTypedValue field = fields[i];
        Object v = from[i];
        if (v == null) continue;
        String name = field.getName();

        // Ignore @nil attribute
        if ("@nil".equals(name)) {
          continue;
        }

        Datatype fDatatype = context.getDatatype(field.getInstanceType());
        if ("@attributes".equals(name)) {
          Set<String> nestedAttributesTypeAttributes = getFieldNames(fDatatype.getInstanceProperties(), context);
          Set<String> nestedAttributesTypeElementNames = getFieldNames(fields, context);
          // Attributes go into the same object, with this record's field names as elements and the
          // attributes type's fields as attributes.
          toJson0(fDatatype, (Object[]) v, to, context, nestedAttributesTypeElementNames, nestedAttributesTypeAttributes);
        } else if ("@anyAttribute".equals(name) && v != null) {
          // Deferred until after the loop so names written by regular fields are known and not
          // overwritten.
          anyAttributeIdx = i;
        } else {
          Datatype choiceGroupDatatype = UnionJsonConverter.getIfXsdChoiceGroup(fDatatype, context);


          if (choiceGroupDatatype != null){
            fDatatype = choiceGroupDatatype;
          }

          // Workaround to use dictionary for any-ops TODO find a better solution.
          if (name.startsWith("@any")) {
            fDatatype = context.getDatatype(TalsatraTypeLong.DICTIONARY);
          }

          JsonConverter converter = context.getJsonConverter(fDatatype.getId());
          Object json = converter.toJson(fDatatype, v, context);
          if (json != null || context.isNativeOutput()) {
            if (choiceGroupDatatype != null){
              // The choice group serializes to an object whose members are merged into the record,
              // e.g. {"a":1} adds member a.
              Iterator<String> keys = JsonObject.keys(json);
              while (keys.hasNext()){
                String key = keys.next();
                put(to, key, JsonObject.get(json, key));
                attributeNames.add(key);
              }
            } else {

              // Move over the non-null values from list of not nillable type
              if (fDatatype.isListType() && !Datatypes.isXsdList(fDatatype) && !Datatypes.getXsdNillableFlagForInstanceProperty(recordDatatype, i)) {
                // Only non-XSD lists in fields not marked nillable are filtered, e.g. [1,null,2]
                // is written as [1,2].
                json = rejectNulls(json);
              }
              boolean inTypeElementNames = typeElementNames.contains(name);
              boolean inTypeAttributeNames = typeAttributeNames.contains(name);
              // A name used by both an element and an attribute is written with an "@" prefix,
              // matching how reading looks it up.
              if(inTypeAttributeNames&& inTypeElementNames){
                name = "@" + name;
              }
              CdtFieldValueOverwriter overwriter = context.getCdtFieldValueOverwriter();
              // The optional overwriter runs last, after filtering and renaming, and sees the
              // final member name.
              if(overwriter != null){
                json = overwriter.overwrite(recordDatatype, name, json);
              }
              put(to, name, json);
              attributeNames.add(name);
            }
          }
        }
      }
    }
    if(anyAttributeIdx != -1){
      @SuppressWarnings("unchecked")
      Map<TypedValue, TypedValue> anyAttributes = (Map<TypedValue, TypedValue>) from[anyAttributeIdx];
      for (Map.Entry<TypedValue, TypedValue> entry : anyAttributes.entrySet()) {
        TypedValue attrNameTv = entry.getKey();
        TypedValue attrValueTv = entry.getValue();

        // Dictionary keys must be non-null STRING values, otherwise serialization fails with
        // IllegalStateException.
        if (attrNameTv == null || attrNameTv.getValue() == null || !TalsatraTypeLong.STRING.equals(attrNameTv.getInstanceType()))
          throw new IllegalStateException("Cannot serialize non-String dictionary key as attribute: " + attrNameTv);

        //ignore all attributes with a null or empty value
        if (attrValueTv == null || attrValueTv.getValue() == null || Strings.isNullOrEmpty(String.valueOf(attrValueTv.getValue()))) {
          continue;
        }

        Long attrNameType = attrValueTv.getInstanceType();

        if (!Datatypes.isTypeAllowedAsXsdAnyAttribute(attrNameType))
          throw new IllegalStateException("Cannot serialize non-Primitive dictionary value as attribute: " + attrValueTv + " for key: " + attrNameTv);

        String attributeName = (String) attrNameTv.getValue();
        // Reserved names, names already written by this call and declared attribute names are
        // never emitted from the dictionary.
        if (RESERVED_PROPERTIES.contains(attributeName) || attributeNames.contains(attributeName) || typeAttributeNames.contains(attributeName)) {
          continue;
        }
        // A clash with an element name is resolved by the "@" prefix, the same form reading
        // strips.
        if (typeElementNames.contains(attributeName)) {
          attributeName = "@" + attributeName;
        }

        String outputValue;
        // Booleans are stored as longs, so 1 prints "true" and any other value, e.g. 0, prints
        // "false".
        if(TalsatraTypeLong.BOOLEAN.equals(attrNameType)){
          outputValue = Boolean.toString( ((Long) attrValueTv.getValue()).longValue()==1);
        } else {
          outputValue = String.valueOf(attrValueTv.getValue());
        }
        put(to, attributeName, outputValue);
      }
    }
  }

  private Object rejectNulls(Object ja) {
    Object filteredJa = JsonArray.newInstance();
    for (int i = 0, numElements = JsonArray.length(ja); i < numElements; i++) {
      Object item = JsonArray.get(ja, i);
      if (!JsonObject.isNull(item)) JsonArray.put(filteredJa, item);
    }
    return filteredJa;
  }

  private Set<String> getFieldNames(NamedTypedValue[] fields, JsonContext context) {
    ImmutableSet.Builder<String> builder = ImmutableSet.<String> builder();
    for (NamedTypedValue field : fields) {
      Datatype fDatatype = context.getDatatype(field.getInstanceType());
      // A choice group contributes its alternative keys instead of its own field name, since those
      // keys are what appear in the JSON.
      if(Datatypes.isXsdChoiceGroup(fDatatype)){
        for(String choices : Datatypes.getUnionKeys(fDatatype)) {
          builder.add(choices);
        }
      }else{
        builder.add(field.getName());
      }
    }
    return builder.build();
  }

}
