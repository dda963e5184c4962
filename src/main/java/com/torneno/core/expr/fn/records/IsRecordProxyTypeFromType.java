/*
 * Reports whether a type passed in as a script value is a record proxy datatype, answering with a
 * script boolean.
 */
package com.torneno.core.expr.fn.records;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class IsRecordProxyTypeFromType extends Function {
  public static final String FN_NAME = "isRecordProxyType_fromType";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath ep, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
    check(args, 1, 1);
    // The single argument must hold a Type object; any other payload fails this cast with a
    // ClassCastException rather than returning false.
    Type type = (Type) args[0].getValue();
    return Type.getBooleanValue(RecordProxyDatatypeUtils.isRecordProxyDatatype(type));
  }
}
