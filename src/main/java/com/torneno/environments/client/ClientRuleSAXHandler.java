/*
 * Adapts the shared rule SAX handler for client rules. It supplies a client rule builder and
 * builds the result from the inherited builder when asked. It reads each expression from its
 * stored form.
 */
package com.torneno.environments.client;

import com.torneno.core.expr.Expression;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.portable.ruleprovider.RuleSAXHandler;
import com.torneno.core.expr.rule.Rule;

public class ClientRuleSAXHandler extends RuleSAXHandler {

  public ClientRuleSAXHandler(String fileName, ExpressionEnvironment expressionEnvironment) {
    super(fileName, expressionEnvironment);
  }

  @Override
  protected Rule.RuleBuilder getRuleBuilder() {
    return new ClientRule.ClientRuleBuilder();
  }

  @Override
  public Rule getResult() {
    return ruleBuilder.build();
  }

  @Override
  protected Expression transformExpression(String expression) {
    return Expression.fromStoredForm(expression);
  }
}
