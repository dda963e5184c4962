/*
 * Implements a two-argument script function that reports whether every value of its second
 * argument occurs among the values of its first, as a BOOLEAN script value. eval turns both
 * arguments external through the session and calls evalContainsCaseSensitive, which uses a
 * HashSet. evalContainsCaseInsensitive uses a TreeSet ordered by compareToIgnoreCase instead. Both
 * pass their set to evalContainsWithCustomSet, which flattens the left operand into it, checks
 * types with validate, and probes each right-hand value. The other set functions in this package
 * also call the public static validate.
 */
package com.torneno.core.expr.fn.set;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class Contains extends PublicFunction {
  public static final String FN_NAME = "contains";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext asc) {
    check(args, 2, 2);
    Session session = asc.getSession();
    Value baseValue = args[0].external(session);
    Value valuesToAdd = args[1].external(session);
    // Despite its name, valuesToAdd is the value tested for membership; the helper's Integer
    // result is wrapped as a BOOLEAN value.
    return Type.BOOLEAN.valueOf(evalContainsCaseSensitive(baseValue, valuesToAdd));
  }

  public static Integer evalContainsCaseSensitive(final Value baseValue, final Value containsTest) {
    return evalContainsWithCustomSet(baseValue, containsTest, new HashSet<>());
  }

  public static Integer evalContainsCaseInsensitive(final Value baseValue, final Value containsTest) {
    return evalContainsWithCustomSet(baseValue, containsTest, new TreeSet<>(new Comparator<Value>() {
      @Override
      public int compare(final Value o1, final Value o2) {
        return o1.compareToIgnoreCase(o2);
      }
    }));
  }

  /**
   * The caller supplies the set, so its equality (hash-based or comparator-based) decides what
   * counts as a match. Example: left [a, b] with right [b, a] yields TRUE, and right [c] yields
   * FALSE at the first probe.
   */
  private static Integer evalContainsWithCustomSet(final Value baseValue, final Value containsTest, final Set<Value> valueSet) {
    Type baseType = baseValue.getType();

    // Convert the left operand to a custom Set
    if (baseType.isListType()) {
      // From here baseType holds the element type, so the later validate call compares element
      // types rather than a list type against a scalar type.
      baseType = baseType.typeOf();
      int listSize = baseValue.getLength();
      for (int i = 0; i < listSize; i++) {
        // Each element is rewrapped as a Value of the element type, so it compares against
        // right-hand Values built the same way.
        valueSet.add(baseType.valueOf(baseValue.getElementAt(i)));
      }
    } else {
      // A scalar left operand becomes a one-element set.
      valueSet.add(baseValue);
    }

    try {
      if (!containsTest.getType().isListType()) {
        validate(baseType, containsTest.getType());

        // Finally check if we contain the value in our set
        if (!valueSet.contains(containsTest)) {
          return Constants.BOOLEAN_FALSE;
        }
      } else {
        int listSize = containsTest.getLength();
        Type containsType = containsTest.getType().typeOf();
        validate(baseType, containsType);
        for (int i = 0; i < listSize; i++) {
          // Returns FALSE at the first right-hand element missing from the set; an empty right
          // list never enters the loop and so yields TRUE.
          if (!valueSet.contains(containsType.valueOf(containsTest.getElementAt(i)))) return Constants.BOOLEAN_FALSE;
        }

        // If each element on our right matched something in our left set then we "contain"
      }
    } catch (InvalidTypeException e) {
      // InvalidTypeException from element access is rethrown as FunctionException, keeping its
      // message and cause.
      throw new FunctionException(e.getMessage(), e);
    }

    return Constants.BOOLEAN_TRUE;
  }

  private static IllegalArgumentException argumentException(final Type type1, final Type type2) {
    return new IllegalArgumentException("Invalid types, can only act on data of the same type (" + type1 + ", " + type2 + ")");
  }

  /**
   * Passes when type1 is null or equals type2. Otherwise it retries with both types' typeOf
   * results and throws IllegalArgumentException if those still differ, or if typeOf throws.
   */
  public static void validate(Type type1, Type type2) {
    if (type1 != null && !type1.equals(type2)) {
      try {
        type1 = type1.typeOf();
        type2 = type2.typeOf();
        if (type1 != null && !type1.equals(type2)) { throw argumentException(type1, type2); }
      } catch (InvalidTypeException e) {
        // When typeOf fails partway, the message shows whichever of the two types had already been
        // reassigned.
        throw argumentException(type1, type2);
      }
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
