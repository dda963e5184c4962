/*
 * Drives client-side reevaluation of an offline form's UI and records what each pass produces.
 * Every constructor funnels into one main constructor, which takes its bindings either directly or
 * decoded from a Base64 context container. It reads its feature flags from those bindings once and
 * builds an offline state serializer over them. After each UI result, the detached bindings are
 * stored as Base64 text. After each save, the request is stamped with a world-state record and
 * then stored. A null form data manager turns both kinds of storage into no-ops, and the wrapper
 * parse is cached on first use.
 */
package com.torneno.environments.client.sail;

import com.torneno.core.data.Record;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Expression;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.SaveCompleted;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.SaveRequestEvent;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.fn.task.SubmittedOfflineTaskIds;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.WorldStateConstants;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.core.util.FluentRecord;
import com.torneno.environments.client.expr.OfflineUiStateSerializer;
import com.torneno.sail.ContextContainer;
import com.torneno.sail.FormFormats;
import com.torneno.sail.StatelessWithCleartextContextContainer;
import com.torneno.sail.UiSource;
import com.torneno.sail.contracts.SailClientState;
import com.torneno.sail.contracts.SailEnvironment;
import com.torneno.sail.contracts.SailLink;
import com.torneno.sail.contracts.UiStateSerializer;
import com.torneno.services.ServiceContext;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UI source for reevaluating offline forms on the client. Persists the latest context and save requests
 * through a {@link FormDataManager}.
 */
public class OfflineClientFormReevaluationUiSource extends UiSource {
    private static final String ENCRYPTION_SALT = "BAE";
    /**
     * Returned unchanged by getEncryptionSalt for every instance; the shared base class decides
     * how it is used.
     */
    private static final Logger LOG = LoggerFactory.getLogger(OfflineClientFormReevaluationUiSource.class);

    // Environment binding that exposes the offline form UUID.
    public static final Id ENV_OFFLINE_FORM_UUID = new Id(Domain.ENVIRONMENT, "offlineFormUuid");

    private final Expression wrapperExpression;
    private final Expression designerUiExpression;
    private final TalsatraBindings uiSourceSpecificBindings;
    private final UiStateSerializer stateSerializer;
    private final FormDataManager formDataManager;
    /**
     * Filled lazily by getWrapperParse and never cleared, so every later reevaluation reuses the
     * first parse.
     */
    private Parse wrapperParse;
    /**
     * Starts on; turning it off only skips the final persist call, because save requests are still
     * stamped with world state.
     */
    private boolean saveRequestPersistenceEnabled = true;
    /**
     * Computed once from the bindings passed to the main constructor; later changes to those
     * bindings do not refresh it.
     */
    private final boolean hasProcessTaskLink;
    private final boolean batchedRequestsOptimizationEnabled;
    private boolean offlineFormLocaleTimezoneSyncEnabled;
    private final String offlineFormUuid;

    /**
     * The main constructor; all the other constructors delegate here.
     */
    public OfflineClientFormReevaluationUiSource(
            Expression wrapperExpression,
            Expression designerUiExpression,
            SailClientState clientState,
            SailEnvironment sailEnvironment,
            TalsatraBindings uiSourceSpecificBindings,
            SaveRequestEvent.Action[] supportedActions,
            Domain[] dirtyFlagDomainsToCheck,
            SaveRequestEvent.Action[] actionsToClearDirtyFlag,
            FormDataManager formDataManager,
            boolean supportsOfflineInMemoryContext,
            String offlineFormUuid,
            boolean offlineFormLocaleTimezoneSyncClientFeatureEnabled) {
        super(supportedActions, null, dirtyFlagDomainsToCheck, actionsToClearDirtyFlag, clientState, sailEnvironment);
        this.wrapperExpression = wrapperExpression;
        this.designerUiExpression = designerUiExpression;
        this.uiSourceSpecificBindings = uiSourceSpecificBindings;
        // The serializer is built over the same bindings object this source exposes, so both see
        // the same entries.
        this.stateSerializer = new OfflineUiStateSerializer(uiSourceSpecificBindings, supportsOfflineInMemoryContext);
        this.formDataManager = formDataManager;
        this.hasProcessTaskLink = hasProcessTaskLink(uiSourceSpecificBindings);
        // True only when the binding equals Value.TRUE; a missing binding or any other value gives
        // false.
        this.batchedRequestsOptimizationEnabled = Value.TRUE.equals(uiSourceSpecificBindings.get("offlineBatchedRequestsOptimizationEnabled"));
        this.offlineFormUuid = offlineFormUuid;
        // Requires both the client feature flag and a true binding, so either one alone leaves
        // locale and time zone out of world state.
        this.offlineFormLocaleTimezoneSyncEnabled =
                offlineFormLocaleTimezoneSyncClientFeatureEnabled && Value.TRUE.equals(uiSourceSpecificBindings.get("offlineFormLocaleTimezoneSyncEnabled"));

    }

    public OfflineClientFormReevaluationUiSource(
            Expression wrapperExpression,
            Expression designerUiExpression,
            SailClientState clientState,
            SailEnvironment sailEnvironment) {
        // Uses defaults: empty bindings and action arrays, in-memory context support on, sync off
        // and no form data manager, so nothing is persisted.
        this(wrapperExpression,
                designerUiExpression,
                clientState,
                sailEnvironment,
                new TalsatraBindings(),
                new SaveRequestEvent.Action[0],
                new Domain[0],
                new SaveRequestEvent.Action[0],
                null,
                true,
                "",
                false);
    }

    public OfflineClientFormReevaluationUiSource(
            Expression wrapperExpression,
            Expression designerUiExpression,
            SailClientState clientState,
            SailEnvironment sailEnvironment,
            FormDataManager formDataManager) {
        // Same defaults as the four-argument form, but with a form data manager, so context and
        // save requests are stored.
        this(wrapperExpression,
                designerUiExpression,
                clientState,
                sailEnvironment,
                new TalsatraBindings(),
                new SaveRequestEvent.Action[0],
                new Domain[0],
                new SaveRequestEvent.Action[0],
                formDataManager,
                true,
                "",
                false);
    }

    public OfflineClientFormReevaluationUiSource(
            Expression wrapperExpression,
            Expression designerUiExpression,
            SailClientState clientState,
            SailEnvironment sailEnvironment,
            ContextContainer contextContainer,
            FormDataManager formDataManager) {
        // Bindings come from the container through decodeBindings, which throws if the container
        // does not hold valid Base64.
        this(wrapperExpression,
                designerUiExpression,
                clientState,
                sailEnvironment,
                decodeBindings(contextContainer),
                new SaveRequestEvent.Action[0],
                new Domain[0],
                new SaveRequestEvent.Action[0],
                formDataManager,
                true,
                "",
                false);
    }

    public OfflineClientFormReevaluationUiSource(
            Expression wrapperExpression,
            Expression designerUiExpression,
            SailClientState clientState,
            SailEnvironment sailEnvironment,
            SaveRequestEvent.Action[] supportedActions,
            Domain[] dirtyFlagDomainsToCheck,
            SaveRequestEvent.Action[] actionsToClearDirtyFlag,
            FormDataManager formDataManager) {
        // Keeps the caller's save actions and dirty-flag settings but starts from empty bindings.
        this(wrapperExpression,
                designerUiExpression,
                clientState,
                sailEnvironment,
                new TalsatraBindings(),
                supportedActions,
                dirtyFlagDomainsToCheck,
                actionsToClearDirtyFlag,
                formDataManager,
                true,
                "",
                false);
    }

    public OfflineClientFormReevaluationUiSource(
            Expression wrapperExpression,
            Expression designerUiExpression,
            SailClientState clientState,
            SailEnvironment sailEnvironment,
            ContextContainer contextContainer,
            SaveRequestEvent.Action[] supportedActions,
            Domain[] dirtyFlagDomainsToCheck,
            SaveRequestEvent.Action[] actionsToClearDirtyFlag,
            FormDataManager formDataManager,
            boolean supportsOfflineInMemoryContext,
            String offlineFormUuid,
            boolean offlineFormLocaleTimezoneSyncClientFeatureEnabled) {
        // Same as the main constructor except that the bindings are decoded from the context
        // container first.
        this(wrapperExpression,
                designerUiExpression,
                clientState,
                sailEnvironment,
                decodeBindings(contextContainer),
                supportedActions,
                dirtyFlagDomainsToCheck,
                actionsToClearDirtyFlag,
                formDataManager,
                supportsOfflineInMemoryContext,
                offlineFormUuid,
                offlineFormLocaleTimezoneSyncClientFeatureEnabled);
    }

    private boolean hasProcessTaskLink(TalsatraBindings bindings) {
        try {
            // Walks every binding value and its nested values, and stops at the first non-null
            // value whose type matches TASK.
            return Value.streamValuesAndDescendantValues(bindings.values())
                    .anyMatch(v -> !v.isNull() && Type.isType(v.getType(), Type.TASK));
        } catch (Exception e) {
            // Any exception during the walk is logged without its cause and treated as if no task
            // were present.
            LOG.error("Error when finding Tasks in bindings");
            return false;
        }
    }

    public boolean uiHasProcessTaskLink() {
        return hasProcessTaskLink;
    }

    public boolean batchedRequestsOptimizationEnabled() {
        return batchedRequestsOptimizationEnabled;
    }

    public boolean offlineFormLocaleTimezoneSyncEnabled() {
        return offlineFormLocaleTimezoneSyncEnabled;
    }

    @Override
    protected Parse getWrapperParse(ExpressionEnvironment expressionEnvironment) {
        // Parse the wrapper once and reuse it afterwards.
        if (this.wrapperParse == null) {
            // The parse uses the environment passed on the first call; environments passed on
            // later calls are not used.
            this.wrapperParse = this.sailEnvironment.getUiExpressionParser().parse(this.wrapperExpression, expressionEnvironment);
        }

        return this.wrapperParse;
    }

    @Override
    protected Value<Record> onUiResult0(Value<Record> ui, TalsatraBindings detachedBindings, Session session) {
        // The detached bindings are serialized and then Base64-encoded, the reverse of the steps
        // in decodeBindings.
        byte[] serializedDetachedBindings = TalsatraBindings.serialize(detachedBindings);
        // Since serializedDetachedBindings is a byte array the encoding scheme is irrelevant
        final String base64Context = Base64.getEncoder().encodeToString(serializedDetachedBindings);

        if (this.formDataManager != null) {
            // Stored before the base class handles the result, so the latest context is kept even
            // if that handling fails.
            this.formDataManager.persistLatestContextJson(base64Context);
        }

        return super.onUiResult0(ui, detachedBindings, session);
    }


    /**
     * Gets the Designer {@link Expression} that will be used to reevaluate the UI.
     *
     * @return the {@link Expression} to be used.
     */
    @Override
    protected Expression getDesignerUiExpression() {
        return this.designerUiExpression;
    }

    @Override
    protected TalsatraBindings getUiSourceSpecificBindings() {
        return this.uiSourceSpecificBindings;
    }

    @Override
    protected UiStateSerializer getUiStateSerializer() {
        return this.stateSerializer;
    }

    @Override
    public String getEncryptionSalt() {
        return ENCRYPTION_SALT;
    }

    @Override
    protected void logExpressionError(final ExpressionRuntimeException e) {
        LOG.error("Error processing expression.", e);
    }

    @Override
    protected void onSaveCompleted(final SaveCompleted saveCompleted, final TalsatraScriptContext context, final SaveRequest saveRequest) {
        // Every completed save is stamped and stored; the completion details themselves are not
        // used here.
        persistSaveRequest(context, saveRequest);
    }

    @Override
    protected void onSaveTargetNotFound(final TalsatraScriptContext context, final SaveRequest saveRequest) {
        // The base handling runs first, then the request is still stamped and stored, so saves
        // without a target are kept as well.
        super.onSaveTargetNotFound(context, saveRequest);
        persistSaveRequest(context, saveRequest);
    }

    @SuppressWarnings("unchecked")
    private void persistSaveRequest(TalsatraScriptContext context, SaveRequest saveRequest) {
        // Any null among the manager, context or request skips the stamping and storing
        // altogether.
        if (formDataManager != null && context != null && saveRequest != null) {
            // The casts are unchecked; a missing binding gives null, and worldState then leaves
            // that field out.
            Value<Double> clock = (Value<Double>) context.getBindings().get(UiSourceBindings.EVAL_START_TIME);
            Value<Integer[]> submittedTaskIds = (Value<Integer[]>) context.getBindings().get(SubmittedOfflineTaskIds.FLOW_SUBMITTED_OFFLINE_TASK_IDS);
            ServiceContext serviceContext = context.getServiceContext();
            String languageTag = null;
            String timezoneId = null;
            if (offlineFormLocaleTimezoneSyncEnabled) {
                // For example, a locale built for English in the United States gives the tag
                // "en-US"; a null locale leaves the tag null and out of the record.
                languageTag = serviceContext.getLocale() != null ? serviceContext.getLocale().toLanguageTag() : null;
                timezoneId = serviceContext.getTimeZone() != null ? serviceContext.getTimeZone().getID() : null;
            }
            // Stamped even when persistence is off, so callers that keep the request still see its
            // world state.
            saveRequest.setWorldState(worldState(clock, submittedTaskIds, languageTag, timezoneId));
            if (saveRequestPersistenceEnabled) {
                formDataManager.persist(saveRequest);
            }
        }
    }

    private Record worldState(
            Value<Double> clock,
            Value<Integer[]> submittedTaskIds,
            String languageTag,
            String timezoneId) {
        // The record takes the world-state type and gets only the fields with non-null inputs. For
        // example, with a clock present, no submitted ids and sync off, it holds only "clock".
        FluentRecord fluentRecord = FluentRecord.create(Type.getType(WorldStateConstants.QNAME));

        if (clock != null) {
            fluentRecord.put("clock", clock);
        }

        if (submittedTaskIds != null) {
            fluentRecord.put("submittedTaskIds", submittedTaskIds);
        }

        if (languageTag != null) {
            Value<String> languageTagValue = Type.STRING.valueOf(languageTag);
            fluentRecord.put("languageTag", languageTagValue);
        }

        if (timezoneId != null) {
            Value<String> timezoneIdValue = Type.STRING.valueOf(timezoneId);
            fluentRecord.put("timezoneId", timezoneIdValue);
        }

        return fluentRecord.toRecord();
    }

    private static TalsatraBindings decodeBindings(ContextContainer contextContainer) {
        String contextValue = "";
        // Cleartext containers yield their unencrypted value; every other container yields its
        // context value. A null container fails on the getContextValue call.
        if (contextContainer instanceof StatelessWithCleartextContextContainer) {
            StatelessWithCleartextContextContainer statelessWithCleartextContextContainer = (StatelessWithCleartextContextContainer)contextContainer;
            contextValue = statelessWithCleartextContextContainer.getUnencryptedValue();
        } else {
            contextValue = contextContainer.getContextValue();
        }

        // The text is turned into UTF-8 bytes, Base64-decoded, and then deserialized into
        // bindings.
        byte[] rawContextValue = contextValue.getBytes(StandardCharsets.UTF_8);
        byte[] decodedContext = Base64.getDecoder().decode(rawContextValue);
        return TalsatraBindings.deserialize(decodedContext);
    }

    /**
     * Controls only whether stamped save requests are handed to the form data manager.
     */
    public void setSaveRequestPersistence(boolean enabled) {
        this.saveRequestPersistenceEnabled = enabled;
    }

    @Override
    public void updateLiveBindings(TalsatraBindings b) {
        super.updateLiveBindings(b);
        // Set after the base class has updated the bindings, so this value replaces any value
        // stored under the same id.
        b.set(ENV_OFFLINE_FORM_UUID, Type.STRING.valueOf(offlineFormUuid));
    }

    @Override
    public FormFormats getFormFormats() {
        return null;
    }

    @Override
    protected List<SailLink> getHypermediaControls(String baseUrl) {
        return null;
    }

}
