package com.torneno.core.expr.tree.match;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

/**
 * One case of a match: the when tree tested against the value, the then tree evaluated when it
 * matches, and the positions of both among the match's arguments.
 */
public final class MatchCase {

    private final MatchCaseType type;
    private final Tree when;
    private final int whenIndex;
    private final Tree then;
    private final int thenIndex;

    public MatchCase(final MatchCaseType type, final Tree when, final int whenIndex, final Tree then, final int thenIndex) {
        this.type = type;
        this.when = when;
        this.whenIndex = whenIndex;
        this.then = then;
        this.thenIndex = thenIndex;
    }

    public MatchCaseType getType() {
        return type;
    }

    public Tree getWhen() {
        return when;
    }

    public int getWhenIndex() {
        return whenIndex;
    }

    public int getThenIndex() {
        return thenIndex;
    }

    public Value evalWhen(final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException {
        return when.eval(evalPath, context);
    }

    public Value evalThen(final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException {
        return then.eval(evalPath, context);
    }
}
