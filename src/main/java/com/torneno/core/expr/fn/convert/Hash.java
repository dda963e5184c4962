/*
 * Turns a value into its 64-bit hash string under the function name hash. eval requires exactly
 * one argument and returns a NULL-typed null when that argument is missing. A null-valued argument
 * is hashed directly into a string. Every other value goes to the superclass, whose type pairs map
 * a variant to a string and a list of variants to a list of strings, with op supplying the hash.
 */
package com.torneno.core.expr.fn.convert;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.UniformFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class Hash extends UniformFunction<Value, String> {
  final static public String FN_NAME = "hash";
  final static public Id FN_ID = new Id(Domain.SYS, FN_NAME);;

  public Hash() {
    super(false, Type.VARIANT, Type.LIST_OF_VARIANT, Type.STRING, Type.LIST_OF_STRING);
  }

  @Override
  public Value eval(EvalPath path, Value[] v, TalsatraScriptContext asc) throws ScriptException {
    check(v, 1, 1);
    if (v[0] == null) {
      return Type.NULL.nullValue();
    } else if (v[0].isNull()) {
      return Type.STRING.valueOf(v[0].get64BitHash());
    }
    return super.eval(path, v, asc);
  }

  @Override
  public String op(Value n) throws ScriptException {
    return n.get64BitHash();
  }
}
