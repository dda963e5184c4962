package com.torneno.core.expr.tree;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.PortableFunctionEvaluator;
import com.torneno.core.expr.fn.FunctionEvoTestFunction;
import com.torneno.core.expr.fn.FunctionEvoTestFunctionV1;
import com.torneno.core.expr.fn.FunctionEvoTestFunctionV2;
import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.fn.Unsupported;
import com.torneno.core.expr.fn.info.LogLastExceptionFunction;
import com.torneno.core.expr.fn.modules.core.SpecialFunctions;
import com.torneno.core.expr.fn.modules.core.UnsupportedFunctions;
import com.torneno.core.expr.portable.repository.FunctionRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registry of evaluables keyed by Id. Only the category cache is a concurrent map, because
 * getResourceBoundCategory writes to it during lookups; the other maps are plain HashMaps and
 * change only through register and unregister.
 */
public class GenericFunctionRepository implements FunctionRepository {
  protected final static Logger LOG = LoggerFactory.getLogger(GenericFunctionRepository.class);
  private final Map<Id, Evaluable> fns = new HashMap<>();
  /**
   * Holds names lower-cased at registration. checkFunctionExists does no case folding, so it
   * matches only a key that is already lower case.
   */
  private final Set<String> fnsNames = new HashSet<>();
  private final Map<Id, ResourceBoundCategory> resourceBoundCategoryMap = new ConcurrentHashMap<>();
  private final Map<Id, Evaluable> javaOnlyFns = new HashMap<>();
  private boolean keywordSupportedInFunction = false;
  /**
   * Reverse index used by idOf. Default-domain ids are stored under their FN-domain form, so the
   * same Evaluable instance can be registered only once.
   */
  private final Map<Evaluable, Id> registeredIds = new HashMap<>();
  private final Map<Id, Class> registeringClass = new HashMap<>();

  /**
   * Starts as the runtime class. init replaces it before any built-in registration happens.
   */
  private Class currentRegisteringClass = getClass();

  private final PortableFunctionEvaluator portableFunctionEvaluator;

  private final FunctionNameValidator functionNameValidator;

  /**
   * @param portableFunctionEvaluator The evaluator to use for evaluating portable versioned function names
   */
  protected GenericFunctionRepository(PortableFunctionEvaluator portableFunctionEvaluator) {
    this.portableFunctionEvaluator = portableFunctionEvaluator;
    this.functionNameValidator = new LimitedFunctionNameValidator();
  }

  protected GenericFunctionRepository(
      PortableFunctionEvaluator portableFunctionEvaluator,
      FunctionNameValidator functionNameValidator
  ) {
    this.portableFunctionEvaluator = portableFunctionEvaluator;
    this.functionNameValidator = functionNameValidator;
  }

  public static GenericFunctionRepository create(PortableFunctionEvaluator portableFunctionEvaluator) {
    return GenericFunctionRepository.create(portableFunctionEvaluator, new LimitedFunctionNameValidator());
  }

  public static GenericFunctionRepository create(
      PortableFunctionEvaluator portableFunctionEvaluator,
      FunctionNameValidator functionNameValidator
  ) {
    // init runs after construction, so a subclass's init override sees fully initialised fields.
    GenericFunctionRepository fnRepository = new GenericFunctionRepository(
        portableFunctionEvaluator, functionNameValidator);
    fnRepository.init();
    return fnRepository;
  }

  public static BaseFunctionRepository createBaseFunctionRepository(
      PortableFunctionEvaluator portableFunctionEvaluator
  ) {
    BaseFunctionRepository baseFunctionRepository = new BaseFunctionRepository(portableFunctionEvaluator);
    baseFunctionRepository.init();
    return baseFunctionRepository;
  }

  public static BaseFunctionRepository createBaseFunctionRepository(
      PortableFunctionEvaluator portableFunctionEvaluator,
      FunctionNameValidator functionNameValidator
  ) {
    BaseFunctionRepository baseFunctionRepository = new BaseFunctionRepository(
        portableFunctionEvaluator, functionNameValidator);
    baseFunctionRepository.init();
    return baseFunctionRepository;
  }

  @Override
  public Set<String> getAllowedFnFunctionNames() {
    return functionNameValidator.getAllowedFunctionNames();
  }

  protected void init() {
    // Built-ins are attributed to the base class even when a subclass runs init. These names go
    // through the normal validated path, so init throws if the validator rejects any of them.
    setCurrentRegisteringClass(GenericFunctionRepository.class);
    registerInternalTestingFunctions();
    register(LogLastExceptionFunction.FN_ID, new LogLastExceptionFunction());
  }

  /**
   * Sets the class that is currently registering functions. Every {@link Id} registered afterwards records this
   * class, which can be looked up with {@link #getRegisteringClass(Id)}.
   * <p>
   * Callers should set the registering class back to its previous value once done registering.
   * </p>
   *
   * @param currentRegisteringClass the class now registering functions
   * @return the previously set registering class
   */
  public final Class setCurrentRegisteringClass(Class currentRegisteringClass) {
    Class old = this.currentRegisteringClass;
    this.currentRegisteringClass = currentRegisteringClass;
    return old;
  }

  /**
   * @see #setCurrentRegisteringClass
   */
  public final Class getRegisteringClass(final Id id) {
    return registeringClass.get(id);
  }

  private void registerInternalTestingFunctions() {
    register("functionEvoTest_talsatra_internal", FunctionEvoTestFunction.INSTANCE);
    register("functionEvoTestV1_talsatra_internal", FunctionEvoTestFunctionV1.INSTANCE);
    register("functionEvoTestV2_talsatra_internal", FunctionEvoTestFunctionV2.INSTANCE);
  }

  @Override
  public String[] getFunctionNames() {
    List<String> fns;
    {
      fns = new ArrayList<>();
      for (Id id1 : this.fns.keySet()) {
        fns.add(id1.getName());
      }
    }
    String[] a = fns.toArray(new String[0]);
    Arrays.sort(a);
    return a;
  }

  @Override
  public boolean checkFunctionExists(String key) {
    return fnsNames.contains(key);
  }

  @Override
  public Id[] getSpecialFunctionIds() {
    // Only special functions are kept. The ids are then sorted like every other id listing.
    Set<Id> fnIds = fns.entrySet().stream().filter(x -> (x.getValue() instanceof SpecialFunction))
        .map(Map.Entry::getKey).collect(Collectors.toSet());
    return getFunctionIds(fnIds);
  }

  @Override
  public Id[] getFunctionIds() {
    return getFunctionIds(this.fns.keySet());
  }

  public Id[] getFunctionIds(Collection<Id> fnIds) {
    // Copies before sorting, so the map's key set is never reordered. Sorting relies on Id's
    // natural ordering.
    Id[] a = new ArrayList<>(fnIds).toArray(new Id[0]);
    Arrays.sort(a);
    return a;
  }

  @Override
  public Evaluable getFunction(final String name) {
    return getFunction(name, SearchMode.PUBLIC);
  }

  @Override
  public Evaluable getFunction(final String name, SearchMode searchMode) {
    return getFunction(new Id(name), searchMode);
  }

  @Override
  public Evaluable getFunction(final Id id) {
    return getFunction(id, SearchMode.PUBLIC);
  }

  @Override
  public Evaluable getFunction(final Id id, SearchMode searchMode) {
    Evaluable fn = fns.get(id);
    // An FN-domain miss falls back to the same key in the DEFAULT domain. Other domains get no
    // fallback.
    if (fn == null && id.isDomain(Domain.FN)) {
      fn = fns.get(new Id(id, Domain.DEFAULT));
    }

    if (SearchMode.PUBLIC.equals(searchMode) && fn != null && fn.isSystemOnly()) {
      /* When calling as public, we should not return system only functions. This is
         different from the behavior of getJavaOnlyFunction. */
      return null;
    } else {
      return fn;
    }
  }

  @Override
  public Id idOf(final Evaluable fn) {
    return registeredIds.get(fn);
  }

  @Override
  public Evaluable getJavaOnlyFunction(final String name) {
    /**
     * Method that retrieves functions that are only supposed to be run in Java and not in K.
     * If functions aren't explicitly set to javaOnly, we can get it from the regular method.
     * @param name function name as a string
     */
    Id id = new Id(name);
    Evaluable function = getJavaOnlyFunction(id);

    // This fallback runs in the opposite direction to getFunction: a DEFAULT miss is retried in
    // FN.
    if (function == null && Domain.DEFAULT.equals(id.getDomain())) {
      return getJavaOnlyFunction(new Id(Domain.FN, name));
    }

    return function;
  }

  public Evaluable<?> getJavaOnlyFunction(Id id) {
    return javaOnlyFns.get(id);
  }

  /**
   * Registers an {@link Evaluable} with the function repository. This method <b>should</b> only be used for
   * registering functions in the scope of the entire repository (ex: registering custom server-side functions)
   * rather than the context of an evaluation.
   *
   * If an {@link Evaluable} is to be used only for tests, then {@link #registerForTest(String, Evaluable)} should be
   * used instead to avoid polluting the original function repository. In addition, the return value here should
   * typically be assigned to a variable so that the registration can be closed and cleaned up after use (ex:
   * if using try-with-resources).
   *
   * @param name The name of the function being registered
   * @param fn An {@link Evaluable} implementing the function.
   *
   * @return A registration that MUST be closed (see {@link AutoCloseable#close()}) after use
   * */
  @Override
  public AutoCloseable register(String name, Evaluable fn) {
    register(name, fn, true /* is available in k */);

    // Closing the registration unregisters by name, so it removes whatever is registered under
    // that name at close time.
    return () -> unregister(name);
  }

  /**
   * Registers a test {@link Evaluable} with the function repository. This method <b>should</b> only be
   * used for registering functions in the scope of an evaluation.
   *
   * The return value of this method is a registration that must be closed after use.
   *
   * @param name The name of the function being registered
   * @param fn An {@link Evaluable} implementing the function.
   *
   * @return A registration that MUST be closed (see {@link AutoCloseable#close()}) after use
   */
  @Override
  public AutoCloseable registerForTest(String name, Evaluable fn) {
    // Test registrations are Java-only and skip the allow-list. The duplicate check and the
    // sys-domain check still apply.
    register(new Id(name), fn, false /* not available in k */, true /* bypass validation */);

    return () -> unregister(name);
  }

  public void register(String name, Evaluable fn, boolean availableInK) {
    register(new Id(name), fn, availableInK);
  }

  /**
   * Registers an {@link Evaluable} with the function repository. This method <b>should</b> only be used for
   * registering functions in the scope of the entire repository (ex: registering custom server-side functions)
   * rather than the context of an evaluation.
   *
   * If an {@link Evaluable} is to be used only for tests, then {@link #registerForTest(Id, Evaluable)} should be
   * used instead to avoid polluting the original function repository. In addition, the return value here should
   * typically be assigned to a variable so that the registration can be closed and cleaned up after use (ex:
   * if using try-with-resources).
   *
   * @param id The id of the function being registered
   * @param fn An {@link Evaluable} implementing the function.
   *
   * @return A registration that MUST be closed (see {@link AutoCloseable#close()}) after use
   */
  @Override
  public AutoCloseable register(Id id, Evaluable fn) {
    register(id, fn, true /* is available in k */);

    return () -> unregister(id);
  }

  /**
   * Registers a test {@link Evaluable} with the function repository. This method <b>should</b> only be
   * used for registering functions in the scope of an evaluation.
   *
   * The return value of this method is a registration that must be closed after use.
   *
   * @param id The id of the function being registered
   * @param fn An {@link Evaluable} implementing the function.
   *
   * @return A registration that MUST be closed (see {@link AutoCloseable#close()}) after use
   */
  @Override
  public AutoCloseable registerForTest(Id id, Evaluable fn) {
    register(id, fn, false /* not available in k */, true /* bypass validation */);

    return () -> unregister(id);
  }

  /**
   * Checks if the {@link Evaluable} for given {@link Id} already registered.
   *
   * @param id
   * @return true if registered, else false
   */
  public boolean isRegistered(Id id) {
    // Exact-id match only. The domain fallback of getFunction is not applied here.
    return fns.get(id) != null;
  }

  public boolean isRegistered(String id) {
    return isRegistered(new Id(id));
  }

  public void register(Id id, Evaluable fn, boolean availableInK) {
    register(id, fn, availableInK, false /* don't bypass validation */);
  }

  private void register(Id id, Evaluable fn, boolean availableInK, boolean bypassValidation) {
    // Validation runs before any map is changed, so a duplicate id or a disallowed name leaves the
    // repository untouched.
    validateRegistrationRequest(id, fn, bypassValidation);
    Id oldId = registeredIds.get(fn);
    if (oldId != null) {
      throw new IllegalArgumentException("" + "Evaluable " + fn + " instance already registered under " + oldId
          + ", cannot register again under " + id);
    }
    // Name and id are assigned only to an unnamed evaluable. An evaluable that already has a name
    // keeps it.
    if (fn.getName() == null) {
      fn.setName(id.getOriginalKey());
      fn.setId(id);
    }
    fns.put(id, fn);
    fnsNames.add(id.getName().toLowerCase());
    registeringClass.put(id, currentRegisteringClass);
    if (!availableInK) {
      javaOnlyFns.put(id, fn);
    }
    // An instance registered before was rejected above, so this put never replaces an earlier id.
    registeredIds.put(fn, id.isDefaultDomain() ? new Id(id, Domain.FN) : id);

    // Special functions get no category entry here, so getResourceBoundCategory resolves them
    // through the portable evaluator or UNKNOWN.
    if (!(fn instanceof SpecialFunction)) {
      registerResourceBoundCategory(id, fn);
    }
  }

  private void registerResourceBoundCategory(Id id, Evaluable fn) {
    ResourceBoundCategory category = fn.getResourceBoundCategory();
    // Every non-special evaluable must report a category. A null category fails registration.
    if (category == null) {
      throw new NullPointerException("Cannot retrieve ResourceBoundCategory for [" + id + "], Evaluable [" + fn
          .getClass() + "]");
    }

    resourceBoundCategoryMap.put(id, category);

    // backfill alternative domains
    if (id.isDomain(Domain.FN)) {
      // fn -> default
      resourceBoundCategoryMap.put(new Id(id.getKey()), category);

      // fn -> int
      resourceBoundCategoryMap.put(new Id(Domain.INT, id.getKey()), category);
    } else if (id.isDefaultDomain()) {
      // default -> fn
      resourceBoundCategoryMap.put(new Id(Domain.FN, id.getKey()), category);

      // default -> int
      resourceBoundCategoryMap.put(new Id(Domain.INT, id.getKey()), category);
    }
  }

  /**
   * Ensure that something is not already registered for the given <code>id</code>, and that functions registered
   * in the Default or FN domains are allow functions (only allow-list functions may be registered in the FN domain).
   *
   * @param id The id of the function being registered
   * @param fn An {@link Evaluable} implementing the function.
   * @param bypassValidation Validation of allow/block list will not be performed if true
   */
  private void validateRegistrationRequest(Id id, Evaluable fn, boolean bypassValidation) {
    if (isRegistered(id)) {
      throw new IllegalArgumentException("Attempt to register '" + id + "' function multiple times.");
    }
    // System-only functions must live in SYS. Public lookups through getFunction return null for
    // them.
    if (!Domain.SYS.equals(id.getDomain()) && fn.isSystemOnly()) {
      throw new IllegalArgumentException("Function " + id
          + "is a system only function and must be registered with the sys domain");
    }
    // The allow-list applies only to the FN and DEFAULT domains. Other domains are never checked
    // against it.
    if (!bypassValidation &&
        (Domain.FN.equals(id.getDomain()) || Domain.DEFAULT.equals(id.getDomain())) &&
        !functionNameValidator.isValid(id.getKey())) {
      throw new IllegalArgumentException("Function " + id + " not found in allowed_fn_functions.txt");
    }
  }

  @Override
  public boolean unregister(String name) {
    return unregister(new Id(name));
  }

  @Override
  public boolean unregister(Id id) {
    // Returns true only if a function was registered under this exact id. Category and
    // registering-class entries are kept.
    javaOnlyFns.remove(id);
    Evaluable fn = fns.remove(id);
    registeredIds.remove(fn);
    fnsNames.remove(id.getName().toLowerCase());
    return fn != null;
  }

  /**
   * Registers an <i>unsupported function</i> that will throw a compiler error if called.
   *
   * @param name The name to bind this unsupported function too.
   */
  protected void unsupported(String name) {
    register(name, new Unsupported(name));
  }

  /* Helper for registering a special function and ensuring its associated {@link SpecialFactory}
   * is in {@link Parse} */
  public <T> void registerSpecialFunction(final T fnId, final SpecialFactory factory) {
    // An instance is created even when the id is already registered. In that case it is discarded,
    // because re-registration is silently skipped here instead of throwing.
    SpecialFunction fn = factory.newInstance();
    if (fnId instanceof Id) {
      Id id = (Id) fnId;
      if (isRegistered(id)) {
        return;
      }
      register(id, fn);
      // Parse keeps its own factory table. An existing entry there is left as it is.
      if (!Parse.hasSpecialFunction(id)) {
        Parse.registerSpecialFunction(id, factory);
      }
    } else if (fnId instanceof String) {
      String name = (String) fnId;
      if (isRegistered(name)) {
        return;
      }
      register(name, fn);
      if (!Parse.hasSpecialFunction(name)) {
        Parse.registerSpecialFunction(name, factory);
      }
    } else {
      // Only Id and String keys are accepted. A null key throws NullPointerException when the
      // message is built.
      throw new IllegalArgumentException("Unsupported function id [" + fnId + "] class [" + fnId.getClass() + "]");
    }
  }

  /**
   * Unregister a special function from the function repository and Parse.
   */
  public void unregisterSpecialFunction(final Id id) {
    unregister(id);
    Parse.unregisterSpecialFunction(id);
  }

  /* Helper for registering special functions */
  protected <T> void registerSpecialFunctions(Map<T, SpecialFactory> specs) {
    for (Map.Entry<T, SpecialFactory> entry : specs.entrySet()) {
      registerSpecialFunction(entry.getKey(), entry.getValue());
    }
  }

  @Override
  public boolean isKeywordSupportedInFunction() {
    return keywordSupportedInFunction;
  }

  @Override
  public void setKeywordSupportedInFunction(boolean value) {
    this.keywordSupportedInFunction = value;
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory(final Id functionId) {
    // Both hits and misses are cached. Once an id resolves to UNKNOWN, it stays UNKNOWN for the
    // life of this repository.
    ResourceBoundCategory category = resourceBoundCategoryMap.get(functionId);
    if (category != null) {
      return category;
    }

    // try to resolve portable function
    try {
      // Only the key is passed, so the domain of functionId plays no part in portable resolution.
      Evaluable eval = this.portableFunctionEvaluator != null
          ? this.portableFunctionEvaluator.resolve(functionId.getKey())
          : null;

      if (eval != null) {
        category = eval.getResourceBoundCategory();
      }
    } catch (Exception e) {
      // ignore any exceptions if trying to resolve category of potential portable function
    }

    // Covers three cases: no evaluator, no resolved function, or a resolution that threw.
    if (category == null) {
      category = ResourceBoundCategory.UNKNOWN;
    }
    resourceBoundCategoryMap.put(functionId, category);
    return category;
  }

  protected GenericFunctionRepository registerFunctionModules(final FunctionModule... functionModules) {
    for (FunctionModule module : functionModules) {
      // Each module's registrations are attributed to the module's class, and the previous class
      // is restored afterwards.
      Class old = setCurrentRegisteringClass(module.getClass());
      module.registerFunctions(this);
      setCurrentRegisteringClass(old);
    }
    return this;
  }

  public static class BaseFunctionRepository extends GenericFunctionRepository {
    protected BaseFunctionRepository(PortableFunctionEvaluator portableFunctionEvaluator) {
      super(portableFunctionEvaluator);
    }

    protected BaseFunctionRepository(
        PortableFunctionEvaluator portableFunctionEvaluator,
        FunctionNameValidator functionNameValidator
    ) {
      super(portableFunctionEvaluator, functionNameValidator);
    }

    @Override
    protected void init() {
      // Base built-ins go first. Special and unsupported functions are then recorded under
      // GenericFunctionRepository, which init set as the registering class.
      super.init();

      new SpecialFunctions().registerFunctions(this);
      new UnsupportedFunctions().registerFunctions(this);
    }

    @Override
    public GenericFunctionRepository registerFunctionModules(FunctionModule... functionModule) {
      // Overridden only to make the method public for this subclass.
      return super.registerFunctionModules(functionModule);
    }
  }
}
