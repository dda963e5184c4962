/*
 * Runs Discovery.discover on the text of its single argument and turns the record fields found
 * into a map. Each key is a record type uuid, and each value is a list of text holding the uuids
 * of that type's fields. The list order follows the iteration order of each Set.
 */
package com.torneno.core.expr.fn.records;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.discovery.TopLevelDiscoveryBindings;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import java.util.Map;
import java.util.TreeMap;

import java.util.Set;

/**
 * discoverRecordFieldReferences(expression): the record fields the expression text refers to, as a map from record type uuid to the uuids of its fields.
 */
public class DiscoverRecordFieldReferences extends Function {
  public static final String FN_NAME = "discoverRecordFieldReferences";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 1, 1);
    final Map<String, Set<RecordFieldData>> fields = discover(args, ctx).getRecordFields();
    // A TreeMap sorts the record type uuids before ImmutableDictionary.of receives them, so the
    // same expression hands over its keys in the same order every time.
    final Map<String, Value> result = new TreeMap<>();
    fields.forEach((recordTypeUuid, data) -> result.put(recordTypeUuid,
        Type.LIST_OF_STRING.valueOf(data.stream().map(RecordFieldData::getUuid).toArray(String[]::new))));
    return Type.MAP.valueOf(ImmutableDictionary.of(result));
  }

  private static TopLevelDiscoveryBindings discover(Value[] args, TalsatraScriptContext ctx) {
    // The argument is cast to text storage with the caller's session before discovery, which then
    // runs in Domain.DEFAULT with null as its third argument.
    return Discovery.discover(ctx.getSession(), Domain.DEFAULT, null, Type.STRING.castStorage(args[0], ctx.getSession()));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
