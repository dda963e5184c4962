/*
 * Adds a client-side set of expression functions to a function repository in a single
 * registerFunctions call. Services supplied at construction are held in fields and handed to the
 * function instances that need them, so several functions share one service object. Some entries
 * go through registerSpecialFunction with a factory and the rest through register with a ready
 * instance. One entry is added only when a feature toggle is on at registration time.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.cache.PortableTalsatraCacheFactory;
import com.torneno.core.configuration.EvaluatorFeatureToggles;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.monitoring.NoOpChartFieldMonitoringFunction;
import com.torneno.core.expr.fn.monitoring.NoOpGridFieldMonitoringFunction;
import com.torneno.core.expr.fn.monitoring.NoOpLogProductMetricOnLoadFunction;
import com.torneno.core.expr.fn.records.ApplyValidations;
import com.torneno.core.expr.fn.records.GetValidationOperators;
import com.torneno.core.expr.fn.task.CalculateSubmittedOfflineTaskIds;
import com.torneno.core.expr.fn.task.SubmittedOfflineTaskIds;
import com.torneno.core.expr.fn.task.SubmittedOfflineTaskRetriever;
import com.torneno.core.expr.fn.text.ResourceTalsatraInternalMinimal;
import com.torneno.core.expr.portable.content.PortableContentVersionService;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.expr.portable.validation.opaqueid.PortableOpaqueUrlBuilder;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import com.torneno.environments.client.expr.ClientSubmittedOfflineTaskIdCalculator;
import com.torneno.expr.client.scriptingfunctions.ClientGetGridFieldConfigurationFunction;
import com.torneno.expr.client.scriptingfunctions.NoopGetOpaqueDocumentId;
import com.torneno.expr.client.scriptingfunctions.UpdateDocumentDownloadLinkWithOpaqueId;
import com.torneno.expr.client.scriptingfunctions.UpdateDocumentImageWithOpaqueId;
import com.torneno.expr.client.scriptingfunctions.beanaccessorfunctions.DeviceContentTalsatraInternal;
import com.torneno.features.sail.ClientFeatureToggleClient;
import com.torneno.features.sail.IsFeatureEnabledFunctionDO;

public class ClientEvaluatorOverriddenFunctions implements FunctionModule {

    /**
     * Shared by both document opaque-id update functions. Each receives this builder with the
     * content version service, cache factory and settings provider in that order.
     */
    private final PortableOpaqueUrlBuilder opaqueUrlBuilder;
    private final PortableContentVersionService portableContentVersionService;
    private final PortableTalsatraCacheFactory talsatraCacheFactory;
    private final SettingsProvider settingsProvider;
    /**
     * Passed to the feature-enabled check and to both submitted-offline-task functions, so all
     * three read toggles through this one client.
     */
    private final ClientFeatureToggleClient clientFeatureToggleClient;
    private final SubmittedOfflineTaskRetriever submittedOfflineTaskRetriever;
    /**
     * Read only inside registerFunctions, so whether ApplyValidations is registered follows the
     * toggle state at that call.
     */
    private final EvaluatorFeatureToggles featureToggles;

    public ClientEvaluatorOverriddenFunctions(PortableOpaqueUrlBuilder opaqueUrlBuilder,
                                              PortableContentVersionService portableContentVersionService,
                                              PortableTalsatraCacheFactory talsatraCacheFactory,
                                              SettingsProvider settingsProvider,
                                              ClientFeatureToggleClient clientFeatureToggleClient,
                                              SubmittedOfflineTaskRetriever submittedOfflineTaskRetriever,
                                              EvaluatorFeatureToggles featureToggles) {
        this.opaqueUrlBuilder = opaqueUrlBuilder;
        this.portableContentVersionService = portableContentVersionService;
        this.talsatraCacheFactory = talsatraCacheFactory;
        this.settingsProvider = settingsProvider;
        this.clientFeatureToggleClient = clientFeatureToggleClient;
        this.submittedOfflineTaskRetriever = submittedOfflineTaskRetriever;
        this.featureToggles = featureToggles;
    }

    /**
     * Each call creates new function instances while the injected services stay shared.
     * Registering into two repositories therefore gives each its own instances over the same
     * services.
     */
    @Override
    public void registerFunctions(GenericFunctionRepository r) {
        r.registerSpecialFunction(NoOpChartFieldMonitoringFunction.FN_ID, NoOpChartFieldMonitoringFunction.getSpecialFactory());
        r.registerSpecialFunction(NoOpGridFieldMonitoringFunction.FN_ID, NoOpGridFieldMonitoringFunction.getSpecialFactory());
        // These three SYS-domain latency ids reuse the NoOpChartFieldMonitoringFunction special
        // factory already bound to that class's own id. That makes four ids served by the same
        // factory.
        r.registerSpecialFunction(new Id(Domain.SYS, "generateProcessedChartVariables_latency"), NoOpChartFieldMonitoringFunction.getSpecialFactory());
        r.registerSpecialFunction(new Id(Domain.SYS, "generateChartDataFromRecordType_latency"), NoOpChartFieldMonitoringFunction.getSpecialFactory());
        r.registerSpecialFunction(new Id(Domain.SYS, "generateChartCategoriesAndSeries_latency"), NoOpChartFieldMonitoringFunction.getSpecialFactory());
        r.register(NoOpLogProductMetricOnLoadFunction.FN_ID, new NoOpLogProductMetricOnLoadFunction());
        r.register("resource_talsatra_internal", new ResourceTalsatraInternalMinimal());
        r.register("content_talsatra_internal", new DeviceContentTalsatraInternal());
        r.register(IsFeatureEnabledFunctionDO.FN_ID, new IsFeatureEnabledFunctionDO(clientFeatureToggleClient));
        r.register(ClientGetGridFieldConfigurationFunction.FN_ID, new ClientGetGridFieldConfigurationFunction());

        r.register("updateDocumentDownloadLinkWithOpaqueId_talsatra_internal", new UpdateDocumentDownloadLinkWithOpaqueId(opaqueUrlBuilder, portableContentVersionService, talsatraCacheFactory, settingsProvider));
        r.register("getOpaqueDocumentId_talsatra_internal", new NoopGetOpaqueDocumentId());
        r.register("updateDocumentImageWithOpaqueId_talsatra_internal", new UpdateDocumentImageWithOpaqueId(opaqueUrlBuilder, portableContentVersionService, talsatraCacheFactory, settingsProvider));
        r.register(SubmittedOfflineTaskIds.FN_ID, new SubmittedOfflineTaskIds(clientFeatureToggleClient));
        // The retriever is wrapped here in a new ClientSubmittedOfflineTaskIdCalculator. That
        // calculator and the toggle client together form this function's dependencies.
        r.register(CalculateSubmittedOfflineTaskIds.FN_ID, new CalculateSubmittedOfflineTaskIds(clientFeatureToggleClient, new ClientSubmittedOfflineTaskIdCalculator(submittedOfflineTaskRetriever)));
        r.register(GetValidationOperators.FN_ID, new GetValidationOperators());
        // With the record field metadata toggle off, this module registers nothing under
        // ApplyValidations.FN_ID, while GetValidationOperators above is registered either way.
        // When on, the same toggles object is also passed into ApplyValidations.
        if (featureToggles.isRecordFieldMetadataEnabled()) {
            r.register(ApplyValidations.FN_ID, new ApplyValidations(featureToggles));
        }
    }
}
