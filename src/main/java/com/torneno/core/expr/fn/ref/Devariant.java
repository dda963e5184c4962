/*
 * Strips variant wrappers from a value and, where a list of variants holds elements of one shared
 * type, rebuilds it as a typed list. Nested variants are unwrapped first; empty lists stay as they
 * are, a one-element list collapses to its element, and any exception returns the value as far as
 * it had been unwrapped.
 */
package com.torneno.core.expr.fn.ref;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class Devariant extends PublicFunction {
  private static final long serialVersionUID = 1L;
  
  public static final String FN_NAME = "devariant_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  @Override
  public Value eval(EvalPath ev, Value[] params, TalsatraScriptContext ctx) {
    check(params, 1);
    return devariant(params[0]);
  }
  
  public static Value devariant(Value p0) {
    return devariant(p0, false);
  }

  public static Value devariant(Value p0, boolean maintainArrayValue) {
    try {
      while (p0.getValue() instanceof Variant) {
        p0 = (Variant) p0.getValue();
      }

      if (!Type.LIST_OF_VARIANT.equals(p0.getType())) {
        return p0;
      }

      Object o = p0.getValue();
      if (!(o instanceof Object[])) {
        return p0;
      }

      Object[] arr = (Object[]) o;
      int len = arr.length;
      if (len == 0) {
        return p0; // leave as variant
      }

      
      Variant variant = (Variant) arr[0];
      if (len == 1) {
        // Special case removes the ListOf
        p0 = variant;
        while (p0.getValue() instanceof Variant) {
          p0 = (Variant) p0.getValue();
        }
        // Wrap a single non-list value back into a list when requested
        if (!p0.getType().isListType() && maintainArrayValue) {
          Object[] retArr = {p0.getValue()};
          p0 = p0.getType().listOf().valueOf(retArr);
        }
        return p0;
      }

      // The first element's type fixes the element type that every other entry must match.
      Type fieldType = variant.getType();
      if (!fieldType.isListType()) {
        fieldType = fieldType.listOf();
      }
      if (null == fieldType) {
        return p0;
      }
      Type elemType = fieldType.typeOf();
      if (null == elemType) {
        return p0;
      }

      Object[] newarr = elemType.newArray(len);
      for (int i = 0; i < len; i++) {
        Object k = arr[i];
        if (k instanceof Variant) {
          Variant variant2 = (Variant) k;
          while (variant2.getValue() instanceof Variant) {
            variant2 = (Variant) variant2.getValue();
          }
          Value v = variant2.getType().valueOf(variant2.getValue());
          // One mismatched or non-variant element returns the original list of variants; null
          // entries are allowed and stay null, so variants 1 and 2 give a list of integer [1, 2]
          // while variants 1 and "a" stay unchanged.
          if (!v.getType().equals(elemType)) {
            return p0;
          }
          newarr[i] = v.getValue();
          continue;
        }
        if (k != null) {
          return p0;
        }
      }
      p0 = fieldType.valueOf(newarr);
    } catch (Exception e) {
      // Problem devariant'ing
    }
    return p0;
  }
}
