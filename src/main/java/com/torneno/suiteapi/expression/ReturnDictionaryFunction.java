package com.torneno.suiteapi.expression;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Stands in for a function a test mocks (@mock-function): it returns its arguments as a dictionary,
 * keyed by keyword, or by position ("1", "2" ...) when they are passed positionally.
 */
public class ReturnDictionaryFunction extends PublicFunction {

    @Override
    public Value eval0(EvalPath evalPath, String[] keywords, Value[] value, TalsatraScriptContext context) throws ScriptException {
        return keywords == null ? eval(evalPath, value, context) : Type.DICTIONARY.valueOf(new Dictionary(keywords, value));
    }

    @Override
    public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException {
        String[] positions = new String[value.length];
        for (int i = 0; i < value.length; i++) {
            positions[i] = String.valueOf(i + 1);
        }
        return Type.DICTIONARY.valueOf(new Dictionary(positions, value));
    }
}
