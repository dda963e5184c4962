package com.torneno.core.expr.tree.substitutingfunctions;

import com.torneno.core.data.AbstractTalsatraMap;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SpyConstants;
import com.torneno.core.expr.SubstitutionConfig;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A {@link SubstitutingFunction} whose substitutes spy on the functions and rules they replace: each
 * call is recorded, by the spied function's name, in the call data map bound on the top context.
 */
public abstract class SpySubstitutingFunction extends SubstitutingFunction {

  SpySubstitutingFunction(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, final TokenText source,
      final Id id, final Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  SpySubstitutingFunction(final SpySubstitutingFunction copy, final Type castType) {
    super(copy, castType);
  }

  protected SpySubstitutingFunction(final SpySubstitutingFunction copy, final Tree[] body) {
    super(copy, body);
  }

  /**
   * Binds the call data map on the top context, keeping the data of an enclosing spy, with an entry
   * of no calls for each spied id, so the spied functions record into it.
   */
  protected void initializeFunctionCallData(SubstitutionConfig[] configs, TalsatraScriptContext context) {
    final TalsatraBindings bindings = context.getTalsatraTopParent().getBindings();
    final Map<String, Value> callData = new LinkedHashMap<>();
    if (bindings.containsKey(SpyConstants.FUNCTION_CALL_DATA_ID)) {
      callData.putAll((AbstractTalsatraMap<Value>) bindings.get(SpyConstants.FUNCTION_CALL_DATA_ID).getValue());
    }
    for (SubstitutionConfig config : configs) {
      final String name = config.getId().getName();
      if (!callData.containsKey(name)) {
        callData.put(name, Type.MAP.valueOf(ImmutableDictionary.of(
            "numCalls", Type.INTEGER.valueOf(0),
            "parameters", Type.LIST_OF_VARIANT.valueOf(new Variant[0]))));
      }
    }
    bindings.set(SpyConstants.FUNCTION_CALL_DATA_ID, Type.MAP.valueOf(ImmutableDictionary.of(callData)));
  }
}
