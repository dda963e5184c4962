/*
 * Evaluates each unevaluated argument, keeps the ones whose value is a parse tree, and turns every
 * variable that tree reads into a context reference. References from all trees are gathered in
 * argument order, and within one tree they are sorted by variable name. The work runs inside a
 * reevaluation metrics span. Calling it with pre-evaluated values is rejected. It is marked
 * system-only, and the only keyword it accepts is "expression", which may repeat.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Referable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdReferable;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.monitoring.ReevaluationMetrics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Returns a list of refs that are effective inputs in the tree
 */
public final class EffectiveInputsOfTree extends SpecialFunction {

    public static final String FN_NAME = "effectiveInputsOfTree";

    public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

    /**
     * The no-argument product uses default token text and arguments named after the function. The
     * other binds the parsed origin, id and arguments, with no eval path or context until the tree
     * is deferred.
     */
    public static SpecialFactory getSpecialFactory() {
        return new SpecialFactory() {
            @Override
            public SpecialFunction newInstance() {
                return new EffectiveInputsOfTree();
            }

            @Override
            public SpecialFunction newInstance(TokenText origin, Id id, Args args) {
                return new EffectiveInputsOfTree(null, null, origin, id, args);
            }
        };
    }

    private EffectiveInputsOfTree(EvalPath ctxEvalPath, TalsatraScriptContext ctx,
                                  TokenText origin, Id id, Args args)
    {
        super(ctxEvalPath, ctx, origin, id, args);
    }

    /**
     * Copy constructor used when only the cast type changes.
     */
    private EffectiveInputsOfTree(EffectiveInputsOfTree that, Type castType) {
        super(that, castType);
    }

    /**
     * Copy constructor used by tree rewrites that replace the argument subtrees.
     */
    private EffectiveInputsOfTree(final EffectiveInputsOfTree that, final Tree[] children) {
        super(that, children);
    }

    @Override
    public EffectiveInputsOfTree withChildren(final Tree[] children) {
        return new EffectiveInputsOfTree(this, children);
    }

    /**
     * Default instance whose token text and argument list carry the function name and nothing
     * else.
     */
    private EffectiveInputsOfTree() {
        this(null, null,
            new TokenText(FN_ID.getName()),
            FN_ID,
            Args.newInstance(FN_ID.getName()));
    }

    @Override
    public Tree withCastType(Type castType) {
        // Returns this same instance when the cast type is unchanged, so no needless copies are
        // made.
        if (sameCastType(castType)) {
            return this;
        } else {
            return new EffectiveInputsOfTree(this, castType);
        }
    }

    @Override
    public Value eval0(EvalPath ctxEvalPath, TalsatraScriptContext ctx, Tree[] children) {
        // Stopping in the finally block keeps the metrics span balanced even when evaluation
        // throws.
        ReevaluationMetrics rm = ctx.getExpressionEnvironment().getReevaluationMetrics();
        rm.start(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
        try {
            return findEffectiveInputsOfTree(ctxEvalPath, ctx, children);
        } catch (ExpressionRuntimeException e) {
            // Expression errors are tagged with this node's span and the function id. Any other
            // exception is wrapped first so callers only ever receive an expression runtime error.
            throw e.inSpan(this).inFunction(FN_ID);
        } catch (Exception e) {
            throw new ExpressionRuntimeException(e).inSpan(this).inFunction(FN_ID);
        } finally {
            rm.stop(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
        }
    }

    private Value findEffectiveInputsOfTree(EvalPath ctxEvalPath, TalsatraScriptContext ctx, Tree[] children) throws ScriptException {
        // Keywords are checked before any child is evaluated, so a bad parameter name fails
        // without side effects.
        validateKeywords();
        Referable[] effectiveInputs = findEffectiveInputs(ctxEvalPath, ctx, children);
        return Type.LIST_OF_CONTEXT_REFERENCE.valueOf(effectiveInputs);
    }

    /**
     * A child whose runtime value is not a parse tree is skipped without error. Each tree's
     * variables are resolved against the tree's own lexical context, not the caller's. For
     * example, a tree reading b and a followed by a numeric argument yields references to a then
     * b.
     */
    public static Referable[] findEffectiveInputs(EvalPath ctxEvalPath, TalsatraScriptContext ctx, Tree[] children) throws ScriptException {
        Collection<ContextReference> effectiveInputs = new ArrayList<>();
        for (int i = 0; i < children.length; i++) {
            Value vTree = traverseTree(ctxEvalPath, ctx, children[i], i);
            if (!Type.PARSE_TREE.equals(vTree.getType())) {
                continue;
            }
            Tree tree = (Tree) vTree.getValue();
            addDependenciesOfTreeTo(effectiveInputs, tree, tree.getLexicalContext());
        }
        return effectiveInputs.toArray(new Referable[]{});
    }

    /**
     * Adding the keyword and the child's position gives each child evaluation its own distinct
     * eval path. Dereferencing and then taking the runtime value unwraps references so the
     * parse-tree type check sees the real value.
     */
    private static Value traverseTree(EvalPath ctxEvalPath, TalsatraScriptContext ctx, Tree tree, int position) throws ScriptException {
        return tree.eval(ctxEvalPath
                .addKeyword("effectiveInputsOfTree")
                .addPosition(position), ctx)
            .dereference()
            .getRuntimeValue();
    }


    /**
     * Skips evaluation entirely and resolves the given tree's variables against the supplied
     * context.
     */
    public static List<ContextReference> findEffectiveInputs(TalsatraScriptContext ctx, Tree tree) {
        List<ContextReference> effectiveInputs = new ArrayList<>();
        addDependenciesOfTreeTo(effectiveInputs, tree, ctx);
        return effectiveInputs;
    }

    private static void addDependenciesOfTreeTo(Collection<ContextReference> effectiveInputs, Tree tree, TalsatraScriptContext ctx) {
        // A null tree adds no references.
        if (tree == null) {
            return;
        }
        Set<Discovery.VariableInfo> variables = tree.getVariables();
        ArrayList<Discovery.VariableInfo> order = new ArrayList<>(variables);
        // The variable set has no fixed order, so sorting by name makes the output order
        // repeatable between runs.
        order.sort(Comparator.comparing(Discovery.VariableInfo::getVariableName));
        for (Discovery.VariableInfo vi : order) {
            Id base = vi.getBase();
            Value[] indices = vi.getIndices();
            // A variable with no indices becomes a plain id reference. An indexed one, such as an
            // element selection, is composed into a selection reference over the same base id.
            if (indices == null) {
                effectiveInputs.add(new ContextReference(new IdReferable(base, ctx), ctx));
            } else {
                effectiveInputs.add(new ContextReference(Select.SelectReferable.composeReferable(new IdReferable(base, ctx), indices), ctx));
            }
        }
    }

    /**
     * A null keyword array means every argument was positional. Any keyword other than
     * "expression" is rejected by name.
     */
    private void validateKeywords() {
        String[] keywords = getKeywords();
        if (keywords == null) return;

        for (String keyword : keywords) {
            if (!"expression".equals(keyword)) {
                throw new FunctionException("Unsupported parameter name \"" + keyword + "\"");
            }
        }
    }

    @Override
    protected Value eval(EvalPath ctxEvalPath, TalsatraScriptContext ctx, Value[] value) throws ScriptException {
        // The function needs the argument trees themselves, so the pre-evaluated form always
        // fails.
        throw new FunctionException("EffectiveInputsOfTree function cannot be invoked directly");
    }

    @Override
    protected Tree defer0(EvalPath ctxEvalPath, TalsatraScriptContext ctx) {
        // Deferring captures the current eval path and context in a new instance that shares the
        // same source, id and arguments.
        return new EffectiveInputsOfTree(ctxEvalPath, ctx, source, id, args);
    }

    @Override
    public boolean isSystemOnly() {
        // Restricts the function to system rules.
        return true;
    }

    @Override
    public boolean supportsDuplicateKeywords() {
        // Lets "expression" be given more than once, one per tree to inspect.
        return true;
    }
}
