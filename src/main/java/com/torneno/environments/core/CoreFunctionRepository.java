/*
 * Builds a function repository for expressions by creating a base repository from an evaluator and
 * a name validator, then registering a fixed set of built-in function modules followed by any
 * caller-supplied modules. The full `create` wires each collaborator (calendar provider, type
 * retriever, settings provider, async and isolated-UI configuration, cache factory) into the
 * modules that take it. The shorter overload delegates to the full one with both semantic-search
 * flags fixed on. The class holds no state, so each call produces an independent repository.
 */
package com.torneno.environments.core;

import com.torneno.core.Constants;
import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.expr.PortableFunctionEvaluator;
import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.modules.core.AsyncFunctions;
import com.torneno.core.expr.fn.modules.core.CalendarFunctions;
import com.torneno.core.expr.fn.modules.core.ComplexFunctions;
import com.torneno.core.expr.fn.modules.core.ComponentFunctions;
import com.torneno.core.expr.fn.modules.core.ConversionFunctions;
import com.torneno.core.expr.fn.modules.core.CurrencyFunctions;
import com.torneno.core.expr.fn.modules.core.DateTimeFunctions;
import com.torneno.core.expr.fn.modules.core.DynamicFunctions;
import com.torneno.core.expr.fn.modules.core.EnumFunctions;
import com.torneno.core.expr.fn.modules.core.FontAwesomeFunctions;
import com.torneno.core.expr.fn.modules.core.InfoFunctions;
import com.torneno.core.expr.fn.modules.core.LetFunctions;
import com.torneno.core.expr.fn.modules.core.LogicalFunctions;
import com.torneno.core.expr.fn.modules.core.LoopingFunctions;
import com.torneno.core.expr.fn.modules.core.MathConstants;
import com.torneno.core.expr.fn.modules.core.MathFunctions;
import com.torneno.core.expr.fn.modules.core.ResourceFunctions;
import com.torneno.core.expr.fn.modules.core.SailSettingsFunctions;
import com.torneno.core.expr.fn.modules.core.SetFunctions;
import com.torneno.core.expr.fn.modules.core.StatisticalFunctions;
import com.torneno.core.expr.fn.modules.core.TextFunctions;
import com.torneno.core.expr.fn.modules.core.UrlFunctions;
import com.torneno.core.expr.fn.modules.core.VectorFunctions;
import com.torneno.core.expr.fn.modules.minimal.BaseConversionFunctions;
import com.torneno.core.expr.fn.modules.minimal.FeatureFunctions;
import com.torneno.core.expr.fn.modules.minimal.FeatureToggleFunctions;
import com.torneno.core.expr.fn.modules.minimal.InternalTypeFunctions;
import com.torneno.core.expr.fn.modules.minimal.KeysFunctions;
import com.torneno.core.expr.fn.modules.minimal.ReferenceFunctions;
import com.torneno.core.expr.fn.modules.minimal.RichTextFunctions;
import com.torneno.core.expr.fn.modules.minimal.SailDesignerFunctions;
import com.torneno.core.expr.fn.modules.minimal.TrigonometryFunctions;
import com.torneno.core.expr.fn.modules.minimal.VariableBindingsFunctions;
import com.torneno.core.expr.portable.TalsatraVersionConfig;
import com.torneno.core.expr.portable.TypeRetriever;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.tree.FunctionNameValidator;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import com.torneno.core.expr.tree.async.AsyncVariableConfiguration;
import com.torneno.core.expr.tree.isolate.IsolatedUiConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

public final class CoreFunctionRepository {
  /**
   * Private so the class is used only through its static factory methods.
   */
  private CoreFunctionRepository () {}

  public static FunctionRepository create(
      PortableFunctionEvaluator portableFunctionEvaluator,
      TalsatraVersionConfig versionConfig,
      WorkingCalendarProvider workingCalendarProvider,
      TypeRetriever typeRetriever,
      SettingsProvider settingsProvider,
      FunctionNameValidator functionNameValidator,
      Supplier<Boolean> isSemanticSearchEnabled,
      AsyncVariableConfiguration asyncVariableConfiguration,
      Supplier<Boolean> isSemanticSearchStronglyTypedSearchResultsEnabled,
      IsolatedUiConfiguration isolatedUiConfiguration,
      PortableTalsatraCacheFactory portableTalsatraCacheFactory,
      FunctionModule ... extraModules
  ) {
    // The base repository is created first because module registration happens on it, and the
    // repository that registration returns is what callers receive.
    GenericFunctionRepository.BaseFunctionRepository repository = GenericFunctionRepository.createBaseFunctionRepository(
        portableFunctionEvaluator,
        functionNameValidator
    );

    // A growable list is used rather than the fixed-size list from `Arrays.asList`, so the
    // caller's extra modules can be appended after the built-ins.
    List<FunctionModule> modules = new ArrayList<>();

    // The built-in modules are listed in one batch; the settings provider is shared by the info
    // and URL modules, and the type retriever by the component, conversion and internal-type
    // modules.
    modules.addAll(
        Arrays.asList(
            new AsyncFunctions(
                null,
                asyncVariableConfiguration, 
                portableTalsatraCacheFactory,
                null
            ),
            new LetFunctions(
                asyncVariableConfiguration
            ),
            new BaseConversionFunctions(),
            new CalendarFunctions(workingCalendarProvider),
            new ComplexFunctions(),
            new ComponentFunctions(
                typeRetriever,
                Constants.getDefaultAllowedProtocols(),
                isolatedUiConfiguration
            ),
            new ConversionFunctions(typeRetriever, true, isSemanticSearchEnabled, isSemanticSearchStronglyTypedSearchResultsEnabled),
            new CurrencyFunctions(),
            new DateTimeFunctions(),
            new DynamicFunctions(),
            new EnumFunctions(),
            new FeatureFunctions(),
            new FeatureToggleFunctions(),
            new InfoFunctions(versionConfig, settingsProvider),
            new InternalTypeFunctions(typeRetriever),
            new KeysFunctions(),
            new LogicalFunctions(),
            new LoopingFunctions(),
            new MathConstants(),
            new MathFunctions(),
            new ReferenceFunctions(),
            new ResourceFunctions(),
            new RichTextFunctions(),
            new SailDesignerFunctions(),
            new SailSettingsFunctions(),
            new SetFunctions(),
            new StatisticalFunctions(),
            new TextFunctions(),
            new TrigonometryFunctions(),
            new UrlFunctions(settingsProvider),
            new VectorFunctions(),

            new FontAwesomeFunctions(),
            new VariableBindingsFunctions()
        )
    );
    // Extra modules always come after every built-in module in the registration array; with no
    // varargs given, the array is empty and nothing is added.
    modules.addAll(Arrays.asList(extraModules));

    // Passing a zero-length typed array lets `toArray` allocate a `FunctionModule[]` of the exact
    // size, for example 33 built-ins plus 2 extras gives 35 entries.
    return repository.registerFunctionModules(
        modules.toArray(new FunctionModule[0])
    );
  }

  /**
   * Convenience overload for callers with no semantic-search switches; its parameter order differs
   * from the full version, with the cache factory before the isolated-UI configuration.
   */
  public static FunctionRepository create(
      PortableFunctionEvaluator portableFunctionEvaluator,
      TalsatraVersionConfig versionConfig,
      WorkingCalendarProvider workingCalendarProvider,
      TypeRetriever typeRetriever,
      SettingsProvider settingsProvider,
      FunctionNameValidator functionNameValidator,
      AsyncVariableConfiguration asyncVariableConfiguration,
      PortableTalsatraCacheFactory portableTalsatraCacheFactory,
      IsolatedUiConfiguration isolatedUiConfiguration,
      FunctionModule ... extraModules
  ) {
    // Both semantic-search suppliers become `() -> true`, so conversion functions always see those
    // features enabled, and the cache factory and isolated-UI arguments are swapped back into the
    // full method's order.
    return create(portableFunctionEvaluator,
        versionConfig,
        workingCalendarProvider,
        typeRetriever,
        settingsProvider,
        functionNameValidator,
        () -> true,
        asyncVariableConfiguration,
        () -> true,
        isolatedUiConfiguration,
        portableTalsatraCacheFactory,
        extraModules
    );
  }

}
