package com.torneno.core.expr.bind;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Value;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The inputs of one call of a rule (ri!name), bound in the rule's context. It knows which rule and
 * call they belong to, for error reports and spies.
 */
public class RuleBindings extends TalsatraBindings {

  private static final long serialVersionUID = 1L;

  private final String ruleName;
  private final String ruleUuid;
  private final int startingLineNumber;
  private final boolean lambda;
  private final String[] keywords;
  private final Id[] parameterNames;
  private final int argumentCount;

  public RuleBindings(String ruleName, String ruleUuid, int startingLineNumber, boolean lambda, String[] keywords,
      Id[] parameterNames, int argumentCount) {
    super(Domain.RI);
    this.ruleName = ruleName;
    this.ruleUuid = ruleUuid;
    this.startingLineNumber = startingLineNumber;
    this.lambda = lambda;
    this.keywords = keywords;
    this.parameterNames = parameterNames;
    this.argumentCount = argumentCount;
  }

  public String getRuleName() {
    return ruleName;
  }

  public String getRuleUuid() {
    return ruleUuid;
  }

  /**
   * The line the rule was called from; -1 when unknown.
   */
  public int getStartingLineNumber() {
    return startingLineNumber;
  }

  public boolean isLambda() {
    return lambda;
  }

  public String[] getKeywords() {
    return keywords;
  }

  public int getArgumentCount() {
    return argumentCount;
  }

  /**
   * The inputs by name as the rule declares them, in the order it declares them.
   */
  public Map<String, Value> asInputNameToValueMap() {
    final Map<String, Value> inputs = new LinkedHashMap<>();
    if (parameterNames != null) {
      for (Id parameterName : parameterNames) {
        final Id bound = getBoundKey(parameterName, Domain.RI);
        if (bound != null) {
          inputs.put(parameterName.getOriginalKey(), get(bound));
        }
      }
    }
    return inputs;
  }
}
