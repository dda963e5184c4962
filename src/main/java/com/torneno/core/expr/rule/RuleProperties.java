package com.torneno.core.expr.rule;

import com.torneno.core.expr.DefaultEvaluable;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;

/**
 * What names a rule: its name and its name as originally written, whether it is a
 * system rule or a lambda, its type, and the domain its id is in.
 */
public abstract class RuleProperties extends DefaultEvaluable<Object> {

  protected final String originalName;
  private final boolean system;
  private final boolean lambda;
  private final RuleType type;
  private final Domain domain;

  protected RuleProperties(String name, String originalName, boolean system, boolean lambda, RuleType type, Domain domain) {
    super(name);
    this.originalName = originalName != null ? originalName : name;
    this.system = system;
    this.lambda = lambda;
    this.type = type;
    this.domain = domain;
  }

  public String getOriginalName() {
    return originalName;
  }

  public boolean isSystem() {
    return system;
  }

  public boolean isLambda() {
    return lambda;
  }

  public RuleType getType() {
    return type;
  }

  /**
   * The domain of the rule's id (system rules, user rules ...); null for a lambda.
   */
  public Domain getDomain() {
    return domain;
  }

  /**
   * The id the rule is called by: its name in its domain (the rule domain when it has none).
   */
  public Id getId() {
    return new Id(domain == null ? Domain.RULE : domain, originalName);
  }
}
