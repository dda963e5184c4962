/*
 * Builds, from a TalsatraScriptContextBuilder, the child context an async variable is evaluated
 * in, with its top-level context taken through TalsatraScriptContextChildBase. It keeps the
 * builder's async operation key and optional path-segment encoder, and takes the parent's thread
 * metrics recorder. Load assignments land on this context itself. Literal object references are
 * cached at the top-level context. Every path-segment call goes to the builder's encoder when one
 * was given, else to the top-level context.
 */
package com.torneno.core.expr;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.portable.ServiceMatch;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.LiteralObjectReference;

import java.util.function.Supplier;

/**
 * The context an async variable is evaluated in, apart from the evaluation that asked for it. It
 * is the target of its own load assignments, and it encodes evaluation paths with its own encoder,
 * so the paths can be read back when the result of the async operation is used.
 */
public final class TalsatraScriptContextAsyncChild extends TalsatraScriptContextChildBase implements ServiceMatch, Session {

  private final AsyncOperationKey asyncOperationKey;
  private final EvalPathSegmentEncoder evalPathSegmentEncoder;
  private final EvaluationThreadMetricsRecorder evaluationThreadMetricsRecorder;

  /**
   * The builder must have a parent, because the fallback service context, the stateless flag and
   * the metrics recorder are read from it. Stateless mode is forced when either the builder or the
   * parent asks for it, and a null service context in the builder falls back to the parent's.
   */
  TalsatraScriptContextAsyncChild(TalsatraScriptContextBuilder builder) {
    super(builder.getParent(), builder.getBindings(), builder.getDomain(),
        builder.getServiceContext() != null ? builder.getServiceContext() : builder.getParent().getServiceContext(),
        builder.getCastFactory(), builder.areBindingsScoped(), builder.isForceStatelessMode() || builder.getParent().isForceStatelessMode());
    this.asyncOperationKey = builder.getAsyncOperationKey();
    this.evalPathSegmentEncoder = builder.getEvalPathSegmentEncoder();
    this.evaluationThreadMetricsRecorder = builder.getParent().getEvaluationThreadMetricsRecorder();
  }

  public AsyncOperationKey getAsyncOperationKey() {
    return asyncOperationKey;
  }

  @Override
  public TalsatraScriptContext getLoadAssignmentTarget() {
    return this;
  }

  @Override
  public EvaluationThreadMetricsRecorder getEvaluationThreadMetricsRecorder() {
    return evaluationThreadMetricsRecorder;
  }

  @Override
  public boolean hasLiteralObjectReferenceCacheOverride() {
    return false;
  }

  /**
   * No override of the literal reference cache is reported, so lookups and loads go to the
   * top-level context's cache, the same one the parent's evaluation uses.
   */
  @Override
  public Value getCachedLiteralObjectReference(LiteralObjectReference literalObjectReference, String inner, Supplier<Value> load) {
    return getTalsatraTopParent().getCachedLiteralObjectReference(literalObjectReference, inner, load);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends TalsatraScriptContext & ContextWithMetrics> T getTopMetricsContext() {
    return (T) talsatraTopParent;
  }

  /**
   * A null encoder from the builder means segment codes are those of the top-level context, as in
   * any other child.
   */
  private EvalPathSegmentEncoder encoder() {
    return evalPathSegmentEncoder != null ? evalPathSegmentEncoder : getTalsatraTopParent();
  }

  @Override
  public String encodeEvalPathSegment(String segment) {
    return encoder().encodeEvalPathSegment(segment);
  }

  @Override
  public String decodeEvalPathSegmentCode(int segmentCode) {
    return encoder().decodeEvalPathSegmentCode(segmentCode);
  }

  @Override
  public Value<Dictionary> evalPathSegmentCodesAsValue() {
    return encoder().evalPathSegmentCodesAsValue();
  }

  @Override
  public String[] evalPathSegmentsAsStringArray() {
    return encoder().evalPathSegmentsAsStringArray();
  }

  @Override
  public String internCodedString(String codedString) {
    return encoder().internCodedString(codedString);
  }

  @Override
  public boolean containsSegment(String segment) {
    return encoder().containsSegment(segment);
  }
}
