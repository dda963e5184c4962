/*
 * Builds a record map from a given record map plus a map of hidden attributes, for script calls
 * keyed by recordMap and hiddenAttributes. The first argument is unwrapped from any variants
 * before its payload is checked, and the result keeps the unwrapped value's type.
 */
package com.torneno.core.expr.fn.records;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordMap;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class SetRecordMapAttributes extends Function {
  public static final String FN_NAME = "setRecordMapAttributes";

  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  private static final String[] KEYWORDS = new String[] {"recordMap", "hiddenAttributes"};

  public SetRecordMapAttributes() {
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath ev, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
    check(args, 2, 2);

    // Unwrapping first lets a record map held inside a variant still pass the instanceof check
    // below.
    Value devariantedValue = Devariant.devariant(args[0]);
    Object inputRecordMapObj = devariantedValue.getValue();

    ImmutableDictionary inputHiddenAttributes = Type.MAP.castStorage(args[1], ctx);
    // Any payload other than a RecordMap, including a null one, reaches the exception branch; the
    // message reports both types as passed in, before unwrapping.
    if (inputRecordMapObj instanceof RecordMap) {
      RecordMap inputRecordMap = (RecordMap) inputRecordMapObj;
      return devariantedValue.getType().valueOf(new RecordMap(inputRecordMap, inputHiddenAttributes));
    } else {
      throw new IllegalArgumentException("Requires a RecordMap Proxy DataType and Map, but received a " + args[0].getType() + " and " + args[1]
          .getType());
    }
  }
}
