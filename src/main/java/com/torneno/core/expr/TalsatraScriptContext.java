package com.torneno.core.expr;

import com.torneno.asl3.servicefw.connect.ASLIdentity;
import com.torneno.cache.CacheStatistics;
import com.torneno.core.CastFactory;
import com.torneno.core.configuration.ParallelKeys;
import com.torneno.core.data.DefaultSession;
import com.torneno.core.expr.async.AsyncOperationKey;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.exceptions.TalsatraScriptException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.portable.ServiceMatch;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.common.SessionImpl;
import com.torneno.core.expr.portable.common.WarningDetection;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.portable.validation.ValidationLifeCycle;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.expr.tree.Variable;
import com.torneno.core.expr.tree.performancelog.PagePerformanceLogRowHolder;
import com.torneno.core.monitoring.Diagnostics;
import com.torneno.core.type.Cast;
import com.torneno.core.type.date.CastNumber;
import com.torneno.services.ServiceContext;
import com.torneno.util.ImmutableTimeZone;

import java.io.PrintStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Supplier;

/*
 * Provides a way for interpreter to evaluate names in a context but without the
 * use of java.util.Map interface.
 */
public abstract class TalsatraScriptContext implements ServiceMatch, Session, HasExternalSideEffects, EvalPathSegmentEncoder
{
  protected static final int DEFAULT_SCOPE = -1;
  protected static final int scope = DEFAULT_SCOPE;
  private String name;
  private String[] nameComponents;
  protected ServiceContext serviceContext;
  protected Session session;
  private final Map<Class<?>, Object>  serviceMatchOverrides = new HashMap<>();
  private final TalsatraScriptContext parent;
  protected final Domain defaultDomain;
  protected TalsatraBindings bindings;
  private final CastFactory castFactory;
  private final boolean createBindingScope;
  private final boolean forceStatelessMode;

  /**
   * Make life easier on implementations by requiring bindings to be specified (but can be null)
   */
  protected TalsatraScriptContext(final TalsatraScriptContext parent, final TalsatraBindings bindings, final Domain defaultDomain, final ServiceContext serviceContext, final CastFactory castFactory, final boolean createBindingScope, final boolean forceStatelessMode)
  {
    this.parent = parent;
    this.defaultDomain = defaultDomain;
    // A null argument is replaced by empty bindings, so a freshly built context always has
    // bindings. setBindings can still store null later.
    this.bindings = bindings == null ? new TalsatraBindings() : bindings;
    // This also derives the session from the service context's locale and time zone. A later
    // setSession call overrides that session.
    this.setServiceContext(serviceContext);
    this.castFactory = castFactory;
    this.createBindingScope = createBindingScope;
    this.forceStatelessMode = forceStatelessMode;
  }

  /**
   * This state is kept on the top-level context, so every context in the chain shares it. The same
   * holds for the other methods that delegate to getTalsatraTopParent.
   */
  public Diagnostics getDiagnostics() { return getTalsatraTopParent().getDiagnostics(); }

  public TalsatraScriptContext withLiteralObjectReferenceCacheOverride(
      Map<String, Value> literalObjectReferenceCacheOverride, String contextName) {
    // This returns a new child context with this context as its parent; this context is not
    // modified.
    return TalsatraScriptContextBuilder.init()
        .parent(this)
        .name(contextName)
        .literalObjectReferenceCacheOverride(literalObjectReferenceCacheOverride)
        .build();
  }

  /**
   * For optimization purpose, this method is called to indicate the result of current evaluation might be nonpure,
   * given the argument description.
   */
  public void disallowConstantMode(final String description) { getTalsatraTopParent().disallowConstantMode(description); }

  public AsyncOperationKey[] getCurrentAsyncInFlightKeys() {
    return getTalsatraTopParent().getCurrentAsyncInFlightKeys();
  }

  /**
   * Clear the saved async write task keys.
   */
  public void clearCurrentAsyncInFlightKeys() {
    getTalsatraTopParent().clearAsyncKeys();
  }

  /**
   * @return the username of the current user or null if there is no service context or identity
   */
  public String getEffectiveUsername() {
    final ServiceContext sc = getServiceContext();
    if (sc == null) {
      return null;
    }
    ASLIdentity id = sc.getIdentity();
    if (id == null) {
      return null;
    }
    return id.getIdentity();
  }

  /**
   * Returns the service context, or null if none is set
   */
  public ServiceContext getServiceContext()
  {
    // Only a non-null service context makes the result nonpure. Reading a missing one leaves
    // constant mode alone.
    if (this.serviceContext != null) {
      disallowConstantMode("serviceContext");
    }

    return this.serviceContext;
  }

  public final void setServiceContext(final ServiceContext serviceContext) {
    this.serviceContext = serviceContext;
    // A null service context also clears the session. Locale and time zone then fall through to
    // the parents or the defaults.
    this.session = (serviceContext != null) ?
            new SessionImpl(serviceContext.getLocale(), serviceContext.getTimeZone()) : null;
  }

  /**
   * See {@link #setServiceContext(ServiceContext)}.
   */
  public void setSession(final Session session)
  {
    this.session = session;
  }

  public Domain getDefaultDomain()
  {
    return defaultDomain;
  }

  public Cast getCast(Type<?> target, Type<?> currentDataType) {
    // Without a cast factory no cast is available, and null is returned.
    return castFactory == null ? null : castFactory.get(target, currentDataType);
  }

  CastFactory getCastFactory() {
    return castFactory;
  }

  /**
   * Replaces the current bindings with the given bindings.
   */
  public void setBindings(final TalsatraBindings bindings, final int scope) {
    // A negative scope means this context. Otherwise the chain is walked upward to the context
    // whose getScope equals scope, and an IllegalArgumentException is thrown if none matches. The
    // base getScope returns -1, so a non-negative scope can only match subclasses that override
    // it.
    if (scope < 0) {
      this.bindings = bindings;
      return;
    }
    // now deal with a positive scope
    TalsatraScriptContext current = this;

    do {
      if (current.getScope() == scope) {
        current.bindings = bindings;
        return;
      }
      current = current.getTalsatraScriptParent();
    } while (current != null);

    throw illegalScope(scope);
  }

  /**
   * Gets the Value for the Id. Searches for the requested scope.
   */
  public Value getAttribute(final Id key, final int scope) {
    if (scope < 0) {
      final Id modifiedKey = applyDefaultDomain(key);
      return getBindings().get(modifiedKey);
    }
    TalsatraScriptContext current = this;

    do {
      if (current.getScope() == scope) {
        final Id modifiedKey = current.applyDefaultDomain(key);
        return current.getBindings().get(modifiedKey);
      }
      current = current.getTalsatraScriptParent();
    } while (current != null);

    throw illegalScope(scope);
  }

  /**
   * Sets the Value for the Id. Searches for the requested scope.
   */
  public void setAttribute(final Id key, final Value value, final int scope) {
    TalsatraScriptContext current = this;

    // With a negative scope the loop never runs, and the value is written into this context.
    while (current.getScope() != scope && scope >= 0) {
      current = current.getTalsatraScriptParent();
      if (current == null) {
        throw illegalScope(scope);
      }
    }
    // The key is resolved with the target context's default domain, not this context's.
    current.setAttribute(current.applyDefaultDomain(key), value);
  }

  /**
   * Sets a value
   */
  public final void setAttribute(final Id key, final Value value) {
    setAttribute(key, value, Optional.empty(), null);
  }

  public final void setAttribute(final Id key, final Value value, final CallSiteInfo currentEvalCallSite) {
    setAttribute(key, value, Optional.empty(), currentEvalCallSite);
  }

  /**
   * Returns the value associated with key.
   * Throws InvalidVariableException if the Variable is not found
   */
  public final Value getAttribute(final Id key) {
    // Null from getAttributeOrNull becomes an InvalidVariableException, so a key bound to a null
    // Value is reported as missing.
    Value value = getAttributeOrNull(key);
    if (value == null)
    {
      throw new InvalidVariableException(key);
    }
    else
    {
      return value;
    }
  }

  // Resolves the key as bound in the given context's bindings, or null if it is not bound there.
  private Id getBoundKey(TalsatraScriptContext current, Id key)
  {
    return current.getBindings().getBoundKey(key, current.getDefaultDomain());
  }

  /**
   * Gets the value associated with key, or null if none
   */
  public final Value getAttributeOrNull(final Id key) {
    // Lambda ids carry their own value, so they resolve without consulting any bindings.
    // hasAttribute likewise treats them as always present.
    if (key != null && key.hasLambda()) {
      IdWithLambda keyLambda = (IdWithLambda) key;
      return Type.LAMBDA.valueOf(keyLambda.getLambda());
    }

    TalsatraScriptContext current = this;
    boolean searchParent = false;

    // The search walks from this context up to the top. Once a context with createBindingScope has
    // been passed, a match whose domain honors binding scope ends the search with null instead of
    // continuing upward, so those variables do not leak across a binding-scope boundary. A bound
    // key whose value is null does not end the search; the parent is tried next.
    do {
      Id id = getBoundKey(current, key);
      if (id != null) {

        // Don't honor parent bindings in this case
        if (searchParent && id.getDomain().isBindingScopeHonored()) {
          return null;
        }

        final Value v = current.getBindings().getWithLocaleOverride(id, searchParent, () -> getLocale());
        if (v != null) {
          return v;
        }
      }
      // The flag is raised after looking in the current context, so a context's own
      // createBindingScope never hides its own bindings, only those of its ancestors.
      searchParent |= current.createBindingScope;
      current = current.getTalsatraScriptParent();
    } while (current != null);
    return null;
  }

  /**
   * Gets the value for the Id at the given indices from the closest scope where it is bound, or null if none.
   */
  public final Value getAttributeOrNullAtIndices(final Id key, final Select.SelectIndex[] selects,
                                                 final Session session, boolean isInsideSysRule) {
    TalsatraScriptContext current = this;
    boolean searchParent = false;

    // Same boundary rule as getAttributeOrNull. The difference is that the first context where the
    // key is bound always answers, even with null, and the parents are not tried.
    do {
      Id id = getBoundKey(current, key);
      if (id != null) {
        // Don't honor parent bindings in this case
        if (searchParent && id.getDomain().isBindingScopeHonored()) {
          return null;
        }
        return current.getBindings().getValueAtIndices(id, searchParent, selects, session, isInsideSysRule);
      }
      searchParent |= current.createBindingScope;
      current = current.getTalsatraScriptParent();
    } while (current != null);
    return null;
  }

  /**
   * This ignores the binding-scope boundary and default-domain resolution, and it skips contexts
   * whose bindings are null. It can therefore return true where getAttributeOrNull returns null.
   */
  public final boolean hasAttribute(final Id id) {
    if (id != null && id.hasLambda()) {
      return true;
    }

    TalsatraScriptContext current = this;

    do {
      TalsatraBindings bindings = current.getBindings();

      if (bindings != null && bindings.internallyContainsKey(id)) {
        return true;
      }
      current = current.getTalsatraScriptParent();
    } while (current != null);

    return false;
  }

  /**
   * Gets the first TalsatraScriptContext for which variable is bound.
   * When attempting to retrieve a variable, it will search starting in the current context.
   * @param variable Variable looking for TalsatraScriptContext owner
   * @return the TalsatraScriptContext for containing variable or null if not found
   */
  public final TalsatraScriptContext getContextOfAttributeOrNull(final Id variable) {
    TalsatraScriptContext current = this;
    boolean searchParent = false;
    do {
      Id key = getBoundKey(current, variable);
      if (key != null) {
        if (searchParent && key.getDomain().isBindingScopeHonored()) {
          return null;
        }

        return current;
      }
      searchParent |= current.createBindingScope;
      current = current.getTalsatraScriptParent();
    } while (current != null);
    return null;
  }

  /**
   * Gets the Value for the key, using the default domain as the domain.
   * @param key - can not be null
   * @throws InvalidVariableException If there is no value for the given key
   * @see #getAttribute(com.torneno.core.expr.Id)
   */
  public Object getAttribute(final String key) {
    return getAttribute(checkKey(key));
  }

  /**
   * Gets the Value for the key, using the default domain as the domain. Uses
   * the scope specified.
   *
   * @param key - can not be null
   * @throws InvalidVariableException If there is no value for the given key
   * @see #getAttribute(com.torneno.core.expr.Id, int)
   */
  public Object getAttribute(final String key, final int scope) {
    return getAttribute(checkKey(key), scope);
  }

  /**
   * Removal affects only this context's bindings, not any parent's.
   */
  public void removeAttributeWithoutReturningValue(final Id key) {
    Id modifiedKey = applyDefaultDomain(key);
    getBindings().removeWithoutReturningResult(modifiedKey);
  }

  /**
   * Gets the bindings, for the requested scope.
   */
  public TalsatraBindings getBindings(final int scope) {
    TalsatraScriptContext current = this;

    while (scope >= 0 && scope != current.getScope()) {
      current = current.getTalsatraScriptParent();
      if (current == null) {
        throw illegalScope(scope);
      }
    }
    return current.getBindings();
  }

  private RuntimeException illegalScope(final int scope) {
    return new IllegalArgumentException("Illegal scope value.");
  }

  /**
   * Removes the key, using the default domain as the domain.
   */
  public final void removeAttributeWithoutReturningValue(final String key) {
    removeAttributeWithoutReturningValue(checkKey(key));
  }

  /**
   * Sets the value for the key, using the default domain as the domain.
   * @param key - can not be null
   */
  public final void setAttribute(final String key, final Object value, final int scope) {
    setAttribute(checkKey(key), Value.valueOf(value), scope);
  }

  /**
   * Sets the value for the key, using the default domain as the domain.
   * @param key - can not be null
   */
  public final void setAttribute(final String key, final Object value) {
    setAttribute(checkKey(key), Value.valueOf(value));
  }

  /**
   * Changes the value of the mapped key and also notifies any positions of this change.
   * IMPORTANT: The key should be a fully resolved Id since it won't be searching for
   * the mapped key.
   */
  public final void setAttribute(final Id key, final Value value, final Optional<Value[]> newSelects,
                                 final CallSiteInfo currentEvalCallSite) {
    final Id modifiedKey = applyDefaultDomain(key);
    // The value is written only into this context's bindings; parents are never searched.
    // Top-level bindings also notify dependents of the change, with optional new selects.
    if (bindings instanceof TalsatraBindingsTop) {
      ((TalsatraBindingsTop) bindings).setAttributeAndNotify(modifiedKey, value, newSelects, currentEvalCallSite);
    }
    else {
      bindings.set(modifiedKey, value);
    }
  }

  /**
   * Replaces a value in the closest scope where the attribute exists. Will NOT search up
   * through bindings scope.
   * @return true if the attribute was replaced, false otherwise
   */
  final boolean replaceAttribute(final Id key, final Value value, final Optional<Value[]> newSelects) {
    // The value is replaced where the key is already bound, using the key as bound there. Crossing
    // a binding-scope boundary to a binding-scope-honored key returns false and changes nothing.
    TalsatraScriptContext current = this;
    boolean searchParent = false;
    do {
      Id boundKey = getBoundKey(current, key);
      if (boundKey != null) {
        if (searchParent && boundKey.getDomain().isBindingScopeHonored()) {
          return false;
        }
        else {
          TalsatraBindings bindings = current.getBindings();
          if (bindings instanceof TalsatraBindingsTop) {
            return ((TalsatraBindingsTop) bindings).replaceAttributeAndNotify(boundKey, value, newSelects);
          }
          else {
            bindings.set(boundKey, value);
            return true;
          }
        }
      }
      searchParent |= current.createBindingScope;
      current = current.getTalsatraScriptParent();
    } while (current != null);
    return false;
  }

  /**
   * Returns bindings for this scope.
   */
  public TalsatraBindings getBindings()
  {
    return bindings;
  }

  /**
   * Returns parent scope or null if there is none.
   */
  public final TalsatraScriptContext getTalsatraScriptParent()
  {
    return parent;
  }

  public int getScope()
  {
    // Any context that does not override this is reachable only through a negative scope.
    return DEFAULT_SCOPE;
  }

  public Session getSession() {
    // Returning this rather than the session field makes callers use getLocale and getTimeZone,
    // which walk up the parent chain.
    return this;
  }

  /** Returns the list of scope values from this scope to the top level parent scope. */
  public List<Integer> getScopes(){
    // The list always holds at least one entry, for this context. Contexts that do not override
    // getScope contribute -1.
    List<Integer> result = new ArrayList<>();
    TalsatraScriptContext current = this;
    do {
      result.add(current.getScope());
      current = current.getTalsatraScriptParent();
    } while(current != null);
    return Collections.unmodifiableList(result);
  }

  /**
   * Applies the default domain if the key is a default domain Id. Otherwise just returns the key.
   */
  public Id applyDefaultDomain(final Id key)
  {
    // A new Id is built only when the key is in the default domain and this context has a default
    // domain. For example, a default-domain key in a context with no default domain is returned
    // unchanged.
    if (key == null) {
      throw new NullPointerException("key can not be null");
    }
    final Domain d = getDefaultDomain();
    return key.isDefaultDomain() && d != null ? new Id(key, d) : key;
  }

  /**
   * Makes sure key is not null or empty and coverts it to a Id
   */
  protected Id checkKey(final Object key) {
    if (key == null) {
      throw new NullPointerException("key can not be null");
    }
    else if (key instanceof Id) {
      Id id = (Id) key;
      // A default-domain Id is rebuilt with this context's default domain even when that domain is
      // null.
      if (id.isDefaultDomain()) {
        final Domain d = getDefaultDomain();
        return new Id(d, id.getKey());
      }
      return id;
    }
    else if (key instanceof String) {
      // Empty strings are rejected. Any type other than Id or String raises a ClassCastException.
      if ("".equals(key)) { throw new IllegalArgumentException("key can not be empty"); }
      return new Id((String) key);
    }
    else {
      throw new ClassCastException("key should be a Id or String");
    }
  }

  public void clearDelayedExecutionContext()
  {
    getDelayedExecutionContext().clearDelayedWrites();
  }

  public void writeDelayedExecutions()
  {
    DelayedWriteContext delayedExecutionContext = getDelayedExecutionContext();

    // write out the delayedWrites if the delayedWriteContext is not empty
    if (delayedExecutionContext.areDelayedWritesRegistered())
    {
      delayedExecutionContext.executeDelayedWrites();
      clearExternalFunctionCallCache();
    }
  }

  /**
   * Gets the Value for the Id.
   * This methods explicitly throws an InvalidVariableException if no variable is
   * found, unlike getVariableOrNull which returns null if no variable is found.
   */
  public final Value getVariable(Id id)
  {
    // A missing variable becomes an InvalidVariableException rather than null.
    final Value value = Variable.getVariableOrNull(null, id, this, false);
    if (value == null)
    {
      throw new InvalidVariableException(id);
    }
    else
    {
      return value;
    }
  }

  /**
   * Whether an optimized select can be used for the given id
   */
  public boolean supportsOptimizedSelect(final Id id){
    // The base class disables EPEx, so optimized selects are never supported unless a subclass
    // enables it, and then only for PV-domain ids.
    return isEPExEnabled() && Domain.PV.equals(id.getDomain());
  }

  /**
   * Gets the Value for the domain/id specified or null if none exists
   */
  public Value getVariableOrNull(Id id)
  {
    return Variable.getVariableOrNull(null, id, this, false);
  }

  /**
   * Returns the current timestamp of the server, as a double
   */
  public double getCurrentTimestamp()
  {
    return getTalsatraTopParent().getCurrentTimestamp();
  }

  /**
   * Returns the random number generator.
   */
  public Random getRandom()
  {
    return getTalsatraTopParent().getRandom();
  }

  /**
   * Returns the current timestamp of the server, as a date
   */
  public final int getCurrentDate()
  {
    // The server timestamp is converted to a date through CastNumber.dateFromDouble.
    return CastNumber.dateFromDouble(getCurrentTimestamp());
  }

  public String getParseContext()
  {
    String result = "";
    // Any failure yields an empty string, including an unbound parse context or a value that is
    // not a String.
    try
    {
      result = (String) this.getAttribute(TalsatraBindings.PARSE_CONTEXT).getValue();
      if (null == result)
        result = "";
    }
    catch (Exception e)
    {
    }
    return result;
  }

  /**
   * Returns the ID of this context's time zone
   */
  public String getTimeZoneID()
  {
    return getTimeZone().getID();
  }

  /**
   * Sets the time zone of this context
   */
  public void setTimeZone(final String timeZoneId) {
    // A null ID is ignored and the current time zone is kept.
    if (timeZoneId != null) {
      setTimeZone(ImmutableTimeZone.getTimeZoneOrGMT(timeZoneId));
    }
  }

  /**
   * Sets the time zone for this context
   */
  public void setTimeZone(final TimeZone timeZone) {
    if (timeZone == null) {
      return;
    }
    // The replacement session keeps the current locale and only swaps the time zone. An equal time
    // zone leaves the session untouched. Only this context changes; the service context and the
    // parents are not modified.
    if (session != null) {
      if (!timeZone.equals(session.getTimeZone())) {
        final Locale locale = session.getLocale();
        session = new Session() {
          @Override
          public Locale getLocale() {
            return locale;
          }

          @Override
          public TimeZone getTimeZone() {
            return timeZone;
          }
        };
        setSession(session);
      }
    } else {
      // With no session there is no locale to keep, so Locale.US is used and a NULL_SESSION
      // warning is recorded.
      WarningDetection.detect(WarningDetection.WARNING.NULL_SESSION);
      session = new Session() {
        @Override
        public Locale getLocale() {
          return Locale.US;
        }

        @Override
        public TimeZone getTimeZone() {
          return timeZone;
        }
      };
      setSession(session);
    }
  }

  /**
   * Returns the time zone of this context, or the default one.
   */
  @Override
  public TimeZone getTimeZone()
  {
    // The time zone and the locale are resolved independently, each from the nearest context that
    // has a non-null value. They may therefore come from different ancestors.
    TalsatraScriptContext current = this;
    do {
      if(current.session != null) {
        TimeZone timeZone = current.session.getTimeZone();
        if(timeZone != null) {
          return timeZone;
        }
      }
      current = current.getTalsatraScriptParent();
    } while(current != null);

    return DefaultSession.getDefaultSession().getTimeZone();
  }

  /**
   * Returns the locale of this context, or the default one.
   */
  @Override
  public Locale getLocale()
  {
    TalsatraScriptContext current = this;
    do {
      if(current.session != null) {
        Locale locale = current.session.getLocale();
        if(locale != null) {
          return locale;
        }
      }
      current = current.getTalsatraScriptParent();
    } while(current !=  null);

    return DefaultSession.getDefaultSession().getLocale();
  }

  /**
   * Sets the name of the context.  Nulls name components.
   */
  public void setName(final String name) {
    this.name = name;
    this.nameComponents = null;
  }

  /**
   * Sets the name of the context.  Nulls name.
   */
  public void setName(final String[] nameComponents) {
    this.nameComponents = nameComponents;
    this.name = null;
  }

  public String getName() {
    // Components are joined with no separator, and a null component becomes "null". For example,
    // {"a", null, "b"} gives "anullb". The result is cached in name and the components are
    // dropped, so the join runs at most once.
    if (null == this.name && null != this.nameComponents) {
      final StringBuilder sb = new StringBuilder();
      for (final String nameComponent : this.nameComponents) {
        sb.append(nameComponent != null ? nameComponent.toString() : "null");
      }
      this.name = sb.toString();
      this.nameComponents = null;
    }

    return this.name;
  }

  /**
   * Sets or overrides the Service for use in operations that will not recurse the parent context.
   * Affects the TalsatraScriptContext instance only
   */
  <T> void overrideServiceMatch(Class<T> serviceInterface, T serviceImplementation) {
    // An override applies to this instance only. findServiceMatch still walks upward, so children
    // see a parent's overrides, and a child's override shadows the parent's.
    this.serviceMatchOverrides.put(serviceInterface, serviceImplementation);
  }

  /**
   * Default implementation - checks for overrides
   */
  @SuppressWarnings("unchecked")
  protected <T> T findServiceMatchInner(final ServiceContext context, final String prefix, final Class<T> serviceInterface) {
    // Null means there is no match here, and findServiceMatch then tries the parent.
    return (T) serviceMatchOverrides.get(serviceInterface);
  }

  /**
   * See {@link #findServiceMatch(ServiceContext, String, Class)}
   */
  @Override
  public final <T> T findServiceMatch(final ServiceContext context, final Class<T> serviceInterface) {
    return findServiceMatch(context, null, serviceInterface);
  }

  /**
   * ServiceMatch implementation
   */
  @Override
  public final <T> T findServiceMatch(final ServiceContext context, final String prefix, final Class<T> serviceInterface) {
    TalsatraScriptContext current = this;

    do {
      // The first non-null match from the nearest context wins.
      T serviceMatch = current.findServiceMatchInner(context, prefix, serviceInterface);
      if (null != serviceMatch) {
        return serviceMatch;
      }
      current = current.getTalsatraScriptParent();
    } while (null != current);

    return null;
  }

  public boolean isEPExEnabled() {
    return false;
  }

  public final boolean isSailEvaluation() {
    // An evaluation counts as SAIL exactly when a validation life cycle is present.
    return this.getValidationLifeCycle() != null;
  }

  /** Prints the binding information on this scope and all parent scopes to System.out. */
  public void print() {
    print(System.out);
  }

  /** Prints the binding information on this scope and all parent scopes to the PrintStream. */
  public void print(final PrintStream pout)
  {
    // Levels are numbered from 1 for this context, increasing toward the top parent.
    int level = 0;
    TalsatraScriptContext current = this;
    do {
      ++level;
      TalsatraBindings bindings = current.getBindings();
      if (bindings.size() == 0) {
        pout.println(current.getName() + " (level " + level + ") (no variables):");
      }
      else {
        pout.println(current.getName() + " (level " + level + ") (" + bindings.size() +
            " variables):");

        for (Map.Entry<Id, Value> entry : bindings.entrySet()) {
          Id key = entry.getKey();
          Value value = entry.getValue();

          String line;
          try {
            // Only toString is guarded, so one value that fails to render does not stop the
            // listing.
            line = " " + key + "=" + value.toString();
          }
          catch (Exception e) {
            line = " " + key + " (exception " + e + ")";
          }
          line += " (" + value.getType() + ":" + value.getType().getTypeId() + ")";
          if (value.isNull()) {
            line += " (is null)";
          }
          pout.println(line);
        }
      }
      current = current.getTalsatraScriptParent();
    } while (current != null);
  }

  @Override
  public String toString()
  {
    final String name = getName();
    final StringBuilder sb = new StringBuilder(name == null ? "" : name);
    final Domain d = getDefaultDomain();
    final TalsatraBindings b = getBindings();

    // The default domain is not printed.
    if (d != null && !Domain.DEFAULT.isDomain(d)) {
      sb.append(" domain " + d);
    }

    if (b != null && b.size() > 0) {
      sb.append(" (" + b.size() + " bindings)");
    }

    if (this.getTalsatraScriptParent() == null) {
      sb.append(" (top level)");
    }

    // getServiceContext marks the evaluation as not constant whenever a service context is set, so
    // calling toString has that side effect too.
    if (getServiceContext() != null) {
      sb.append(" (ServiceContext set)");
    }
    else if (this.session != null) {
      sb.append(" (Session set)");
    }

    return sb.toString();
  }

  public abstract Value getCachedLiteralObjectReference(LiteralObjectReference ref,
      String functionResultCacheKey, Supplier<Value> getter);

  protected abstract Map<String, Value> getLiteralObjectReferenceCache();

  public abstract boolean hasLiteralObjectReferenceCacheOverride();

  public abstract LiteralObjectReferenceMetrics getLiteralObjectReferenceMetrics();

  public abstract TalsatraScriptContext getLoadAssignmentTarget();

  public abstract void setWriter(Writer writer);

  public abstract Writer getWriter();

  public abstract void setErrorWriter(Writer writer);

  public abstract Writer getErrorWriter();

  public abstract Reader getReader();

  public abstract void setReader(Reader reader);

  public abstract <T> void cacheObject(ObjectCacheKey<T> key, Object object);

  @SuppressWarnings("unchecked")
  public abstract void cacheObject(Object key, Object object);

  @SuppressWarnings({"unchecked", "unused"})
  public abstract <T> T getCachedObject(ObjectCacheKey<T> key);

  @SuppressWarnings("unchecked")
  public abstract Object getCachedObject(Object key);

  public abstract void clearObjectCache(boolean includeInMemory);

  public abstract PortableWorkingCalendar getWorkingCalendar(String workingCalendarUuid);

  public abstract PortableWorkingCalendar getWorkingCalendar(Value value);

  public abstract boolean isConstantMode();

  /**
   * Checks if a capability has been used or not.
   *
   * @param capability
   * @return true if the capability has been used, false otherwise.
   */
  public abstract boolean isCapabilityUsed(Capability capability);

  /**
   * Records that the given capability is being used.
   *
   * @param capability
   */
  public abstract void useCapability(Capability capability);

  public abstract String getActorInvocationSuffix();

  public abstract TalsatraScriptContextTop getTalsatraTopParent();

  public abstract boolean hasExceptionBeenEnriched(Throwable e);

  public abstract Value evalExternalFunction(EvalPath currentEvaluationPath, Id fname, String[] argNames,
                                             Value[] argValues, TalsatraScriptContext global, int argumentListStartIndex)
      throws TalsatraScriptException, ScriptException;

  public abstract Value evalInternalFunction(EvalPath currentEvalPath, Id fname, String[] argNames, Value[] argValues,
                                             TalsatraScriptContext global, Evaluable fdef, int argumentListStartIndex)
      throws TalsatraScriptException, ScriptException;

  public abstract void clearExternalFunctionCallCache();

  public abstract Object getParallelEvalProperty(ParallelKeys key);

  public ExpressionEnvironment getExpressionEnvironment() {
    return getTalsatraTopParent().getExpressionEnvironment();
  }

  public String[] getFormFactors() {
    return getTalsatraTopParent().getFormFactors();
  }

  public abstract void addFormFactors(String[] newFormFactorsToAdd);

  public String getLastEvaluatedFormFactor() {
    return getTalsatraTopParent().getLastEvaluatedFormFactor();
  }

  public abstract <T extends TalsatraScriptContext & ContextWithMetrics> T getTopMetricsContext();

  public String[] getAsyncEventStreams() {
    return getTalsatraTopParent().getAsyncEventStreams();
  }

  public abstract void addAsyncEventStreams(String[] newEventStreams);

  public abstract void addCurrentAsyncInFlightTaskKeys(AsyncOperationKey... keys);

  public abstract CacheStatistics getFunctionCallCacheStatistics();

  public abstract int getMaxAllowedParallelThreadCount(CallSiteInfo callSiteInfo);

  public abstract void incrementActiveParallelThreadsForEvaluation(int activeThreadCount);

  public abstract void decrementActiveParallelThreadsForEvaluation(int activeThreadCount);

  public String getSaveEncryptionSalt() {
    return getTalsatraTopParent().getSaveEncryptionSalt();
  }

  public abstract PagePerformanceLogRowHolder getPagePerformanceLogRowHolder();

  public abstract <T> T cacheObjectComputeIfAbsent(ObjectCacheKey<T> objectCacheKey, Function<ObjectCacheKey<T>,T> valueComputer);

  public abstract Object getSourceSerializedBindings();

  public Long getId() {
    return getTalsatraTopParent().getId();
  }

  public Rule getCachedRuleForEvaluation(String evalTreeCacheKey) {
    return getTalsatraTopParent().getCachedRuleForEvaluation(evalTreeCacheKey);
  }

  public String getCacheKey() {
    return getTalsatraTopParent().getCacheKey();
  }

  public abstract ValidationLifeCycle getValidationLifeCycle();

  public abstract Optional<ResourceBoundCategory> getExistingDynamicResourceBoundCategory(int category);

  public abstract void updateDynamicResourceBoundCategory(ResourceBoundCategory resourceBoundCategory, int effectiveLimit);

  public abstract EvaluationThreadMetricsRecorder getEvaluationThreadMetricsRecorder();

  public abstract TalsatraScriptContextObjectCache getObjectCache();

  public abstract DelayedWriteContext getDelayedExecutionContext();

  public abstract TalsatraScriptContext getTopLoadStorageContext();

  public boolean isAnnotationContext() {
    return false;
  }

  /**
   * Subclasses must override this to report a size.
   */
  public long sizeInBytes() {
    throw new UnsupportedOperationException();
  }

  public boolean isForceStatelessMode() {
    return forceStatelessMode;
  }

  public boolean isDynamicOfflineSupportedAndEnabled() {
    return getTalsatraTopParent().isDynamicOfflineSupportedAndEnabled();
  }

  public boolean isClientFeatureSupported(String feature) {
    return getTalsatraTopParent().isClientFeatureSupported(feature);
  }

  public boolean isRecordTypeDtoCachingEnabled() {
    return getTalsatraTopParent().isRecordTypeDtoCachingEnabled();
  }

  public boolean areFunctionCallProductMetricsEnabled() {
    return getTalsatraTopParent().areFunctionCallProductMetricsEnabled();
  }
}
