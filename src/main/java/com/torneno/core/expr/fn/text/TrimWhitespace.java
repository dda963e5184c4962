/*
 * Internal sys function that casts its first argument to a string, replaces every run of regex
 * whitespace with one space, and then trims the ends. Unlike Trim, it also collapses tabs,
 * newlines and other whitespace.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.regex.Pattern;

/**
 * This function is for internal use only, and is not available via fn!trimWhitespace.
 */
public class TrimWhitespace extends Function {
    //Invoke as sys!trimWhitespace
    public static final Id FN_ID = new Id(Domain.SYS, "trimWhitespace");
    private static final int STRING_INDEX = 0;
    /**
     * In Java regex, \s matches space, tab, newline, carriage return, form feed and vertical tab.
     */
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");

    @Override
    public Value eval(final EvalPath evalPath, final Value[] params, final TalsatraScriptContext asc) throws ScriptException {
        final String parameter = Type.STRING.castStorage(params[STRING_INDEX], asc);
        final String oneSpacedString = WHITESPACE_PATTERN.matcher(parameter).replaceAll(" ");
        // After the collapse, at most one space remains at each end, e.g. "\t a\n\nb " becomes " a
        // b " and then "a b".
        final String trimmedString = oneSpacedString.trim();
        return Type.STRING.valueOf(trimmedString);
    }

}
