/*
 * Forms the base of every context below the top-level one. The constructor hands the bindings,
 * domain, service context, cast factory and scoping flags to TalsatraScriptContext, and looks up
 * the top-level context once through the parent. Apart from getTalsatraTopParent, every method
 * forwards unchanged to that top-level context. Writers, reader, object caches, working calendars,
 * capabilities, parallel thread counts, side-effect notifications, save requests, path-segment
 * encoding and function evaluation are therefore shared by all contexts of one evaluation, while
 * the bindings stay with each child.
 */
package com.torneno.core.expr;

import com.torneno.cache.CacheStatistics;
import com.torneno.core.CastFactory;
import com.torneno.core.configuration.ParallelKeys;
import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.validation.ValidationLifeCycle;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.reaction.ExternalSideEffect;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.expr.tree.performancelog.PagePerformanceLogRowHolder;
import com.torneno.services.ServiceContext;

import java.io.Reader;
import java.io.Writer;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * A context below the top-level one (a rule, a let scope ...). It has its own bindings; what
 * belongs to the whole evaluation (caches, metrics, side effects, writers, the encoding of paths)
 * it takes from the top-level context.
 */
public abstract class TalsatraScriptContextChildBase extends TalsatraScriptContext {

  /**
   * Resolved once at construction from the parent's own top-level context, so children built one
   * under another all point at the same top-level context without walking up the chain on each
   * call.
   */
  protected final TalsatraScriptContextTop talsatraTopParent;

  /**
   * The parent must be non-null: its top-level context is read right after the superclass
   * constructor, and a null parent fails there with a NullPointerException.
   */
  protected TalsatraScriptContextChildBase(final TalsatraScriptContext parent, final TalsatraBindings bindings, final Domain defaultDomain,
      final ServiceContext serviceContext, final CastFactory castFactory, final boolean createBindingScope, final boolean forceStatelessMode) {
    super(parent, bindings, defaultDomain, serviceContext, castFactory, createBindingScope, forceStatelessMode);
    this.talsatraTopParent = parent.getTalsatraTopParent();
  }

  @Override
  public TalsatraScriptContextTop getTalsatraTopParent() {
    return talsatraTopParent;
  }

  /**
   * The literal object reference cache and its metrics belong to the top-level context, so a
   * reference loaded in one rule or let scope is found again in any other context of the same
   * evaluation.
   */
  @Override
  protected Map<String, Value> getLiteralObjectReferenceCache() {
    return getTalsatraTopParent().getLiteralObjectReferenceCache();
  }

  @Override
  public LiteralObjectReferenceMetrics getLiteralObjectReferenceMetrics() {
    return getTalsatraTopParent().getLiteralObjectReferenceMetrics();
  }

  /**
   * Setting a writer here replaces the top-level context's writer, since a child has none of its
   * own, so output from every context goes to the last writer set anywhere; the error writer and
   * the reader follow the same rule.
   */
  @Override
  public void setWriter(Writer writer) {
    getTalsatraTopParent().setWriter(writer);
  }

  @Override
  public Writer getWriter() {
    return getTalsatraTopParent().getWriter();
  }

  @Override
  public void setErrorWriter(Writer writer) {
    getTalsatraTopParent().setErrorWriter(writer);
  }

  @Override
  public Writer getErrorWriter() {
    return getTalsatraTopParent().getErrorWriter();
  }

  @Override
  public Reader getReader() {
    return getTalsatraTopParent().getReader();
  }

  @Override
  public void setReader(Reader reader) {
    getTalsatraTopParent().setReader(reader);
  }

  /**
   * Objects cached under either kind of key land in the top-level cache, and clearing it from a
   * child clears it for the whole evaluation.
   */
  @Override
  public <T> void cacheObject(ObjectCacheKey<T> key, Object object) {
    getTalsatraTopParent().cacheObject(key, object);
  }

  @Override
  public void cacheObject(Object key, Object object) {
    getTalsatraTopParent().cacheObject(key, object);
  }

  @Override
  public <T> T getCachedObject(ObjectCacheKey<T> key) {
    return getTalsatraTopParent().getCachedObject(key);
  }

  @Override
  public Object getCachedObject(Object key) {
    return getTalsatraTopParent().getCachedObject(key);
  }

  @Override
  public void clearObjectCache(boolean includeInMemory) {
    getTalsatraTopParent().clearObjectCache(includeInMemory);
  }

  @Override
  public PortableWorkingCalendar getWorkingCalendar(String workingCalendarUuid) {
    return getTalsatraTopParent().getWorkingCalendar(workingCalendarUuid);
  }

  @Override
  public PortableWorkingCalendar getWorkingCalendar(Value value) {
    return getTalsatraTopParent().getWorkingCalendar(value);
  }

  /**
   * Constant mode, capabilities and the actor invocation suffix are answered by the top-level
   * context, so a capability used while evaluating a nested rule counts as used by the whole
   * evaluation.
   */
  @Override
  public boolean isConstantMode() {
    return getTalsatraTopParent().isConstantMode();
  }

  @Override
  public boolean isCapabilityUsed(Capability capability) {
    return getTalsatraTopParent().isCapabilityUsed(capability);
  }

  @Override
  public void useCapability(Capability capability) {
    getTalsatraTopParent().useCapability(capability);
  }

  @Override
  public String getActorInvocationSuffix() {
    return getTalsatraTopParent().getActorInvocationSuffix();
  }

  /**
   * Checked against the top-level context, so an exception marked as enriched through any context
   * of the evaluation is reported as enriched by every other.
   */
  @Override
  public boolean hasExceptionBeenEnriched(Throwable e) {
    return getTalsatraTopParent().hasExceptionBeenEnriched(e);
  }

  @Override
  public void clearExternalFunctionCallCache() {
    getTalsatraTopParent().clearExternalFunctionCallCache();
  }

  @Override
  public Object getParallelEvalProperty(ParallelKeys key) {
    return getTalsatraTopParent().getParallelEvalProperty(key);
  }

  @Override
  public void addFormFactors(String[] newFormFactorsToAdd) {
    getTalsatraTopParent().addFormFactors(newFormFactorsToAdd);
  }

  @Override
  public void addAsyncEventStreams(String[] newEventStreams) {
    getTalsatraTopParent().addAsyncEventStreams(newEventStreams);
  }

  @Override
  public void addCurrentAsyncInFlightTaskKeys(AsyncOperationKey... keys) {
    getTalsatraTopParent().addCurrentAsyncInFlightTaskKeys(keys);
  }

  @Override
  public CacheStatistics getFunctionCallCacheStatistics() {
    return getTalsatraTopParent().getFunctionCallCacheStatistics();
  }

  /**
   * The thread limit and the count of active parallel threads are kept on the top-level context,
   * so threads started from any nested context count toward one figure for the whole evaluation.
   */
  @Override
  public int getMaxAllowedParallelThreadCount(CallSiteInfo callSiteInfo) {
    return getTalsatraTopParent().getMaxAllowedParallelThreadCount(callSiteInfo);
  }

  @Override
  public void incrementActiveParallelThreadsForEvaluation(int activeThreadCount) {
    getTalsatraTopParent().incrementActiveParallelThreadsForEvaluation(activeThreadCount);
  }

  @Override
  public void decrementActiveParallelThreadsForEvaluation(int activeThreadCount) {
    getTalsatraTopParent().decrementActiveParallelThreadsForEvaluation(activeThreadCount);
  }

  @Override
  public PagePerformanceLogRowHolder getPagePerformanceLogRowHolder() {
    return getTalsatraTopParent().getPagePerformanceLogRowHolder();
  }

  /**
   * Runs against the top-level object cache, the same one cacheObject and getCachedObject use, so
   * a value stored by one child is seen by the others.
   */
  @Override
  public <T> T cacheObjectComputeIfAbsent(ObjectCacheKey<T> objectCacheKey, Function<ObjectCacheKey<T>,T> valueComputer) {
    return getTalsatraTopParent().cacheObjectComputeIfAbsent(objectCacheKey, valueComputer);
  }

  @Override
  public Object getSourceSerializedBindings() {
    return getTalsatraTopParent().getSourceSerializedBindings();
  }

  @Override
  public ValidationLifeCycle getValidationLifeCycle() {
    return getTalsatraTopParent().getValidationLifeCycle();
  }

  /**
   * Dynamic resource-bound categories are read and updated on the top-level context, so a limit
   * updated through one child applies to lookups from any other.
   */
  @Override
  public Optional<ResourceBoundCategory> getExistingDynamicResourceBoundCategory(int category) {
    return getTalsatraTopParent().getExistingDynamicResourceBoundCategory(category);
  }

  @Override
  public void updateDynamicResourceBoundCategory(ResourceBoundCategory resourceBoundCategory, int effectiveLimit) {
    getTalsatraTopParent().updateDynamicResourceBoundCategory(resourceBoundCategory, effectiveLimit);
  }

  @Override
  public TalsatraScriptContextObjectCache getObjectCache() {
    return getTalsatraTopParent().getObjectCache();
  }

  @Override
  public DelayedWriteContext getDelayedExecutionContext() {
    return getTalsatraTopParent().getDelayedExecutionContext();
  }

  @Override
  public TalsatraScriptContext getTopLoadStorageContext() {
    return getTalsatraTopParent().getTopLoadStorageContext();
  }

  /**
   * Notifications of external side effects and save requests go to the top-level context, which so
   * learns of those started in any nested rule or scope.
   */
  @Override
  public void onNewExternalSideEffectStart() {
    getTalsatraTopParent().onNewExternalSideEffectStart();
  }

  @Override
  public void onExternalSideEffectSuccess(ExternalSideEffect sideEffect) {
    getTalsatraTopParent().onExternalSideEffectSuccess(sideEffect);
  }

  @Override
  public void onExternalSideEffectFailure(ExternalSideEffect sideEffect) {
    getTalsatraTopParent().onExternalSideEffectFailure(sideEffect);
  }

  @Override
  public void onSaveRequest() {
    getTalsatraTopParent().onSaveRequest();
  }

  /**
   * Path segments are encoded by the top-level context, so a code made through one child decodes
   * through another; TalsatraScriptContextAsyncChild overrides these six methods to use its own
   * encoder when it has one.
   */
  @Override
  public String encodeEvalPathSegment(String segment) {
    return getTalsatraTopParent().encodeEvalPathSegment(segment);
  }

  @Override
  public String decodeEvalPathSegmentCode(int segmentCode) {
    return getTalsatraTopParent().decodeEvalPathSegmentCode(segmentCode);
  }

  @Override
  public Value<Dictionary> evalPathSegmentCodesAsValue() {
    return getTalsatraTopParent().evalPathSegmentCodesAsValue();
  }

  @Override
  public String[] evalPathSegmentsAsStringArray() {
    return getTalsatraTopParent().evalPathSegmentsAsStringArray();
  }

  @Override
  public String internCodedString(String codedString) {
    return getTalsatraTopParent().internCodedString(codedString);
  }

  @Override
  public boolean containsSegment(String segment) {
    return getTalsatraTopParent().containsSegment(segment);
  }
  /**
   * External and internal functions are evaluated by the top-level context, with every argument,
   * the global context and the argument list start index passed through unchanged.
   */
  @Override
  public Value evalExternalFunction(EvalPath currentEvaluationPath, Id fname, String[] argNames, Value[] argValues,
      TalsatraScriptContext global, int argumentListStartIndex) throws TalsatraScriptException, ScriptException {
    return getTalsatraTopParent().evalExternalFunction(currentEvaluationPath, fname, argNames, argValues, global, argumentListStartIndex);
  }

  @Override
  public Value evalInternalFunction(EvalPath currentEvalPath, Id fname, String[] argNames, Value[] argValues,
      TalsatraScriptContext global, Evaluable fdef, int argumentListStartIndex) throws TalsatraScriptException, ScriptException {
    return getTalsatraTopParent().evalInternalFunction(currentEvalPath, fname, argNames, argValues, global, fdef, argumentListStartIndex);
  }

}
