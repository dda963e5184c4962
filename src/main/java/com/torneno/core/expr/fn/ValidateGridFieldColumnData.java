package com.torneno.core.expr.fn;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import java.util.ArrayList;
import java.util.List;

import java.util.Set;

/**
 * validateGridFieldColumnData(data, fields): the field names, of those the columns of the grid show, that the type of its rows does not have; empty when all are there, or when the rows have no declared fields.
 */
public class ValidateGridFieldColumnData extends Function {
  public static final String FN_NAME = "validateGridFieldColumnData";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 2, 2);
    final Type dataType = args[0].getRuntimeValue().getType();
    final Type rowType = dataType.isListType() ? dataType.typeOf() : dataType;
    final String[] fields = Type.LIST_OF_STRING.castStorage(args[1], ctx.getSession());
    final List<String> missing = new ArrayList<>();
    if (fields != null && rowType.getKeyLength() > 0) {
      for (String field : fields) {
        if (field != null && rowType.getKeyIndexCaseInsensitive(field) == null) {
          missing.add(field);
        }
      }
    }
    return Type.LIST_OF_STRING.valueOf(missing.toArray(new String[0]));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
