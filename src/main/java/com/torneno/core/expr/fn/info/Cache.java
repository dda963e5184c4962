/*
 * Returns a stored copy of its value argument's earlier result for the same evaluation path until
 * a refresh condition forces re-evaluation. Results live in two levels: an outer cache from the
 * evaluation environment maps a context cache key to a SizeCalculatingMap, which maps the coded
 * evaluation path to a SailCacheState. A call flows from eval0 to evalInner, which finds each
 * argument by keyword or position. It then reaches evalKnownParams, which evaluates the flags and
 * change hash and either returns a hit or calls doNonCachedEval. The static reactionTriggered
 * drops entries flagged to refresh after reactions, outside any evaluation.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SaveCompleted;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.PublicSpecialFunction;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.environments.core.CanCalculateByteSize;
import com.torneno.environments.core.SizeCalculatingMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Caches the result of its value parameter between evaluations, keyed by the evaluation path.
 */
public final class Cache extends PublicSpecialFunction {

    public static final String FN_NAME = "cache_talsatra_internal";

    public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

    /**
     * Key under which the outer cache is requested from the environment's cache factory; instances
     * and reactionTriggered both request it with this key.
     */
    private static final String SAIL_CACHE_FUNCTION_CACHE_KEY = "talsatra/cache/jcs-sailCacheFunction-config.ccf";

    /**
     * Marks an argument whose keyword was not supplied; any negative index is treated as absent by
     * determineBooleanParameter and the refreshOnChangeOf check.
     */
    private static final int NOT_FOUND = -1;

    private static final String REFRESH_AFTER_SAVE = "refreshAfterSave";

    private static final String REFRESH_ON_CHANGE_OF = "refreshOnChangeOf";

    private static final String REFRESH_AFTER_REACTION = "refreshAfterReaction";

    private static final String REFRESH_AFTER_ACTIVATE = "refreshAfterExternalReactionActivated";

    private static final String VALUE = "value";

    /**
     * Accepted keywords; their order here is also the positional order evalInner assumes when the
     * call uses no keywords.
     */
    private static final String[] KEYWORDS = { REFRESH_AFTER_SAVE, REFRESH_ON_CHANGE_OF, REFRESH_AFTER_REACTION, REFRESH_AFTER_ACTIVATE, VALUE };

    @Override
    public String[] getKeywords() {
        return KEYWORDS;
    }

    /**
     * Creates instances either empty or from parsed source text, id and arguments.
     */
    public static SpecialFactory getSpecialFactory() {
        return new SpecialFactory() {
            public SpecialFunction newInstance() {
                return new Cache();
            }

            public SpecialFunction newInstance(TokenText source, Id id, Args args) {
                return new Cache(source, id, args);
            }
        };
    }

    /** Non-deferred constructor. */
    public Cache() {
        // Uses the function name as source text, FN_ID and empty arguments, with no lexical path
        // or context.
        this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
    }

    /** Special constructor at parse time. */
    public Cache(TokenText source, Id id, Args args) {
        this(null, null, source, id, args);
    }

    /** Deferred constructor. */
    private Cache(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
        super(lexicalEvalPath, lexicalContext, source, id, args);
        // The outer cache is resolved once per instance. It is null when the environment offers no
        // cache factory; then every lookup misses, every store is skipped, and the value is
        // evaluated on each call.
        this.sailCacheFunction = getSailCacheFunction();
    }

    private static com.torneno.cache.Cache getSailCacheFunction() {
        PortableTalsatraCacheFactory talsatraCacheFactory = EvaluationEnvironment.getTalsatraCacheFactory();
        return talsatraCacheFactory == null ? null : talsatraCacheFactory.getCache(SAIL_CACHE_FUNCTION_CACHE_KEY);
    }

    /**
     * Copy constructor with a new cast type.
     *
     * @param copy
     *            The function to copy.
     */
    @SuppressWarnings("CopyConstructorMissesField")
    protected Cache(final Cache copy, final Type castType) {
        super(copy, castType);
        // Reuses the copied function's outer cache reference instead of asking the factory again.
        this.sailCacheFunction = copy.sailCacheFunction;
    }

    // Cloning constructor for cloning with arguments
    // ----------------------------------------------------------------------------------------------

    private Cache(final Cache copy, final Tree[] body) {
        super(copy, body);
        // Keeps the same outer cache as the function being cloned.
        this.sailCacheFunction = copy.sailCacheFunction;
    }

    @Override
    public Cache withChildren(Tree[] body) {
        return new Cache(this, body);
    }

    @Override
    public Cache withCastType(final Type castType) {
        // Returns this instance unchanged when the cast type already matches, avoiding a needless
        // copy.
        if (sameCastType(castType)) {
            return this;
        }

        return new Cache(this, castType);
    }

    @Override
    protected Cache defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
        // Rebuilds the function with the lexical path and context; the constructor fetches the
        // outer cache from the environment again.
        return new Cache(lexicalEvalPath, lexicalContext, source, id, args);
    }

    @Override
    public Value eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
        final ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();
        // Timing for the whole call, including argument evaluation, is recorded under the function
        // name. The finally block stops it even when evaluation throws, including SaveCompleted.
        reevaluationMetrics.start(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
        try {
            return evalInner(context, body, evalPath);
        } finally {
            reevaluationMetrics.stop(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
        }
    }

    /**
     * Looks up the state stored for one evaluation path within one context. Returns null when the
     * context key or outer cache is null, the context has no map, or the path has no entry. The
     * result comes from the state's copy, so the caller works on a state object separate from the
     * stored one.
     */
    private SailCacheState getCache(final String contextCacheKey, final String sailCacheKey) {
        if (contextCacheKey != null && this.sailCacheFunction != null) {
            @SuppressWarnings("unchecked")
            final SizeCalculatingMap<Serializable> map = (SizeCalculatingMap<Serializable>) this.sailCacheFunction.get(contextCacheKey);
            if (map == null) {
                return null;
            }

            SailCacheState sailState = (SailCacheState) map.get(sailCacheKey);

            if (sailState != null) {
                return sailState.copy();
            }
        }

        return null;
    }

    /**
     * Stores a copy of the state under the path key and creates the context's map on first use.
     * The whole map is written back with fastPut after each change so the outer cache holds the
     * updated map.
     */
    private void putCache(final String contextCacheKey, final String sailCacheKey, final SailCacheState sailCacheState) {
        if (contextCacheKey != null && this.sailCacheFunction != null) {
            @SuppressWarnings("unchecked")
            SizeCalculatingMap<Serializable> map = (SizeCalculatingMap<Serializable>) this.sailCacheFunction.get(contextCacheKey);
            if (map == null) {
                map = new SizeCalculatingMap<Serializable>();
            }

            map.put(sailCacheKey, sailCacheState.copy());
            this.sailCacheFunction.fastPut(contextCacheKey, map);
        }
    }

    /**
     * Drops one path's entry and writes the map back; a context with no map is left untouched, and
     * a map emptied this way stays in the outer cache.
     */
    private void removeCache(final String contextCacheKey, final String sailCacheKey) {
        if (contextCacheKey != null && this.sailCacheFunction != null) {
            @SuppressWarnings("unchecked")
            SizeCalculatingMap<Serializable> map = (SizeCalculatingMap<Serializable>) this.sailCacheFunction.get(contextCacheKey);
            if (map == null) {
                return;
            }

            map.remove(sailCacheKey);
            this.sailCacheFunction.fastPut(contextCacheKey, map);
        }
    }

    /**
     * Drops the cached entries of the given context that refresh after a reaction; removes the whole context entry
     * when no entry remains.
     */
    @SuppressWarnings("unchecked")
    public static void reactionTriggered(final String contextCacheKey, final boolean externalReactionActivated) {
        final com.torneno.cache.Cache sailCacheFunction = getSailCacheFunction();
        if (contextCacheKey != null && sailCacheFunction != null) {
            final SizeCalculatingMap<Serializable> map = (SizeCalculatingMap<Serializable>) sailCacheFunction.get(contextCacheKey);
            if (map == null) {
                return;
            }

            // Keys to drop are collected first and removed after the loop, so the map is not
            // changed while its entries are being iterated.
            List<String> followedByReaction = new ArrayList<>();
            boolean needsUpdate = false;

            for (Map.Entry<?, ?> entry : map.entrySet()) {
                final SailCacheState value = ((SailCacheState) entry.getValue());
                // Example: an entry with refreshAfterReaction false and
                // refreshAfterExternalReactionActivated true is dropped only when
                // externalReactionActivated is true.
                boolean shouldRemove = value.isRefreshAfterReaction() || (externalReactionActivated && value.isRefreshAfterExternalReactionActivated());
                if (shouldRemove) {
                    followedByReaction.add((String) entry.getKey());
                } else {
                    needsUpdate = true;
                }
            }

            // needsUpdate is true when at least one entry survives. Then only the dropped keys are
            // removed and the map is written back; nothing is written when no key was dropped.
            if (needsUpdate) {
                if (followedByReaction.size() > 0) {
                    for (final String key : followedByReaction) {
                        map.remove(key);
                    }
                    sailCacheFunction.fastPut(contextCacheKey, map);
                }
            } else {
                // Every entry was dropped, or the map was already empty, so the whole context
                // entry is removed from the outer cache.
                sailCacheFunction.remove(contextCacheKey);
            }
        }
    }

    /**
     * These overloads use the context's cache key as the outer key.
     */
    private SailCacheState getCache(final TalsatraScriptContext context, final String sailCacheKey) {
        return getCache(context.getCacheKey(), sailCacheKey);
    }

    private void putCache(final TalsatraScriptContext context, final String sailCacheKey, final SailCacheState sailCacheState) {
        putCache(context.getCacheKey(), sailCacheKey, sailCacheState);
    }

    private void removeCache(final TalsatraScriptContext context, final String sailCacheKey) {
        removeCache(context.getCacheKey(), sailCacheKey);
    }

    private Value evalInner(final TalsatraScriptContext context, final Tree[] body, final EvalPath evalPath) throws ScriptException {
        // Accepts one to five arguments here; the positional branch below narrows this to exactly
        // five.
        ParameterCountException.check(body, 1, 5);

        int refreshAfterSaveParamIndex;
        int refreshOnChangeOfParamIndex;
        int refreshAfterReactionParamIndex;
        int refreshAfterActivateParamIndex;
        int valueParamIndex;
        final boolean useKeywords;

        // Without keywords, the parameters are expected in the standard keyword order
        if (this.keywords == null || this.keywords.length <= 0) {
            // Without keywords the call must pass all five arguments in KEYWORDS order, so every
            // flag and the change argument are evaluated.
            ParameterCountException.check(body, 5, 5);
            refreshAfterSaveParamIndex = 0;
            refreshOnChangeOfParamIndex = 1;
            refreshAfterReactionParamIndex = 2;
            refreshAfterActivateParamIndex = 3;
            valueParamIndex = 4;
            useKeywords = false;
        } else {
            // With keywords, only the supplied arguments get an index; absent ones keep NOT_FOUND
            // and fall back to defaults later.
            refreshAfterSaveParamIndex = NOT_FOUND;
            refreshOnChangeOfParamIndex = NOT_FOUND;
            refreshAfterReactionParamIndex = NOT_FOUND;
            refreshAfterActivateParamIndex = NOT_FOUND;
            valueParamIndex = NOT_FOUND;

            // A keyword's index is its position in the argument list. A repeated keyword keeps its
            // last position, and an unknown one raises IllegalArgumentException naming it.
            for (int i = 0, len = this.keywords.length; i < len; i++) {
                final String keyword = this.keywords[i];
                if (REFRESH_AFTER_SAVE.equals(keyword)) {
                    refreshAfterSaveParamIndex = i;
                } else if (REFRESH_ON_CHANGE_OF.equals(keyword)) {
                    refreshOnChangeOfParamIndex = i;
                } else if (VALUE.equals(keyword)) {
                    valueParamIndex = i;
                } else if (REFRESH_AFTER_REACTION.equals(keyword)) {
                    refreshAfterReactionParamIndex = i;
                } else if (REFRESH_AFTER_ACTIVATE.equals(keyword)) {
                    refreshAfterActivateParamIndex = i;
                } else {
                    throw new IllegalArgumentException(keyword);
                }
            }
            useKeywords = true;
        }
        // The value argument is the only required one; a keyword call without it is rejected
        // before anything is evaluated.
        if (valueParamIndex < 0) {
            throw new IllegalArgumentException("Missing value");
        }

        return evalKnownParams(context, body, evalPath, useKeywords, refreshAfterSaveParamIndex, refreshOnChangeOfParamIndex, refreshAfterReactionParamIndex, refreshAfterActivateParamIndex,
                valueParamIndex);

    }

    /**
     * Evaluates one boolean flag argument, or returns defaultBooleanValue without evaluating
     * anything when its index is negative. The argument runs at the path extended by its keyword,
     * or in positional form by its position, so each argument gets its own path. Parameter metrics
     * are stopped even if evaluation throws.
     */
    private boolean determineBooleanParameter(final TalsatraScriptContext context, final ReevaluationMetrics reevaluationMetrics, final Tree[] body, final EvalPath evalPath,
            final boolean useKeywords, final int paramIndex, final String keyword, final boolean defaultBooleanValue) throws ScriptException {
        boolean result = defaultBooleanValue;
        if (paramIndex >= 0) {
            reevaluationMetrics.startParam(paramIndex, useKeywords ? keyword : null);
            try {
                result = body[paramIndex].eval(useKeywords ? evalPath.addKeyword(keyword) : evalPath.addPosition(paramIndex), context).dereference().booleanValue();
            } finally {
                reevaluationMetrics.stopParam(paramIndex, useKeywords ? keyword : null);
            }
        }
        return result;
    }

    private Value evalKnownParams(final TalsatraScriptContext context, final Tree[] body, final EvalPath evalPath, final boolean useKeywords, final int refreshAfterSaveParamIndex,
            final int refreshOnChangeOfParamIndex, final int refreshAfterReactionParamIndex, final int refreshAfterActivateParamIndex, final int valueParamIndex) throws ScriptException {
        final ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();

        // Defaults when the keyword is absent: refreshAfterSave true, refreshAfterReaction false,
        // refreshAfterExternalReactionActivated true.
        final boolean refreshAfterSave = determineBooleanParameter(context, reevaluationMetrics, body, evalPath, useKeywords, refreshAfterSaveParamIndex, REFRESH_AFTER_SAVE, true);
        final boolean refreshAfterReaction = determineBooleanParameter(context, reevaluationMetrics, body, evalPath, useKeywords, refreshAfterReactionParamIndex, REFRESH_AFTER_REACTION, false);
        final boolean refreshAfterActivate = determineBooleanParameter(context, reevaluationMetrics, body, evalPath, useKeywords, refreshAfterActivateParamIndex, REFRESH_AFTER_ACTIVATE, true);

        // On the save path the value is re-evaluated whatever is cached.
        boolean needToRecalculate = evalPath.isOnSavePath();

        // The coded evaluation path is the inner key, so each evaluation path has its own entry
        // within a context.
        final String cacheKeyString = evalPath.toCodedString(context);
        final Long refreshOnChangeOfHash;
        final boolean hasRefreshOnChangeOf = refreshOnChangeOfParamIndex >= 0;
        // Looked up before the change argument is evaluated; on a hit this copy's value is what
        // gets returned.
        final SailCacheState cache = getCache(context, cacheKeyString);

        // The change argument is evaluated even on a hit, because its hash is also needed when a
        // fresh state is stored. It is reduced to a 64-bit hash of its dereferenced value.
        if (hasRefreshOnChangeOf) {
            reevaluationMetrics.startParam(refreshOnChangeOfParamIndex, useKeywords ? REFRESH_ON_CHANGE_OF : null);
            try {
                refreshOnChangeOfHash = body[refreshOnChangeOfParamIndex].eval(useKeywords ? evalPath.addKeyword(REFRESH_ON_CHANGE_OF) : evalPath.addPosition(refreshOnChangeOfParamIndex), context)
                        .dereference().calculate64BitHash();
            } finally {
                reevaluationMetrics.stopParam(refreshOnChangeOfParamIndex, useKeywords ? REFRESH_ON_CHANGE_OF : null);
            }
            if (cache != null && !needToRecalculate) {
                final Long refreshOnChangeOfHashCached = cache.getRefreshOnChangeOfHash();
                // A cached state with no hash never triggers this check; otherwise any differing
                // hash forces re-evaluation. Example: cached hash 17 and current hash 42 set
                // needToRecalculate.
                if (refreshOnChangeOfHashCached != null && !refreshOnChangeOfHashCached.equals(refreshOnChangeOfHash)) {
                    needToRecalculate = true;
                }
            }
        } else {
            refreshOnChangeOfHash = null;
        }

        // A hit returns the cached copy's value without evaluating the value argument at all.
        if (!needToRecalculate && cache != null) {
            return cache.getValueToCacheAndReturn();
        }

        // Evaluate the value and store it in the cache
        reevaluationMetrics.startParam(valueParamIndex, useKeywords ? VALUE : null);
        try {
            // On a miss or forced refresh the value is evaluated at its own keyword or position
            // path. The result is stored with the current hash and reaction flags.
            return doNonCachedEval(context, body[valueParamIndex], useKeywords ? evalPath.addKeyword(VALUE) : evalPath.addPosition(valueParamIndex), refreshAfterSave, refreshAfterReaction,
                    refreshAfterActivate, cacheKeyString, refreshOnChangeOfHash);
        } finally {
            reevaluationMetrics.stopParam(valueParamIndex, useKeywords ? VALUE : null);
        }
    }

    /**
     * Evaluates the value argument and stores its dereferenced result; refreshAfterSave is used
     * only here and is not kept in the stored state.
     */
    private Value doNonCachedEval(TalsatraScriptContext context, Tree valueParam, EvalPath evalPath, boolean refreshAfterSave, boolean refreshAfterReaction, boolean refreshAfterActivate,
            String cacheKeyString, Long refreshOnChangeOfHash) throws ScriptException {
        Value valueToCacheAndReturn;
        try {
            valueToCacheAndReturn = valueParam.eval(evalPath, context).dereference();
        } catch (SaveCompleted e) {
            // When evaluation ends in SaveCompleted, an entry flagged refreshAfterSave is removed
            // so a later evaluation recomputes it. The exception is rethrown in either case, and
            // nothing new is stored.
            if (refreshAfterSave) {
                removeCache(context, cacheKeyString);
            }
            throw e;
        }
        try {
            // A failure while storing is reported to the illegal-state metrics and does not fail
            // the call; the value is still returned, only without being cached.
            putCache(context, cacheKeyString, new SailCacheState(valueToCacheAndReturn, refreshOnChangeOfHash, refreshAfterReaction, refreshAfterActivate));
        } catch (Exception e) {
            context.getExpressionEnvironment()
                .getExpressionsMonitor()
                .getIllegalStatesMetricsObserver()
                .observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE,
                        createCallSiteInfo(context, evalPath),
                        e,
                        "Exception thrown when adding entry to sailCacheFunction. "
                                + "This will result in a performance degredation.");
        }

        return valueToCacheAndReturn;
    }

    @Override
    public Value eval(final EvalPath evalPath, final TalsatraScriptContext context, final Value[] body) {
        // Always throws: a hit must skip evaluating the value argument, which needs the
        // unevaluated trees that eval0 receives.
        throw new ParseTreeException("Cannot evaluate the 'cache' function with pre-evaluated parameters").inSpan(this).inFunction(FN_ID);
    }

    /** Used for caching the intermediate state of Cache functions */
    private static final class SailCacheState implements Serializable, CanCalculateByteSize {
        private static final long serialVersionUID = 1L;

        private final Value valueToCacheAndReturn;
        /**
         * Hash of the refreshOnChangeOf argument when the state was stored, or null when the call
         * had no such argument.
         */
        private final Long refreshOnChangeOfHash;
        private final boolean refreshAfterReaction;
        private final boolean refreshAfterExternalReactionActivated;

        /**
         * A null value is rejected, so copy and getSizeInBytes can use the value without null
         * checks.
         */
        public SailCacheState(final Value valueToCacheAndReturn, final Long refreshOnChangeOfHash, final boolean refreshAfterReaction, final boolean refreshAfterActivate) {
            if (valueToCacheAndReturn == null) {
                throw new NullPointerException("valueToCacheAndReturn");
            }

            this.valueToCacheAndReturn = valueToCacheAndReturn;
            this.refreshOnChangeOfHash = refreshOnChangeOfHash;
            this.refreshAfterReaction = refreshAfterReaction;
            this.refreshAfterExternalReactionActivated = refreshAfterActivate;
        }

        public Value getValueToCacheAndReturn() {
            return valueToCacheAndReturn;
        }

        public Long getRefreshOnChangeOfHash() {
            return refreshOnChangeOfHash;
        }

        public boolean isRefreshAfterReaction() {
            return refreshAfterReaction;
        }

        public boolean isRefreshAfterExternalReactionActivated() {
            return refreshAfterExternalReactionActivated;
        }

        public SailCacheState copy() {
            // Uses the value's clone; the hash and flags carry over unchanged.
            return new SailCacheState(valueToCacheAndReturn.clone(), refreshOnChangeOfHash, refreshAfterReaction, refreshAfterExternalReactionActivated);
        }

        @Override
        public int getSizeInBytes() {
            // Reports the value's memory weight, narrowed to int, as this entry's size.
            return (int) valueToCacheAndReturn.getMemoryWeight();
        }
    }

    /**
     * Outer store from the environment's cache factory, or null when there is none; copies and
     * clones of this function share it.
     */
    private final com.torneno.cache.Cache sailCacheFunction;
}
