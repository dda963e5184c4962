package com.torneno.core.expr.discovery;

import com.torneno.common.monitoring.Stopwatch;
import com.torneno.core.Structure;
import com.torneno.core.data.DefaultSession;
import com.torneno.core.expr.TalsatraScriptEngine;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdChain;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.monitoring.DiscoveryHistogramMetric;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Literal;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Discovery is a static service that can be used to obtain discovery information.
 */
public final class Discovery {

    public static final String BASE_RECORD_TYPE_UUID_KEY = "baseRecordTypeUuid";
    public static final String TARGET_RECORD_TYPE_UUID_KEY = "targetRecordTypeUuid";
    public static final String QUERY_INFO_KEY = "queryInfo";
    public static final String IS_VALID_KEY = "isValid";

    /**
     * Obtained once when the class loads and shared by every call.
     */
    private static final TalsatraScriptEngine talsatraScriptEngine = TalsatraScriptEngine.get();

    /* DiscoveryBindings factory methods. */

    @Deprecated
    public static TopLevelDiscoveryBindings createTopLevelBindings(
            Session session,
            boolean informParent,
            boolean withinRules,
            Limit limit) {
        // The second constructor argument is null in every factory here; withinRules comes from
        // the caller and both extra flags are false.
        return new TopLevelDiscoveryBindings(session, null, null, informParent, withinRules, false, false, limit);
    }

    @Deprecated
    public static TopLevelDiscoveryBindings createTopLevelBindings(
            Session session,
            boolean informParent,
            boolean withinRules,
            boolean collectDeferredTreeEvaluableFlag,
            Limit limit) {
        // Same as the overload above, except that the caller also chooses whether deferred tree
        // evaluables are collected.
        return new TopLevelDiscoveryBindings(
                session,
                null,
                null,
                informParent,
                withinRules,
                collectDeferredTreeEvaluableFlag,
                false,
                limit);
    }

    @Deprecated
    public static TopLevelDiscoveryBindings createTopLevelBindings(
            Session session,
            Domain defaultDomain,
            boolean informParent,
            boolean withinRules,
            boolean collectDeferredTreeEvaluableFlag,
            Limit limit) {
        return new TopLevelDiscoveryBindings(
                session,
                null,
                defaultDomain,
                informParent,
                withinRules,
                collectDeferredTreeEvaluableFlag,
                false,
                limit);
    }

    @Deprecated
    public static TopLevelDiscoveryBindings createTopLevelBindings(
            Session session,
            boolean informParent,
            Limit limit) {
        // Without a withinRules argument, these factories default it to true.
        return new TopLevelDiscoveryBindings(session, null, null, informParent, true, false, false, limit);
    }

    @Deprecated
    public static TopLevelDiscoveryBindings createTopLevelBindings(
            Session session,
            Domain defaultDomain,
            boolean informParent,
            Limit limit) {
        return new TopLevelDiscoveryBindings(session, null, defaultDomain, informParent, true, false, false, limit);
    }

    @Deprecated
    public static Optional<DiscoveryBindings> createBindingsForWithinRule(final DiscoveryBindings parent) {
        // Within-rule bindings exist only when the parent both informs its parent and is within
        // rules. In every other case the caller gets an empty Optional and must discover without
        // child bindings.
        if (parent.informParent() && parent.withinRules()) {
            return Optional.of(new DelegatingDiscoveryBindings(
                    parent.getRootDiscoveryBindings(),
                    parent.getSession(),
                    parent,
                    null));
        }

        return Optional.empty();
    }

    @Deprecated
    public static DiscoveryBindings createChildBindings(
            final DiscoveryBindings parent,
            final Domain defaultDomain) {
        // The child delegates to its parent only when the parent informs its parent. Either way it
        // shares the parent's root bindings and session.
        return parent.informParent()
                ? new DelegatingDiscoveryBindings(
                parent.getRootDiscoveryBindings(),
                parent.getSession(),
                parent,
                defaultDomain)
                : new NonDelegatingDiscoveryBindings(
                parent.getRootDiscoveryBindings(),
                parent.getSession(),
                parent,
                defaultDomain);
    }

    /***
     * Used when discovering in Designer rules.
     *
     * Designer rules are within rules.  Designer also requires that builtins be included.
     */
    @Deprecated
    public static TopLevelDiscoveryBindings createDesignerRuleDiscoveryBindings(
            Session session,
            Domain defaultDomain,
            Limit limit) {
        // The seventh argument is true only in this factory; every other factory passes false.
        // informParent and withinRules are both forced to true.
        return new TopLevelDiscoveryBindings(session, null, defaultDomain, true, true, false, true, limit);
    }

    private Discovery() {
    }

    /**
     * Returns the set of all free variables contained in the given expressions.
     *
     * @param defaultDomain  the default domain
     * @param expressions    expressions to find free variables in
     * @return set of all free variables in expressions
     */
    @Deprecated
    public static Set<Id> getAllVariables(Domain defaultDomain, Set<String> expressions) {
        return getAllVariables(defaultDomain, expressions, null);
    }

    /**
     * Returns the set of all free variables contained in the given expressions, except for
     * variables whose domains are passed into the ignoreDomain parameter.
     *
     * @param defaultDomain  the default domain
     * @param expressions    expressions to find free variables in
     * @param ignoreDomain   domains to not pay attention to
     * @return set of all free variables in the expressions that are not in the ignoreDomains
     */
    @Deprecated
    public static Set<Id> getAllVariables(Domain defaultDomain, Set<String> expressions, Set<Domain> ignoreDomain) {
        try {
            // Uses the default session and no pre-defined ids, so every referenced variable counts
            // as free.
            Set<Id> allVariables = Discovery
                    .discover(DefaultSession.getDefaultSession(), defaultDomain, null, expressions)
                    .getAllVariables();

            // With a null or empty ignore set, the discovered set is returned as is, without
            // filtering.
            if (ignoreDomain == null || ignoreDomain.size() == 0) {
                return allVariables;
            }

            Set<Id> reducedVariables = new HashSet<Id>();
            for (Id id : allVariables) {
                if (!ignoreDomain.contains(id.getDomain())) {
                    reducedVariables.add(id);
                }
            }
            return reducedVariables;
        } catch (ExpressionRuntimeException ex) {
            return new HashSet<Id>();
        }
    }

    /**
     * Perform discovering on a parse. Discovering is a way of gathering information (including dependencies,
     * ids, may-write info, etc.) from an Expression.
     *
     * @param parse the Parse to discover
     * @return the TopLevelDiscoveryBindings for the Parse
     */
    @Deprecated
    public static TopLevelDiscoveryBindings discover(Parse parse) {
        Tree tree = parse.getParseTree();

        try {
            // Parses are discovered within rules, with no session, no default domain and no
            // defined ids.
            TopLevelDiscoveryBindings b = prepareDefaultBindings(true, /* session */ null, /* defaultDomain */ null,
                    new Id[0]);
            Discovery.discoverWithTree(tree, b);
            return b;
        } catch (TalsatraRuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new TalsatraRuntimeException(ErrorCode.EXPRESSION_INVALID, tree.toString(), e.getMessage());
        }
    }

    /**
     * Perform discovering on an expression with the provided session and default domain.
     *
     * @param session session to use for discovery
     * @param defaultDomain default domain to use for discovery
     * @param definedIds Ids which are defined prior to encountering the expression in the script
     * @param expressions expressions to discover from
     * @return the bindings used for the discovery, containing the information gathered from the expression
     */
    @Deprecated
    public static TopLevelDiscoveryBindings discover(
            Session session,
            Domain defaultDomain,
            Id[] definedIds,
            Collection<String> expressions) {
        // A null collection becomes a null array, which the String overload treats as "nothing to
        // discover" and still returns prepared bindings.
        return discover(session, defaultDomain, definedIds, expressions == null ? null : expressions.toArray(new String[0]));
    }

    /**
     * Perform discovering on expressions with the provided session and default domain.
     *
     * @param session session to use for discovery
     * @param defaultDomain default domain to use for discovery
     * @param definedIds Ids which are defined prior to encountering the expression in the script
     * @param expressions expressions to discover from
     * @return the bindings used for the discovery, containing the information gathered from the expressions
     */
    @Deprecated
    public static TopLevelDiscoveryBindings discover(
            Session session,
            Domain defaultDomain,
            Id[] definedIds,
            String... expressions) {
        // withinRules defaults to true here.
        return discover(true, session, defaultDomain, definedIds, expressions);
    }

    /**
     * Perform discovering on expressions with the provided session and default domain.
     *
     * @param withinRules           whether the discover call is occurring directly within a within rule or not
     * @param session               session to use for discovery
     * @param defaultDomain         default domain to use for discovery
     * @param definedIds            Ids which are defined prior to encountering the expression in the script
     * @param expressions           expressions to discover from
     * @return the bindings used for the discovery, containing the information gathered from the expressions
     */
    @Deprecated
    public static TopLevelDiscoveryBindings discover(
            boolean withinRules,
            Session session,
            Domain defaultDomain,
            Id[] definedIds,
            String... expressions) {
        // Type constructors are not collected by default.
        return discover(withinRules, false, session, defaultDomain, definedIds, expressions);
    }

    /**
     * Perform discovering on expressions with the provided session and default domain.
     *
     * @param withinRules           whether the discover call is occurring directly within a within rule or not
     * @param collectTypeConstructors true iff we must resolve type constructors to discover constructor ids
     * @param session               session to use for discovery
     * @param defaultDomain         default domain to use for discovery
     * @param definedIds            Ids which are defined prior to encountering the expression in the script
     * @param expressions           expressions to discover from
     * @return the bindings used for the discovery, containing the information gathered from the expressions
     */
    @Deprecated
    public static TopLevelDiscoveryBindings discover(
            boolean withinRules,
            boolean collectTypeConstructors,
            Session session,
            Domain defaultDomain,
            Id[] definedIds,
            String... expressions) {
        // TRANSFORM_TO_STORED is the compile mode for every String overload that does not take one
        // explicitly.
        return discover(withinRules, collectTypeConstructors, session, defaultDomain, definedIds, TalsatraScriptEngine.CompileMode.TRANSFORM_TO_STORED, expressions);
    }

    /**
     * Perform discovering on expressions with the provided session and default domain.
     *
     * @param withinRules             whether the discover call is occurring directly within a within rule or not
     * @param collectTypeConstructors true iff we must resolve type constructors to discover constructor ids
     * @param session                 session to use for discovery
     * @param defaultDomain           default domain to use for discovery
     * @param definedIds              Ids which are defined prior to encountering the expression in the script
     * @param compileMode             specifies how values should be tranformed
     * @param expressions             expressions to discover from
     * @return the bindings used for the discovery, containing the information gathered from the expressions
     */
    @Deprecated
    public static TopLevelDiscoveryBindings discover(
            boolean withinRules,
            boolean collectTypeConstructors,
            Session session,
            Domain defaultDomain,
            Id[] definedIds,
            TalsatraScriptEngine.CompileMode compileMode,
            String... expressions) {
        // The bindings are created and returned even when expressions is null. In that case
        // nothing is discovered and no timing is reported.
        TopLevelDiscoveryBindings b = prepareDefaultBindings(withinRules, collectTypeConstructors, session, defaultDomain, definedIds);

        if (expressions != null) {
            Set<Id> definedIdsSet = toIdSet(definedIds);
            Stopwatch stopwatch = new Stopwatch();
            // Expressions all go into the same bindings, in array order. The first failure stops
            // the loop, so later expressions are not discovered and no duration is reported for
            // any of them.
            for (String expr1 : expressions) {
                try {
                    talsatraScriptEngine.discover(expr1, b, definedIdsSet, compileMode);
                } catch (TalsatraRuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new TalsatraRuntimeException(ErrorCode.EXPRESSION_INVALID, expr1, e.getMessage());
                }
            }
            // One duration covers the whole batch, not each expression. This path reports through
            // the global EvaluationEnvironment monitor, while the Expression and Tree paths use
            // the monitor from the bindings' own context.
            long duration = stopwatch.measureMillis();
            EvaluationEnvironment.getExpressionsMonitor()
                    .getDiscoveryMetricsObserver()
                    .observeDiscover(DiscoveryHistogramMetric.DiscoveryTarget.STRING, duration);
        }

        return b;
    }

    /**
     * Perform discovering on parsed expressions with the provided session and default domain.
     *
     * @param withinRules           whether the discover call is occurring directly within a within rule or not
     * @param collectTypeConstructors true iff we must resolve type constructors to discover constructor ids
     * @param session               session to use for discovery
     * @param defaultDomain         default domain to use for discovery
     * @param definedIds            Ids which are defined prior to encountering the expression in the script
     * @param expressions           expressions to discover from
     * @return the bindings used for the discovery, containing the information gathered from the expressions
     */
    @Deprecated
    public static TopLevelDiscoveryBindings discover(
            boolean withinRules,
            boolean collectTypeConstructors,
            Session session,
            Domain defaultDomain,
            Id[] definedIds,
            Expression... expressions) {
        TopLevelDiscoveryBindings b = prepareDefaultBindings(withinRules, collectTypeConstructors, session, defaultDomain, definedIds);

        // Expressions share the prepared bindings; a failure stops at that expression and skips
        // the timing report.
        addBindingsFromExpressions(b, definedIds, expressions);
        return b;
    }

    @Deprecated
    public static TopLevelDiscoveryBindings discoverInDesignerRules(
            Session session,
            Domain defaultDomain,
            Expression... expressions) {
        // Designer discovery always uses Limit.ALL and, through prepareBindings, loads defaults
        // with no defined ids.
        TopLevelDiscoveryBindings b = createDesignerRuleDiscoveryBindings(session, defaultDomain, Limit.ALL);
        prepareBindings(b, null);

        addBindingsFromExpressions(b, null, expressions);
        return b;
    }

    private static void addBindingsFromExpressions(
            DiscoveryBindings b, Id[] definedIds,
            Expression... expressions) {
        if (expressions != null) {
            Set<Id> definedIdsSet = toIdSet(definedIds);
            Stopwatch stopwatch = new Stopwatch();
            for (Expression expr1 : expressions) {
                try {
                    talsatraScriptEngine.discover(expr1, b, definedIdsSet);
                } catch (TalsatraRuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new TalsatraRuntimeException(
                            ErrorCode.EXPRESSION_INVALID,
                            expr1.toString(),
                            e.getMessage());
                }
            }

            long duration = stopwatch.measureMillis();
            b.getTalsatraScriptContext()
                    .getExpressionEnvironment()
                    .getExpressionsMonitor()
                    .getDiscoveryMetricsObserver()
                    .observeDiscover(DiscoveryHistogramMetric.DiscoveryTarget.EXPRESSION, duration);
        }
    }

    /**
     * Null and empty input share the immutable empty set. Duplicates collapse, for example [a, b,
     * a] gives {a, b}. The result is read-only and is built once per call, then shared by every
     * expression.
     */
    private static Set<Id> toIdSet(Id[] definedIds) {
        if (definedIds == null || definedIds.length == 0) {
            return Collections.emptySet();
        }

        // Sized to the array length, which is an upper bound since duplicates only shrink the set.
        HashSet<Id> idSet = new HashSet<>(definedIds.length);
        Collections.addAll(idSet, definedIds);
        return Collections.unmodifiableSet(idSet);
    }

    /**
     * Perform discovering on expressions with the provided session and default domain.
     *
     * @param withinRules   whether the discover call is occurring directly within a within rule or not
     * @param session       session to use for discovery
     * @param defaultDomain default domain to use for discovery
     * @param definedIds    Ids which are defined prior to encountering the expression in the script
     * @param tree          expressions to discover from
     * @return the bindings used for the discovery, containing the information gathered from the expressions
     */
    @Deprecated
    public static TopLevelDiscoveryBindings discover(
            boolean withinRules,
            Session session,
            Domain defaultDomain,
            Id[] definedIds,
            Tree tree) {
        // Deferred tree evaluables are not collected on this path.
        TopLevelDiscoveryBindings b = prepareDefaultBindings(withinRules, session, defaultDomain, definedIds);

        discoverWithTree(tree, b);
        return b;
    }

    /**
     * Return the set of free variables in an expression as discovered by the engine.
     *
     * @param withinRules   whether the discover call is occurring directly within a within rule or not
     * @param session       session to use for discovery
     * @param defaultDomain default domain to use for discovery
     * @param tree          tree to discover variables from
     * @return the set of free variables in an expression as discovered by the engine.
     */
    @Deprecated
    public static Set<VariableInfo> discoverFreeVariables(
            boolean withinRules,
            Session session,
            Domain defaultDomain,
            Tree tree) {
        // Limited to variables, and unlike prepareBindings this skips loadDefaults and registers
        // no defined ids.
        TopLevelDiscoveryBindings b = prepareDefaultBindingsForVariables(withinRules, false, session, defaultDomain);

        discoverWithTree(tree, b);

        Set<IdChain> ids = b.getIdChains();
        Set<Id> allVars = b.getAllVariables();

        Set<VariableInfo> freeVars = new HashSet<>();
        for (IdChain idChain : ids) {
            Id id = idChain.getBase();
            // Only chains whose base is also among the bindings' variables are kept; every other
            // chain is skipped.
            if (!allVars.contains(id)) {
                continue;
            }
            // VariableInfo does not override equals or hashCode, so two chains with the same base
            // still give two separate entries in the set.
            freeVars.add(new VariableInfo(id, idChain.getLiteralIndices(), idChain.getVariableName()));
        }

        return freeVars;
    }

    /**
     * Perform discovery on an expression with the provided DiscoveryBindings.
     *
     * @param tree the expressions to discover
     * @param bindings the DiscoveryBindings to use for the discovery
     */
    @Deprecated
    public static void discoverWithTree(
            Tree tree,
            DiscoveryBindings bindings) {
        // A null tree is a no-op and reports no metric.
        if (tree == null) {
            return;
        }
        try {
            Stopwatch stopwatch = new Stopwatch();
            tree.discover(bindings);

            long duration = stopwatch.measureMillis();
            bindings.getTalsatraScriptContext()
                    .getExpressionEnvironment()
                    .getExpressionsMonitor()
                    .getDiscoveryMetricsObserver()
                    .observeDiscover(DiscoveryHistogramMetric.DiscoveryTarget.TREE, duration);
        } catch (TalsatraRuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new TalsatraRuntimeException(e, ErrorCode.EXPRESSION_INVALID, tree.getSource().toString());
        }
    }

    /**
     * Prepares default bindings for discovery with the given session and default domain.
     *
     * @param withinRules   whether the discover call is occurring directly within a within rule or not
     * @param session       session to use for discovery
     * @param defaultDomain default domain to use for discovery
     * @param definedIds    source defined Ids which will need to be known to the discovery bindings prior to discovery
     * @return default bindings prepared for discovery
     */
    private static TopLevelDiscoveryBindings prepareDefaultBindings(
            boolean withinRules,
            Session session,
            Domain defaultDomain,
            Id[] definedIds) {
        return prepareDefaultBindings(withinRules, false, session, defaultDomain, definedIds);
    }

    /**
     * Prepares default bindings for discovery with the given session and default domain.
     *
     * @param withinRules             whether the discover call is occurring directly within a within rule or not
     * @param collectDeferredTreeEvaluable whether deferred tree evaluables are collected
     * @param session                 session to use for discovery
     * @param defaultDomain           default domain to use for discovery
     * @param definedIds              source defined Ids which will need to be known to the discovery bindings prior to discovery
     * @return default bindings prepared for discovery
     */
    private static TopLevelDiscoveryBindings prepareDefaultBindings(
            boolean withinRules,
            boolean collectDeferredTreeEvaluable,
            Session session,
            Domain defaultDomain,
            Id[] definedIds) {
        // Every default preparation informs its parent and uses Limit.ALL; only withinRules, the
        // deferred flag, session, domain and defined ids vary.
        TopLevelDiscoveryBindings b = createTopLevelBindings(session, defaultDomain, true, withinRules,
                collectDeferredTreeEvaluable, Limit.ALL);
        prepareBindings(b, definedIds);
        return b;
    }

    /**
     * Prepare the discovery bindings by loading defaults and adding any Ids defined in the script.
     *
     * @param b             the Discovery Bindings to prepare
     * @param definedIds    the defined Ids to prepare
     */
    private static void prepareBindings(DiscoveryBindings b, Id[] definedIds) {
        // Register the defined ids with unknown values so they are known to the bindings.
        b.loadDefaults();
        if (definedIds != null) {
            for (int i = 0; i < definedIds.length; i++) {
                b.set(definedIds[i], Structure.unknown());
            }
        }
        b.clearDefinitions();
    }

    /**
     * Only tracks free variables, and not deep discovery.
     */
    private static TopLevelDiscoveryBindings prepareDefaultBindingsForVariables(boolean withinRules, boolean collectDeferredTreeEvalble, Session session, Domain defaultDomain) {
        // Limit.VARIABLE restricts collection to variables only, not evaluables or types.
        TopLevelDiscoveryBindings b = createTopLevelBindings(session, defaultDomain, true, withinRules,
                collectDeferredTreeEvalble, Limit.VARIABLE);
        b.clearDefinitions();
        return b;
    }

    /**
     * Contains information about a variable in an expression
     *
     * @param base the base variable id
     * @param indices all of the indices for this variable
     * @param name the variable name
     */
    public static class VariableInfo {
        final Id base;
        final Value[] indices;
        final String name;

        VariableInfo(Id base, List<Literal> indices, String name) {
            this.base = base;
            // A null list stays null and an empty list becomes an empty array, so callers must
            // handle both. The literal values are copied into a new array here, but getIndices
            // returns that same array, not a copy.
            this.indices = indices == null ? null : indices.stream().map(Literal::getValue).toArray(Value[]::new);
            this.name = name;
        }

        public Id getBase() {
            return base;
        }

        public Value[] getIndices() {
            return indices;
        }

        public String getVariableName() {
            return name;
        }
    }

    /**
     * Each constant overrides only the flags it turns on; the base methods return false.
     * VARIABLE_AND_EVALUABLE leaves out types, and ALL is the only constant with all three on.
     */
    public enum Limit {
        VARIABLE {
            @Override
            public boolean includeVariable() {
                return true;
            }
        },
        EVALUABLE {
            @Override
            public boolean includeEvaluable() {
                return true;
            }
        },
        TYPE {
            @Override
            public boolean includeType() {
                return true;
            }
        },
        VARIABLE_AND_EVALUABLE {
            @Override
            public boolean includeEvaluable() {
                return true;
            }

            @Override
            public boolean includeVariable() {
                return true;
            }
        },
        ALL {
            @Override
            public boolean includeEvaluable() {
                return true;
            }

            @Override
            public boolean includeType() {
                return true;
            }

            @Override
            public boolean includeVariable() {
                return true;
            }
        };

        /**
         * Default for constants that do not override it: excluded.
         */
        public boolean includeEvaluable() {
            return false;
        }

        public boolean includeType() {
            return false;
        }

        public boolean includeVariable() {
            return false;
        }
    }
}
