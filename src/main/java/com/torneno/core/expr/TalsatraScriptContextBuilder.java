/*
 * Collects the settings for a script context through chained setters and then builds a top
 * context, a plain child or an async child from them. build() chooses the child path when a parent
 * is set and the top path otherwise, while buildChildForAsync is reached only by calling it
 * directly. Each build path validates the builder, fills in default bindings, passes the builder
 * itself to the context constructor, then sets the name and replays the service-match overrides
 * onto the new context. The context constructors read the settings back through the
 * package-private getters. Most reference-valued setters throw once their field already holds a
 * non-null value, so each of those values can be set only once.
 */
package com.torneno.core.expr;

import com.torneno.core.CastFactory;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.portable.validation.ValidationLifeCycle;
import com.torneno.core.expr.reaction.ExternalSideEffectListener;
import com.torneno.core.expr.tree.performancelog.PagePerformanceLogRowHolder;
import com.torneno.core.monitoring.Diagnostics;
import com.torneno.core.monitoring.DiagnosticsImpl;
import com.torneno.core.type.Cast;
import com.torneno.services.ServiceContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

/**
 * Responsible for creating TalsatraScriptContextTop and TalsatraScriptContextChild objects.
 *
 * Mechanism for injecting the main dependencies into the ScriptContext. Objects like Bindings, ServiceContext, Domain, Diagnostics, etc., are passed from top ScriptContext
 * down to the child ScriptContext objects.
 *
 */
@SuppressWarnings("fb-contrib:IMC_IMMATURE_CLASS_WRONG_CONSTRUCTOR")
public final class TalsatraScriptContextBuilder {

  private TalsatraScriptContextBuilder() {
  }

  // Creates an empty builder.
  public static TalsatraScriptContextBuilder init() {
    return new TalsatraScriptContextBuilder();
  }

  /**
   * Copies the bindings, service context, default domain and expression environment from an
   * existing context, but not its parent, so build() makes a top context unless parent() is
   * called. Because these fields are now non-null, a later domain(), serviceContext() or
   * expressionEnvironment() call throws, and so does bindings() when the passed bindings were
   * non-null.
   */
  public static TalsatraScriptContextBuilder initFrom(TalsatraScriptContext contextTop, TalsatraBindings bindings) {
    TalsatraScriptContextBuilder builder = new TalsatraScriptContextBuilder();
    builder.bindings = bindings;
    builder.serviceContext = contextTop.getServiceContext();
    builder.domain = contextTop.getDefaultDomain();
    builder.expressionEnvironment = contextTop.getExpressionEnvironment();
    return builder;
  }

  // fields
  private TalsatraBindings bindings;
  /**
   * Kept as a plain Object with no type checks; the setter rejects a second non-null value.
   */
  private Object sourceSerializedBindings;
  private ExpressionEnvironment expressionEnvironment;
  private Diagnostics diagnostics;
  private Domain domain;
  private ServiceContext serviceContext;
  private boolean epex;
  private boolean annotation;
  private TalsatraScriptContext parent;
  private CastFactory.Builder castFactoryBuilder;
  /**
   * Starts as true. clearCastOverrides sets it to false, after which getCastFactory returns null
   * whatever casts were added and whatever the parent provides.
   */
  private boolean castOverride = true;
  private boolean constantMode;
  /**
   * Boxed so that null means unset; the setter uses this to reject a second call.
   */
  private Long effectiveContextId;
  /**
   * Never null, because the setter maps null to the empty string.
   */
  private String actorInvocationSuffix = "";
  private PagePerformanceLogRowHolder pagePerformanceLogRowHolder;
  private Map<Class<?>, Object> serviceMatchOverrides;
  private ValidationLifeCycle validationLifeCycle;
  private List<ExternalSideEffectListener> externalSideEffectListeners;
  private EvalPathSegmentEncoder evalPathSegmentEncoder;
  /**
   * Like forceSerialEvaluation, this flag can only be switched on; no method sets it back to
   * false.
   */
  private boolean forceStatelessMode = false;
  private boolean forceSerialEvaluation = false;
  private boolean noEvaluationMetrics;
  private Random random;
  private String saveEncryptionSalt;
  private TalsatraScriptContextObjectCache objectCache;
  private Map<String, Value> literalObjectReferenceCache;
  private Map<String, Value> literalObjectReferenceCacheOverride;
  private PerEvaluationEvaluationMetrics parentPerEvaluationEvaluationMetrics;
  private AsyncOperationKey asyncOperationKey;
  private boolean createBindingScope = false;
  private String name;

  TalsatraScriptContext getParent() {
    return parent;
  }

  TalsatraBindings getBindings() {
    return bindings;
  }

  public Object getSourceSerializedBindings() {
    return sourceSerializedBindings;
  }

  ExpressionEnvironment getExpressionEnvironment() {
    return expressionEnvironment;
  }

  Domain getDomain() {
    return domain;
  }

  ServiceContext getServiceContext() {
    return serviceContext;
  }

  public boolean areBindingsScoped() {
    return createBindingScope;
  }

  public boolean isEPExSupported() {
    return epex;
  }

  public boolean isAnnotationContext() {
    return annotation;
  }

  /**
   * An override here represents an explicit opt-out from whatever cast
   * factory the parent context has.
   */
  CastFactory getCastFactory() {
    // Example: with clearCastOverrides called and two casts added through castOverride, this still
    // returns null, so the child also ignores its parent's factory.
    if (!castOverride) {
      return null;
    }

    // Resolved recursively through the parent chain, so a grandchild inherits the casts of every
    // ancestor that has not opted out.
    CastFactory inherited = parent != null ? parent.getCastFactory() : null;

    // With no local casts, the parent's factory, or null for a top context, is used unchanged.
    if (castFactoryBuilder == null) {
      return inherited;
    }
    else {
      if (parent != null) {
        // The same stored builder is given its parent and built again on every call, so each call
        // returns a new CastFactory.
        castFactoryBuilder.parent(inherited);
      }

      return castFactoryBuilder.build();
    }
  }

  public TalsatraScriptContextBuilder castOverride(final Type<?> to, final Type<?> from, final Cast cast) {
    // The builder is created lazily, so a context with no overrides never allocates one. Casts
    // accumulate across calls.
    if (castFactoryBuilder == null) {
      castFactoryBuilder = CastFactory.builder();
    }
    castFactoryBuilder.addCast(to, from, cast);
    return this;
  }

  public TalsatraScriptContextBuilder clearCastOverrides() {
    castOverride = false;
    return this;
  }

  public TalsatraScriptContextBuilder enableEPEx() {
    epex = true;
    return this;
  }

  public TalsatraScriptContextBuilder enableEPEx(final boolean toggle) {
    epex = toggle;
    return this;
  }

  public TalsatraScriptContextBuilder enableAnnotationContext(final boolean isAnnotation) {
    this.annotation = isAnnotation;
    return this;
  }

  public TalsatraScriptContextBuilder parent(final TalsatraScriptContext parent) {
    // Only a non-null parent blocks a later call, so passing null first does not prevent setting a
    // real parent afterwards.
    if (this.parent != null) {
      throw new IllegalArgumentException("Cannot set parent more than once");
    }
    this.parent = parent;
    return this;
  }

  public TalsatraScriptContextBuilder constantEvaluationOnly(final boolean constantMode) {
    this.constantMode = constantMode;
    return this;
  }

  public boolean isConstantMode() {
    return constantMode;
  }

  public TalsatraScriptContextBuilder bindings(final TalsatraBindings bindings) {
    if (this.bindings != null) {
      throw new IllegalArgumentException("Cannot set bindings more than once");
    }
    this.bindings = bindings;
    return this;
  }

  public Long getEffectiveContextId() {
    return effectiveContextId;
  }

  public TalsatraScriptContextBuilder effectiveContextId(final long effectiveContextId) {
    // The primitive argument is autoboxed, so once this method has run the field is never null
    // again.
    if (this.effectiveContextId != null) {
      throw new IllegalArgumentException("Cannot set effectiveContextId more than once");
    }
    this.effectiveContextId = effectiveContextId;
    return this;
  }

  public String getActorInvocationSuffix() {
    return actorInvocationSuffix;
  }

  public TalsatraScriptContextBuilder actorInvocationSuffix(final String actorInvocationSuffix) {
    this.actorInvocationSuffix = (actorInvocationSuffix == null ? "" : actorInvocationSuffix);
    return this;
  }

  public TalsatraScriptContextBuilder sourceSerializedBindings(Object sourceSerializedBindings) {
    if (this.sourceSerializedBindings != null) {
      throw new IllegalArgumentException("Cannot set bindings more than once");
    }
    this.sourceSerializedBindings = sourceSerializedBindings;
    return this;
  }

  public TalsatraScriptContextBuilder expressionEnvironment(ExpressionEnvironment expressionEnvironment) {
    if (this.expressionEnvironment != null) {
      throw new IllegalArgumentException("Cannot set the expressionEnvironment more than once");
    }
    this.expressionEnvironment = expressionEnvironment;
    return this;
  }

  public TalsatraScriptContextBuilder diagnostics(final Diagnostics diagnostics) {
    if (this.diagnostics != null) {
      throw new IllegalArgumentException("Cannot set diagnostics more than once");
    }
    this.diagnostics = diagnostics;
    return this;
  }

  public TalsatraScriptContextBuilder domain(final Domain domain) {
    if (this.domain != null) {
      throw new IllegalArgumentException("Cannot set domain more than once");
    }
    this.domain = domain;
    return this;
  }

  Diagnostics getDiagnostics() {
    // When nothing was supplied, each call creates a new DiagnosticsImpl, so two calls return
    // different instances.
    return diagnostics == null ? new DiagnosticsImpl() : diagnostics;
  }

  /**
   * Overrides how ServiceMatch objects are intercepted when invoking the service used to back the ServiceMatch
   * @param serviceInterface The interface the ServiceMatch will match to when invoking the service
   * @param serviceImplementation A concrete instantiation of the serviceInterface that will be invoked instead
   * @return itself
   */
  public <T> TalsatraScriptContextBuilder overrideServiceMatch(Class<T> serviceInterface, T serviceImplementation) {
    // The map is created on first use. It is keyed by interface class, so a second override for
    // the same interface replaces the first implementation.
    if (this.serviceMatchOverrides==null) {
      this.serviceMatchOverrides = new HashMap<>();
    }
    this.serviceMatchOverrides.put(serviceInterface,serviceImplementation);
    return this;
  }

  public TalsatraScriptContextBuilder serviceContext(final ServiceContext serviceContext) {
    if (this.serviceContext != null) {
      throw new IllegalArgumentException("Cannot set serviceContext more than once");
    }
    this.serviceContext = serviceContext;
    return this;
  }

  public TalsatraScriptContextBuilder name(String name) {
    this.name = name;
    return this;
  }

  public TalsatraScriptContextBuilder createBindingScope(boolean createBindingScope) {
    this.createBindingScope = createBindingScope;
    return this;
  }

  public TalsatraScriptContextBuilder forceStatelessMode() {
    this.forceStatelessMode = true;
    return this;
  }

  public TalsatraScriptContextBuilder forceSerialEvaluation() {
    this.forceSerialEvaluation = true;
    return this;
  }

  public TalsatraScriptContext build() {
    // buildChildForAsync is never chosen here; an async child has to be requested directly.
    return parent != null ? buildChild() : buildTop();
  }

  /**
   * The child path rejects constant mode, a page performance holder and any registered listener.
   * An empty listener list passes.
   */
  private void buildChildValidations() {
    if (parent == null) {
      throw new IllegalStateException("Cannot build Child when parent is not set");
    }

    if (constantMode) {
      throw new IllegalArgumentException("Cannot set constantEvaluationOnly to true for child context");
    }

    if (pagePerformanceLogRowHolder != null) {
      throw new IllegalStateException("Cannot build child with pagePerformanceLogRowHolder");
    }

    // ExternalSideEffectListener can only be set on top level
    if (externalSideEffectListeners != null && externalSideEffectListeners.size() > 0) {
      throw new IllegalArgumentException("Cannot set externalSideEffectListener for child context");
    }
  }

  /**
   * Validation runs before the bindings default, so an invalid builder fails without changing its
   * state.
   */
  public TalsatraScriptContextChild buildChild() {
    buildChildValidations();

    // A plain child defaults to TalsatraBindings, not TalsatraBindingsTop.
    if (bindings == null) {
      bindings = new TalsatraBindings();
    }

    // The child constructor reads the parent, bindings, domain, service context, cast factory,
    // scope flag, stateless flag and literal cache override back through the getters.
    TalsatraScriptContextChild talsatraScriptContextChild = new TalsatraScriptContextChild(this);
    talsatraScriptContextChild.setName(name);
    if (serviceMatchOverrides != null) {
      for (Map.Entry<Class<?> , Object> entry : serviceMatchOverrides.entrySet()) {
        // The raw Class cast lets the wildcard-keyed entry satisfy the generic signature of
        // overrideServiceMatch. Each stored override is replayed onto the new context.
        talsatraScriptContextChild.overrideServiceMatch((Class)entry.getKey(),entry.getValue());
      }
    }
    return talsatraScriptContextChild;
  }

  private void buildChildWithLoadStorageValidations() {
    // The async child requires top-level bindings. Supplying plain TalsatraBindings fails here.
    if (!(bindings instanceof TalsatraBindingsTop)) {
      // Only an explicitly supplied non-top bindings object can reach this throw, because
      // buildChildForAsync fills in TalsatraBindingsTop before validating.
      throw new IllegalStateException("Bindings for TalsatraScriptContextChildWithLoadStorage be TalsatraBindingsTop");
    }

    if (parent == null) {
      throw new IllegalStateException("Cannot build TalsatraScriptContextChildWithLoadStorage when parent is not set");
    }

    if (constantMode) {
      throw new IllegalArgumentException("Cannot set constantEvaluationOnly to true for TalsatraScriptContextChildWithLoadStorage");
    }

    if (pagePerformanceLogRowHolder != null) {
      throw new IllegalStateException("Cannot build TalsatraScriptContextChildWithLoadStorage with pagePerformanceLogRowHolder");
    }

    // ExternalSideEffectListener can only be set on top level
    if (externalSideEffectListeners != null && !externalSideEffectListeners.isEmpty()) {
      throw new IllegalArgumentException("Cannot set externalSideEffectListener for TalsatraScriptContextChildWithLoadStorage");
    }
  }

  /**
   * Unlike buildChild, the bindings default is applied before validation, so leaving bindings
   * unset always passes the TalsatraBindingsTop check.
   */
  public TalsatraScriptContextAsyncChild buildChildForAsync() {
    if (bindings == null) {
      bindings = new TalsatraBindingsTop();
    }

    buildChildWithLoadStorageValidations();

    TalsatraScriptContextAsyncChild talsatraScriptContextAsyncChild = new TalsatraScriptContextAsyncChild(this);
    talsatraScriptContextAsyncChild.setName(name);
    if (serviceMatchOverrides != null) {
      for (Map.Entry<Class<?> , Object> entry : serviceMatchOverrides.entrySet()) {
        talsatraScriptContextAsyncChild.overrideServiceMatch((Class)entry.getKey(),entry.getValue());
      }
    }
    return talsatraScriptContextAsyncChild;
  }

  /**
   * Only the parent is checked, so constant mode, a page performance holder and side-effect
   * listeners are all accepted for a top context.
   */
  private void buildTopValidations() {
    if (parent != null) {
      throw new IllegalStateException("Cannot build Top when parent is set");
    }
  }

  public TalsatraScriptContextTop buildTop() {
    buildTopValidations();

    // A top context always has TalsatraBindingsTop unless the caller supplied other bindings.
    if (bindings == null) {
      bindings = new TalsatraBindingsTop();
    }

    // Only the top path pushes the encoder onto the bindings; neither child path does.
    if (evalPathSegmentEncoder != null) {
      bindings.setEvalPathSegmentEncoder(evalPathSegmentEncoder);
    }
    TalsatraScriptContextTop talsatraScriptContextTop = new TalsatraScriptContextTop(this);
    talsatraScriptContextTop.setName(name);
    if (serviceMatchOverrides != null) {
      for (Map.Entry<Class<?> , Object> entry : serviceMatchOverrides.entrySet()) {
        talsatraScriptContextTop.overrideServiceMatch((Class)entry.getKey(),entry.getValue());
      }
    }
    return talsatraScriptContextTop;
  }

  public TalsatraScriptContextBuilder setValidationLifeCycle(final ValidationLifeCycle validationLifeCycle) {
    this.validationLifeCycle = validationLifeCycle;
    return this;
  }

  ValidationLifeCycle getValidationLifeCycle() {
    return validationLifeCycle;
  }

  /**
   * An empty Optional leaves the builder unchanged.
   */
  public TalsatraScriptContextBuilder addExternalSideEffectListener(final Optional<ExternalSideEffectListener> optionalExternalSideEffectListener) {
    if (optionalExternalSideEffectListener.isPresent()) {
      return addExternalSideEffectListener(optionalExternalSideEffectListener.get());
    }
    return this;
  }

  public TalsatraScriptContextBuilder addExternalSideEffectListener(final ExternalSideEffectListener externalSideEffectListener) {
    // A null listener is skipped silently. The list is created lazily, so the getter returns null
    // until the first listener is added.
    if (externalSideEffectListener != null) {
      if (externalSideEffectListeners == null) {
        externalSideEffectListeners = new ArrayList<>();
      }
      externalSideEffectListeners.add(externalSideEffectListener);
    }
    return this;
  }

  List<ExternalSideEffectListener> getExternalSideEffectListeners() {
    return externalSideEffectListeners;
  }

  public TalsatraScriptContextBuilder setPagePerformanceLogRowHolder(PagePerformanceLogRowHolder pagePerformanceLogRowHolder) {
    this.pagePerformanceLogRowHolder = pagePerformanceLogRowHolder;
    return this;
  }

  PagePerformanceLogRowHolder getPagePerformanceLogRowHolder() {
    return pagePerformanceLogRowHolder;
  }

  public TalsatraScriptContextBuilder evalPathSegmentEncoder(EvalPathSegmentEncoder evalPathSegmentEncoder) {
    this.evalPathSegmentEncoder = evalPathSegmentEncoder;
    return this;
  }

  EvalPathSegmentEncoder getEvalPathSegmentEncoder() {
    return evalPathSegmentEncoder;
  }

  public TalsatraScriptContextBuilder noEvaluationMetrics() {
    noEvaluationMetrics = true;
    return this;
  }

  Random getRandom() {
    return random;
  }

  public TalsatraScriptContextBuilder setRandom(Random random) {
    this.random = random;
    return this;
  }

  public TalsatraScriptContextBuilder saveEncryptionSalt(final String saveEncryptionSalt) {
    this.saveEncryptionSalt = saveEncryptionSalt;
    return this;
  }

  public String getSaveEncryptionSalt() {
    // The generated value is stored, so every later call, and any context reading it, sees the
    // same salt for this builder.
    if (saveEncryptionSalt == null) {
      // if no salt is supplied, use a random UUID
      saveEncryptionSalt = UUID.randomUUID().toString();
    }
    return saveEncryptionSalt;
  }

  public boolean isNoEvaluationMetrics() {
    return noEvaluationMetrics;
  }

  public boolean isForceStatelessMode() {
    return forceStatelessMode;
  }

  public TalsatraScriptContextBuilder objectCacheFrom(TalsatraScriptContext priorScriptContext) {
    // Takes whatever cache the prior context returns and holds it until the context is built.
    objectCache = priorScriptContext.getObjectCache();
    return this;
  }

  TalsatraScriptContextObjectCache getObjectCache() {
    return objectCache;
  }

  public TalsatraScriptContextBuilder literalObjectReferenceCacheFrom(TalsatraScriptContext priorScriptContext) {
    // Same as objectCacheFrom, for the literal object reference cache of the prior context.
    literalObjectReferenceCache = priorScriptContext.getLiteralObjectReferenceCache();
    return this;
  }

  Map<String, Value> getLiteralObjectReferenceCache() {
    // Careful with this - no validity checks
    return literalObjectReferenceCache;
  }

  public TalsatraScriptContextBuilder literalObjectReferenceCacheOverride(Map<String, Value> literalObjectReferenceCacheOverride) {
    this.literalObjectReferenceCacheOverride = literalObjectReferenceCacheOverride;
    return this;
  }

  public Map<String, Value> getLiteralObjectReferenceCacheOverride() {
    // Careful with this - no validity checks
    return literalObjectReferenceCacheOverride;
  }

  public boolean shouldForceSerialEvaluation() {
    return forceSerialEvaluation;
  }

  public TalsatraScriptContextBuilder parentEvaluationMetrics(PerEvaluationEvaluationMetrics parentPerEvaluationEvaluationMetrics) {
    this.parentPerEvaluationEvaluationMetrics = parentPerEvaluationEvaluationMetrics;
    return this;
  }

  public PerEvaluationEvaluationMetrics getParentEvaluationMetrics() {
    return parentPerEvaluationEvaluationMetrics;
  }

  public TalsatraScriptContextBuilder asyncOperationKey(AsyncOperationKey asyncOperationKey) {
    this.asyncOperationKey = asyncOperationKey;
    return this;
  }

  public AsyncOperationKey getAsyncOperationKey() {
    return asyncOperationKey;
  }
}
