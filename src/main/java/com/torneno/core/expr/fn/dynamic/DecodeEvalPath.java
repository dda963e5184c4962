/*
 * Turns one eval-path segment code, or a list of them, into readable identifier strings through
 * the script context. The result keeps the input's shape: a string for a single code, a list of
 * strings for a list.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;

/**
 * Decodes an evalPath segment code or list of evalpath segment codes into a list of corresponding human-friendly identifier strings
 */
public class DecodeEvalPath extends Function {

  public static final String FN_NAME = "decodeEvalPath";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx)
      throws ScriptException {
    check(args, 1, 1);
    // A null argument returns a null string even when a list might have been intended, so callers
    // never see a null list here.
    if (Value.isNull(args[0])) {
      return Type.STRING.nullValue();
    }
    if (args[0].getType().isListType()) {
      // The list is cast to integers first, then each code is decoded in order, so the output has
      // the same length and order as the input.
      Integer[] segmentCodeList = Type.LIST_OF_INTEGER.castStorage(args[0], ctx.getSession());
      return Type.LIST_OF_STRING.valueOf(Arrays.stream(segmentCodeList).map(ctx::decodeEvalPathSegmentCode).toArray(String[]::new));
    } else {
      // Scalar input is read as an int before decoding.
      return Type.STRING.valueOf(ctx.decodeEvalPathSegmentCode(args[0].intValue()));
    }
  }
}
