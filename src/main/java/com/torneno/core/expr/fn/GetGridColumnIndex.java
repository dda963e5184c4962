/*
 * Finds the 1-based position of a text value in a text list, answering 0 when it is absent or when
 * the list is null.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import java.util.Arrays;

import java.util.Set;

/**
 * getGridColumnIndex(columns, column): the position (from 1) of the column among the columns of the grid, compared as text; 0 when it is not among them.
 */
public class GetGridColumnIndex extends Function {
  public static final String FN_NAME = "getGridColumnIndex";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 2, 2);
    final String[] columns = Type.LIST_OF_STRING.castStorage(args[0], ctx.getSession());
    final String column = Type.STRING.castStorage(args[1], ctx.getSession());
    // indexOf compares with equals and stops at the first match, so a duplicate column answers its
    // earliest position. For example, columns ["a","b","b"] with column "b" give index 1, returned
    // as 2; "c" gives -1, returned as 0.
    final int index = columns == null ? -1 : Arrays.asList(columns).indexOf(column);
    return Type.INTEGER.valueOf(index + 1);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
