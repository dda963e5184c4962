/*
 * Implements evalWithSpies. It takes exactly two parameters, spyConfigs and expression, and
 * evaluates the expression with each targeted rule or function wrapped as a spy. checkParameters
 * preparses the configs into the spyConfigs and substitutionConfigs fields. getSubstitutionConfigs
 * later returns those same configs after checking that each target is registered, so it depends on
 * checkParameters having run on the same instance. Outside save mode, evalInner then reads the
 * call data map from the top-level context, writes each target's entry to its saveReference
 * binding, merges it with earlier data when cumulative is set, and finally removes the call data
 * binding.
 */
package com.torneno.core.expr.tree.substitutingfunctions;

import com.torneno.core.Data;
import com.torneno.core.data.AbstractTalsatraMap;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SpyConstants;
import com.torneno.core.expr.SubstitutionConfig;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.SpyBuiltInFunction;
import com.torneno.core.expr.fn.SpyPluginFunction;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.SpyRule;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

import java.util.Arrays;

public class EvalWithSpies extends SpySubstitutingFunction {

  public static final String FN_NAME = "evalWithSpies";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  /**
   * The order matters: after reordering, index 0 is parsed as the configs, and evalInner reads
   * index 1 as the expression.
   */
  private static final String[] KEYWORDS = { "spyConfigs", "expression" };

  /**
   * Set while checkParameters runs; copyFunctionCallDataIntoTestBindings reads target,
   * saveReference and cumulative from each record.
   */
  private Record[] spyConfigs;
  /**
   * Holds one entry per record, built from only its target Id; getSubstitutionConfigs returns this
   * array itself.
   */
  private SubstitutionConfig[] substitutionConfigs;

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      public SpecialFunction newInstance() {
        return new EvalWithSpies();
      }

      public SpecialFunction newInstance(TokenText tt, Id id, Args fnArgs) {
        return new EvalWithSpies(tt, id, fnArgs);
      }
    };
  }

  public EvalWithSpies() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public EvalWithSpies(TokenText tt, Id fnId, Args fnArgs) {
    this(null, null, tt, fnId, fnArgs);
  }

  private EvalWithSpies(EvalPath parentEvalPath, TalsatraScriptContext parentScriptContext, TokenText tt,
      Id fnId, Args fnArgs) {
    super(parentEvalPath, parentScriptContext, tt, fnId, fnArgs);
  }

  protected EvalWithSpies(EvalWithSpies evalWithSpies, Type castType) {
    super(evalWithSpies, castType);
  }

  private EvalWithSpies(EvalWithSpies evalWithSpies, Tree[] body) {
    super(evalWithSpies, body);
  }

  @Override
  public EvalWithSpies withChildren(Tree[] body) {
    return new EvalWithSpies(this, body);
  }

  @Override
  public Tree withCastType(Type castType) {
    return sameCastType(castType) ? this : new EvalWithSpies(this, castType);
  }

  @Override
  protected String getFunctionName() {
    return FN_NAME;
  }

  @Override
  protected String[] getExpectedKeywords() {
    return KEYWORDS;
  }

  @Override
  protected void checkParameters(EvalPath evalPath, TalsatraScriptContext sc, Tree[] version0Body) {
    ParameterCountException.check(version0Body, 2, 2); // only two params

    // Preparse the spy config parameter
    Tree[] body;

    try {
      body = reorderKeywords(version0Body);
      // Only body[0] is evaluated here; the expression parameter is left untouched until
      // evalInner.
      parseSpyConfigParameter(body[0], evalPath, sc);
    } catch (ScriptException e) {
      // A ScriptException here is treated as an illegal argument.
      throw new IllegalArgumentException(e);
    }
  }

  private void parseSpyConfigParameter(Tree spyConfigParamsTree, EvalPath evalPath,
      TalsatraScriptContext sc) throws ScriptException {
    // The config tree is evaluated, dereferenced and passed through Devariant.devariant before its
    // type is inspected.
    Value spyConfigValue = Devariant.devariant(spyConfigParamsTree.eval(evalPath, sc).dereference());
    Record[] records = convertSpyConfigValueToRecords(sc, spyConfigValue);

    spyConfigs = records;

    // spyConfigs is assigned before this stream runs, so it still holds the records if a check
    // below throws IllegalArgumentException.
    substitutionConfigs = Arrays.stream(records)
        .map(this::checkSpyConfigParameters)
        .map(r -> getIdFromSpyConfig(r, "target"))
        .map(SubstitutionConfig::new)
        .toArray(SubstitutionConfig[]::new);
  }

  private Record[] convertSpyConfigValueToRecords(TalsatraScriptContext sc, Value spyConfigValue) {
    Type t = spyConfigValue.getType();
    // A variant value is only accepted as an empty list, which gives no configs.
    if (t.isVariantOrListOfVariant()) {
      // Variant values are not cast to records; any non-empty one is rejected.
      if (Type.LIST_OF_VARIANT.castStorage(spyConfigValue, sc).length == 0) {
        return new Record[0];
      }
      throw new IllegalArgumentException("Spy configs must be a record or a list of records of the same type");
    }

    // A single record's type is lifted to its list type so castStorage yields a Record array; one
    // record becomes a one-element array.
    Type resultType = t.isListType() ? t : t.listOf();

    // At this point, t is either a list of records or a single record.
    return (Record[]) resultType.castStorage(spyConfigValue, sc);
  }


  // Only the 'target' and 'saveReference' keys are checked.
  private Record checkSpyConfigParameters(Record spyConfig) {
    // saveReference must be present and in the TEST domain, while target need only be present.
    this.checkIdDomain(this.checkIdExists(spyConfig, "saveReference"));
    this.checkIdExists(spyConfig, "target");

    return spyConfig;
  }


  // Returns the Id at the given key, or throws if it is missing or not an Id.
  private Id checkIdExists(Record spyConfig, String key) {
    // An exception from reading or casting the value is swallowed, and so is a null Id; both end
    // in the same message naming the key.
    try {
      Id maybeId = getIdFromSpyConfig(spyConfig, key);
      if (maybeId != null) {
        return maybeId;
      }
    } catch (Exception e) {
      // Falls through to the exception below
    }

    throw new IllegalArgumentException(String.format("Value at key %s not of type Id", key));
  }

  private void checkIdDomain(Id id) {
    Domain tdomain = id.getDomain();
    // A null domain fails this equals check and is reported as null in the message.
    boolean isTest = Domain.TEST.equals(tdomain);
    if (!isTest) {
      String msg = String.format(
          "Saving Spy Data must be to a variable in the 'test' Domain. The given save variable %s has domain %s",
          id.getOriginalKey(), tdomain == null ? null : tdomain.getDomainName());
      throw new IllegalArgumentException(msg);
    }
  }

  @Override
  protected Rule getRuleReplacement(Rule originalRule, Tree mockedDefinition, TalsatraScriptContext sc) {
    return new SpyRule(originalRule);
  }

  @Override
  protected Evaluable getFunctionReplacement(Id id, Tree mockedDefinition, TalsatraScriptContext sc, Evaluable originalFunction,
      boolean isPlugin) {
    if (isPlugin) {
      return new SpyPluginFunction(originalFunction, id);
    } else {
      return new SpyBuiltInFunction((Function) originalFunction, id);
    }
  }

  @Override
  protected SubstitutionConfig[] getSubstitutionConfigs(EvalPath evalPath, TalsatraScriptContext sc, Tree[] body)
      throws ScriptException {
    Arrays.stream(substitutionConfigs)
        .map(SubstitutionConfig::getId)
        .forEach(id -> {
          // The first unregistered id throws ParseTreeException, and the ids after it are not
          // checked.
          if (!isIdRegistered(id)) {
            throw new ParseTreeException("The function or rule you are trying to spy on does not exist; are you sure it's registered? Id: " + id)
                .inSpan(this)
                .inFunction(new Id(FN_NAME));
          }
        });

    return substitutionConfigs;
  }

  @Override
  protected Value evalInner(EvalPath evalPath, TalsatraScriptContext sc, Tree[] body, SubstitutionConfig[] configs)
      throws ScriptException {
    // Save mode is read once so the finally block matches the branch taken: in save mode the call
    // data is neither copied nor removed.
    boolean isSaveMode = evalPath.isSaveMode();
    try {
      // Call data is initialised for all configs before the expression runs single-threaded inside
      // the substituted function, on a path tagged with FN_NAME.
      initializeFunctionCallData(configs, sc);
      Value result = body[1].eval(
          evalPath.insideSubstitutedFunction()
              .singleThreaded()
              .addKeyword(FN_NAME),
          sc);
      if (!isSaveMode) {
        copyFunctionCallDataIntoTestBindings(sc);
      }
      return result.dereference().getRuntimeValue();
    } finally {
      if (!isSaveMode) {
        // Removal runs even when evaluation or copying throws, so the call data binding does not
        // outlive this call.
        sc.getTalsatraTopParent().getBindings().removeWithoutReturningResult(SpyConstants.FUNCTION_CALL_DATA_ID);
      }
    }
  }

  private void copyFunctionCallDataIntoTestBindings(TalsatraScriptContext sc) {
    AbstractTalsatraMap functionCallData = (AbstractTalsatraMap) sc.getTalsatraTopParent()
        .getAttribute(SpyConstants.FUNCTION_CALL_DATA_ID)
        .getValue();

    for (Record spy : spyConfigs) {
      Id targetToSave = getIdFromSpyConfig(spy, "target");
      // The call data map is keyed by each target Id's string form; a target whose entry is null
      // is skipped, and its saveReference binding is left unchanged.
      Value functionCallDataForTarget = functionCallData.get(targetToSave.toString());

      if (Value.isNull(functionCallDataForTarget)) {
        continue;
      }

      Id targetToInsertInto = getIdFromSpyConfig(spy, "saveReference");

      // When cumulative is false the binding is overwritten; when it is true the new data is
      // merged with what is already bound.
      boolean isCumulative = spy.getValue("cumulative").booleanValue();

      if (!isCumulative) {
        setFunctionCallData(sc, targetToInsertInto, functionCallDataForTarget);
      } else {
        setCumulativeFunctionCallData(sc, targetToSave, targetToInsertInto, functionCallDataForTarget);
      }

    }
  }

  private void setCumulativeFunctionCallData(TalsatraScriptContext sc, Id targetToSaveId, Id bindingId,
      Value functionCallData) {
    Value existingFunctionCallData = sc.getTalsatraTopParent().getBindings().get(bindingId);

    // Merging only happens when the existing binding is a map; a null or non-map value is replaced
    // outright, as in the non-cumulative case.
    if (Value.isNull(existingFunctionCallData) || !Type.MAP.isType(existingFunctionCallData.getType())) {
      setFunctionCallData(sc, bindingId, functionCallData);
    } else {
      Value mergedFunctionCallData = mergeFunctionCallData(targetToSaveId,
          (AbstractTalsatraMap) existingFunctionCallData.getValue(),
          (AbstractTalsatraMap) functionCallData.getValue(), sc, sc.getExpressionEnvironment().getFunctionRepository());
      setFunctionCallData(sc, bindingId, mergedFunctionCallData);
    }
  }

  // we want to merge the newFunctionCallData with the existingFunctionCallData
  private Value mergeFunctionCallData(Id spyTargetId, AbstractTalsatraMap existingFunctionCallData,
      AbstractTalsatraMap newFunctionCallData, Session session, FunctionRepository functionRepo) {
    // numCalls are summed: 2 existing calls plus 3 new calls give 5.
    int existingNumCalls = (Integer) existingFunctionCallData.get("numCalls").getValue();
    int newNumCalls = (Integer) newFunctionCallData.get("numCalls").getValue();
    Value<Integer> cumulativeNumCalls = Type.INTEGER.valueOf(existingNumCalls + newNumCalls);

    Value existingParams = existingFunctionCallData.get("parameters");
    Value newParams = newFunctionCallData.get("parameters");

    // Existing parameters are first put in list form and then combined with the new ones through
    // Data.append; the preparation chosen depends on whether the target takes positional or
    // keyworded arguments.
    Value cumulativeParams = Data
        .append(
            isPositionalFunction(spyTargetId, functionRepo)
                ? this.preparePositionalParamsForAppending(existingNumCalls, existingParams)
                : this.prepareKeywordedParamsForAppending(session, existingParams),
            newParams,
            session);

    // The result is the existing map with only numCalls and parameters replaced, wrapped as an
    // immutable dictionary map value.
    AbstractTalsatraMap cumulativeFunctionCallData = existingFunctionCallData
        .setAll(
            new String[] { "numCalls", "parameters" },
            new Value[] { cumulativeNumCalls, cumulativeParams });

    return Type.MAP.valueOf(ImmutableDictionary.of(cumulativeFunctionCallData));
  }

  private boolean isPositionalFunction(Id spyTargetId, FunctionRepository functionRepo) {
    // Plugin functions count as positional, and built-in functions only when they do not support
    // keywords; rules and ids without a replacement type give false.
    return getReplacementType(spyTargetId)
        .map(type -> type == ReplacementType.PLUGIN_FUNCTION
            || (type == ReplacementType.BUILT_IN_FUNCTION && !functionRepo.getFunction(spyTargetId).supportsKeywords()))
        .orElse(false);
  }

  private Value preparePositionalParamsForAppending(int existingNumCalls, Value existingPositionalParams) {
    // After one prior call the stored parameters are wrapped in a one-element list of variant, for
    // example [1, 2] becomes [[1, 2]]; otherwise they are returned unchanged.
    if (existingNumCalls == 1) {
      return Type.LIST_OF_VARIANT.valueOf(new Variant[] { new Variant(existingPositionalParams) });
    }

    return existingPositionalParams;
  }

  private Value prepareKeywordedParamsForAppending(Session session, Value existingKeywordedParams) {
    Type existingParamsType = existingKeywordedParams.getType();
    // A non-list value is cast to a list of variant; a list is returned unchanged.
    if (!existingParamsType.isListType()) {
      return Type.LIST_OF_VARIANT.cast(existingKeywordedParams, session);
    }

    return existingKeywordedParams;
  }


  private void setFunctionCallData(TalsatraScriptContext sc, Id bindingId, Value v) {
    // The parameters field is selected, passed through Devariant.devariant and written back with
    // update, and the result is set in the top-level bindings under bindingId.
    Value[] parameters = {Type.STRING.valueOf("parameters")};
    Value updatedFCD = v.update(sc,
                                        Devariant.devariant(v.select(parameters, sc)),
                                        parameters);

    sc.getTalsatraTopParent().getBindings().set(bindingId, updatedFCD);
  }

  private Id getIdFromSpyConfig(Record spyConfigRecord, String key) {
    // The payload is cast to Id, so a non-Id value throws ClassCastException, which checkIdExists
    // turns into IllegalArgumentException.
    return (Id)spyConfigRecord.getValue(key).getRuntimeValue().getValue();
  }

  @Override
  protected Tree defer0(EvalPath evalPath, TalsatraScriptContext sc) {
    // Creates a new instance with the same source, id and args that captures the current eval path
    // and context as its parent state.
    return new EvalWithSpies(evalPath, sc, source, id, args);
  }
}
