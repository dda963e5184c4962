/*
 * Builds grid rows for a list of local-variable entries by calling a formatter once per entry, in
 * order, with its remaining row quota, and concatenating the rows each call returns. The loop
 * stops at the first entry whose rows bring the total to the row limit. It returns the rows, that
 * entry's truncatedRows, and how many entries were never processed.
 */
package com.torneno.core.expr;

import com.torneno.core.data.Dictionary;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class IdLvvGridData extends Function {
  public static final String FN_NAME = "idlvvgriddata";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath baseEvalPath, Value[] args, TalsatraScriptContext asc)
      throws ScriptException {
    check(args, 3, 3);
    ImmutableDictionary[] lvvs = (ImmutableDictionary[]) args[0].getValue();
    int rowLimit = args[1].intValue();
    Evaluable ee = DefaultEvaluable.resolve((Id) args[2].getValue(), asc);

    int processedVariables = 0;
    List<Dictionary> results = new LinkedList<Dictionary>();
    int truncatedRows = 0;
    for (ImmutableDictionary lvv : lvvs) {
      // Incremented before the formatter call, so the count is 1-based and includes the entry that
      // reaches the limit. Example: 5 entries and limit reached on the third gives
      // truncatedVariables 5 - 3 = 2.
      processedVariables++;
      String parseId = lvv.get("parseId").toString();
      Value value = lvv.get("placeholderValue");
      // Each entry's parseId gives the formatter call its own eval path.
      EvalPath id = baseEvalPath.addLoopingFnKeyword(parseId);
      // Rows still allowed before this entry, passed to the formatter as its limit.
      int remainingQuota = (rowLimit - results.size());
      ImmutableDictionary evaluationResult = (ImmutableDictionary) ee.eval(
                      id,
                      null,
                      new Value[] {
                        Type.INTEGER.valueOf(processedVariables),
                        value,
                        Type.INTEGER.valueOf(remainingQuota)
                      },
                      asc)
              .getValue();
      results.addAll(Arrays.asList((Dictionary[]) evaluationResult.get("results").getValue()));
      // The formatter's results are appended in full before this check, so the list may exceed
      // rowLimit when a call returns more than its quota.
      if (results.size() >= rowLimit) {
        // Only the entry that reached the limit supplies truncatedRows; it stays 0 when every
        // entry fits.
        truncatedRows = evaluationResult.get("truncatedRows").intValue();
        break;
      }
    }

    int truncatedVariables = lvvs.length - processedVariables;
    Value result = Type.LIST_OF_DICTIONARY.valueOf(results.toArray(Dictionary.EMPTY_LIST));
    ImmutableDictionary resultDictionary =
            new ImmutableDictionary(
                    new String[] {"results", "truncatedRows", "truncatedVariables"},
                    new Value[] {result , Type.INTEGER.valueOf(truncatedRows), Type.INTEGER.valueOf(truncatedVariables)});
    return Type.MAP.valueOf(resultDictionary);
  }

}
