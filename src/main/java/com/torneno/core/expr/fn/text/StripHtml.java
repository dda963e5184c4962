/*
 * Joins the call's parameters into one value with Concat, then passes that single value to
 * StripHtmlUniform. The two helpers are static instances shared by every call.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class StripHtml extends PublicFunction {

    public static final String FN_NAME = "striphtml";

    private static final Concat concat = new Concat();

    private static final StripHtmlUniform stripHtmlUniform = new StripHtmlUniform();

    @Override
    public Value eval(final EvalPath evalPath, final Value[] params, final TalsatraScriptContext talsatraScriptContext) throws ScriptException {
        // Both helpers are called with a null eval path, so their results cannot depend on where
        // this call sits in the expression.
        final Value concatted = concat.eval(null, params, talsatraScriptContext);
        return stripHtmlUniform.eval(null, new Value[] {concatted}, talsatraScriptContext);
    }

    @Override
    public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
        return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
    }
}
