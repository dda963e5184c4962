/*
 * Holds the context passed to grid field reference visitors: whether a rule is being built, the
 * rule's parameter ids and inputs, and whether traversal is inside a tracked parameter.
 */
package com.torneno.record.service.visitor;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.tree.visitor.TreeContext;

public class GridFieldReferenceVisitorContext implements TreeContext {


    private final boolean buildingForRule;
    private final Tree[] ruleInputs;
    private final Id[] ruleParameterIds;
    private final boolean inGridFieldTrackedParameter;


    /**
     * Leaves both arrays null, so callers of getRuleParameterIds and getRuleInputs must handle
     * null.
     */
    public GridFieldReferenceVisitorContext(final boolean buildingForRule, final boolean inGridFieldTrackedParameter) {
        this(buildingForRule, null, null, inGridFieldTrackedParameter);
    }

    public GridFieldReferenceVisitorContext(final boolean buildingForRule, final Id[] ruleParameterIds, final Tree[] ruleInputs, final boolean inGridFieldTrackedParameter) {
        this.buildingForRule = buildingForRule;
        this.ruleInputs = ruleInputs;
        this.ruleParameterIds = ruleParameterIds;
        this.inGridFieldTrackedParameter = inGridFieldTrackedParameter;
    }

    public boolean isBuildingForRule() {
        return buildingForRule;
    }

    public Id[] getRuleParameterIds() {
        return ruleParameterIds;
    }

    public Tree[] getRuleInputs() {
        return ruleInputs;
    }

    public boolean isInGridFieldTrackedParameter() {
        return inGridFieldTrackedParameter;
    }

    /**
     * No child context is derived from a child tree; this always returns null.
     */
    @Override
    public TreeContext childTreeContext(final Tree childTree, final int childTreeIndex, String keyword) {
        return null;
    }


    /**
     * Always reports false, so this context never acts as the top-most one.
     */
    @Override
    public boolean isTopMostTreeContext() {
        return false;
    }

}
