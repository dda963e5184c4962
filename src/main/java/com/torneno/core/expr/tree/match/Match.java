package com.torneno.core.expr.tree.match;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.PublicSpecialFunction;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.util.BundleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Implements the "match" special function from keyword arguments. Argument errors found while the
 * function is built are stored in the config and raised only at evaluation, so a malformed call
 * can still be constructed and discovered.
 */
public final class Match extends PublicSpecialFunction {
    public static final String FN_NAME = "match";
    public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

    // List of recognized keywords
    private static final String WHEN_EQUALS_KEYWORD = "equals";
    private static final String WHEN_TRUE_KEYWORD = "whentrue";
    private static final String THEN_KEYWORD = "then";
    private static final String DEFAULT_VALUE_KEYWORD = "default";
    private static final String MATCH_VALUE_KEYWORD = "value";

    public static final Id VALUE_VARIABLE_ID = new Id(Domain.FV, "value");
    private static final Set<Id> SHARED_IMPLICIT_BINDINGS = Collections.singleton(VALUE_VARIABLE_ID);

    private static final Map<String, Set<Id>> IMPLICIT_BINDINGS_MAP;
    static {
        Map<String, Set<Id>> map = new HashMap<>();
        map.put(WHEN_TRUE_KEYWORD, SHARED_IMPLICIT_BINDINGS);
        map.put(THEN_KEYWORD, SHARED_IMPLICIT_BINDINGS);
        map.put(DEFAULT_VALUE_KEYWORD, SHARED_IMPLICIT_BINDINGS);
        IMPLICIT_BINDINGS_MAP = Collections.unmodifiableMap(map);
    }

    private static final String VALIDATE_MATCH_BUNDLE = "text.java.com.torneno.core.expr.fn.match.validate_match";
    private static final String ERROR_MULTIPLE_PARAMETER = "error.match.multipleParameter";
    private static final String ERROR_MISSING_PARAMETER = "error.match.missingParameter";
    private static final String ERROR_NO_KEYWORDS = "error.match.noKeywords";
    private static final String ERROR_MISSING_THEN = "error.match.missingThen";
    private static final String ERROR_MISSING_THEN_PRECEDENT = "error.match.missingThenPrecedent";
    private static final String ERROR_UNMATCHED_VALUE = "error.match.unmatchedValue";

    private static final Object[] VALUE_KEYWORD_MSG_PARAMETER = new Object[] { MATCH_VALUE_KEYWORD };
    private static final Object[] MISSING_THEN_MSG_PARAMETERS = new Object[] { WHEN_EQUALS_KEYWORD, "whenTrue",
            THEN_KEYWORD };
    private static final Object[] DEFAULT_KEYWORD_MSG_PARAMETER = new Object[] { DEFAULT_VALUE_KEYWORD };

    private final ArgumentConfig argumentConfig;

    private Match() {
        super(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
        argumentConfig = ArgumentConfig.builder().build();
    }

    private Match(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
        super(lexicalEvalPath, lexicalContext, source, id, args);
        try {
            // Most argument problems are recorded here rather than thrown. Exceptions that do
            // escape, such as a duplicate literal case rejected by the Matcher, fail construction
            // and are tagged with this span and function.
            argumentConfig = processArgs(args.getKeywords(), args.getBody());
        } catch (ExpressionRuntimeException e) {
            throw e.inSpan(this).inFunction(FN_ID);
        } catch (Exception e) {
            throw new ExpressionRuntimeException(e).inSpan(this).inFunction(FN_ID);
        }
    }

    private Match(Match copy, Type castType) {
        super(copy, castType);
        // The cast copy shares the already-processed config instead of running processArgs again.
        argumentConfig = copy.argumentConfig;
    }

    private Match(final Match copy, final Tree[] body) {
        super(copy, body);
        // Reruns processArgs so the config refers to the new body.
        argumentConfig = processArgs(getKeywords(), body);
    }

    @Override
    public Match withChildren(final Tree[] body) {
        return new Match(this, body);
    }

    @Override
    public Value eval0(final EvalPath evalPath, final TalsatraScriptContext context, final Tree[] body) {
        ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();
        // Started outside the try and stopped in finally, so every start is paired with a stop
        // even when evaluation throws.
        reevaluationMetrics.start(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());

        try {
            return doCall(evalPath, context);
        } catch (ExpressionRuntimeException e) {
            throw e.inSpan(this).inFunction(FN_ID);
        } catch (Exception e) {
            throw new ExpressionRuntimeException(e).inSpan(this).inFunction(FN_ID);
        } finally {
            reevaluationMetrics.stop(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
        }
    }

    @Override
    public Map<String, Set<Id>> getImplicitBindingsMap() {
        return IMPLICIT_BINDINGS_MAP;
    }

    @Override
    public Set<Id> getImplicitBindingsForInput(String input) {
        // Lowercased so "whenTrue" and "WHENTRUE" both find the "whentrue" entry. Keywords absent
        // from the map, such as "equals" and "value", get no implicit bindings.
        return getImplicitBindingsMap().getOrDefault(input.toLowerCase(), Collections.emptySet());
    }

    @Override
    public Tree withCastType(final Type castType) {
        return sameCastType(castType) ? this : new Match(this, castType);
    }

    @Override
    public void discover(final DiscoveryBindings bindings) throws ScriptException {
        Tree[] body = getBody();
        if (body == null) {
            return;
        }

        for (int i = 0, l = body.length; i < l; i++) {
            Tree tree = body[i];

            // There may be fewer keywords than body entries
            String keyword = getKeywords().length > i ? getKeywords()[i] : null;

            // Each entry gets its own child bindings, so fv!value declared for one entry is not
            // visible to its siblings.
            DiscoveryBindings childBindings = Discovery.createChildBindings(bindings, Domain.FV);

            // Mirrors IMPLICIT_BINDINGS_MAP: only whenTrue, then and default see fv!value, and its
            // value stays unknown until evaluation.
            if (keyword != null && keywordHasFvValueBinding(keyword)) {
                childBindings.set(VALUE_VARIABLE_ID, Structure.unknown());
            }

            tree.discover(childBindings);

            // Propagate invalid UUIDs found in the child bindings to the parent bindings
            for (String invalidUuid : childBindings.getInvalidUUID()) {
                bindings.invalidUUID(invalidUuid);
            }
        }
        // Registered once, after every child has been discovered.
        bindings.evaluable(id, null, TokenText.getLine(source));
    }

    /**
     * Not supported; Match is evaluated through eval0.
     */
    @Override
    protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
        throw FunctionException.create(FN_ID, "Function cannot be invoked directly", null);
    }

    /**
     * Captures the lexical scope in which the Match was defined so it can be evaluated in that context.
     */
    @Override
    protected Tree defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
        // Runs argument processing again with the captured scope, so any recorded argument error
        // is recreated on the deferred copy.
        return new Match(lexicalEvalPath, lexicalContext, source, id, args);
    }

    @Override
    protected <T> void performPostVisitActions(final TreeVisitor<T> treeVisitor) {
        treeVisitor.postVisitActions(this);
    }

    /**
     * Process keywords & arguments
     *
     * @param keywords
     *            List of string keywords, or null
     * @param valueTrees
     *            List of Tree objects representing the keyword mapped values
     * @return Object holding all the configuration
     */
    private ArgumentConfig processArgs(final String[] keywords,
                                       final Tree[] valueTrees) {
        ArgumentConfigBuilder argumentConfigBuilder = ArgumentConfig.builder();
        // Once there is any argument, every argument must be named. A null keyword array or any
        // positional argument (a null entry) gives the parameterless no-keywords error and skips
        // all other checks. With no arguments at all, processing continues and reports the missing
        // value.
        if (valueTrees.length != 0 && (keywords == null || Arrays.stream(keywords).anyMatch(Objects::isNull))) {
            argumentConfigBuilder.setExceptionKeyIfNotPresent(ERROR_NO_KEYWORDS);
            argumentConfigBuilder.setExceptionParametersIfNotPresent(new Object[] {}); // Parameterless exception
            return argumentConfigBuilder.build();
        }

        List<WhenData> whensWithoutThen = new ArrayList<>();
        if (keywords != null) {
            for (int i = 0; i < keywords.length; i++) {
                // Keywords and trees are paired by position, so valueTrees must be at least as
                // long as keywords.
                processKeyword(argumentConfigBuilder, whensWithoutThen, i, keywords[i], valueTrees[i]);
            }
        }

        // Runs only after every keyword, because trailing whens are known to lack a then only at
        // the end.
        checkForInvalidParameters(argumentConfigBuilder, whensWithoutThen);

        return argumentConfigBuilder.build();
    }

    /**
     * Checks parameters of match expression and records an error in the builder if they are invalid
     *
     * @param argumentConfigBuilder
     *            Object for building and checking argument configuration
     * @param whens
     *            List of WhenData with no "then" keyword to reference another when tree
     */
    private void checkForInvalidParameters(ArgumentConfigBuilder argumentConfigBuilder,
                                           List<WhenData> whens) {
        // Checked in this order: dangling whens, then missing value, then missing default. Because
        // the first error wins, any error already recorded during keyword processing takes
        // priority over all of these.
        if (!whens.isEmpty()) {
            argumentConfigBuilder.setExceptionKeyIfNotPresent(ERROR_MISSING_THEN); // Missing a then after a when
            argumentConfigBuilder.setExceptionParametersIfNotPresent(MISSING_THEN_MSG_PARAMETERS);
        } else if (argumentConfigBuilder.getMatchValue() == null) {
            argumentConfigBuilder.setExceptionKeyIfNotPresent(ERROR_MISSING_PARAMETER);
            argumentConfigBuilder.setExceptionParametersIfNotPresent(VALUE_KEYWORD_MSG_PARAMETER);
        } else if (argumentConfigBuilder.getDefaultValue() == null) {
            argumentConfigBuilder.setExceptionKeyIfNotPresent(ERROR_MISSING_PARAMETER);
            argumentConfigBuilder.setExceptionParametersIfNotPresent(DEFAULT_KEYWORD_MSG_PARAMETER);
        }
    }

    /**
     * Handles the keyword by adding to the appropriate field of argumentConfigBuilder
     *
     * @param argumentConfigBuilder
     *            Object for building and checking argument configuration
     * @param whens
     *            List of WhenData with no "then" keyword to reference another when tree
     * @param index
     *            The index of the keyword to be processed
     * @param keyword
     *            String keyword representing the assignment, i.e. "equals", "then", "value"
     * @param value
     *            Tree representing the value assigned
     */
    private void processKeyword(ArgumentConfigBuilder argumentConfigBuilder,
                                List<WhenData> whens,
                                final int index,
                                final String keyword,
                                final Tree value) {
        // Need to check case-insensitive keywords, but also need to retain the original casing in case of error
        String fixedCaseKeyword = keyword.toLowerCase();

        // Argument order matters. Whens accumulate until the next then, so equals: 1, equals: 2,
        // then: "a" yields two cases that share "a".
        switch (fixedCaseKeyword) {
            case WHEN_TRUE_KEYWORD:
            case WHEN_EQUALS_KEYWORD:
                whens.add(new WhenData(keyword, value, index));
                break;

            case THEN_KEYWORD:
                if (whens.isEmpty()) {
                    // The position is one-based, so a then at index 0 is reported as argument 1.
                    // Processing continues, and the loop below adds nothing.
                    argumentConfigBuilder.setExceptionKeyIfNotPresent(ERROR_MISSING_THEN_PRECEDENT);
                    argumentConfigBuilder.setExceptionParametersIfNotPresent(
                            new Object[]{THEN_KEYWORD, WHEN_EQUALS_KEYWORD, "whenTrue", index + 1});
                }
                // Add MatchCases for each WhenData potentially preceding this then
                for (WhenData whenData : whens) {
                    // Cases are added in source order, which the Matcher relies on to decide
                    // precedence among non-literal cases.
                    argumentConfigBuilder.addCase(createMatchCase(whenData, value, index));
                }
                // Clear out previous whens that have been put into cases
                whens.clear();

                break;

            case DEFAULT_VALUE_KEYWORD:
                // Whens still pending before default have no then. The error is recorded and the
                // whens are discarded, so a later then cannot pick them up.
                if (!whens.isEmpty()) {
                    // Missing a then after a when
                    argumentConfigBuilder.setExceptionKeyIfNotPresent(ERROR_MISSING_THEN);
                    argumentConfigBuilder.setExceptionParametersIfNotPresent(MISSING_THEN_MSG_PARAMETERS);
                }
                whens.clear(); // Clear out previous whens that have no then
                argumentConfigBuilder.setDefaultValue(value);
                break;

            case MATCH_VALUE_KEYWORD:
                // A second value records a duplicate error in the setter, and the last tree is
                // kept.
                argumentConfigBuilder.setMatchValue(value);
                break;

            default:
                // Unknown keywords are ignored
                break;
        }
    }

    /**
     * Creates a MatchCase from the input objects
     *
     * @param whenData
     *            The WhenData object represent the when's keyword type and corresponding tree and index
     * @param then
     *            The tree corresponding to the then keyword
     * @param thenIndex
     *            The index of the then keyword
     * @return A MatchCase
     */
    private MatchCase createMatchCase(WhenData whenData, Tree then, int thenIndex) {
        // Only equals and whenTrue keywords are ever stored in WhenData, so a type is always found
        // for cases built in processKeyword.
        MatchCaseType type = getMatchCaseTypeFromKeyword(whenData.keyword.toLowerCase());
        return new MatchCase(type, whenData.whenTree, whenData.index, then, thenIndex);
    }

    /**
     * Gets the appropriate {@link MatchCaseType} for the given keyword
     *
     * @param keyword
     *            Keyword to pick {@link MatchCaseType} for
     * @return The corresponding {@link MatchCaseType}
     */
    private MatchCaseType getMatchCaseTypeFromKeyword(String keyword) {
        switch (keyword.toLowerCase()) {
            case WHEN_EQUALS_KEYWORD:
                return MatchCaseType.VALUE_EQUALITY;
            case WHEN_TRUE_KEYWORD:
                return MatchCaseType.BOOLEAN_CONDITION;
        }
        throw new IllegalArgumentException("No match case type found for keyword: " + keyword);
    }

    private Value doCall(final EvalPath evalPath, final TalsatraScriptContext context) throws ScriptException,
            ExpressionRuntimeException {
        // With no context, messages fall back to Locale.US.
        ResourceBundle bundle = BundleUtils.getBundle(VALIDATE_MATCH_BUNDLE,
                context == null ? Locale.US : context.getLocale());

        //Check for errors collected from argument processing
        if (argumentConfig.getExceptionKey() != null) {
            // Surfaces the first error recorded during argument processing, formatted with its
            // stored parameters.
            throw new ExpressionRuntimeException(
                    BundleUtils.getText(bundle, argumentConfig.getExceptionKey(), argumentConfig.getExceptionParameters()));
        }

        // Return null if argument is dropped
        if (argumentConfig.getMatchValue() == null) {
            return Type.NULL.nullValue();
        }

        // The value argument is evaluated once, under the "value" keyword path. That one result is
        // used both for case matching and for fv!value.
        Value value = argumentConfig.getMatchValue().eval(evalPath.addKeyword(MATCH_VALUE_KEYWORD), context);

        // The Matcher holds the default as its last, always-true case, so an empty result means no
        // case matched and no default tree was present.
        Optional<MatchCase> matchCaseOptional = argumentConfig.getMatcher().match(value, evalPath, context);
        if (!matchCaseOptional.isPresent()) {
            throw new ExpressionRuntimeException(
                    BundleUtils.getText(bundle, ERROR_UNMATCHED_VALUE, new Object[] {value.toString(context)}));
        }

        MatchCase mc = matchCaseOptional.get();
        // The chosen then, including the default, runs in a child context where fv!value is the
        // evaluated value.
        TalsatraScriptContext contextWithFvValueBinding = getContextWithFvValueBinding(context, value);
        // The path position is the index of the then argument, not of its when.
        return mc.evalThen(evalPath.addPosition(mc.getThenIndex()), contextWithFvValueBinding);
    }

    private boolean keywordHasFvValueBinding(final String keyword) {
        // Keywords are compared case-insensitively
        String fixedCaseKeyword = keyword.toLowerCase();

        return fixedCaseKeyword.equals(WHEN_TRUE_KEYWORD)
                || fixedCaseKeyword.equals(THEN_KEYWORD)
                || fixedCaseKeyword.equals(DEFAULT_VALUE_KEYWORD);
    }

    /**
     * Also used by Matcher for whenTrue conditions. Each call builds a new child context that
     * binds only fv!value on top of the parent.
     */
    public static TalsatraScriptContext getContextWithFvValueBinding(TalsatraScriptContext context, Value value) {
        return TalsatraScriptContextBuilder.init()
                .parent(context)
                .bindings(new TalsatraBindings(Match.VALUE_VARIABLE_ID, value))
                .build();
    }

    public static SpecialFactory getSpecialFactory() {
        return new SpecialFactory() {
            @Override
            public SpecialFunction newInstance() {
                return new Match();
            }

            @Override
            public SpecialFunction newInstance(final TokenText source, final Id id, final Args args) {
                // Built with no lexical scope; defer0 supplies one later.
                return new Match(null, null, source, id, args);
            }
        };
    }

    @Override
    public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
        return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
    }

    @Override
    public boolean supportsDuplicateKeywords() {
        // Required because equals, whenTrue and then normally repeat within one call.
        return true;
    }

    @Override
    public boolean supportsKeywords() {
        return true;
    }

    // Helper classes

    /**
     * Stores the entry data parsed from the "equals" and "whenTrue" keywords
     */
    private static final class WhenData {
        /**
         * The original when keyword in its original casing
         */
        public final String keyword;
        /**
         * The tree representing the value or boolean when
         */
        public final Tree whenTree;
        /**
         * The location of the when tree for use in creating a MatchCase
         */
        public final int index;

        private WhenData(String keyword, Tree whenTree, int index) {
            this.keyword = keyword;
            this.whenTree = whenTree;
            this.index = index;
        }
    }

    /**
     * Builder class used to gather Match arguments
     */
    private static final class ArgumentConfigBuilder {
        private Tree matchValue;
        /**
         * Holds cases in the order their then keywords were processed.
         */
        private List<MatchCase> cases = new LinkedList<>();
        private Tree defaultValue;
        private String exceptionKey;
        private Object[] exceptionParameters;

        public Tree getMatchValue() {
            return matchValue;
        }

        public ArgumentConfigBuilder setMatchValue(Tree matchValue) {
            // A duplicate records an error, but the later tree still replaces the earlier one.
            if (this.matchValue != null) {
                setExceptionKeyIfNotPresent(ERROR_MULTIPLE_PARAMETER); // Duplicate argument
                setExceptionParametersIfNotPresent(VALUE_KEYWORD_MSG_PARAMETER);
            }
            this.matchValue = matchValue;
            return this;
        }

        public List<MatchCase> getCases() {
            return cases;
        }

        public ArgumentConfigBuilder addCase(MatchCase matchCase) {
            cases.add(matchCase);
            return this;
        }

        public Tree getDefaultValue() {
            return defaultValue;
        }

        public ArgumentConfigBuilder setDefaultValue(Tree defaultValue) {
            if (this.defaultValue != null) {
                setExceptionKeyIfNotPresent(ERROR_MULTIPLE_PARAMETER); // Duplicate argument
                setExceptionParametersIfNotPresent(DEFAULT_KEYWORD_MSG_PARAMETER);
            }
            this.defaultValue = defaultValue;
            return this;
        }

        /**
         * The first error wins. Every caller sets a key and its parameters together, which keeps
         * the stored pair consistent; setting only one of them would pair a message with the wrong
         * parameters.
         */
        public ArgumentConfigBuilder setExceptionKeyIfNotPresent(String key) {
            if (exceptionKey == null) {
                exceptionKey = key;
            }
            return this;
        }

        public ArgumentConfigBuilder setExceptionParametersIfNotPresent(Object[] parameters) {
            if (exceptionParameters == null) {
                exceptionParameters = parameters;
            }
            return this;
        }

        public String getExceptionKey() {
            return exceptionKey;
        }

        public Object[] getExceptionParameters() {
            return exceptionParameters;
        }

        public ArgumentConfig build() {
            return new ArgumentConfig(this);
        }
    }

    /**
     * Object holding all arguments of a Match operation
     */
    private static final class ArgumentConfig {
        private final Tree matchValue, defaultValue;
        private final String exceptionKey;
        private final Object[] exceptionParameters;
        private final Matcher matcher;

        public ArgumentConfig(ArgumentConfigBuilder argumentConfigBuilder) {
            this.matchValue = argumentConfigBuilder.getMatchValue();
            this.defaultValue = argumentConfigBuilder.getDefaultValue();
            this.exceptionKey = argumentConfigBuilder.getExceptionKey();
            this.exceptionParameters = argumentConfigBuilder.getExceptionParameters();
            // Built eagerly, so duplicate literal cases fail here with a ParseException instead of
            // being deferred like the other argument errors.
            this.matcher = Matcher.fromMatchCases(argumentConfigBuilder.getCases(), defaultValue);
        }

        public Tree getDefaultValue() {
            return defaultValue;
        }

        public Tree getMatchValue() {
            return matchValue;
        }

        public Matcher getMatcher() {
            return matcher;
        }

        public String getExceptionKey() {
            return exceptionKey;
        }

        public Object[] getExceptionParameters() {
            return exceptionParameters;
        }

        public static ArgumentConfigBuilder builder() {
            return new ArgumentConfigBuilder();
        }
    }

}
