package com.torneno.core.expr.portable.string;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

import java.util.Locale;

/**
 * Parameter replacement for Java strings and Values.
 * Strings are Strings. Values are converted to their string representation.
 *
 */
final class ParameterReplacement extends Replacement {
    /**
     * Holds the number parsed from the placeholder and is used directly as the index into
     * parameterList, so "{0}" reads the first parameter. A negative number such as "{-1}" throws
     * ArrayIndexOutOfBoundsException when formatting.
     */
    private final int declaredParameterCount;
    private final Locale locale;

    public ParameterReplacement(final int declaredParameterCount, final Locale locale) {
        this.declaredParameterCount = declaredParameterCount;
        this.locale = locale;
    }

    /**
     * Replacement entrypoint for character sequences. This method just
     * returns the (fallible) nominated parameter.
     *
     * @param parameterList character strings to be replaced
     * @return character string to replace at placeholder
     */
    @Override
    public CharSequence replace(final CharSequence[] parameterList) {
        // A missing parameter throws ArrayIndexOutOfBoundsException. A null entry is returned as
        // is.
        return parameterList[declaredParameterCount];
    }

    /**
     * Replacement entrypoint for Java strings and Values.
     * Strings are Strings. Values are converted to their string representation.
     *
     * @param session formatting session
     * @param parameterList list of parameters
     * @return character string to replace at placeholder
     */
    @Override
    public CharSequence replace(final Session session, final Object[] parameterList) {
        //Detect nulls.
        final Object parameterObject = parameterList[declaredParameterCount];
        // Renders null as "null", unlike replaceAt, which renders a null Value as empty text.
        if (parameterObject == null) {
            return "null";
        }
        if (parameterObject instanceof Value) {
            Value value = (Value)parameterObject;

            // Unwrap nested Variants.
            while (value.getValue() instanceof Variant) {
                value = (Value)(value.getValue());
            }

            // The type is read after unwrapping, so the integer check sees the innermost value.
            final Type type = value.getType();

            // Integers are formatted for the locale.
            if (Type.INTEGER.equals(type)) {
                return NumberFormatter.formatTextNumeric(value.intValue(), locale);
            }
            return value.toString(session);
        }
        // Plain Integer objects get the same locale formatting as integer Values.
        if (parameterObject instanceof Integer) {
            final Integer integerObject = (Integer)parameterObject;
            return NumberFormatter.formatTextNumeric(integerObject.intValue(), locale);
        }
        return parameterObject.toString();
    }

    /**
     * Replacement entrypoint for Values.
     * Values are converted to their string representation.
     *
     * @param session formatting session
     * @param recordNumber record to stringify
     * @param parameterList list of parameters
     * @return character string to replace at placeholder
     */
    @Override
    public CharSequence replaceAt(final Session session, final int recordNumber, final Value[] parameterList) {
        Value value = parameterList[declaredParameterCount];

        // Unwrap nested Variants.
        while (value.getValue() instanceof Variant) {
            value = (Value)(value.getValue());
        }
        // Null is checked after unwrapping, and a null Value renders as empty text.
        if (value.isNull()) {
            return "";
        }
        Type parameterType = value.getType();
        if (parameterType.isListType()) {
            Type itemType = parameterType.typeOf();
            // Only list-typed parameters consult recordNumber. Integer items are locale-formatted
            // like scalar integers.
            Value item = itemType.valueOf(value.getElementAt(recordNumber));
            while (item.getValue() instanceof Variant) {
                item = (Value)(item.getValue());
            }
            if (Type.INTEGER.equals(itemType)) {
                return NumberFormatter.formatTextNumeric(item.intValue(), locale);
            }
            return item.toString(session);
        }
        if (Type.INTEGER.equals(parameterType)) {
            return NumberFormatter.formatTextNumeric(value.intValue(), locale);
        }
        return value.toString(session);
    }


    @Override
    public String toString() {
        return "[ParameterReplacement " + declaredParameterCount + "]";
    }
}
