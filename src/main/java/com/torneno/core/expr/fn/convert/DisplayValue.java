/*
 * Finds where a target value sits in one array and returns the value at the same position of a
 * second, parallel lookup array, falling back to a default. eval takes exactly four arguments
 * (target, array, lookup, default) and hands them to the static displayValue, which Lookup also
 * calls for its four-argument form. displayValue casts the default to the lookup's element type
 * and the target to the array's element type before comparing. index picks the lookup element, and
 * getArrayLength counts a non-list as one item.
 */
package com.torneno.core.expr.fn.convert;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.Set;

public class DisplayValue extends PublicFunction {
  public final static String FN_NAME = "displayvalue";

  @Override
  public Value eval(EvalPath path, Value[] v, TalsatraScriptContext asc) {
    check(v, 4, 4);
    return displayValue(v, asc);
  }

  public static Value displayValue(Value[] v, TalsatraScriptContext asc) {
    Value target = v[0];
    Value array = v[1];
    Value lookup = v[2];
    Value defaultValue = v[3];

    // A missing or null array returns the default before the default is cast below.
    if (array == null || array.getValue() == null) {
      return defaultValue;
    }

    Type arrayType = array.getType(); // list|not list
    Type elementType;
    if (Type.DICTIONARY.equals(arrayType)) {
      elementType = Type.DICTIONARY;
    } else {
      // A dictionary is compared as a whole; any other array type yields its element type, which
      // the target is cast to later.
      elementType = arrayType.typeOf(); // primitive type, dictionary has
                                        // special logic
    }

    Type lookupType = lookup.getType();
    Type defaultTypeElement;
    try {
      // When the lookup is a list, the default is cast to its element type, so a hit and a miss
      // return the same type; otherwise typeOf throws and the default is kept as given.
      defaultTypeElement = lookupType.typeOf(); // element type of default if it
                                                // is a list
      if (!defaultValue.getType().equals(defaultTypeElement)) {
        defaultValue = defaultTypeElement.cast(defaultValue, asc.getSession());
      }
    } catch (InvalidTypeException e) {
      // not a list, do not have a type need to cast default
    }

    // A null lookup yields a null of the default's type, not the default itself.
    if (lookup.isNull()) {
      Type lookupType2 = defaultValue.getType();
      return lookupType2.valueOf(lookupType2.nullOf());
    }

    // An empty lookup list paired with a non-list or non-empty array returns the variant default;
    // with an empty array the loop finds nothing and the default is returned.
    if (lookupType.isListType() && getArrayLength(lookup) == 0 && (!array.getType().isListType() || getArrayLength(array) != 0)) {
      return Type.VARIANT.getDefault();
    }
    try {
      if (arrayType.isListType()) {
        if (array.getValue() == null) {
          return defaultValue;
        }
        // The target is cast to the element type so that equals compares values of one
        // representation.
        if (!elementType.equals(target.getType())) {
          target = elementType.cast(target, asc.getSession());
        }

        Object ta = target.getValue();
        int length = array.getLength();
        for (int i = 0; i < length; i++) {
          Object j = array.getElementAt(i);
          // A null target matches the first null element; the first match wins and passes its
          // zero-based position to index.
          if (ta == null) {
            if (elementType.isNull(j)) {
              return index(lookup, i, defaultValue);
            }
            continue;
          }
          if (ta.equals(j)) {
            return index(lookup, i, defaultValue);
          }
        }
      } else {
        // A non-list array is compared as a whole Value, and a match returns the whole lookup.
        if (target.equals(array)) {
          return lookup;
        }
      }
    } catch (InvalidTypeException
        | ArrayIndexOutOfBoundsException
        | IllegalArgumentException e) {
    }

    // Cast failures and out-of-range access end here with the default, as does a target that was
    // not found.
    return defaultValue;
  }

  /**
   * A non-list result is returned unchanged for any position. For a list, the position wraps
   * around its length, so position 4 in a three-element lookup picks element 1, and an empty
   * lookup gives the default.
   */
  public final static Value index(Value result, int index, Value defaultValue) throws InvalidTypeException {
    if (!result.getType().isListType()) {
      return result;
    }
    int length = getArrayLength(result);

    if (length == 0) {
      return defaultValue;
    }
    index = index % length;
    if (index < 0) {
      index += length;
    }
    return result.getType().typeOf().valueOf(result.getElementAt(index));
  }

  /**
   * A non-list counts as one item, and a list whose value is null counts as zero.
   */
  private static int getArrayLength(final Value v) {
    Object value = v.getValue();
    if (v.getType().isListType()) {
      return (value == null) ? 0 : v.getLength();
    } else {
      return 1;
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
