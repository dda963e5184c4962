/*
 * Answers whether a type id names a type whose values, or whose list elements, can be addressed by
 * field. The lookup goes through an injectable TypeRetriever. A missing id, the Integer.MIN_VALUE
 * id and any id the retriever rejects all answer false rather than failing.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.TypeRetriever;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.Set;

/**
 * gridDataTypeIsValid(typeId): whether a grid can take its rows from values of the type: a known type whose values have fields, or a list of such.
 */
public class GridDataTypeIsValidFunction extends Function {
  public static final String FN_NAME = "gridDataTypeIsValid";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  private final TypeRetriever typeRetriever;

  public GridDataTypeIsValidFunction(TypeRetriever typeRetriever) {
    // Passing null selects the global Type::getType lookup; any other retriever replaces it, for
    // example in tests.
    this.typeRetriever = typeRetriever == null ? Type::getType : typeRetriever;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 1, 1);
    final Integer typeId = Type.INTEGER.castStorage(args[0], ctx.getSession());
    // These ids answer false without calling the retriever at all.
    if (typeId == null || typeId == Integer.MIN_VALUE) {
      return Type.getBooleanValue(false);
    }
    Type type;
    // An unknown id raises InvalidTypeException in the lookup, which is turned into a false
    // result.
    try {
      type = typeRetriever.getType(typeId);
    } catch (InvalidTypeException e) {
      return Type.getBooleanValue(false);
    }
    // Only one list level is unwrapped. A list of lists checks its inner list type, which then
    // decides through isFieldAddressable.
    if (type != null && type.isListType()) {
      type = type.typeOf();
    }
    return Type.getBooleanValue(type != null && type.isFieldAddressable());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
