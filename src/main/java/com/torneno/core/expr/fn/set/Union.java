/*
 * Implements a script function that returns, as a list, every distinct value found across its
 * arguments in first-seen order. The result type starts as the first argument's type, or its
 * element type if that is a list. Each argument, including the first, is checked against that type
 * and its values are added to one LinkedHashSet. A list argument whose value is null contributes a
 * null entry. The set is then copied into a typed array. Example: union([a, b], b, [c, a]) gives
 * [a, b, c].
 */
package com.torneno.core.expr.fn.set;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.LinkedHashSet;
import java.util.Set;

public class Union extends PublicFunction {
  public static final String FN_NAME = "union";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext asc) {
    check(args, 2);
    Set<Value> set = new LinkedHashSet<Value>();
    Session session = asc.getSession();
    Value value = args[0].external(asc.getSession());
    Type type = value.getType();
    if (type.isListType()) {
      type = type.typeOf();
    }
    // Starts at 0 because the first argument is both the type source and a member of the union.
    for (int i = 0; i < args.length; i++) {
      try {
        value = args[i].external(session);
        Object objVal = value.getValue();
        if (!value.getType().isListType()) {
          // The scalar is added before validation, but a mismatch throws, so no partial result is
          // returned.
          set.add(value);
          Contains.validate(type, value.getType());
        } else {
          Type tempType = value.getType().typeOf();
          // When the current type is null, this list's element type becomes the result type
          // without any check.
          if (type != null) {
            Contains.validate(type, tempType);
          } else {
            type = tempType;
          }
          // A list whose value is null adds a single null entry, and the set keeps it only once
          // however many such lists appear.
          if (objVal != null) {
            int listSize = value.getLength();
            for (int x = 0; x < listSize; x++) {
              set.add(tempType.valueOf(value.getElementAt(x)));
              // A non-empty list sets the result type
              type = tempType;
            }
          } else {
            set.add(null);
          }
        }
      } catch (InvalidTypeException e) {
        throw new FunctionException(e.getMessage(), e);
      }
    }
    // The set can be empty only when every argument is a non-null list without elements.
    if (set.size() == 0) {
      return type.listOf().valueOf(type.emptyOf());
    }
    Object[] list = type.newArray(set.size());
    int i = 0;
    for (Value v : set) {
      if (v == null) {
        // A null entry becomes a null slot in the array.
        list[i++] = null;
      } else {
        list[i++] = v.getValue();
      }
    }
    return type.listOf().valueOf(list);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
