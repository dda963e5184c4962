/*
 * Carries the result of a dependency scan as plain mutable holders: sets of Id for variables and
 * functions, IdChain entries for full variables, Rule entries, and a Lex, plus a helper that wraps
 * plain strings into an Id set.
 */
package com.torneno.core.expr;

import com.torneno.core.expr.rule.Rule;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Every field starts null, and the setters and getters store and hand back the caller's set
 * references as given, so the caller and this holder share the same set objects.
 */
public class Dependency {
  private Set<Id> variables;
  private Set<Id> functions;
  private Set<IdChain> fullVariables;
  private Set<com.torneno.core.expr.rule.Rule> rules;
  private Lex lex;

  public void setLex(Lex x) {
    lex = x;
  }

  public Lex getLex() {
    return lex;
  }

  public Set<Id> getVariables() {
    return variables;
  }

  public void setVariables(Set<Id> x) {
    variables = x;
  }

  public Set<Id> getFunctions() {
    return functions;
  }

  public void setFunctions(Set<Id> x) {
    functions = x;
  }

  public Set<Rule> getRules() {
    return rules;
  }

  public void setRules(Set<Rule> x) {
    rules = x;
  }

  public Set<IdChain> getFullVariables() {
    return fullVariables;
  }

  public void setFullVariables(Set<IdChain> fullVariables) {
    this.fullVariables = fullVariables;
  }

  public static Set<Id> toIdSet(Set<String> x) {
    // Null or empty input yields Collections.emptySet(), which is immutable, so callers must not
    // add to the result in that case; otherwise a new HashSet sized to the input receives one new
    // Id per string.
    if (x == null || x.size() == 0) {
      return Collections.emptySet();
    }
    Set<Id> rv = new HashSet<Id>(x.size());
    for (String s : x) {
      rv.add(new Id(s));
    }
    return rv;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(super.toString());
    // A non-null set's own toString adds a second pair of brackets, so a filled field prints as
    // variables=[[...]] while a null field prints variables=[].
    sb.append("[variables=[").append(variables != null ? variables.toString() : "");
    sb.append("],functions=[").append(functions != null ? functions.toString() : "");
    sb.append("],rules=[").append(rules != null ? rules.toString() : "");
    sb.append("],fullVariables=[").append(fullVariables != null ? fullVariables.toString() : "");
    sb.append("],lex=[").append(lex != null ? lex.toString() : "");
    sb.append("]]");
    return sb.toString();
  }
}
