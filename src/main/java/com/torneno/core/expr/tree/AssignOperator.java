/*
 * Builds and evaluates an assignment node. The constructor inspects the left-hand tree (body[0])
 * to work out the target identifier, any index expressions and annotations. Only the right-hand
 * tree (body[1]) is passed to the superclass as the evaluated child. An ordinary assignment
 * evaluates the right-hand side and hands it to Value.assign with the annotations, target,
 * operator and evaluated indices. When the left side is a function call, the node is a definition.
 * For actor or expression-rule domains, evalWrapped then skips normal evaluation and collects
 * actor definition records through DefineActorDefinition instead. The copy constructors and defer0
 * carry every field across, so derived nodes keep the same target.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.data.Record;
import com.torneno.core.expr.Annotation;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.annotations.ActorAnnotation;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ParseException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureValue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class AssignOperator extends Tree implements AnnotationProvider {
  private final boolean epexEnabled;
  /**
   * Null when the left side is neither a Select nor a Variable, and also for a function call when
   * epexEnabled is false.
   */
  private final Id variable;
  private final Lex.Token operator;
  /**
   * Set only in the Select branch; null for every other left-hand shape, so getIndices returns
   * null for them.
   */
  private final Tree[] treeIndices;

  private final Tree assign;
  private final AnnotationList annotations;

  /**
   * True exactly when the left side is a FunctionCall, because assign is necessarily non-null in
   * that branch.
   */
  private final boolean definition;

  public AssignOperator(TokenText source, Lex.Token operator, boolean epexEnabled, Tree... body) {
    // body must hold at least two trees. body[0] is kept in assign rather than as a child, so
    // getBody()[0] is the right-hand side.
    super(null, null, source, body[1]);
    this.epexEnabled = epexEnabled;
    this.operator = operator;

    final AnnotationList annotations;
    final boolean prototype;

    assign = body[0];

    // For an indexed target, the identifier comes from the select's base and the index trees are
    // stored unevaluated; getIndices evaluates them at eval time.
    if (assign instanceof Select) {
      final Select select = (Select) assign;
      final Tree expr = select.getBase();
      treeIndices = select.getIndices();
      final AnnotationList annotations0 = select.getAnnotations();
      annotations = annotations0 == null ? AnnotationList.valueOf() : annotations0;
      variable = expr.getId();
      prototype = false;
    } else if (assign instanceof Variable) {
      variable = assign.getId();
      treeIndices = null;
      final AnnotationList annotations0 = ((Variable) assign).getAnnotations();
      annotations = annotations0 == null ? AnnotationList.valueOf() : annotations0;
      prototype = false;
    } else if (assign instanceof FunctionCall) {
      // With epexEnabled, a call target must carry an identifier whose domain is actor or
      // expression rule, and that identifier becomes the variable.
      if (epexEnabled) {
        final Id id = assign.getId();
        variable = id == null ? null : id;
        if (variable == null) {
          throw new ParseTreeException("Cannot assign to null identifier");
        }
        final Domain domain = variable.getDomain();
        if (domain == null) {
          throw new ParseTreeException("Cannot assign to null domain");
        }
        if (!(domain.isActor() || Parse.isExpressionRuleDomain(domain))) {
          throw new ParseTreeException("Cannot assign other than actor or rule");
        }
      } else {
        // Without epexEnabled, variable stays null and only an actor domain is rejected; a missing
        // id or domain passes through.
        variable = null;
        final Id id = assign.getId();
        if (id != null) {
          final Domain domain = id.getDomain();
          if (domain != null) {
            if (domain.isActor()) {
              throw new ParseTreeException("Cannot assign actor");
            }
          }        
        }
      }
      final AnnotationList annotations0 = ((FunctionCall) assign).getAnnotations();
      annotations = annotations0 == null ? AnnotationList.valueOf() : annotations0;
      treeIndices = null;
      prototype = true;
    } else {
      variable = null;
      treeIndices = null;
      annotations = AnnotationList.valueOf();
      prototype = false;
    }

    definition = prototype && assign != null;

    this.annotations = annotations;

    // Runs after the field assignment above because validateAnnotations reads this.annotations.
    // Definitions validate against the call's own identifier, since variable may be null for them.
    validateAnnotations(definition ? assign.getId() : variable);
  }

  private AssignOperator(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, boolean epexEnabled, TokenText source, Tree[] children,
      Id variable, Lex.Token operator, Tree[] treeIndices, Tree assign, AnnotationList annotations, boolean definition) {
    super(lexicalEvalPath, lexicalContext, source, children);
    this.epexEnabled = epexEnabled;
    this.variable = variable;
    this.operator = operator;
    this.treeIndices = treeIndices;
    this.assign = assign;
    this.annotations = annotations;
    this.definition = definition;
  }

  protected AssignOperator(final AssignOperator copy, final Type castType) {
    super(copy, castType);
    this.epexEnabled = copy.epexEnabled;
    this.variable = copy.variable;
    this.operator = copy.operator;
    this.treeIndices = copy.treeIndices;
    this.assign = copy.assign;
    this.annotations = copy.annotations;
    this.definition = copy.definition;
  }

  private AssignOperator(final AssignOperator copy, final Tree[] children) {
    super(copy, children);
    this.epexEnabled = copy.epexEnabled;
    this.variable = copy.variable;
    this.operator = copy.operator;
    this.treeIndices = copy.treeIndices;
    this.assign = copy.assign;
    this.annotations = copy.annotations;
    this.definition = copy.definition;
  }

  public boolean isDefinition() {
    return this.definition;
  }

  @Override
  public AssignOperator withChildren(final Tree[] children) {
    return new AssignOperator(this, children);
  }

  @Override
  public AssignOperator withCastType(final Type castType) {
    // Returns this when the cast type is unchanged, so no copy is made.
    if (sameCastType(castType)) return this;
    return new AssignOperator(this, castType);
  }

  @Override
  protected AssignOperator defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    // Passes the current children, so the deferred node keeps any replaced right-hand side.
    return new AssignOperator(lexicalEvalPath, lexicalContext, this.epexEnabled, this.source, getBody(), this.variable, this.operator,
        this.treeIndices, this.assign, this.annotations, this.definition);
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, final boolean useOriginalSource) {
    // Rebuilds the text as target, then the operator's source text, then the right-hand children.
    if (this.assign != null) {
      this.assign.appendString(sb, useOriginalSource);
    }
    sb.append(this.getSource().toString(useOriginalSource));
    for (Tree child : getBody()) {
      child.appendString(sb, useOriginalSource);
    }
    return sb;
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, Tree[] children) {
    if (this.assign != null) {
      this.assign.appendTokens(tl);
    }
    tl.add(getSource());
    for (Tree child : getBody()) {
      child.appendTokens(tl);
    }
  }

  @Override
  protected TokenCollection getPrependedBodyTokens(final TokenCollection tl, Tree[] children) {

    // Leading tokens come from the left side when there is one; otherwise the operator token is
    // the first text, so its own prepended tokens are used.
    if (this.assign != null) {
      final TokenCollection tokens = this.assign.getPrependedSourceTokens();
      if (tokens != null) {
        tl.addAll(tokens);
      }
    } else {
      final TokenCollection tokens = this.getSource().getPrepended();
      if (tokens != null) {
        tl.addAll(tokens);
      }
    }
    return tl;
  }

  @Override
  protected TokenCollection getAppendedBodyTokens(final TokenCollection tl, Tree[] children) {
    // Trailing tokens come from the last child, which assumes children is non-empty.
    final TokenCollection tokens = children[children.length - 1].getSource().getAppended();
    if (tokens != null) {
      tl.addAll(tokens);
    }
    return tl;
  }

  private void validateAnnotations(final Id variable) {
    // With no identifier, any annotation present is an error. With an identifier whose domain is
    // null, no check is made at all.
    if (variable == null) {
      this.annotations.exceptionIfPresent();
    } else {
      final Domain domain = variable.getDomain();
      if (domain != null) {
        this.annotations.validateAgainst(domain, domain.getValidVariableAnnotationList());
      }
    }
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    // body[0] is the evaluated right-hand side; the indices are null unless the target was a
    // Select.
    return body[0].assign(this.annotations, this.variable, this.operator, getIndices(evalPath, context));
  }

  @Override
  protected Value evalWrapped(EvalPath evalPath, TalsatraScriptContext context, Tree[] children) throws ScriptException {
    // Non-definitions, and definitions whose domain is neither ACTOR (compared by identity) nor an
    // expression-rule domain, use the normal evaluation path.
    if (!this.definition) {
      return super.evalWrapped(evalPath, context, children);
    }

    final Id id = this.assign.getId();
    final Domain domain = id.getDomain();
    //If not rule or actor fall back on super implementation
    if (domain != Domain.ACTOR && !Parse.isExpressionRuleDomain(domain)) {
      return super.evalWrapped(evalPath, context, children);
    }

    final Value[] indices = getIndices(evalPath, context);
    if (indices != null && indices.length > 0 ) {
      throw new IllegalArgumentException("Cannot set " + id.getDomain() + " at indices");
    }

    // The insertion-ordered map keeps the records in the order DefineActorDefinition adds them, so
    // the returned list follows that order.
    final Map<String,Record> actorDefinitions = defineActorDefinition();
    final Record[] defs = actorDefinitions.values().toArray(new Record[0]);
    return Type.LIST_OF_ACTOR_DEFINITION.valueOf(defs);
  }

  private StatementList validateActorDefinition(final Tree[] children) {
    // Only the plain ASSIGN operator is allowed, and the body must be exactly one tree. A
    // StatementList is returned as is. A ListAtIndices with at most one element is wrapped in a
    // new StatementList. Anything else is rejected.
    if (this.operator != Lex.Token.ASSIGN) {
      throw new IllegalArgumentException("Cannot set actor at operator " + this.operator);
    }

    if (children == null) {
      throw new IllegalArgumentException("Cannot set actor to invalid body [null]");
    }
    if (children.length != 1) {
      throw new IllegalArgumentException("Cannot set actor to invalid body length [" + children.length + "]");
    }

    final Tree child = children[0];
    if (child instanceof StatementList) {
      return (StatementList) child;
    } else if (child instanceof ListAtIndices) {
      final Tree[] grandChildren = child.getBody();
      if (grandChildren.length > 1) {
        throw new IllegalArgumentException("Cannot set actor to other than StatementList [" + child.getClass() + "]");
      }
      return new StatementList((ListAtIndices) child);
    } else {
      throw new IllegalArgumentException("Cannot set actor to other than StatementList [" + child.getClass() + "]");
    }
  }

  private Map<String,Record> defineActorDefinition() {
    final Map<String, Record> actorDefinitions = new LinkedHashMap<>();
    // A top-level definition has no parent, so the parent uuid is null.
    defineActorDefinition(actorDefinitions, null);
    return actorDefinitions;
  }

  /**
   * Public so callers can gather nested definitions into a shared map under a given parent uuid.
   * It passes the annotations, the identifier's domain and original key, the call's argument trees
   * and the validated statement body to defineActorAndItsChildren.
   */
  public void defineActorDefinition(final Map<String,Record> actorDefinitions, final String parentActorDefinitionUuid) {
    if (!(this.assign instanceof FunctionCall)) {
      throw new ParseException("Invalid prototype definition for " + getId());
    }
    final Id id = this.assign.getId();
    if (id == null) {
      throw new ParseTreeException("Cannot assign to null identifier");
    }

    DefineActorDefinition.defineActorAndItsChildren(
        actorDefinitions,
        getAnnotations(),
        parentActorDefinitionUuid,
        id.getDomain(),
        id.getOriginalKey(),
        ((FunctionCall) this.assign).getArgs().getBody(),
        validateActorDefinition(getBody()));
  }

  public StatementList validateActorDefinition() {
    return validateActorDefinition(getBody());
  }

  public Id getVariable() {
    return this.variable;
  }

  public Lex.Token getOperator() {
    return this.operator;
  }

  public String getAssigneeString() {
    return this.assign.toString();
  }

  public Tree getAssignee() { return this.assign; }

  /**
   * Each index is evaluated in order with the same path and context. A null result means no Select
   * target, whereas hasIndices also treats an empty array as having no indices.
   */
  public Value[] getIndices(EvalPath evalPath, TalsatraScriptContext context) throws ScriptException {
    if (this.treeIndices == null) {
      return null;
    } else {
      final Value[] indices = new Value[this.treeIndices.length];
      for (int i = 0; i < this.treeIndices.length; ++i) {
        indices[i] = this.treeIndices[i].eval(evalPath, context);
      }
      return indices;
    }
  }

  /**
   * Returns the right-hand side, not the assignee.
   */
  public Tree getAssignment() {
    return getBody()[0];
  }

  public boolean hasIndices() {
    return this.treeIndices != null && this.treeIndices.length > 0;
  }

  public Tree[] getTreeIndices() {
    return this.treeIndices;
  }

  @Override
  public boolean isAssigment() {
    return true;
  }

  @Override
  public AnnotationList getAnnotations() {
    return this.annotations;
  }

  public Optional<Annotation> getAnnotation(final ActorAnnotation actorAnnotation) {
    return getAnnotation(actorAnnotation.getKey());
  }

  public Optional<Annotation> getAnnotation(final String key) {
    return this.annotations != null ? this.annotations.getAnnotation(key) : Optional.empty();
  }

  @Override
  public Structure analyze(final StructureBindings bindings, final Structure[] children) throws ScriptException {
    // A literal analysis wins. Otherwise the structure of the assignment is that of the right-hand
    // child, or unknown when there are no children.
    final StructureValue analysis = analyzeLiteral(bindings, children);
    if (analysis != null) {
      return analysis;
    }

    if (children.length > 0) {
      return children[0];
    } else {
      return Structure.unknown();
    }
  }

  @Override
  public void discover(DiscoveryBindings bindings) throws ScriptException {
    // Discovery visits the left side first, then the index trees, then the right-hand children.
    if (this.assign != null) {
      this.assign.discover(bindings);
    }
    if (this.treeIndices != null) {
      for(Tree t : this.treeIndices) {
        t.discover(bindings);
      }
    }

    final Tree[] body = getBody();
    if (body != null) {
      for(Tree t : getBody()) {
        t.discover(bindings);
      }
    }
  }
}
