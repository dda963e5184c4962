/*
 * Builds the function repository for a default Talsatra system. It starts from the base repository
 * around the portable evaluator and registers a fixed list of function modules, giving each module
 * only the providers, toggles and configuration it takes. The class holds no state and cannot be
 * instantiated, so create is its only entry point and each call assembles its modules afresh.
 * Callers must supply every provider up front, because the module constructors receive them at
 * assembly time.
 */
package com.torneno.environments.core;

import com.torneno.core.Constants;
import com.torneno.core.configuration.EvaluatorFeatureToggles;
import com.torneno.core.expr.PortableFunctionEvaluator;
import com.torneno.core.expr.fn.modules.MinimalOnlyFunctions;
import com.torneno.core.expr.fn.modules.ServerResourceFunctions;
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
import com.torneno.core.expr.fn.modules.minimal.InternalFunctions;
import com.torneno.core.expr.fn.modules.minimal.InternalTypeFunctions;
import com.torneno.core.expr.fn.modules.minimal.KeysFunctions;
import com.torneno.core.expr.fn.modules.minimal.LinkFunctions;
import com.torneno.core.expr.fn.modules.minimal.RecordsFunctions;
import com.torneno.core.expr.fn.modules.minimal.ReferenceFunctions;
import com.torneno.core.expr.fn.modules.minimal.RichTextFunctions;
import com.torneno.core.expr.fn.modules.minimal.SailDesignerFunctions;
import com.torneno.core.expr.fn.modules.minimal.SecurityFunctions;
import com.torneno.core.expr.fn.modules.minimal.TrigonometryFunctions;
import com.torneno.core.expr.fn.modules.minimal.VariableBindingsFunctions;
import com.torneno.core.expr.portable.TalsatraVersionConfig;
import com.torneno.core.expr.portable.TypeRetriever;
import com.torneno.core.expr.portable.environment.ContentConfigurationProvider;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.portable.validation.opaqueid.PortableOpaqueUrlBuilder;
import com.torneno.core.expr.tree.AsyncVariableConfiguration;
import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * Offers only the static factory below; the private constructor prevents instances.
 */
public final class DefaultFunctionRepository {
  private DefaultFunctionRepository() {}

  /**
   * Create a configured FunctionRepository for a "default" Talsatra system.
   *
   * @return A new FunctionRepository instance
   */
  public static FunctionRepository create(WorkingCalendarProvider workingCalendarProvider,
      PortableFunctionEvaluator portableFunctionEvaluator,
      TalsatraVersionConfig versionConfig, TypeRetriever typeRetriever,
      ContentConfigurationProvider contentConfigurationProvider,
      SettingsProvider settingsProvider,
      PortableOpaqueUrlBuilder opaqueUrlBuilder,
      EvaluatorFeatureToggles featureToggles,
      AsyncVariableConfiguration asyncVariableConfig) {
    // Several collaborators are shared between modules. The same asyncVariableConfig goes to both
    // AsyncFunctions and LetFunctions. settingsProvider reaches InfoFunctions, UrlFunctions and
    // LinkFunctions. opaqueUrlBuilder reaches InternalFunctions and LinkFunctions, and
    // typeRetriever reaches ComponentFunctions, ConversionFunctions and InternalTypeFunctions.
    // ConversionFunctions gets a literal true and two suppliers that always return true.
    // AsyncFunctions gets null as its first argument, and featureToggles is passed only to
    // RecordsFunctions.
    return GenericFunctionRepository.createBaseFunctionRepository(portableFunctionEvaluator)
        .registerFunctionModules(
            new CalendarFunctions(workingCalendarProvider),
            new ComplexFunctions(),
            new ComponentFunctions(typeRetriever, Constants.getDefaultAllowedProtocols()),
            new ConversionFunctions(typeRetriever,
                true,
                () -> true,
                () -> true),
            new CurrencyFunctions(),
            new DateTimeFunctions(),
            new DynamicFunctions(),
            new EnumFunctions(),
            new FeatureFunctions(),
            new InfoFunctions(versionConfig, settingsProvider),
            new InternalTypeFunctions(typeRetriever),
            new KeysFunctions(),
            new LogicalFunctions(),
            new LoopingFunctions(),
            new MathFunctions(),
            new MathConstants(),
            new RichTextFunctions(),
            new SailSettingsFunctions(),
            new SetFunctions(),
            new StatisticalFunctions(),
            new TextFunctions(),
            new UrlFunctions(settingsProvider),
            new VectorFunctions(),
            new FontAwesomeFunctions(),
            new AsyncFunctions(null, asyncVariableConfig),
            new LetFunctions(asyncVariableConfig),
            new BaseConversionFunctions(),
            new FeatureToggleFunctions(),
            new InternalFunctions(opaqueUrlBuilder),
            new LinkFunctions(contentConfigurationProvider, opaqueUrlBuilder, settingsProvider),
            new RecordsFunctions(featureToggles),
            new ReferenceFunctions(),
            new ResourceFunctions(),
            new SailDesignerFunctions(),
            new SecurityFunctions(),
            new TrigonometryFunctions(),
            new VariableBindingsFunctions(),
            new ServerResourceFunctions(),
            new MinimalOnlyFunctions());
  }
}
