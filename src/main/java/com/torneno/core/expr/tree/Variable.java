/*
 * Variable is an expression tree leaf that names an Id and resolves it in three settings:
 * evaluation, static structure analysis and discovery of what the expression uses. Evaluation goes
 * through getVariableOrNull, which tries in order the parse-domain eval path id, a non-deferred
 * binding in the script context, a constant rule from the repository, an evaluable-domain
 * reference and finally a type lookup. analyze and discover follow a similar order against
 * StructureBindings and DiscoveryBindings instead of live values. Nodes are immutable;
 * withChildren, withCastType and defer0 build copies that keep the same id, rule and annotations.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Referable;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdChain;
import com.torneno.core.expr.IdReferable;
import com.torneno.core.expr.InvalidVariableException;
import com.torneno.core.expr.InvalidVariableScriptException;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.exceptions.UncheckedScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.fn.dynamic.InvalidFunction;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.RuleType;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.core.structure.StructureType;
import com.torneno.core.structure.StructureUnknownVariable;
import com.torneno.core.structure.StructureValue;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Variable extends Tree
   implements IsVariable, InformsClearObjectCache, AnnotationProvider {
  private static final Logger LOG = LoggerFactory.getLogger(Variable.class);

  /**
   * Key of the parse-domain id that getVariableOrNull answers with the current eval path rendered
   * as a string.
   */
  private static final String PARSE_EVAL_PATH = "evalpath";
  public static final Id EVAL_PATH = new Id(Domain.PARSE, PARSE_EVAL_PATH);

  private final Id id;
  private final Rule rule;

  /**
   * Never null after construction, so rendering and getAnnotations need no null check.
   */
  private final AnnotationList annotations;

  /**
   * Leaves rule null, so tryRuleDiscovery has to fall back to the rule repository for this node.
   */
  public Variable(final TokenText source, final Id id) { this(source, id, null, null); }

  public Variable(final TokenText source, final Id id, final Rule rule,
                  final AnnotationList annotations) {
    this(null, null, source, id, rule, annotations);
  }

  private Variable(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source,
                   Id id, Rule rule, AnnotationList annotations) {
    // Passes a null body, so a freshly built Variable has no child trees.
    super(lexicalEvalPath, lexicalContext, source, (Tree[]) null);
    this.id = id;
    this.rule = rule;
    this.annotations = annotations == null ? AnnotationList.valueOf(): annotations;
  }

  protected Variable(final Variable copy, final Type castType) {
    super(copy, castType);
    this.id = copy.id;
    this.rule = copy.rule;
    this.annotations = copy.annotations;
  }

  protected Variable(final Variable copy, final Tree[] body) {
    super(copy, body);
    this.id = copy.id;
    this.rule = copy.rule;
    this.annotations = copy.annotations;
  }

  @Override
  public Variable withChildren(Tree[] body) { return new Variable(this, body); }

  @Override
  public Variable withCastType(final Type castType) {
    // Returns this node unchanged when the cast type already matches, which avoids a needless
    // copy.
    if (sameCastType(castType)) return this;
    return new Variable(this, castType);
  }

  @Override
  protected final Variable defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebuilds the node from its id, rule and annotations with the given lexical path and context;
    // any body set through withChildren is not carried over.
    return new Variable(lexicalEvalPath, lexicalContext, source, id, rule, annotations);
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean includeComments) {
    // Annotations are written in front of the source text, so the rendered expression reads as
    // annotations followed by the name.
    sb.append(annotations.toExpressionString());
    return sb.append(getSource().toString(includeComments));
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] body) {
    tl.add(getSource());
  }

  @Override
  public AnnotationList getAnnotations() { return annotations; }

  /**
   * Resolves through getVariable and only adds debug logging; a failure is logged with the value
   * shown as "null" and then rethrown unchanged. Each rendering step in the logging has its own
   * catch, so a toString failure can never replace the real result or error.
   */
  @Override
  public Value eval0(EvalPath evalPath, TalsatraScriptContext context) throws ScriptException {
    String valueString = "(failure to render value as string)";
    String idString = "(failure to render id as string)";
    Value value;
    try {
      value = getVariable(evalPath, context);
    } catch (Throwable thrown) {
      if (LOG.isDebugEnabled()) {
        try { idString = String.valueOf(id); } catch (Exception _idForLogging) { /* ignore */ }
        try { valueString = String.valueOf((Object) null); } catch (Exception _valueForLogging) { /* ignore */ }
        LOG.debug("Variable " + idString + " => " + valueString);
      }

      throw thrown;
    }
    if (LOG.isDebugEnabled()) {
      try { idString = String.valueOf(id); } catch (Exception _idForLogging) { /* ignore */ }
      // Renders the type and session-formatted value, for example an INTEGER 5 logs as "Variable
      // <id> => <type> 5".
      try { valueString = value != null ? value.getType() + " " + value.toString(context.getSession()) : String.valueOf(value); } catch (Exception _valueForLogging) { /* ignore */ }
      LOG.debug("Variable " + idString + " => " + valueString);
    }
    return value;
  }

  /**
   * Uses the node's own source token, so a failed lookup of the invalid-function id reports the
   * display id taken from that source rather than the placeholder id.
   */
  private Value getVariable(final EvalPath evalPath, final TalsatraScriptContext context) {
    final Value v = getVariableOrNull(evalPath, id, context, true, getSource());
    if (v == null) throw new InvalidVariableScriptException(
        InvalidFunction.FN_ID.equals(id) ? InvalidFunction.getDisplayId(getSource()) : id);
    return v;
  }

  /**
   * Overload without a source token; evaluable ids then come back as a plain Id reference instead
   * of an IdWithSource.
   */
  public static Value getVariableOrNull(final EvalPath evalPath, final Id id,
      final TalsatraScriptContext ctx, boolean bindLocalReferences) {
    return getVariableOrNull(evalPath, id, ctx, bindLocalReferences, null);
  }

  /**
   * Returns null only when every step misses; callers such as getVariable turn that null into an
   * error. bindLocalReferences chooses between the raw bound value and a context reference to it.
   */
  public static Value getVariableOrNull(final EvalPath evalPath, final Id id,
                                        final TalsatraScriptContext ctx,
                                        boolean bindLocalReferences, TokenText context) {
    // When the source yields a display id, the invalid-function placeholder either fails right
    // away (non-evaluable domain) or becomes an id reference that keeps its source; when it yields
    // none, the normal lookup below runs.
    if (InvalidFunction.FN_ID.equals(id)) {
      Id fnId = InvalidFunction.getDisplayId(context);
      if (fnId != null) {
        if (!isEvaluableDomain(fnId.getDomain())) {
          throw new InvalidVariableScriptException(fnId);
        }
        // A null eval path is replaced by EvalPath.init() here and in every later branch that
        // needs one.
        EvalPath path = evalPath == null ? EvalPath.init() : evalPath;
        return Type.ID_REFERENCE.valueOf(path, new IdWithSource(id, context));
      }
    }

    Domain domain = id.getDomain();

    // Is this ID in the PARSE domain, specifically requesting the eval path id?
    if (domain.isDomain(Domain.PARSE) && PARSE_EVAL_PATH.equals(id.getKey())) {
      EvalPath path = (evalPath == null) ? EvalPath.init() : evalPath;
      return Type.STRING.valueOf(path.toString());
    }

    // first we check if there is a binding for the id in the environment
    {
      // Context bindings win over constants, functions and types of the same id.
      Value v = ctx.getAttributeOrNull(id);

      // deferred bindings are not used here
      if (v != null && !Type.DEFERRED.equals(v.getType())) {
        // Deferred bindings fall through to the repository and domain checks, as if unbound.
        if (!bindLocalReferences) return v;
        // If this was a special reaction tree reference, don't use a referencing wrapper
        final boolean exportOnly =
            Type.REACTION_TREE.equals(v.getType()) ||
            Type.LIST_OF_REACTION_TREE.equals(v.getType());
        // Reaction tree values and lists of them are returned directly; any other binding is
        // wrapped as a CONTEXT_REFERENCE to the id in this ctx.
        return exportOnly ? v : Type.CONTEXT_REFERENCE.valueOf(
            new ContextReference(new IdReferable(id, ctx), ctx));
      }
    }

    // Only constant and SYS domains consult the rule repository; a lookup exception or a constant
    // with a null value falls through to the evaluable-domain check.
    try {
      // at this point we know that there is no binding for the id in the environment,
      // we check the rule repository to see if it's a constant
      if (domain.isConstant() || domain.isDomain(Domain.SYS)) {

        // we check the rule repository to find a matching rule
        Rule rule = ctx.getExpressionEnvironment().getRuleRepository().getRuleById(id);

        if (rule != null && rule.getType() == RuleType.CONSTANT) {
          Value v = getConstantValue(rule, ctx);
          if (v != null) return v;
        }
      }
    } catch (Exception ex) {
      // lookup failures are ignored
    }

    // check if this id points to a function, rule, process, or system expression
    if (isEvaluableDomain(domain)) {
      EvalPath path = (evalPath == null) ? EvalPath.init() : evalPath;
      // The result is a reference to the id, not its value; calling or evaluating the target is
      // left to whoever consumes the reference.
      return Type.ID_REFERENCE.valueOf(path, context != null ? new IdWithSource(id, context) : id);
    }

    // Resolve ids in the type domain to the type
    if (domain.isDomain(Domain.TYPE)) {
      // An unknown type or a rejected proxy type throws from here, because this branch has no
      // catch.
      return filterOutProxyTypes(evalPath == null ? EvalPath.init() : evalPath,
            Type.getActiveTypeOrLatestDeactivatedTypeByQualifiedName(id.getOriginalKey()), ctx);
    }

    // didn't find anything
    return null;
  }

  /**
   * RULE, FN, SYS and actor domains count as evaluable; the same test is used by
   * getVariableOrNull, analyze and discover.
   */
  public static boolean isEvaluableDomain(final Domain domain) {
    return domain.isDomain(Domain.RULE) ||
           domain.isDomain(Domain.FN) ||
           domain.isDomain(Domain.SYS) ||
           domain.isActor();
  }

  private static Value filterOutProxyTypes(EvalPath evalPath, Type type, TalsatraScriptContext ctx) {
    // Record proxy datatypes are refused unless the context is an annotation context or has EPEx
    // enabled.
    if (!ctx.isAnnotationContext() && !ctx.isEPExEnabled()
        && RecordProxyDatatypeUtils.isRecordProxyDatatype(type)) {
      throw new InvalidTypeException(type.getQNameAsString());
    }
    return Type.TYPE.valueOf(evalPath, type);
  }

  @Override
  public boolean isValidReferable(final TalsatraScriptContext ctx) {
    if (ctx == null) return false;
    try {
      final Value v = ctx.getAttribute(id);
      return v != null && !Type.DEFERRED.equals(v.getType());
    }
    catch (final InvalidVariableException ex) { return false; }
  }

  @Override
  public Value[] evalChildren(EvalPath evalPath, TalsatraScriptContext context, final Tree[] body) throws ScriptException {
    // Produces a one-element array with the resolved value, which eval below simply returns, so
    // this path gives the same value as eval0 without its logging.
    return new Value[] { getVariable(evalPath, context) };
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext ctx, final Value[] body) throws ScriptException {
    return body[0];
  }

  @Override
  protected Object[] getData() { return new Object[] { id }; }


  @Override
  public Id getId() { return id; }

  @Override
  public Referable getReferable(final TalsatraScriptContext context, final EvalPath evalPath) {
    return new IdReferable(id, context);
  }

  /**
   * Mirrors getVariableOrNull at analysis time but only the constant domain checks the repository,
   * and repository errors are swallowed so the domain checks still run.
   */
  @Override
  public Structure analyze(final StructureBindings bindings) {
    Structure s = bindings.get(id);
    if (s != null) return s;

    final Domain domain = id.getDomain();

    try {
      if (domain.isConstant()) {
        TalsatraScriptContext context = bindings.getTalsatraScriptContext();

        // we check the rule repository to find a matching rule
        final Rule rule = context.getExpressionEnvironment().getRuleRepository()
            .getRuleById(id);

        if (rule != null && rule.getType() == RuleType.CONSTANT) {
          final Value v = getConstantValue(rule, context);
          if (v == null) {
            throw new UncheckedScriptException("Constant without value");
          } else {
            return new StructureValue(v);
          }
        }
      }
    } catch (Exception ex) {
      // does not matter
    }

    // check if this id points to a function, rule, process, or system expression
    if (isEvaluableDomain(domain)) {
      // Built without an eval path, since analysis has none.
      return new StructureValue(Type.ID_REFERENCE.valueOf(id));
    }

    // did not find, so interpret as a type
    if (domain.isDomain(Domain.TYPE)) {
      // An unknown type name is ignored so the parse-domain checks and the unknown-variable result
      // can still apply.
      try {
        return new StructureValue(Type
            .TYPE.valueOf(Type.getActiveTypeOrLatestDeactivatedTypeByQualifiedName(id.getOriginalKey())));
      } catch (InvalidTypeException ex) { }
    }

    // Only the parse keys "id" (STRING) and "node" (INTEGER) get a structure type; the "evalpath"
    // key ends as an unknown variable here.
    if (domain.isDomain(Domain.PARSE)) {
      if ("id".equals(id.getKey())) {
        return new StructureType(Type.STRING);
      }
      if ("node".equals(id.getKey())) {
        return new StructureType(Type.INTEGER);
      }
    }

    return new StructureUnknownVariable(id);
  }

  @Override
  public void discover(DiscoveryBindings bindings) {
    discover(bindings, /* baseOfSelect= */ false);
  }

  /**
   * With baseOfSelect true the id is not recorded as a used id chain, in both the bound and the
   * unresolved case.
   */
  public void discover(DiscoveryBindings bindings, boolean baseOfSelect) {
    if (id.isDefaultDomain()) {
      bindings.bindingWithDefaultDomain(id);
    }

    // Look up the variable in the scope hierarchy
    Structure s = bindings.get(id);
    if (s != null) {
      // Found a result; local bindings are not recorded as used id chains
      if (!baseOfSelect && s != Structure.local()) {
        bindings.useIdChain(new IdChain(id));
      }
      return;
    }

    Domain domain = id.getDomain();

    // First, check for rule constants
    if (domain.isConstant()) {
      try {
        if (tryConstantDiscovery(bindings)) {
          return;
        }
      } catch (Exception e) {
        // Do nothing
      }
    }

    // Check if this id points to a rule
    if (Domain.isOneOf(domain, Domain.RULE, Domain.DEFAULT, Domain.SYS, Domain.FN)) {
      try {
        if (tryRuleDiscovery(bindings)) {
          return;
        }
      } catch (Exception e) {
        // Do nothing
      }
    }

    // check if this id references functional logic (rules, processes, functions)
    if (isEvaluableDomain(domain)) {
      // Reached when no rule was found, yet the evaluable id is still recorded as a reference and
      // not reported invalid.
      bindings.useReference(id);
      return;
    }

    // Next, check if it's a type
    if (domain.isDomain(Domain.TYPE)) {
      try {
        // A type that cannot be resolved throws and falls through to the unresolved case below.
        bindings.useType(Type.getType(id.getOriginalKey()), TokenText.getLine(source));
        return;
      } catch (Exception e) {
        // Do nothing
      }
    }

    // Otherwise the id is unresolved
    if (!baseOfSelect) {
      bindings.useIdChain(new IdChain(id));
    }
    // Every path that reaches here reports the id as invalid, whether or not the chain was
    // recorded.
    bindings.invalid(id, source);
  }

  /**
   * Returns true for any CONSTANT rule, even one with a null value; that case is flagged through
   * invalidConstant and still recorded as a constant used under CONS with the rule's name.
   */
  private boolean tryConstantDiscovery(DiscoveryBindings bindings) {
    TalsatraScriptContext context = bindings.getTalsatraScriptContext();
    final Rule rule = context.getExpressionEnvironment().getRuleRepository().getRuleById(id);
    if (rule != null && rule.getType() == RuleType.CONSTANT) {
      final Value value = getConstantValue(rule, context);
      bindings.ruleName(
          rule.getName(), rule.getContentId(), rule.getUuid(), TokenText.getLine(source));
      if (value == null) {
        bindings.invalidConstant(id);
      }
      bindings.useConstant(new Id(Domain.CONS, rule.getName()));
      return true;
    }
    return false;
  }

  /**
   * Prefers the rule given at construction over a repository lookup. When scoped bindings can be
   * made, the rule's own content is discovered inside them; otherwise only its name, content id,
   * uuid and line are recorded.
   */
  private boolean tryRuleDiscovery(DiscoveryBindings bindings) throws ScriptException {
    Rule theRule = rule;
    if (theRule == null) {
      theRule = bindings.getTalsatraScriptContext().getExpressionEnvironment()
          .getRuleRepository().getRuleById(id);
    }
    if (theRule != null) {
      bindings.useReference(id);
      Optional<DiscoveryBindings> scopedRuleBindings =
          Discovery.createBindingsForWithinRule(bindings);
      if (scopedRuleBindings.isPresent()) {
        theRule.discover(scopedRuleBindings.get(), null);
      } else {
        bindings.ruleName(
            theRule.getName(), theRule.getContentId(), theRule.getUuid(), TokenText.getLine(source));
      }
      return true;
    }
    return false;
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    return ResourceBoundCategory.NON_IO_BOUND;
  }

  /** An Id that also carries the source token text it was parsed from. */
  public static class IdWithSource extends Id {
    private static final long serialVersionUID = 0L;
    /**
     * Transient, so serialization keeps only the Id part and a deserialized copy has a null
     * source.
     */
    private final transient TokenText source;

    public IdWithSource(Id id, TokenText source) {
      // Rebuilt from the domain and original key of the given id.
      super(id.getDomain(), id.getOriginalKey());
      this.source = source;
    }

    public TokenText getSource() { return source; }
  }

  @Override
  protected <T> void visitSelf(TreeVisitor<T> treeVisitor) {
    treeVisitor.visit(this);
  }

  @Override
  protected <T> void performPostVisitActions(TreeVisitor<T> treeVisitor) {
    treeVisitor.postVisitActions(this);
  }

  @Override
  public boolean getClearObjectCache() {
    return false;
  }
}
