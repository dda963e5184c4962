package com.torneno.core.expr.tree;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;

public final class ValidateRuleAssignOperator {

  /**
   * Make constructor private because the class is just a bundle of static util methods.
   */
  private ValidateRuleAssignOperator() {}

  /**
   * Validates AssignOperator to check if it's being used to build rule or not.
   * @param tree Tree to check
   * @param allowSysRules true if system rule can be defined.
   */
  public static void validateAssignOperator(final Tree tree, final boolean allowSysRules) {
    // Checks run in order, and the first failure throws IllegalArgumentException.
    final AssignOperator op;
    if (tree instanceof AssignOperator) {
      op = (AssignOperator) tree;
    } else {
      throw new IllegalArgumentException("Cannot handle other than assignment operator");
    }

    if (!op.isDefinition()) {
      throw new IllegalArgumentException("Cannot define anything other than rule");
    }

    final Tree assignee = op.getAssignee();
    if (assignee == null) {
      throw new IllegalArgumentException("Cannot define to null assignee");
    }
    final Id id = assignee.getId();
    if (id == null) {
      throw new IllegalArgumentException("Cannot define to null assignee id");
    }
    final Domain domain = id.getDomain();
    // Checked before the domain test so a disallowed system rule gets its own message.
    if (Domain.SYS == domain && !allowSysRules) {
      throw new IllegalArgumentException("Cannot define system rule");
    }
    // Only the RULE and SYS domains pass.
    if (domain != Domain.RULE && domain != Domain.SYS) {
      throw new IllegalArgumentException("Cannot define anything other than rule");
    }
  }

}
