/*
 * Answers, as a script boolean, whether the data's values all have one of a given set of types.
 * eval takes the data and a list of types. The public containsTypes overloads convert the type
 * list and then check the data, unwrapping variants first.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ContainsTypes extends PublicFunction {

    public static final String FN_NAME = "containstypes_talsatra_internal";
    private static final long serialVersionUID = 1L;
    public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

    @Override
    public Value eval(final EvalPath evalPath, final Value[] value, final TalsatraScriptContext context) {
        // Exactly two arguments: the data and the list of desired types.
        check(value, 2);
        return Type.BOOLEAN.valueOf(evalInner(value, context) ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE);
    }

    private boolean evalInner(final Value[] value, final TalsatraScriptContext context) {
        return containsTypes(value[0], value[1], context);
    }

    /**
     * Takes a listOfData and a listOfDesired type. Returns true when the listOfData contains values with the type in listOfDesired. Returns false when the listOfData contains values without the type in
     * listOfDesired.
     *
     * @param listOfData
     * @param listOfDesiredTypes
     * @return [true/false]
     */
    public static boolean containsTypes(Value listOfData, final Value listOfDesiredTypes, TalsatraScriptContext context) {
        // A null type list matches nothing, so the answer is false for any data.
        if (listOfDesiredTypes.isNull()) {
            return false;
        }

        List<Type<?>> desiredTypes = Arrays.asList((Type<?>[]) Type.LIST_OF_TYPE.castStorage(listOfDesiredTypes, context));
        return containsTypes(listOfData, desiredTypes);
    }

    public static boolean containsTypes(Value listOfData, final Collection<Type<?>> desiredTypes) {
        // Variant wrappers are peeled off until a non-variant value remains.
        while (listOfData.getType().isVariant()) {
            listOfData = (Value) listOfData.getValue();
        }

        if (listOfData.getType().isListType()) {
            Type<?> typeOfListOfData = listOfData.getType().typeOf();
            // Variant lists are checked element by element, and a null element array counts as a
            // match. Each element fails unless its innermost type is desired or it is an empty
            // non-null list.
            if (typeOfListOfData.isVariant()) {

                Variant[] values = (Variant[]) listOfData.getValue();
                if (values != null) {
                    for (Variant nextValue : values) {
                        Value v = nextValue;
                        while (v.getValue() instanceof Value) {
                            v = (Value) v.getValue();
                        }
                        if (!(desiredTypes.contains(v.getType()) || compareValue(v))) {
                            return false;
                        }
                    }
                }
            } else if (!desiredTypes.contains(typeOfListOfData)) {
                // A list whose element type is not desired matches only when it is empty. Example:
                // an empty integer list checked against text alone gives true, while a list
                // holding 1 and 2 gives false.
                return compareValue(listOfData);
            }
        } else if (!desiredTypes.contains(listOfData.getType())) {
            // A non-list value of an undesired type yields false, since compareValue needs a list.
            return compareValue(listOfData);
        }

        return true;
    }

    /**
     * True only for a non-null list of length zero.
     */
    private static boolean compareValue(Value checkValue) {
        return !(checkValue.isNull() || !checkValue.getType().isListType() || checkValue.getLength() != 0);
    }

}
