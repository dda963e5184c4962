/*
 * Walks an expression tree with one visitor per subtree and records which record fields,
 * relationships and search results reach the tracked parameters of grid fields (columns, selection
 * and paging saves, row-selection disabling). Each child visitor gets its own state but shares one
 * results object, and the post-visit actions merge child states upward once a node's children are
 * done. Rule bindings travel through a map of ids to rules that resolves let variables and rule
 * inputs holding rules. Let, save, foreach, match, index and select nodes add links between
 * variable ids so that references reaching a variable can later be attributed to the ids that use
 * it.
 */
package com.torneno.record.service.visitor;

import com.torneno.core.data.RecordSearchResultData;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.RecordVariableBindings;
import com.torneno.core.expr.fn.looping.LoopingFunction;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.reaction.Save;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.AbstractLetFunction;
import com.torneno.core.expr.tree.DeferredArgumentLiteral;
import com.torneno.core.expr.tree.FreeformRule;
import com.torneno.core.expr.tree.FunctionCall;
import com.torneno.core.expr.tree.RecordBasedLiteralObjectReference;
import com.torneno.core.expr.tree.RecordTypePropertiesCall;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.expr.tree.Variable;
import com.torneno.core.expr.tree.match.Match;
import com.torneno.core.expr.tree.visitor.RuleTraversingTreeVisitor;
import com.torneno.core.expr.tree.visitor.TreeContext;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.expr.lor.records.LiteralRecordSearchResultReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This visitor traverses an expression tree and tracks the record references that flow into
 * the tracked parameters of grid fields.
 *
 * <p><b>NOTE:</b> You should not reuse one instance of this visitor between different
 * expression trees!
 */
public class GridFieldRecordReferenceVisitor implements RuleTraversingTreeVisitor<GridFieldRecordReferenceVisitorResults> {

    /**
     * Ignores its boolean argument and builds a top-level visitor that looks up rules in the
     * environment's rule repository and functions in its function repository in public search
     * mode.
     */
    public static final BiFunction<Boolean, ExpressionEnvironment, RuleTraversingTreeVisitor<GridFieldRecordReferenceVisitorResults>> SUPPLIER =
            (b, environment) -> new GridFieldRecordReferenceVisitor(id -> environment.getRuleRepository().getRuleById(id),
                    id -> environment.getFunctionRepository().getFunction(id, FunctionRepository.SearchMode.PUBLIC), environment);

    private static final Logger LOG = LoggerFactory.getLogger(GridFieldRecordReferenceVisitor.class);

    /**
     * The ri!items parameter of a!foreach is renamed to fv!item so that what flows into the items
     * reaches fv!item references in the loop body.
     */
    private static final Id RI_ITEMS_ID = new Id(Domain.RI, "items");
    private static final Id FV_ITEM_ID = new Id(Domain.FV, "item");

    /**
     * The ri!value parameter of a match is renamed to fv!value in the same way.
     */
    private static final Id RI_VALUE_ID = new Id(Domain.RI, "value");
    private static final Id FV_VALUE_ID = new Id(Domain.FV, "value");


    /**
     * Compared against the lower-cased rule name; calls to these are only reported, and only while
     * the looping-function fallback toggle is on.
     */
    private static final Set<String> UNSUPPORTED_LOOPING_SYSRULES = new HashSet<>(Arrays.asList("a!applycomponents", "a!applycomponentswithstartindex", "a!filtercomponents",
            "a!reducecomponents", "a!rejectcomponents"));

    /**
     * Lower-case keyword names; a child tree prefixed by one of these keywords inside a grid field
     * becomes a tracked-parameter subtree.
     */
    private static final Set<String> TRACKED_GRID_FIELD_PARAMETERS = new HashSet<>(Arrays.asList("columns",
            "selectionsaveinto",
            "pagingsaveinto",
            "disablerowselectionwhen"));

    /**
     * Kept as a dependent id inside a grid field and removed from this visitor's state when the
     * grid field's post-visit actions finish.
     */
    static final Id FV_ROW_ID = new Id(Domain.FV, "row");

    // State of the child visitor created for the most recent rule context
    private GridFieldRecordReferenceVisitorState ruleResults;
    /**
     * Set on reaching a let function; afterwards, non-rule children share this visitor's rule map
     * instead of copying it, so rule bindings made in one let value stay visible to later ones.
     */
    private boolean atAbstractLet = false;

    /**
     * Used only to detect looping functions among function calls.
     */
    private final Function<Id, Evaluable> publicFunctionResolver;
    /**
     * One results object shared by this visitor and every descendant, which is why
     * visitChildResult has nothing to merge.
     */
    private final GridFieldRecordReferenceVisitorResults results;
    private final GridFieldRecordReferenceVisitorState state;
    /**
     * Wraps this visitor's state and the shared results; each child visitor gets its own support
     * over its own state.
     */
    private final GridFieldRecordReferenceVisitorSupport support;

    private final ExpressionEnvironment expressionEnvironment;

    // We start with a resolver capable of returning any rule in the system and wrap it with one
    // that also resolves ids bound to rules in the current scope.
    private final Function<Id, Rule> initialRuleResolver;
    /**
     * Maps let binding ids and rule parameter ids to the rule they hold, so that calls through
     * those ids resolve to a rule.
     */
    private final Map<Id, Rule> ruleIdToRuleObject;
    private final Function<Id, Rule> localIdAwareRuleResolver;
    /**
     * States of non-rule child visitors, in the order the children were created, so index i lines
     * up with the node's i-th body tree.
     */
    private List<GridFieldRecordReferenceVisitorState> bodyResults;
    /**
     * Becomes true once a grid field rule is visited and is never reset on this instance; children
     * inherit the value it has when they are created.
     */
    private boolean inGridField;
    /**
     * Once true it is passed to every descendant context, so a whole subtree under a tracked
     * parameter writes its references directly into the shared results.
     */
    private final boolean inGridFieldTrackedParameter;
    /**
     * Uuids of the rules being expanded above this visitor; each child receives a copy, so uuids
     * added below never flow back up.
     */
    private final Set<String> visitedRulesHigherInStack;

    /**
     * Creates a fresh state, results object and support, and so starts a new traversal with
     * nothing recorded.
     */
    GridFieldRecordReferenceVisitor(Function<Id, Rule> ruleResolver, Function<Id, Evaluable> publicFunctionResolver, ExpressionEnvironment expressionEnvironment,
            boolean inGridFieldTrackedParameter) {
        GridFieldRecordReferenceVisitorState state = new GridFieldRecordReferenceVisitorState();
        GridFieldRecordReferenceVisitorResults results = new GridFieldRecordReferenceVisitorResults();
        GridFieldRecordReferenceVisitorSupport support = new GridFieldRecordReferenceVisitorSupport(state, results, expressionEnvironment);
        this.publicFunctionResolver = publicFunctionResolver;
        this.results = results;
        this.state = state;
        this.support = support;
        this.expressionEnvironment = expressionEnvironment;
        initialRuleResolver = ruleResolver;
        ruleIdToRuleObject = new HashMap<>();
        // The lambda goes through this.support; with a field reference it reads the support at
        // call time, not during construction.
        localIdAwareRuleResolver = id -> this.support.resolveIdToRuleForExecution(id, initialRuleResolver, ruleIdToRuleObject);
        bodyResults = new LinkedList<>();
        this.inGridField = false;
        this.inGridFieldTrackedParameter = inGridFieldTrackedParameter;
        this.visitedRulesHigherInStack = new HashSet<>();
    }

    /**
     * Used only for child visitors: the results object is shared, while state, support, rule map
     * and visited-rule set are the ones the parent prepared.
     */
    private GridFieldRecordReferenceVisitor(Function<Id, Rule> ruleResolver, Function<Id, Evaluable> publicFunctionResolver, ExpressionEnvironment expressionEnvironment,
            boolean inGridField, boolean inGridFieldTrackedParameter, GridFieldRecordReferenceVisitorState state, GridFieldRecordReferenceVisitorResults results,
            Map<Id, Rule> ruleIdToRuleObject, GridFieldRecordReferenceVisitorSupport support, Set<String> visitedRulesHigherInStack) {

        this.publicFunctionResolver = publicFunctionResolver;
        this.results = results;
        this.state = state;
        this.support = support;
        this.expressionEnvironment = expressionEnvironment;
        initialRuleResolver = ruleResolver;
        localIdAwareRuleResolver = id -> support.resolveIdToRuleForExecution(id, initialRuleResolver, ruleIdToRuleObject);
        bodyResults = new LinkedList<>();
        this.ruleIdToRuleObject = ruleIdToRuleObject;
        this.inGridField = inGridField;
        this.inGridFieldTrackedParameter = inGridFieldTrackedParameter;
        this.visitedRulesHigherInStack = visitedRulesHigherInStack;
    }

    /**
     * Public entry point; the top level starts outside any tracked parameter.
     */
    public GridFieldRecordReferenceVisitor(Function<Id, Rule> ruleResolver, Function<Id, Evaluable> publicFunctionResolver, ExpressionEnvironment expressionEnvironment) {
        this(ruleResolver, publicFunctionResolver, expressionEnvironment, false);
    }

    /**
     * Returning false stops the expansion of the rule's definition; the rule call itself is still
     * visited.
     */
    @Override
    public boolean traverseRule(Rule rule) {

        // System rules are not traversed
        if (rule.isSystem()) {
            return false;
        }

        // Short circuit any rules that are recursive to avoid infinite recursion
        if (visitedRulesHigherInStack.contains(rule.getUuid())) {
            // With the fallback toggle off, a recursive rule is skipped without anything being
            // reported.
            if (expressionEnvironment.getEvaluatorFeatureTogglesProvider().getFeatureToggles().fieldTrackerRecursiveRuleFallbackEnabled()) {
                support.handleRecursiveRule(rule.getName());
            }

            return false;
        }

        // Recorded before the body is expanded, so a nested call to the same uuid below this point
        // is short-circuited.
        this.visitedRulesHigherInStack.add(rule.getUuid());

        return true;
    }

    @Override
    public Function<Id, Rule> getRuleResolver() {
        return localIdAwareRuleResolver;
    }

    @Override
    public TreeContext createChildTreeContext(Tree childTree, int childTreeIndex, String keyword) {

        // Only Id tokens count. For example, inside a!gridfield_v5 a child prefixed with the
        // keyword columns matches, so every visitor beneath it tracks references.
        boolean anyMatch = childTree.getPrependedSourceTokens().stream().anyMatch(text -> {
            if(text.getToken() instanceof Id) {
                String s = ((Id)text.getToken()).getName().toLowerCase();
                return TRACKED_GRID_FIELD_PARAMETERS.contains(s);
            } else {
                return false;
            }
        });

        // The keyword argument plays no part; only the tree's prepended tokens, this visitor's
        // flags and the inherited tracking decide.
        return new GridFieldReferenceVisitorContext(false, inGridFieldTrackedParameter || (inGridField && anyMatch));
    }

    @Override
    public TreeContext createRuleTreeContext(Rule rule, Id[] parameterIds, Tree[] ruleInputs) {
        // Rule contexts keep the tracked-parameter flag unchanged, since the rule's parameter
        // keywords are not examined here.
        return new GridFieldReferenceVisitorContext(true, parameterIds, ruleInputs, inGridFieldTrackedParameter);
    }

    @Override
    public GridFieldRecordReferenceVisitorResults getResult() {
        return results;
    }

    /**
     * Construct the child visitor for treeContext with its own state, or return null to prune
     * subtree building once the results have failed.
     */
    @Override
    public TreeVisitor<GridFieldRecordReferenceVisitorResults> createChildVisitor(TreeContext treeContext) {

        // The body state is recorded in bodyResults or ruleResults before the failure check, so a
        // pruned child still has an entry at its index.
        GridFieldRecordReferenceVisitorState state = new GridFieldRecordReferenceVisitorState();
        GridFieldReferenceVisitorContext context = (GridFieldReferenceVisitorContext)treeContext;
        Map<Id, Rule> map = new HashMap<>();

        if (!context.isBuildingForRule()) {
            if (this.atAbstractLet) {
                map = this.ruleIdToRuleObject;
            } else {
                // Outside a let the child gets a copy, so bindings made inside one argument stay
                // out of its siblings.
                map.putAll(this.ruleIdToRuleObject);
            }
            bodyResults.add(state);
        } else {
            // For a rule body the map starts empty, and only parameters whose inputs are variables
            // resolving to rules are bound, so the rule body sees rule-valued inputs under its own
            // parameter names.
            Tree[] ruleInputs = context.getRuleInputs();
            Id[] ruleParameterIds = context.getRuleParameterIds();

            if (ruleInputs != null) {
                for (int i = 0; i < ruleInputs.length; i++) {
                    Tree tree = ruleInputs[i];
                    // Report deferred rule inputs
                    if(tree instanceof DeferredArgumentLiteral
                            && expressionEnvironment.getEvaluatorFeatureTogglesProvider().getFeatureToggles().fieldTrackerDeferredRuleInputFallbackEnabled()) {
                        support.handleUnsupportedDeferredRuleInput(tree.toString().trim());
                    }

                    if (tree instanceof Variable) {
                        Rule rule1 = support.resolveIdToRule(tree.getId(), this.initialRuleResolver, this.ruleIdToRuleObject);
                        if (rule1 != null) {
                            // Assumes ruleParameterIds has at least as many entries as ruleInputs.
                            map.put(ruleParameterIds[i], rule1);
                        }
                    }
                }
            }
            // Only the most recent rule context's state is kept; it is merged in the post-visit
            // actions for freeform rules and function calls.
            this.ruleResults = state;
        }

        if (results.getFailedStatus()) {
            return null;
        }

        GridFieldRecordReferenceVisitorSupport support = new GridFieldRecordReferenceVisitorSupport(state, results, expressionEnvironment);

        // The child gets a copy of the visited rule set, so rules expanded inside one branch do
        // not block the same rule in a sibling branch.
        HashSet<String> set = new HashSet<>(visitedRulesHigherInStack);

        return new GridFieldRecordReferenceVisitor(initialRuleResolver, publicFunctionResolver, expressionEnvironment,
                inGridField, context.isInGridFieldTrackedParameter(), state, results, map, support, set);

    }

    @Override
    public void visit(RecordBasedLiteralObjectReference recordBasedLiteralObjectReference) {

        // Inside a tracked parameter the reference goes straight into the shared results;
        // elsewhere it goes into this node's current dependencies and counts only if later linked
        // to a tracked id.
        List<RecordReferenceVisitorResults> results = new ArrayList<>();

        results.add(inGridFieldTrackedParameter ? this.results.getResults() : state.getCurrentDependencies());

        for (RecordReferenceVisitorResults recordReferenceVisitorResults : results) {
            // Each map is keyed by the base record type uuid, and its LinkedHashSet keeps the
            // first-seen order while dropping duplicates.
            if (recordBasedLiteralObjectReference.getRelationShipData() != null) {
                recordReferenceVisitorResults.getRecordRelationships()
                        .computeIfAbsent(recordBasedLiteralObjectReference.getBaseRecordTypeUuid(), k -> new LinkedHashSet<>())
                        .add(recordBasedLiteralObjectReference.getRelationShipData());

            }
            // A search-result reference records only its search data, and field data is recorded
            // only for other reference kinds.
            if (recordBasedLiteralObjectReference instanceof LiteralRecordSearchResultReference) {
                LiteralRecordSearchResultReference slor = (LiteralRecordSearchResultReference) recordBasedLiteralObjectReference;
                RecordSearchResultData recordSearchResultData = RecordSearchResultData.RecordSearchResultDataBuilder.init().searchResultReference(slor.getSearchResultReference()).build();
                recordReferenceVisitorResults.getRecordSearchResults()
                        .computeIfAbsent(slor.getBaseRecordTypeUuid(), k -> new LinkedHashSet<>())
                        .add(recordSearchResultData);
            } else if (recordBasedLiteralObjectReference.getRecordFieldData() != null) {
                recordReferenceVisitorResults.getRecordFields()
                        .computeIfAbsent(recordBasedLiteralObjectReference.getBaseRecordTypeUuid(), k -> new LinkedHashSet<>())
                        .add(recordBasedLiteralObjectReference.getRecordFieldData());
            }
        }
    }

    @Override
    public void visit(Select select) {
        Tree base = select.getBase();

        // Selecting from rv!record, as in rv!record[field], marks rv!record as referenced in the
        // shared results.
        if (base instanceof Variable) {
            Id id = base.getId();
            if (RecordVariableBindings.RV_RECORD.equals(id)) {
                this.results.getResults().setRvRecordReferenced(true);
            }
        }
    }


    @Override
    public void visit(Variable variable) {

        Id id = variable.getId();
        Domain domain = id.getDomain();

        // A variable that resolves to a rule is bound under its let binding, so later calls
        // through the local resolver find that rule.
        Rule rule1 = support.resolveIdToRule(id, initialRuleResolver, ruleIdToRuleObject);
        if (rule1 != null) {
            ruleIdToRuleObject.put(variable.getLetBinding(), rule1);

            // Write with the current let binding id
            if (variable.getLetBinding() != null) {
                ruleIdToRuleObject.put(variable.getLetBinding(), rule1);
            }
        }

        if (RecordVariableBindings.RV_RECORD.equals(id)) {
            this.results.getResults().setRvRecordReferenced(true);
        }

        // Local and rule input references are always recorded; other domains only for fv!row, fv!item and fv!value.
        if (!(Domain.LOCAL.isDomain(domain) || Domain.RI.isDomain(domain))) {
            // For example fv!index is not recorded, while fv!row inside a grid field is.
            if (FV_ROW_ID.equals(id) || FV_ITEM_ID.equals(id) || FV_VALUE_ID.equals(id)) {
                state.getExpressionDependentIds().add(id);
            }
        } else {
            // Tracked-parameter ids are recorded in addition to the dependent ids, not instead of
            // them.
            if (inGridFieldTrackedParameter) {
                state.getGridFieldTrackedParameterIds().add(id);
            }
            state.getExpressionDependentIds().add(id);
        }
    }

    @Override
    public void visit(RecordTypePropertiesCall recordTypePropertiesCall) {
        RecordTypePropertiesCallHandler.handleRecordTypePropertiesCall(recordTypePropertiesCall, this);
    }

    @Override
    public void visit(FreeformRule freeformRule) {
        // The name is lower-cased, so a!gridField_v5 also matches; the flag is set before
        // super.visit so children created afterwards see it.
        if("a!gridfield_v5".equals(freeformRule.getId().getName().toLowerCase()) ||
                "a!gridfield_v4".equals(freeformRule.getId().getName().toLowerCase()) ||
                "a!gridfield_v3".equals(freeformRule.getId().getName().toLowerCase())  ||
                "a!gridfield_v2".equals(freeformRule.getId().getName().toLowerCase())) {
            inGridField = true;
        }

        RuleTraversingTreeVisitor.super.visit(freeformRule);
    }

    @Override
    public void visit(AbstractLetFunction abstractLetFunction) {
        this.atAbstractLet = true;
    }

    @Override
    public void postVisitActions(Save save) {

        // A null keyword means the save arguments are positional, so no save tracking happens for
        // this save.
        boolean badChildVisitorState= false;
        String[] keywords = save.getArgs().getKeywords();

        if (keywords != null) {
            for (String keyword : keywords) {
                if(keyword == null) {
                    LOG.debug("Save keyword is empty, save is: {}\nkeywords are: {}\nargs are: {}\nsave body is: {}", save, Arrays.toString(keywords), save.getArgs(),
                            Arrays.toString(save.getBody()));
                    badChildVisitorState = true;
                }
            }
        }

        if(!badChildVisitorState) {
            Id[] parameterIds = save.getParameterIds();
            Tree[] body = save.getBody();
            Id target = null;
            GridFieldRecordReferenceVisitorState child = null;

            // The ri!target argument gives the target as the id of the body tree passed in that
            // position, and the ri!value argument selects the child state at the same index when
            // one exists.
            for (int i = 0; i < parameterIds.length; i++) {
                Id parameterId = parameterIds[i];
                if ("ri!target".equalsIgnoreCase(parameterId.getName())) {
                    target = body[i].getId();
                } else if ("ri!value".equalsIgnoreCase(parameterId.getName())) {
                    if (bodyResults.size() > i) {
                        child = bodyResults.get(i);
                    }
                }
            }

            // Either target or child may still be null here, for example when no ri!value argument
            // was passed.
            support.updateSaveTracker(target, child);
        }
    }

    @Override
    public void postVisitActions(AbstractLetFunction abstractLetFunction) {
        // A let without keywords contributes nothing and its children's states are not merged.
        String[] declaredKeywords = abstractLetFunction.getArgs().getKeywords();

        if (declaredKeywords == null) {
            return;
        }

        // Only the last child, the let's result expression, is merged into this state; the values
        // are handled per declaration below.
        support.mergeChildVisitorState(bodyResults.get(bodyResults.size() - 1));

        // The last keyword belongs to the result expression and is dropped. For example, keywords
        // of length three give two declared ids, while the third body tree is the result.
        Id[] declaredIds = Arrays.stream(Arrays.copyOfRange(declaredKeywords, 0, declaredKeywords.length - 1))
                .map(s -> s == null ? null : new Id(s))
                .collect(Collectors.toList())
                .toArray(new Id[] {  });

        // A positional declaration takes its id from the body tree when that tree is a variable;
        // otherwise it stays null.
        for(int i = declaredIds.length - 1; i >= 0; i--) {
            if(declaredIds[i] == null) {

                Tree childTree = abstractLetFunction.getBody()[i];
                if(childTree instanceof Variable) {
                    declaredIds[i] = childTree.getId();
                }
            }
        }

        // Declarations are passed to the support from the last back to the first, together with
        // all body states.
        for(int i = declaredIds.length - 1; i >= 0; i--) {
            // Update the tracking of each let variable from the body results.
            support.checkForTrackedIds(declaredIds, i, abstractLetFunction.getBody(), this.bodyResults);
        }
    }

    @Override
    public void postVisitActions(FreeformRule freeformRule) {
        // Children's states are merged first, so the later steps run on a state that already holds
        // the arguments' dependencies.
        postVisitActions((Tree) freeformRule);
        String freeformRuleName = freeformRule.getId().getName().toLowerCase();

        handleUnsupportedLoopingSysrules(freeformRule, freeformRuleName);

        support.mergeChildVisitorState(ruleResults);

        // Resolved through the local resolver so rule ids bound by lets or rule inputs give the
        // right parameter names.
        Id[] parameterIds = freeformRule.getParameterIds(getRuleResolver());

        handleSaveTracking(parameterIds);

        // The renaming runs after save tracking, so ri!items only affects the rule-input tracking
        // that follows.
        if("a!foreach".equals(freeformRuleName)) {
            parameterIds = mapForeachParameters(parameterIds);
        }

        // Update the tracking of the rule inputs from the body results.
        support.checkForTrackedRuleInputs(parameterIds, freeformRule.getBody(), this.bodyResults);

        handleGridFieldCleanup(freeformRuleName);
    }

    private void handleUnsupportedLoopingSysrules(FreeformRule freeformRule, String freeformRuleName) {
        if(UNSUPPORTED_LOOPING_SYSRULES.contains(freeformRuleName) && expressionEnvironment.getEvaluatorFeatureTogglesProvider().getFeatureToggles().fieldTrackerLoopingFunctionFallbackEnabled()) {
            support.handleUnsupportedLoopingFunctionOrSysrule(freeformRule.toString());
        }
    }

    /**
     * Only the last ri!saveinto and ri!value parameters count; the target here is the parameter id
     * itself, and nothing is updated unless both are present.
     */
    private void handleSaveTracking(Id[] parameterIds) {
        Id target = null;
        GridFieldRecordReferenceVisitorState child = null;
        for(int i = 0; i < parameterIds.length; i++) {
            Id parameterId = parameterIds[i];
            if ("ri!saveinto".equals(parameterId.getName().toLowerCase())) {
                target = parameterIds[i];
            } else if ("ri!value".equals(parameterId.getName().toLowerCase())) {
                // Assumes bodyResults has an entry for every parameter index up to the ri!value
                // parameter.
                child = bodyResults.get(i);
            }
        }


        if(target != null && child != null) {
            support.updateSaveTracker(target, child);
        }
    }

    private Id[] mapForeachParameters(Id[] ids) {
        // Because the collected list has the same size as ids, toArray(ids) fills and returns the
        // array it was given, so the renaming happens in place.
        return Arrays.stream(ids)
        .map(id -> {
            if (RI_ITEMS_ID.equals(id)) {
                return FV_ITEM_ID;
            } else {
                return id;
            }
        })
        .collect(Collectors.toList())
        .toArray(ids);

    }

    /**
     * Runs for the same four grid field versions checked in visit(FreeformRule).
     */
    private void handleGridFieldCleanup(String freeformRuleName) {
        // fv!row is not tracked beyond the grid field that defines it
        if("a!gridfield_v5".equals(freeformRuleName) ||
                "a!gridfield_v4".equals(freeformRuleName) ||
                "a!gridfield_v3".equals(freeformRuleName) ||
                "a!gridfield_v2".equals(freeformRuleName)) {
            state.getExpressionDependentIds().remove(FV_ROW_ID);
        }
    }

    @Override
    public void postVisitActions(FunctionCall functionCall) {
        // Children's states are merged before anything else, so the rule-input tracking sees the
        // combined dependencies.
        postVisitActions((Tree) functionCall);
        Function<Id, Evaluable> publicDomainFunction = this.publicFunctionResolver;
        Evaluable publicDomainFunctionReturnValue = publicDomainFunction.apply(functionCall.getId());
        if (publicDomainFunctionReturnValue instanceof LoopingFunction &&
                expressionEnvironment.getEvaluatorFeatureTogglesProvider().getFeatureToggles().fieldTrackerLoopingFunctionFallbackEnabled()) {
            support.handleUnsupportedLoopingFunctionOrSysrule(functionCall.toString());
        }

        // For index(local!rows, ri!i), bodyResults[0] holds {local!rows}. The first argument's
        // state gets a local!rows tracker with unresolved id local!rows, and the second gets a
        // local!rows tracker with unresolved id ri!i, while ri!i's tracker records that it is
        // referenced by local!rows.
        if ("index".equals(functionCall.getId().getKey().toLowerCase())) {

            // Link each id referenced by the indexed value to the dependencies of every argument.
            for (Id id : bodyResults.get(0).getExpressionDependentIds()) {
                for (GridFieldRecordReferenceVisitorState bodyResult : bodyResults) {

                    RecordReferenceVisitorResults dependencies = bodyResult.getCurrentDependencies();
                    Set<Id> previousUnresolvedIds = bodyResult.getExpressionDependentIds();

                    // Arguments with no dependencies and no ids add nothing, so no empty tracker
                    // is created for them.
                    if (dependencies.isEmpty() && previousUnresolvedIds.isEmpty()) {
                        continue;
                    }


                    GridFieldReferenceTracker tracker = bodyResult.getVariableReferenceTrackerMap().computeIfAbsent(id, k -> new GridFieldReferenceTracker());
                    tracker.getReferences().mergeRecordReferenceResults(dependencies);
                    tracker.getUnresolvedIds().addAll(previousUnresolvedIds);

                    for (Id unresolvedId : previousUnresolvedIds) {
                        bodyResult.getVariableReferenceTrackerMap().computeIfAbsent(unresolvedId, k2 -> new GridFieldReferenceTracker()).getIdsReferencedBy().add(id);
                    }

                }
            }

            for (GridFieldRecordReferenceVisitorState child : bodyResults) {
                support.mergeChildVisitorState(child);
            }
        }

        // Merges the state of the most recent rule body, if this call expanded a rule.
        support.mergeChildVisitorState(ruleResults);

        Id[] parameterIds = functionCall.getParameterIds(getRuleResolver());

        // Update the tracking of the rule inputs from the body results.
        support.checkForTrackedRuleInputs(parameterIds, functionCall.getBody(), this.bodyResults);
    }

    @Override
    public void postVisitActions(Tree tree) {
        for (GridFieldRecordReferenceVisitorState child : bodyResults) {
            support.mergeChildVisitorState(child);
        }
    }

    @Override
    public void postVisitActions(Match match) {

        // Filled in place by toArray, since the list has the same length as the array
        // getParameterIds returned.
        Id[] parameterIds = match.getParameterIds();
        Id[] fvParameters = Arrays.stream(parameterIds)
                .map(id -> {
                    if (RI_VALUE_ID.equals(id)) {
                        return FV_VALUE_ID;
                    } else {
                        return id;
                    }
                })
                .collect(Collectors.toList())
                .toArray(parameterIds);


        // With ri!value renamed to fv!value, what flows into the matched value is attributed to
        // fv!value uses in the branches.
        support.checkForTrackedRuleInputs(fvParameters, match.getBody(), this.bodyResults);
    }

    @Override
    public void postVisitActions(Select select) {
        // Same handling as for the index function in postVisitActions(FunctionCall)
        for (Id id : bodyResults.get(0).getExpressionDependentIds()) {
            for (GridFieldRecordReferenceVisitorState state : bodyResults) {
                RecordReferenceVisitorResults dependencies = state.getCurrentDependencies();
                Set<Id> unresolvedIds = state.getExpressionDependentIds();

                if (dependencies.isEmpty() && unresolvedIds.isEmpty()) {
                    continue;
                }

                GridFieldReferenceTracker tracker = state.getVariableReferenceTrackerMap().computeIfAbsent(id, k -> new GridFieldReferenceTracker());
                tracker.getReferences().mergeRecordReferenceResults(dependencies);


                tracker.getUnresolvedIds().addAll(unresolvedIds);
                for (Id unresolvedId : unresolvedIds) {
                    (state.getVariableReferenceTrackerMap()
                            .computeIfAbsent(unresolvedId, k -> new GridFieldReferenceTracker())).getIdsReferencedBy().add(id);
                }
            }
        }
        // Merged only after linking, so the trackers built above are part of each child's state
        // when it is merged into this one.
        for (GridFieldRecordReferenceVisitorState child : bodyResults) {
            support.mergeChildVisitorState(child);
        }
    }

    /**
     * Nothing is merged because every child writes into the same results object this visitor
     * holds.
     */
    @Override
    public void visitChildResult(GridFieldRecordReferenceVisitorResults childResult) {
    }
}
