package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.RefreshVariable.RefreshAfterOption;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class RefreshFunction extends PublicSpecialFunction {

    /**
     * Each option name is wrapped in double quotes and joined with ", " for use in error messages.
     */
    private static final String VALID_SYSTEM_REFRESH_AFTER_OPTIONS = Arrays.stream(
        RefreshAfterOption.values()).map(option -> "\"" + option.name() + "\"").collect(
        Collectors.joining(", "));

    private static final String VALID_NON_SYSTEM_REFRESH_AFTER_OPTIONS = Arrays.stream(
        RefreshAfterOption.values())
        .filter(option -> !option.isSystemOnly())
        .map(option -> "\"" + option.name() + "\"")
        .collect(Collectors.joining(", "));

    protected Set<RefreshAfterOption> refreshAfterInputs = null;

    public RefreshFunction(
            EvalPath lexicalEvalPath,
            TalsatraScriptContext lexicalContext,
            TokenText source,
            Id id,
            Args args) {
        super(lexicalEvalPath, lexicalContext, source, id, args);
    }

    protected RefreshFunction(final PublicSpecialFunction copy, final Tree[] body) {
        super(copy, body);
    }

    protected RefreshFunction(final SpecialFunction copy, final Type castType) {
       super(copy, castType);
    }

    /**
     * Takes the refresh-after keyword param as a parse tree and returns a set representing
     * the list of valid keyword refresh-after conditions.
     *
     * If the tree is a constant, it returns the set.
     * If the tree is a variable, it returns the list that it references dynamically, this list is evaluated each time
     * the tree is evaluated.
     * If the tree is a list at index, it takes the based tree and recursively evaluates the tree to get the list that
     * the tree references, and does the same for each index tree before adding it to a set of valid refresh
     * after conditions.
     *
     * @param tree The parse tree representing the refresh-after condition strings to be evaluated to refresh conditions
     * @param keyword    The keyword param.
     * @param evalPath   The eval path.
     * @param context    The current script context.
     * @return A set representing list of valid refresh-after conditions to be passed into the refresh function.
     * @throws ScriptException
     */
    protected Set<RefreshAfterOption> getRefreshAfterInputs(final Tree tree,
            final String keyword,
            EvalPath evalPath, TalsatraScriptContext context) throws ScriptException {
        // With no refresh-after argument, the function has no refresh conditions.
        if (tree == null) {
            return new LinkedHashSet<>();
        }
        // A cached result is reused only for non-variable trees. A variable is evaluated again on
        // every call because the value it refers to can change between evaluations. This method
        // reads the cache but never fills it.
        if (this.refreshAfterInputs != null && !(tree instanceof Variable)) {
            return this.refreshAfterInputs;
        }

        String[] valuesFromTree = getValuesFromTree(tree, keyword, evalPath, context);
        if (valuesFromTree == null || valuesFromTree.length == 0) {
            return new LinkedHashSet<>();
        }
        Set<String> evaluatedKeywordSet = new LinkedHashSet<>(Arrays.asList(
            valuesFromTree));
        // An empty string is dropped rather than rejected, so it never reaches the validation
        // loop.
        evaluatedKeywordSet.remove("");

        boolean insideSysRule = evalPath.isInsideSysRule();
        Set<String> invalidSystemOnlyKeywords = new LinkedHashSet<>();
        // Unknown names and system-only names used outside a system rule go into one set, so a
        // single error reports every bad entry instead of only the first.
        for (String keywordStr : evaluatedKeywordSet) {
            try {
                RefreshAfterOption option = RefreshAfterOption.valueOf(keywordStr);
                if (!insideSysRule && option.isSystemOnly()) {
                    invalidSystemOnlyKeywords.add(option.name());
                }
            } catch (IllegalArgumentException ex) {
                invalidSystemOnlyKeywords.add(keywordStr);
            }
        }
        if (!invalidSystemOnlyKeywords.isEmpty()) {
            // The error lists only the options allowed where the call occurs, so system-only names
            // are hidden outside system rules.
            String validOptions = insideSysRule ? VALID_SYSTEM_REFRESH_AFTER_OPTIONS
                : VALID_NON_SYSTEM_REFRESH_AFTER_OPTIONS;
            throw createInvalidOptionException(invalidSystemOnlyKeywords, keyword, validOptions);

        }

        // Every remaining entry passed valueOf in the loop above, so this cannot throw. The
        // returned set does not keep input order.
        return evaluatedKeywordSet.stream()
            .map(RefreshAfterOption::valueOf)
            .collect(Collectors.toSet());
    }

    private ExpressionRuntimeException createInvalidOptionException(Set<String> invalidSystemOnlyKeywords,
        String keyword, String validOptions) {
        return new ExpressionRuntimeException(ErrorCode.INVALID_LV_REFRESH_AFTER_VALUE,
            new Object[]{keyword, validOptions, invalidSystemOnlyKeywords.stream().collect(
                Collectors.joining("; "))});
    }

    /**
     * Recursively evaluates the parse tree to an array of String, combining any results with recursive calls.
     *
     * @param tree       The parse tree to get the list of valid refresh-after conditions as strings from.
     * @param keyword    The keyword param.
     * @param evalPath   The eval path.
     * @param context    The current script context.
     * @return The list of string refresh-after keywords to be converted into a set of valid keywords.
     * @throws ScriptException
     */
    private String[] getValuesFromTree(Tree tree, String keyword, EvalPath evalPath, TalsatraScriptContext context)
        throws ScriptException {

        Value value = tree.eval(evalPath.addKeyword(keyword), context).dereference();
        if (tree instanceof Variable) {
            // Only system rules may pass a variable here; anywhere else this is an error even if
            // the value is valid.
            if (!evalPath.isInsideSysRule()) {
                throw new ExpressionRuntimeException(ErrorCode.CANNOT_USE_DYNAMIC_LV_REFRESH_AFTER_VALUE, new Object[]{"{"});
            }
            // A variable holding a parse tree is evaluated again through Eval so its actual
            // strings are read.
            if (Type.PARSE_TREE.equals(value.getType())) {
                value = new Eval().eval0(evalPath.addKeyword(keyword), context, new Tree[]{tree}).dereference();
            }
            return Type.LIST_OF_STRING.castStorage(value, context);
        } else if (tree instanceof ListAtIndices) {
            // Each element is resolved recursively under its own position in the eval path, and
            // the results are joined in order. Duplicates are removed later by the caller's set.
            List<String> list = new ArrayList<>();
            Tree[] body = tree.getBody();
            for (int i = 0; i < body.length; i++) {
                Collections.addAll(list,getValuesFromTree(body[i], keyword, evalPath.addPosition(i), context));
            }
            return list.toArray(new String[0]);
        } else if (Value.isNull(value)) {
            return new String[]{};
        } else {
            return Type.LIST_OF_STRING.castStorage(value, context);
        }
    }
}
