/*
 * Converts between a record datatype's positional field storage and a JSON object, in both
 * directions. fromJson0 reads each instance property from the JSON key of the same name and hands
 * it to the converter registered for the property's type. It then fills the "@attributes" slot by
 * recursing with the attributes datatype against the same JSON object, and the "@anyAttribute"
 * slot by gathering leftover keys into a Dictionary. toJson0 mirrors this: recordToJson writes
 * each set field through its type's converter, flattens attributes into the same output object,
 * and writes any-attribute entries last. A name declared as both an attribute and an element
 * carries an "@" prefix in both directions.
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.json.api.JsonArray;
import com.torneno.core.expr.portable.json.api.JsonObject;
import com.torneno.core.expr.portable.json.interfaces.CdtFieldValueOverwriter;
import com.torneno.core.expr.portable.json.util.Datatypes;
import com.torneno.core.type.PortableDatatype;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class RecordJsonConverter extends JsonConverter {

  @Override
  Object fromJson0(PortableDatatype dt, Object jo, boolean isNillable, JsonContext ctx) {
    return fromJson0(dt, jo, ctx, isNillable, Collections.<String>emptySet(), Collections.<String>emptySet());
  }

  /**
   * Both name sets are empty for a top-level record and are filled only by handleAttributes. It
   * passes the outer record's element names and the attributes datatype's field names, so "@"
   * prefixing and any-attribute filtering take effect only inside an attributes record.
   */
  private Object fromJson0(PortableDatatype dt, Object jo, JsonContext ctx, boolean isNillable, Set<String> declaredElementNames,
      Set<String> declaredAttributeNames) {
    PropertyDescriptor[] instanceProperties = dt.getInstanceProperties();
    if (instanceProperties == null) {
      instanceProperties = new PropertyDescriptor[0];
    }

    boolean isXsdComplexTypeWithAttributes = Datatypes.isXsdComplexTypeWithAttributes(dt);
    // Without XSD attributes the new array leaves every flag false, so no field is nillable; the
    // flags are indexed by property id in step with instanceProperties.
    boolean[] isNillableByPropertyId = isXsdComplexTypeWithAttributes ? Datatypes.getXsdNillableFlagForInstanceProperties(dt)
        : new boolean[instanceProperties.length];

    Object[] recordStorageValues = new Object[instanceProperties.length];

    Set<String> prefixedDeclaredAttributeNames = new LinkedHashSet<>();

    int instancePropertyIds_attributeIdx = -1;
    int instancePropertyIds_anyAttributeIdx = -1;
    // The "@attributes" and "@anyAttribute" slots are only located in this loop and are filled
    // after it, because both need the results of the other fields.
    for (int instancePropertyId = 0; instancePropertyId < instanceProperties.length; instancePropertyId++) {
      PropertyDescriptor prop = instanceProperties[instancePropertyId];
      String name = prop.getName();
      Long instanceTypeId = prop.getInstanceType();

      if ("@attributes".equals(name)) {
        instancePropertyIds_attributeIdx = instancePropertyId;
      } else if ("@anyAttribute".equals(name)) {
        instancePropertyIds_anyAttributeIdx = instancePropertyId;
      } else {

        // Example: with an element "id" and an attribute "id", the attribute is read from JSON key
        // "@id". "@id" is remembered so the any-attribute scan below does not collect it a second
        // time.
        if (declaredAttributeNames.contains(name) && declaredElementNames.contains(name)) {
          name = '@' + name;
          prefixedDeclaredAttributeNames.add(name);
        }

        PortableDatatype instanceType = ctx.getDatatype(instanceTypeId);
        Object subValue = JsonObject.get(jo, name);

        PortableDatatype choiceGroup = UnionJsonConverter.getIfXsdChoiceGroup(instanceType, ctx);
        // A choice group has no JSON key of its own: its members appear as sibling keys, so the
        // union converter receives the whole containing object and picks out its own keys.
        if (choiceGroup != null) {
          // union is using this field to hold all the unwrapped properties underneath it

          instanceTypeId = choiceGroup.getId();

          // invoke the json converter for the union with the containing object
          subValue = jo;
        }

        // fields prefixed with @any are converted as a Dictionary
        if (name.startsWith("@any")) {
          // Any field whose name starts with "@any" is read by the Dictionary converter, whatever
          // its declared type.
          instanceTypeId = TalsatraTypeLong.DICTIONARY;
          instanceType = ctx.getDatatype(instanceTypeId);
        }

        JsonConverter instancePropertyConverter = ctx.getJsonConverter(instanceTypeId);

        // JSON: do not reject nulls when parsing

        Object fromJsonResult = instancePropertyConverter
            .fromJson(instanceType, subValue, isNillableByPropertyId[instancePropertyId], ctx);

        // The attribute and any-attribute slots stay null here until the steps below fill them.
        recordStorageValues[instancePropertyId] = fromJsonResult;
      }
    }

    // Attributes are converted after the other fields so that the @nil flag can reflect
    // whether all of them are null.
    if (instancePropertyIds_attributeIdx != -1) {
      // Attributes sit beside elements in the same JSON object rather than under a nested key, so
      // the attributes datatype is converted against jo itself.
      Record attrValue = handleAttributes(dt, ctx.getDatatype(Datatypes.getAttributesDatatypeId(dt)), jo, ctx);
      recordStorageValues[instancePropertyIds_attributeIdx] = attrValue;

      // amending an empty record that was originally null requires correcting the @nil flag
      Value v = attrValue.getValue("@nil");
      // @nil is rewritten only when the attributes record holds a boolean @nil. It becomes true
      // only if this record is nillable and every other field and every attribute value is null.
      // Example: a nillable record whose fields are all null but whose "lang" attribute is set
      // gets @nil false.
      if (Type.BOOLEAN.isType(v.getType())) {
        boolean newIsNil = isNillable && hasNoValues(recordStorageValues, instancePropertyIds_attributeIdx);
        recordStorageValues[instancePropertyIds_attributeIdx] = attrValue
            .set("@nil", Type.BOOLEAN.valueOf(Integer.valueOf(newIsNil ? 1 : 0)));
      }
    }

    if (instancePropertyIds_anyAttributeIdx != -1) {
      // Keys not claimed by a declared field are gathered here, in the JSON object's key order.
      Map map = new LinkedHashMap<>();
      Iterator<String> keys = JsonObject.keys(jo);
      while (keys.hasNext()) {
        String key = keys.next();
        // Skips "@"-prefixed collision names, reserved keys and declared attribute names, which
        // all belong to their own fields.
        if (prefixedDeclaredAttributeNames.contains(key) || RESERVED_PROPERTIES.contains(key) || declaredAttributeNames.contains(key)) {
          continue;
        }
        Object val = JsonObject.get(jo, key);
        if (val == null) {
          continue;
        }
        // Example: with "code" declared as an element, key "@code" is stored as "code", while a
        // bare "code" belongs to the element and is skipped. A lone "@" fails the length check and
        // is kept as is.
        if ((key.length() > 1 && key.charAt(0) == '@') && declaredElementNames.contains(key.substring(1))) {
          key = key.substring(1);
        } else if (declaredElementNames.contains(key)) {
          continue;
        }
        // Rechecks after the prefix is stripped, so "@x" is also dropped when "x" is a declared
        // attribute.
        if (declaredAttributeNames.contains(key)) {
          continue;
        }
        // Every value is stored as its string form, so JSON 5 and true become "5" and "true".
        map.put(key, Type.STRING.valueOf(String.valueOf(val)));
      }
      recordStorageValues[instancePropertyIds_anyAttributeIdx] = Dictionary.of(map, DefaultSession.getDefaultSession());
    }

    Type type = Type.typeOf(dt.getId());
    return new Record(type, recordStorageValues);
  }

  /**
   * Returns null when jo is not a JSON object. Element names come from dt and attribute names from
   * attrDt, both expanded by getFieldNames, and the attributes record itself is never treated as
   * nillable.
   */
  private Record handleAttributes(PortableDatatype dt, PortableDatatype attrDt, Object jo, JsonContext ctx) {
    if (!JsonObject.isObject(jo)) {
      return null;
    }
    PropertyDescriptor[] declaredElementProperties = dt.getInstanceProperties();
    PropertyDescriptor[] declaredAttributeNames = attrDt.getInstanceProperties();
    return (Record) fromJson0(attrDt, jo, ctx, false, getFieldNames(declaredElementProperties, ctx),
        getFieldNames(declaredAttributeNames, ctx));
  }

  /**
   * Returns true only when every slot is null or a null Value, stopping at the first non-null one.
   * The attributes slot is checked by recursing into its field values with -1, so no slot is
   * skipped inside it. An empty array yields true.
   */
  private boolean hasNoValues(Object[] recordStorageValues, int attributesIdx) {
    boolean hasNoValues = true;
    for (int i = 0; i < recordStorageValues.length; i++) {
      if (i == attributesIdx) {
        hasNoValues &= hasNoValues(((Record) recordStorageValues[attributesIdx]).getFieldStorageValuesAsArray(), -1);
        if (!hasNoValues) {
          return false;
        }
        continue;
      }
      Object v = recordStorageValues[i];
      boolean isNull = v == null || ((v instanceof Value) && ((Value) v).isNull());
      hasNoValues &= isNull;
      if (!hasNoValues) {
        return false;
      }
    }
    return true;
  }

  @Override
  Object toJson0(PortableDatatype dt, Object v, JsonContext ctx) {
    // Accepts a Record or its raw field array; any other non-array input fails the check below
    // with IllegalArgumentException.
    if (v instanceof Record) {
      v = ((Record) v).getFields();
    }
    Preconditions.checkArgument(v.getClass().isArray());
    final Object o = JsonObject.newJsonObject();
    recordToJson(dt, (Object[]) v, o, ctx, Collections.<String>emptySet(), Collections.<String>emptySet());
    // The record's type marker is written only when the context asks for it.
    if (ctx.shouldAlwaysAddRecordTypeInformation()) {
      putT(o, dt, ctx);
    }
    return o;
  }

  private void recordToJson(PortableDatatype dt, Object[] from, Object to, JsonContext ctx, Set<String> declaredElementNames, Set<String> declaredAttributeNames) {
    PropertyDescriptor[] instanceProperties = dt.getInstanceProperties();
    // Holds the keys written by this call, so that any-attribute entries written later cannot
    // overwrite them.
    final Set<String> seenXmlNames = new LinkedHashSet<>();
    int anyAttributeIndex = -1;
    if (instanceProperties != null) {
      for (int i = 0; i < instanceProperties.length; i++) {
        PropertyDescriptor prop = instanceProperties[i];
        Object subValue = from[i];
        // unset fields are skipped
        if (subValue == null) {
          continue;
        }
        // A Value that wraps null is treated as unset, like a null slot.
        if (subValue instanceof Value) {
          subValue = ((Value<?>) subValue).getValue();
        }
        if (subValue == null) {
          continue;
        }
        String name = prop.getName();
        if ("@nil".equals(name)) {
          // the nil flag itself is not written to the json
          continue;
        }
        Long instanceType = prop.getInstanceType();
        PortableDatatype instancePropertyDatatype = ctx.getDatatype(instanceType);
        if ("@attributes".equals(name)) {
          Set<String> declaredAttrs = getFieldNames(instancePropertyDatatype.getInstanceProperties(), ctx);
          Set<String> declaredElements = getFieldNames(instanceProperties, ctx);
          // The attribute fields are written flat into the same output object, not under a nested
          // key.
          Object[] subValueRecord = subValue instanceof Record ? ((Record) subValue).getFields() : null;
          recordToJson(instancePropertyDatatype, subValueRecord, to, ctx, declaredElements, declaredAttrs);
        } else if ("@anyAttribute".equals(name)) {
          // Any-attributes are deferred until all other fields are written, so seenXmlNames is
          // complete when they are checked.
          anyAttributeIndex = i;
        } else {
          PortableDatatype choiceGroup = UnionJsonConverter.getIfXsdChoiceGroup(instancePropertyDatatype, ctx);
          if (choiceGroup != null) {
            // union is using this field to hold all the unwrapped properties underneath it
            instancePropertyDatatype = choiceGroup;
          }
          // fields prefixed with @any are converted as a Dictionary
          if (name.startsWith("@any")) {
            instancePropertyDatatype = ctx.getDatatype(TalsatraTypeLong.DICTIONARY);
          }
          JsonConverter instancePropertyConverter = ctx.getJsonConverter(instancePropertyDatatype.getId());
          Object toJsonResult = instancePropertyConverter.toJson(instancePropertyDatatype, subValue, ctx);

          // A null converter result is written only in native output mode; otherwise the key is
          // omitted.
          if (toJsonResult != null || ctx.isNativeOutput()) {
            if (choiceGroup != null) {
              // unwrap union members
              Iterator<String> keys = JsonObject.keys(toJsonResult);
              while (keys.hasNext()) {
                String nextKey = keys.next();
                Object subsubValue = JsonObject.get(toJsonResult, nextKey);
                put(to, nextKey, subsubValue);
                seenXmlNames.add(nextKey);
              }
            } else {
              // JSON: nulls are dropped from non-XSD lists unless the field is marked as nillable
              boolean isXsdList = Datatypes.isXsdList(instancePropertyDatatype);
              // Null elements are stripped from plain list fields that are not flagged nillable,
              // while XSD lists keep them.
              if (instancePropertyDatatype.isListType() && !isXsdList && !Datatypes.getXsdNillableFlagForInstanceProperty(dt, i)) {
                toJsonResult = rejectNulls(toJsonResult);
              }
              if (declaredAttributeNames.contains(name) && declaredElementNames.contains(name)) {
                name = '@' + name;
              }
              // The overwriter receives the final name, including any "@" prefix.
              CdtFieldValueOverwriter overwriter = ctx.getCdtFieldValueOverwriter();
              if (overwriter != null) {
                toJsonResult = overwriter.overwrite(dt, name, toJsonResult);
              }
              put(to, name, toJsonResult);
              seenXmlNames.add(name);
            }
          }
        }
      }
    }
    if (anyAttributeIndex != -1) {
      Object anyAttributesObject = from[anyAttributeIndex];
      // The any-attribute slot may hold a Dictionary directly or a Value that wraps one.
      Dictionary asDictionary = (Dictionary) (anyAttributesObject instanceof Value ? ((Value) anyAttributesObject).getValue() : anyAttributesObject);
      for (Map.Entry<String, Variant> entry : asDictionary.entrySet()) {
        String key = entry.getKey();
        Variant variant = entry.getValue();
        if (key == null) {
          throw new IllegalStateException("Cannot serialize non-String dictionary key as attribute: " + key);
        }
        // Entries whose value is null or prints as an empty string are not written.
        if (variant == null || variant.getValue() == null || Strings.isNullOrEmpty(String.valueOf(variant.getValue()))) {
          continue;
        }
        final Long longType = variant.getLongType();
        if (!Datatypes.isTypeAllowedAsXsdAnyAttribute(longType)) {
          throw new IllegalStateException("Cannot serialize non-Primitive dictionary value as attribute: " + variant + " for key: " + key);
        }
        if (RESERVED_PROPERTIES.contains(key) || seenXmlNames.contains(key) || declaredAttributeNames.contains(key)) {
          // skip if this would overwrite a reserved keyword
          // skip anyEntry if the name matches a field name already serialized
          // skip anyEntry if the name of the anyAttribute exists by itself as an attribute
          continue;
        }
        // An entry named like a declared element gets the "@" prefix, which is the same form that
        // fromJson0 strips off again.
        if (declaredElementNames.contains(key)) {
          key = '@' + key;
        }
        String keyVal;
        if (TalsatraTypeLong.BOOLEAN.equals(longType)) {
          // Booleans are held as numbers: 1 writes "true", and any other number writes "false".
          keyVal = Boolean.toString(((Number) variant.getValue()).intValue() == 1);
        } else {
          keyVal = String.valueOf(variant.getValue());
        }
        put(to, key, keyVal);
      }
    }
  }

  /**
   * Starting with well-formed JSON Array, produces a new JSON Array with the same elements, but without JSON null values.
   */
  private Object rejectNulls(Object ja) {
    Object newJa = JsonArray.newInstance();
    int length = JsonArray.length(ja);
    for (int i = 0; i < length; i++) {
      Object el = JsonArray.get(ja, i);
      if (!JsonObject.isNull(el)) {
        JsonArray.put(newJa, el);
      }
    }
    return newJa;
  }

  /**
   * A choice-group field contributes its union keys instead of its own name, because those keys
   * are what appear in the JSON. Duplicate names collapse into a single entry in the set.
   */
  private Set<String> getFieldNames(PropertyDescriptor[] fields, JsonContext ctx) {
    ImmutableSet.Builder<String> declaredValues = ImmutableSet.builder();
    for (PropertyDescriptor pd : fields) {
      PortableDatatype type = ctx.getDatatype(pd.getInstanceType());
      if (Datatypes.isXsdChoiceGroup(type)) {
        // for union keys please note that attribute collision renaming rules already ensure that there cannot be an '@' prefixed union key
        // hence collisions with attributes are impossible
        for (String key : Datatypes.getUnionKeys(type)) {
          declaredValues.add(key);
        }
      } else {
        declaredValues.add(pd.getName());
      }
    }
    return declaredValues.build();
  }
}
