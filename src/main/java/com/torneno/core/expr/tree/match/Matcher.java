package com.torneno.core.expr.tree.match;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParseException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.info.RuntimeEqualsTalsatraInternal;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Literal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Class to handle building a map of literal values in order to be able to efficiently compare them to a value and
 * retrieve the appropriate {@link MatchCase} for the value.
 */
public final class Matcher {
    // Since we store Value objects in the HashMap, we need functional constants for null and empty-list since these
    // values correspond to every null and empty-list so we can have multiple cases specified using different copies
    // of these.
    public static final Value NULL = Type.NULL.nullValue();
    /**
     * Every empty list, both in match and in indexCase, is replaced by this key before hashing.
     */
    public static final Value EMPTY_LIST = Type.LIST_OF_VARIANT.valueOf(new Variant[0]);

    /**
     * Literal equals cases, keyed by their evaluated and normalized value.
     */
    private final Map<Value, IndexedMatchCase> caseMap;
    /**
     * Non-literal equals cases, whenTrue cases and the trailing default, in source order.
     */
    private final List<MatchCase> unindexedCases;

    private Matcher(final Map<Value, IndexedMatchCase> caseMap, final List<MatchCase> unindexedCases) {
        this.caseMap = caseMap;
        this.unindexedCases = unindexedCases;
    }

    /**
     * Compares the given {@link Value} to the case keys and gets the corresponding match case. It makes use of the
     * preprocessed literal cases, but will fall back to interpretation if there was no match or no available
     * index. Null is handled as a special case that matches an explicit {@code equals: null}.
     *
     * @param valueToMatch {@link Value} to use when searching for the match case
     * @return calculated match case
     */
    public Optional<MatchCase> match(final Value valueToMatch, final EvalPath evalPath, final TalsatraScriptContext context)
            throws ScriptException {
        // Dereferenced and devarianted before both the lookup and the comparisons.
        Value value = Devariant.devariant(valueToMatch.dereference());
        // Same normalization as indexCase, so any null or empty value finds a case written with a
        // null or empty-list literal.
        Value key = Value.isNull(value) ? NULL : Value.isEmptyList(value) ? EMPTY_LIST : value;

        IndexedMatchCase imc = caseMap.get(key);

        // If the index was found, only iterate through all cases preceding that index
        final int length = imc == null ? unindexedCases.size() : imc.getUnindexedPrecedingTreeCount();

        for (int i = 0; i < length; i++) {
            MatchCase mc = unindexedCases.get(i);
            EvalPath path = evalPath.addPosition(mc.getWhenIndex());
            if (MatchCaseType.VALUE_EQUALITY.equals(mc.getType())) {
                if (valuesAreEqual(value, mc.evalWhen(path, context), context)) {
                    return Optional.of(mc);
                }
                // Else check if it is a boolean condition
            } else if (MatchCaseType.BOOLEAN_CONDITION.equals(mc.getType())) {
                // Conditions see fv!value. Any result not runtime-equal to true, including null,
                // falls through.
                Value evaluatedBoolean = mc.evalWhen(path, Match.getContextWithFvValueBinding(context, value));
                if (valuesAreEqual(evaluatedBoolean, Value.TRUE, context)) {
                    return Optional.of(mc);
                }
            }
        }

        // Return either the first match case if the index was found, or nothing since we iterated over all elements
        return Optional.ofNullable(imc)
                .map(IndexedMatchCase::getMatchCase);
    }

    // Runtime equality comparison between the value to match and a case value
    protected boolean valuesAreEqual(final Value valueToMatch, final Value whenValue, final TalsatraScriptContext context) {
        return RuntimeEqualsTalsatraInternal.isRuntimeEquals(whenValue, valueToMatch, context);
    }

    /**
     * Builds a Matcher instance by generating a map and list of the {@link MatchCase} entries.The grouping is made
     * based on the syntactic equality of literals provided as keys, and converts these instances in to hash keys for
     * use in finding matches. All other cases will remain in-order as a list to allow the tree to evaluate these
     * non-literal cases.
     *
     * @return constructed Matcher
     */
    public static Matcher fromMatchCases(final List<MatchCase> cases, final Tree defaultTree) {
        final Map<Value, IndexedMatchCase> caseMap = new HashMap<>();
        final List<MatchCase> unindexedCases = new ArrayList<>();

        for (MatchCase mc : cases) {
            // Only index literal cases
            if (MatchCaseType.VALUE_EQUALITY.equals(mc.getType()) && mc.getWhen().isLiteral()) {
                indexCase(caseMap, unindexedCases, mc, mc.getWhen());
            } else {
                unindexedCases.add(mc);
            }
        }

        if (defaultTree != null) {
            // The default goes last, with index -1, as an always-true condition, so it is tried
            // only after every other case. It is appended after indexing, so no indexed case
            // counts it as preceding.
            unindexedCases.add(new MatchCase(MatchCaseType.BOOLEAN_CONDITION, new Literal(Value.TRUE), -1, defaultTree, -1));
        }

        // Prevent further modification of the data structure by making it unmodifiable
        return new Matcher(Collections.unmodifiableMap(caseMap), Collections.unmodifiableList(unindexedCases));
    }

    /**
     * Indexes the given case. The unindexed cases are separated from the indexed cases by checking if the key can be
     * evaluated to a literal. Indexed cases are evaluated and converted to hashable types, and the indexes of the
     * unindexed cases are stored
     *
     * @param caseMap        map of used indexes to prevent duplicate inserts
     * @param unindexedCases list of unindexed cases, in order
     * @param matchCase      match case for index
     * @param treeLiteral    literal key to index
     */
    private static void indexCase(final Map<Value, IndexedMatchCase> caseMap,
                                  final List<MatchCase> unindexedCases,
                                  final MatchCase matchCase,
                                  final Tree treeLiteral) {
        Value k;
        if (!treeLiteral.isLiteral()) {
            throw new ParseException("Cannot index non-literal cases keys at \"then\" index: "
                    + matchCase.getThenIndex());
        }

        try {
            // Evaluated once at build time in a new top-level context, so literal keys cannot
            // depend on the caller's bindings.
            k = treeLiteral.eval(EvalPath.init(), TalsatraScriptContextBuilder.init().buildTop());
        } catch (Exception e) {
            throw new ParseException(e);
        }

        if (Value.isNull(k)) {
            k = NULL;
        } else if (Value.isEmptyList(k)) {
            k = EMPTY_LIST;
        }

        // Two literals with the same normalized key, such as equals: 1 twice, fail construction.
        caseMap.compute(k, (key, imc) -> {
            if (imc != null) {
                throw new ParseException("Cannot have duplicate cases. Found duplicates for: " + key);
            }

            // Records how many unindexed cases precede this one; after equals: x and whenTrue: c
            // it stores 2.
            return new IndexedMatchCase(unindexedCases.size(), matchCase);
        });
    }

    /**
     * Holds a pair of a match case and a index which denotes the amount of unindexed cases that precede this case
     */
    private static final class IndexedMatchCase {
        private final int unindexedPrecedingTreeCount;
        private final MatchCase matchCase;

        public IndexedMatchCase(final int unindexedPrecedingTreeCount, final MatchCase matchCase) {
            this.unindexedPrecedingTreeCount = unindexedPrecedingTreeCount;
            this.matchCase = matchCase;
        }

        public int getUnindexedPrecedingTreeCount() {
            return unindexedPrecedingTreeCount;
        }

        public MatchCase getMatchCase() {
            return matchCase;
        }
    }

}
