/*
 * Returns a list of variants holding the values of a map or dictionary, either every value or the
 * values for the keys given as a second argument, with null values dropped. eval checks the
 * source, gets its keys from getKeysFromListValue, streams either the source's own fields or one
 * lookup per key into variants, and filters out the null ones.
 */
package com.torneno.core.expr.fn.sail;

import com.torneno.core.data.ValueFieldAddressable;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Returns values from the map or dictionary in the order of the given keys
 * Null values, including those of missing keys, are filtered out
 * Empty keys list or a null value for the keys will return all the values of the input map or dictionary
 */
public class GetValuesFromMapOrDictionary extends Function {

  private static final long serialVersionUID = 1L;

  public static final Id FN_ID = new Id(Domain.SYS, "dod_util_getValuesFromMapOrDictionary");

  private static final String[] KEYWORDS = new String[] {
      "source",
      "keys",
  };

  public GetValuesFromMapOrDictionary() {
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) {
    check(value, 1, KEYWORDS.length);

    // A null source is not an error: it gives an empty list, whatever keys were passed.
    Value source = value[0].getRuntimeValue();
    if (source.isNull()) {
      return Type.LIST_OF_VARIANT.valueOf(new Variant[] {});
    }
    Type sourceType = source.getType();

    if (!Type.isOneOf(sourceType, Type.DICTIONARY, Type.MAP)) {
      throw new RuntimeException("Got a non-Map, non-Dictionary 'source' argument of type: " + sourceType);
    }

    // Leaving out the keys argument has the same effect as passing null or an empty list: every
    // value is returned.
    List<String> keys = value.length > 1 ? getKeysFromListValue(value[1].getRuntimeValue()) : Collections.<String>emptyList();
    ValueFieldAddressable dictValue = (ValueFieldAddressable)source.getValue();

      // Keys are read in the order given, and a key listed twice gives its value twice. For
      // example, keys ["b", "a"] return b's value and then a's.
      Stream<Variant> streamVariants = keys.isEmpty()
            ? dictValue.getFieldsAsList().stream().map(field -> new Variant(field.getRuntimeValue()))
            : keys.stream().map(key -> new Variant(dictValue.getValue(key).getRuntimeValue()));

      // The null filter applies in both branches, so the result can be shorter than the key list.
      Variant[] variants = streamVariants
            .filter(variant -> !variant.isNull())
            .toArray(Variant[]::new);

    return Type.LIST_OF_VARIANT.valueOf(variants);
  }

  private List<String> getKeysFromListValue(Value value) {
    if (value.isNull()) { return Collections.emptyList(); }

    // A scalar key is turned into a one-element list, so "a" is treated as ["a"]. List elements
    // are converted with toString.
    return value.getType().isListType()
      ? Stream.of((Object[])value.getValue())
              .map(t -> t.toString())
              .collect(Collectors.toCollection(() -> new LinkedList<>()))
      : Collections.singletonList(value.getValue().toString());
  }
}
