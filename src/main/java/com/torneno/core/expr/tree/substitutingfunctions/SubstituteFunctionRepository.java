/*
 * Wraps another function repository so that substituted functions get their own registry, while
 * all other functions are handled by the wrapped repository. Functions implementing
 * IsSubstitutedFunction are stored in a local forward map and a reverse map. The forward map
 * answers lookups by id, and the reverse map answers idOf. Each lookup checks the local maps first
 * and then falls back to the delegate. Registration returns an AutoCloseable that unregisters the
 * same id. The listing and existence methods consult only the delegate, so they never report local
 * substitutes.
 */
package com.torneno.core.expr.tree.substitutingfunctions;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.repository.FunctionRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Utility to allow for registering of substituted functions without sabotaging normal functions. I.e. users might still
 * want to use an "a!mockedFoo" function at the same time as someone wants a "fn!a!mockedFoo" function... this class
 * allows those to be entered in different repositories (of the same function name/id)
 *
 */
public class SubstituteFunctionRepository implements FunctionRepository {

    /**
     * An FN-domain registration is stored twice: under its full id and under an id built from its
     * key alone.
     */
    private final Map<Id, Evaluable> fns = new HashMap<>();
    /**
     * Reverse map holding one id per substituted instance; register refuses a second id for the
     * same instance.
     */
    private final Map<Evaluable, Id> registeredIds = new HashMap<>();
    private FunctionRepository delegateFunctionRepository;

    public SubstituteFunctionRepository(FunctionRepository delegateFunctionRepository) {
        this.delegateFunctionRepository = delegateFunctionRepository;
    }

    @Override
    public Evaluable getFunction(String name) {
        return getFunction(new Id(name), SearchMode.ANY);
    }

    @Override
    public Evaluable getFunction(String name, SearchMode searchMode) {
        return getFunction(new Id(name), searchMode);
    }

    @Override
    public Evaluable getFunction(Id id) {
        return getFunction(id, SearchMode.ANY);
    }

    @Override
    public Evaluable getFunction(Id functionId, SearchMode searchMode) {
        // The local map is checked regardless of searchMode, which is only passed on to the
        // delegate.
        Evaluable function = fns.get(functionId);
        // An FN-domain id that has no entry of its own falls back to the id built from its key,
        // the same form register adds.
        if (function == null && functionId.isDomain(Domain.FN)) {
            function = fns.get(new Id(functionId.getKey()));
        }

        if (function == null) {
            return delegateFunctionRepository.getFunction(functionId, searchMode);
        }
        return function;
    }

    @Override
    public Id idOf(Evaluable f) {
        // Ids of substituted instances come from the local reverse map; any other instance is
        // resolved by the delegate.
        Id fId = registeredIds.get(f);
        if (fId == null) {
            return delegateFunctionRepository.idOf(f);
        }
        return fId;
    }

    @Override
    public String[] getFunctionNames() {
        return delegateFunctionRepository.getFunctionNames();
    }

    @Override
    public boolean checkFunctionExists(String functionName) {
        return delegateFunctionRepository.checkFunctionExists(functionName);
    }

    @Override
    public Id[] getFunctionIds() {
        return delegateFunctionRepository.getFunctionIds();
    }

    @Override
    public Id[] getSpecialFunctionIds() {
        return delegateFunctionRepository.getSpecialFunctionIds();
    }

    @Override
    public Evaluable getJavaOnlyFunction(String className) {
        return delegateFunctionRepository.getJavaOnlyFunction(className);
    }

    @Override
    public ResourceBoundCategory getResourceBoundCategory(Id id) {
        return delegateFunctionRepository.getResourceBoundCategory(id);
    }

    @Override
    public AutoCloseable register(String name, Evaluable f){
        return register(new Id(name), f);
    }

    @Override
    public AutoCloseable register(Id functionId, Evaluable f){
        return register(functionId, f, false);
    }

    @Override
    public AutoCloseable registerForTest(String name, Evaluable f) {
        return register(new Id(name), f, true);
    }

    @Override
    public AutoCloseable registerForTest(Id functionId, Evaluable f) {
        return register(functionId, f, true);
    }

    private AutoCloseable register(Id functionId, Evaluable f, boolean forTest){
        // Only IsSubstitutedFunction instances stay local; any other function goes to the
        // delegate, through registerForTest or register depending on forTest.
        if (f instanceof IsSubstitutedFunction) {
            // Registering the same instance a second time throws IllegalArgumentException naming
            // both the old id and the new one.
            Id oldId = registeredIds.get(f);
            if (oldId != null) {
                throw new IllegalArgumentException(
                    "Evaluable " + f + " instance already registered under " + oldId + ", cannot register again under "
                        + functionId);
            }
            fns.put(functionId, f);
            if (functionId.isDomain(Domain.FN)) {
                fns.put(new Id(functionId.getKey()), f);
            }
            // A default-domain id is recorded in its FN-domain form, so idOf reports the FN-domain
            // id for it.
            registeredIds.put(f, functionId.isDefaultDomain() ? new Id(functionId, Domain.FN) : functionId);
            return () -> unregister(functionId);
        }
        if (forTest) {
            return delegateFunctionRepository.registerForTest(functionId, f);
        }
        return delegateFunctionRepository.register(functionId, f);
    }

    @Override
    public boolean unregister(String name){
        return unregister(new Id(name));
    }

    @Override
    public boolean unregister(Id id){
        // For an FN-domain id, the key-only entry is removed as well. The delegate is asked only
        // when nothing was stored locally under the full id.
        Evaluable removedFn = fns.remove(id);
        if (id.isDomain(Domain.FN)) {
            fns.remove(new Id(id.getKey()));
        }
        if (removedFn == null) {
            return delegateFunctionRepository.unregister(id);
        }
        registeredIds.remove(removedFn);
        return true;
    }

    @Override
    public Set<String> getAllowedFnFunctionNames() {
        return delegateFunctionRepository.getAllowedFnFunctionNames();
    }

    @Override
    public boolean isKeywordSupportedInFunction() {
        return delegateFunctionRepository.isKeywordSupportedInFunction();
    }

    @Override
    public void setKeywordSupportedInFunction(boolean keywordSupportedInFunction) {
        delegateFunctionRepository.setKeywordSupportedInFunction(keywordSupportedInFunction);
    }

}
