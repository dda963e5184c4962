/*
 * Builds a child context from a builder and takes the load assignment target and metrics recorder
 * from its parent when it is constructed. A missing service context falls back to the parent's,
 * and stateless mode is on when either the builder or the parent asks for it. Cached literal
 * object references are looked up in this child's override map first, then in a parent that has an
 * override, and otherwise in the top context.
 */
package com.torneno.core.expr;

import com.torneno.core.CastFactory;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.ServiceMatch;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.services.ServiceContext;

import java.util.Map;
import java.util.function.Supplier;

/**
 * Child script context that takes its load assignment target and metrics recorder from its parent
 * and may carry its own literal object reference cache override.
 */
public final class TalsatraScriptContextChild extends TalsatraScriptContextChildBase implements ServiceMatch, Session {

  private final TalsatraScriptContext loadAssignmentTarget;
  private final EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder;
  private final Map<String, Value> literalObjectReferenceCacheOverride;

  TalsatraScriptContextChild(TalsatraScriptContextBuilder builder) {
    this(builder.getParent(), builder.getBindings(), builder.getDomain(), builder.getServiceContext(), builder.getCastFactory(), builder.areBindingsScoped(), builder.isForceStatelessMode(),
        builder.getLiteralObjectReferenceCacheOverride());
  }

  private TalsatraScriptContextChild(TalsatraScriptContext parent, TalsatraBindings bindings, Domain defaultDomain, ServiceContext serviceContext, CastFactory castFactory,
      boolean createBindingScope, boolean forceStatelessMode, Map<String, Value> literalObjectReferenceCacheOverride) {
    // The parent is dereferenced here, so the builder must have supplied a non-null parent.
    super(parent, bindings, defaultDomain, serviceContext != null ? serviceContext : parent.getServiceContext(), castFactory, createBindingScope,
        forceStatelessMode || parent.isForceStatelessMode());
    // Captured once, so a later change on the parent does not reach an existing child.
    this.loadAssignmentTarget = parent.getLoadAssignmentTarget();
    this.evaluationThreadMetricsRecorder = parent.getEvaluationThreadMetricsRecorder();
    this.literalObjectReferenceCacheOverride = literalObjectReferenceCacheOverride;
  }

  @Override
  public TalsatraScriptContext getLoadAssignmentTarget() {
    return loadAssignmentTarget;
  }

  @Override
  public EvaluationThreadMetricsRecorder getEvaluationThreadMetricsRecorder() {
    return evaluationThreadMetricsRecorder;
  }

  @Override
  public boolean hasLiteralObjectReferenceCacheOverride() {
    return literalObjectReferenceCacheOverride != null;
  }

  @Override
  public Value getCachedLiteralObjectReference(LiteralObjectReference literalObjectReference, String inner, Supplier<Value> load) {
    // containsKey is used, so a key mapped to null in the override returns null and never falls
    // through to the loader.
    if (literalObjectReferenceCacheOverride != null && literalObjectReferenceCacheOverride.containsKey(inner)) {
      return literalObjectReferenceCacheOverride.get(inner);
    }
    TalsatraScriptContext parent = getTalsatraScriptParent();
    // The parent is consulted only when this child has no override map at all. Example: an
    // override map that lacks the key goes straight to the top context, even if the parent's own
    // override holds that key.
    if (literalObjectReferenceCacheOverride == null && parent.hasLiteralObjectReferenceCacheOverride()) {
      return parent.getCachedLiteralObjectReference(literalObjectReference, inner, load);
    }
    return getTalsatraTopParent().getCachedLiteralObjectReference(literalObjectReference, inner, load);
  }

  @Override
  public <T extends TalsatraScriptContext & ContextWithMetrics> T getTopMetricsContext() {
    // Unchecked cast of the inherited top parent to the caller's requested type.
    return (T) talsatraTopParent;
  }
}
