/*
 * Calls a type as if it were a function. The type is looked up by the id's original key and
 * wrapped in a TypeEvaluable together with the record-proxy setting, and evaluation, structure
 * analysis and discovery are all handed to that evaluable. Evaluation runs from eval0 to eval or
 * evalWrapped and then to evalType. A performance measurement surrounds each call, and
 * reevaluation metrics surround the delegated evaluation. Copies made through withChildren,
 * withCastType and defer0 keep the same record-proxy setting.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.performance.Measurement;
import com.torneno.core.expr.tree.visitor.TreeVisitor;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.op.TypeEvaluable;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import javax.xml.namespace.QName;

public final class TypeCall extends DeferredTreeEvaluable {

  /**
   * Specifies how record proxy types should be handled:
   * whether to be supported natively or forbidden.
   */
  public enum RecordProxyTypesSupport {
    /** Record proxy types should be supported natively. */
    ALLOW,
    /** Record proxy types should not be allowed, i.e. treated as regular user-defined types. */
    FORBID
  }

  /**
   * Set once in every constructor; the public constructor fixes it at FORBID. It chooses the name
   * format used in error messages and is passed to every TypeEvaluable this node creates.
   */
  private final RecordProxyTypesSupport recordProxyTypesSupport;

  public TypeCall(TokenText source, Id id, Args args) {
    // Public callers get no lexical path or context and cannot enable record proxy types.
    this(null, null, source, id, args, RecordProxyTypesSupport.FORBID);
  }

  TypeCall(
      TokenText source,
      Id id,
      Args args,
      RecordProxyTypesSupport recordProxyTypesSupport) {
    this(null, null, source, id, args, recordProxyTypesSupport);
  }

  private TypeCall(
      EvalPath lexicalEvalPath,
      TalsatraScriptContext lexicalContext,
      TokenText source,
      Id id,
      Args args,
      RecordProxyTypesSupport recordProxyTypesSupport) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
    this.recordProxyTypesSupport = recordProxyTypesSupport;
  }

  protected TypeCall(final TypeCall copy, final Type castType) {
    super(copy, castType);
    this.recordProxyTypesSupport = copy.recordProxyTypesSupport;
  }

  protected TypeCall(final TypeCall copy, final Tree[] body) {
    super(copy, body);
    this.recordProxyTypesSupport = copy.recordProxyTypesSupport;
  }

  @Override
  public TypeCall withChildren(Tree[] body) {
    return new TypeCall(this, body);
  }

  @Override
  public TypeCall withCastType(final Type castType) {
    // Returns this same node when the cast type is unchanged, so no copy is built.
    if (sameCastType(castType)) {
      return this;
    }
    return new TypeCall(this, castType);
  }

  @Override
  protected TypeCall defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebuilds the node bound to the given lexical path and context, carrying over source, id,
    // args and the record-proxy setting.
    return new TypeCall(lexicalEvalPath, lexicalContext, source, id, args, recordProxyTypesSupport);
  }

  @Override
  public final Value eval0(EvalPath evalPath, final TalsatraScriptContext context) {
    try {
      // ExpressionRuntimeException is rethrown after this node's span and id are attached. Any
      // other exception is wrapped in a TalsatraScriptException that carries the same span and id.
      return eval(evalPath, context, getBody());
    } catch(ExpressionRuntimeException e) {
      throw e.inSpan(this).inFunction(id);
    } catch(Exception e) {
      String msg = e.getMessage();
      // A null or empty message falls back to the cause-only constructor, so the wrapper never
      // gets a blank message.
      if(msg != null && msg.length() > 0) {
        throw new TalsatraScriptException(e.getMessage(), e).inSpan(this).inFunction(id);
      } else {
        throw new TalsatraScriptException(e).inSpan(this).inFunction(id);
      }
    }
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    final String qualifiedName = id.getOriginalKey();
    // The measurement is keyed by the qualified name and ended in finally, so it closes even when
    // evaluation throws.
    final Measurement m = context.getExpressionEnvironment().getPerformanceMonitors().getTypePerformanceMonitor().begin(qualifiedName);
    try {
      return evalType(evalPath, qualifiedName, context, body);
    } finally {
      m.end();
    }
  }

  @Override
  public Value evalWrapped(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) {
    final String qualifiedName = id.getOriginalKey();
    final Measurement m = context.getExpressionEnvironment().getPerformanceMonitors().getTypePerformanceMonitor().begin(qualifiedName);
    try {
      // Same as eval, except the body arrives as unevaluated trees. evalType takes Object[], so
      // either form reaches TypeEvaluable.eval unchanged.
      return evalType(evalPath, qualifiedName, context, body);
    } finally {
      m.end();
    }
  }

  private Value evalType(EvalPath evalPath, String qualifiedName, TalsatraScriptContext context, Object[] body)
      throws ParseTreeException {
      Type type;
      try {
        // Resolves the active type or, failing that, the latest deactivated one. An
        // InvalidTypeException becomes a ParseTreeException that names the call through
        // getTypeCallName.
        type = Type.getActiveTypeOrLatestDeactivatedTypeByQualifiedName(qualifiedName);
      } catch (InvalidTypeException ite) {
        throw new ParseTreeException("Invalid function '" + getTypeCallName(qualifiedName) + "' due to invalid type", ite);
      }
      String datatypeQualifiedName = String.valueOf(type.getDatatype().getQualifiedName());
      ReevaluationMetrics reevaluationMetrics = context.getExpressionEnvironment().getReevaluationMetrics();
      // Metrics are keyed by the type's datatype name, not the call name. The stop in finally
      // pairs every start, including on failure.
      reevaluationMetrics.start(ReevaluationMetrics.Kind.TYPE_CONSTRUCTOR, datatypeQualifiedName);
      final TypeEvaluable evaluable = new TypeEvaluable(type, recordProxyTypesSupport);
      try {
        return evaluable.eval(evalPath, keywords, body, context);
      } catch (ScriptException se) {
        // A ScriptException from the evaluable is reported as an invalid evaluation of this call.
        throw new ParseTreeException("Invalid function '" + getTypeCallName(qualifiedName) + "' evaluation", se);
      } finally {
        reevaluationMetrics.stop(ReevaluationMetrics.Kind.TYPE_CONSTRUCTOR, datatypeQualifiedName);
      }
  }

  @Override
  public Structure analyze(StructureBindings bindings) throws ScriptException {
    return analyze(bindings, analyzeChildren(bindings));
  }

  @Override
  protected Structure[] analyzeChildren(StructureBindings bindings) throws ScriptException {
    return analyzeChildren(bindings, getBody());
  }

  @Override
  protected Structure[] analyzeChildren(final StructureBindings bindings, final Tree[] body) throws ScriptException {
    // A missing body yields null rather than an empty array.
    if (body == null) {
      return null;
    }

    int l = body.length;
    Structure[] result = new Structure[l];

    for (int i = 0; i < l; i++) {
      // Children are analyzed in order against the same bindings, so result[i] matches body[i].
      result[i] = body[i].analyze(bindings);
    }
    return result;
  }

  @Override
  public Structure analyze(StructureBindings bindings, Structure[] body) throws ScriptException {
    final String qualifiedName = id.getOriginalKey();
    Type type;
    try {
      // Uses the same lookup as evalType, but analysis records no reevaluation metrics.
      type = Type.getActiveTypeOrLatestDeactivatedTypeByQualifiedName(qualifiedName);
    } catch (InvalidTypeException ite) {
      throw new ParseTreeException("Invalid function '" + getTypeCallName(qualifiedName) + "' due to invalid type", ite);
    }
    final TypeEvaluable evaluable = new TypeEvaluable(type, recordProxyTypesSupport);
    return evaluable.analyze(bindings, keywords, body);
  }

  public String getTypeCallName(String qualifiedName) {
    if (recordProxyTypesSupport == RecordProxyTypesSupport.ALLOW) {
      // QName.valueOf parses the "{namespace}local" form. For example, "{urn:x}Foo" gives
      // "recordType!{Foo}" under ALLOW and "type!{urn:x}Foo" under FORBID.
      return "recordType!{" + QName.valueOf(qualifiedName).getLocalPart() + "}";
    } else {
      return "type!" + qualifiedName;
    }
  }

  @Override
  public void discover(DiscoveryBindings bindings) throws ScriptException {
    // Descend into sub-trees
    final Tree[] thisBody = getBody();
    // Children are discovered first, so they are visited even when the type lookup below fails.
    for (Tree child : thisBody) {
      child.discover(bindings);
    }

    final String qualifiedName = id.getOriginalKey();
    final Type type;
    try {
      // Discovery uses Type.getType instead of the active-or-deactivated lookup. Any exception
      // marks the id invalid at the source line and returns before anything is registered.
      type = Type.getType(qualifiedName);
    } catch (Exception e) {
      bindings.invalidEvaluable(id, TokenText.getLine(source));
      return;
    }
    // Registers this node under the type's QName, then the evaluable under the id, and finally
    // lets the evaluable discover the keywords and body.
    bindings.collectDeferredTreeEvaluable(type.getQName(), this);
    final TypeEvaluable evaluable = new TypeEvaluable(type, recordProxyTypesSupport);
    bindings.evaluable(id, evaluable, TokenText.getLine(source));
    evaluable.discover(bindings, keywords, getBody());
  }

  @Override
  protected ResourceBoundCategory calculateResourceBoundCategoryOfFunction() {
    // Type calls are always classed as non-IO-bound, whatever the type.
    return ResourceBoundCategory.NON_IO_BOUND;
  }

  @Override
  protected <T> void visitSelf(TreeVisitor<T> treeVisitor) {
    // Hands this node to the visitor as a TypeCall.
    treeVisitor.visit(this);
  }
}
