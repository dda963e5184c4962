package com.torneno.environments.client;

import com.torneno.core.expr.rule.Rule;

/**
 * A rule defined on the client: read from the system rules of the offline bundle or from the
 * dependencies of an offline form.
 */
public class ClientRule extends Rule {

  private static final long serialVersionUID = 1L;

  protected ClientRule(AbstractRuleBuilder<?> builder) {
    super(builder);
  }

  /**
   * Builds {@link ClientRule}s.
   */
  public static class ClientRuleBuilder extends Rule.RuleBuilder {

    @Override
    public Rule build() {
      return new ClientRule(this);
    }
  }
}
