/*
 * Describes which kind of evaluation ran and which object it ran for, built from SailEndpointData
 * through the package-private from method. from switches on the endpoint type and calls one
 * private factory per case. Each factory fills only the fields that kind uses and leaves the rest
 * null. A null argument, or an endpoint type with no case, yields an OTHER identifier whose fields
 * are all null. Every constructor and factory is private, so from is the only way to create an
 * instance.
 */
package com.torneno.core.evaluationstatus;

/**
 * Immutable: every field is final and set once in the full constructor, with no setters.
 */
public final class EvaluationIdentifier {
    private final EvaluationType evaluationType;
    // used for most EvaluationType as needed (Process Model Uuid, Report Uuid etc)
    private final String objectUuid;
    // used for EvaluationType.RECORD_VIEW
    private final String recordViewStub;
    private final String recordInstanceId;
    // used for EvaluationType.START_FORM, TASK_FORM, RELATED_ACTION and QUICK_TASK
    private final String processId;
    private final String taskId;
    private final String portalName;


    /**
     * Shorthand for kinds that carry at most one uuid; record, process, task and portal fields
     * stay null.
     */
    private EvaluationIdentifier(EvaluationType evaluationType, String objectUuid) {
        this(evaluationType, objectUuid, null, null, null, null, null);
    }

    /**
     * Only the portals web API factory uses this, to carry the portal name alongside the uuid.
     */
    private EvaluationIdentifier(EvaluationType evaluationType, String objectUuid, String portalName) {
        this(evaluationType, objectUuid, null, null, null, null, portalName);
    }

    /**
     * Parameter order is recordInstanceId before recordViewStub, the reverse of the field
     * declarations. Positional callers must follow this order; forRecordView passes the instance
     * id third and the stub fourth.
     */
    private EvaluationIdentifier(
            EvaluationType evaluationType,
            String objectUuid,
            String recordInstanceId,
            String recordViewStub,
            String processId,
            String taskId,
            String portalName) {
        this.evaluationType = evaluationType;
        this.objectUuid =  objectUuid;
        this.recordViewStub = recordViewStub;
        this.recordInstanceId = recordInstanceId;
        this.processId = processId;
        this.taskId = taskId;
        this.portalName = portalName;
    }

    public EvaluationType getEvaluationType() {
        return evaluationType;
    }

    public String getRecordViewStub() {
        return recordViewStub;
    }

    public String getRecordInstanceId() {
        return recordInstanceId;
    }

    public String getProcessId() {
        return processId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getObjectUuid() {
        return objectUuid;
    }

    public String getPortalName() {
        return portalName;
    }

    /**
     * objectUuid holds the record type uuid here. In from, the view stub is read from
     * getRecordDashboardId.
     */
    private static EvaluationIdentifier forRecordView(final String recordTypeUuid, final String recordInstanceId, final String recordViewStub) {
        return new EvaluationIdentifier(
                EvaluationType.RECORD_VIEW,
                recordTypeUuid,
                recordInstanceId,
                recordViewStub,
                null,
                null,
                null);
    }

    private static EvaluationIdentifier forReport(final String reportUuid) {
        return new EvaluationIdentifier(EvaluationType.REPORT, reportUuid);
    }

    /**
     * The start form, task form, related action and quick task factories build the same shape and
     * differ only in the EvaluationType. The process model uuid goes into objectUuid, and the
     * process id and task id are kept.
     */
    private static EvaluationIdentifier forStartForm(final String processModelUuid, final String processId, final String taskId) {
        return new EvaluationIdentifier(
                EvaluationType.START_FORM,
                processModelUuid,
                null,
                null,
                processId,
                taskId,
                null);
    }

    private static EvaluationIdentifier forTaskForm(final String processModelUuid, final String processId, final String taskId) {
        return new EvaluationIdentifier(
                EvaluationType.TASK_FORM,
                processModelUuid,
                null,
                null,
                processId,
                taskId,
                null);
    }

    private static EvaluationIdentifier forRelatedAction(final String processModelUuid, final String processId, final String taskId) {
        return new EvaluationIdentifier(
                EvaluationType.RELATED_ACTION,
                processModelUuid,
                null,
                null,
                processId,
                taskId,
                null);
    }

    private static EvaluationIdentifier forQuickTask(final String processModelUuid, final String processId, final String taskId) {
        return new EvaluationIdentifier(
                EvaluationType.QUICK_TASK,
                processModelUuid,
                null,
                null,
                processId,
                taskId,
                null);
    }

    /**
     * Type-only identifiers such as this one carry a null objectUuid, even though
     * EvaluationType.PROCESS_NODE declares a PROCESS_NODE uuid type.
     */
    private static EvaluationIdentifier forProcessNode() {
        return new EvaluationIdentifier(EvaluationType.PROCESS_NODE, null);
    }

    private static EvaluationIdentifier forWebApi(final String webApiUuid) {
        return new EvaluationIdentifier(EvaluationType.WEB_API, webApiUuid);
    }

    private static EvaluationIdentifier forInterfaceDesigner() {
        return new EvaluationIdentifier(EvaluationType.INTERFACE_DESIGNER, null);
    }

    private static EvaluationIdentifier forExpressionRuleDesigner() {
        return new EvaluationIdentifier(EvaluationType.EXPRESSION_RULE_DESIGNER, null);
    }

    private static EvaluationIdentifier forDesigner() {
        return new EvaluationIdentifier(EvaluationType.DESIGNER, null);
    }

    private static EvaluationIdentifier forRecordList(final String recordTypeUuid) {
        return new EvaluationIdentifier(EvaluationType.RECORD_LIST, recordTypeUuid);
    }

    private static EvaluationIdentifier forSyncedExpressionBackedRecords(final String expressionUuid) {
        return new EvaluationIdentifier(EvaluationType.SYNCED_EXPRESSION_BACKED_RECORDS, expressionUuid);
    }
    /**
     * from passes getExpressionUuid here, not a web API or record uuid.
     */
    private static EvaluationIdentifier forPortals(String objectUuid) {
        return new EvaluationIdentifier(EvaluationType.PORTALS, objectUuid);
    }
    /**
     * Uses the web API uuid plus the portal name, the only factory that sets portalName.
     */
    private static EvaluationIdentifier forPortalsWebApi(String objectUuid, String portalName) {
        return new EvaluationIdentifier(EvaluationType.PORTALS_WEB_API, objectUuid, portalName);
    }

    private static EvaluationIdentifier forAsyncEvaluation() {
        return new EvaluationIdentifier(EvaluationType.ASYNC_EVALUATION, null);
    }

    private static EvaluationIdentifier forInternalAsyncEvaluation() {
        return new EvaluationIdentifier(EvaluationType.ASYNC_EVALUATION_INTERNAL, null);
    }

    private static EvaluationIdentifier forEventConsumer(final String msgExecUuid) {
        return new EvaluationIdentifier(EvaluationType.EVENT_CONSUMER, msgExecUuid);
    }

    private static EvaluationIdentifier forOther() {
        return new EvaluationIdentifier(EvaluationType.OTHER, null);
    }

    private static EvaluationIdentifier forInterfaceSitePage(String interfaceUuid) {
        return new EvaluationIdentifier(EvaluationType.INTERFACE_SITE_PAGE, interfaceUuid);
    }

    /**
     * Endpoint types map to evaluation types mostly by name, with three exceptions.
     * RELATED_ACTION_TASK_FORM becomes QUICK_TASK, RELATED_ACTION_START_FORM becomes
     * RELATED_ACTION, and RECORD_DASHBOARD and REPORT_DASHBOARD become RECORD_VIEW and REPORT.
     */
    static EvaluationIdentifier from(final SailEndpointData sailEndpointData) {
        if (sailEndpointData != null) {
            // The null check covers only sailEndpointData itself. A null endpoint type would make
            // this enum switch throw NullPointerException instead of falling back to OTHER.
            switch (sailEndpointData.getEndpointType()) {
                case RECORD_DASHBOARD:
                    return EvaluationIdentifier.forRecordView(
                            sailEndpointData.getRecordTypeUuid(),
                            sailEndpointData.getRecordInstanceId(),
                            sailEndpointData.getRecordDashboardId());
                case REPORT_DASHBOARD:
                    return EvaluationIdentifier.forReport(sailEndpointData.getReportUuid());
                case TASK_FORM:
                    return EvaluationIdentifier.forTaskForm(
                            sailEndpointData.getProcessModelUuid(),
                            sailEndpointData.getProcessId(),
                            sailEndpointData.getTaskId());
                case RELATED_ACTION_TASK_FORM:
                    return EvaluationIdentifier.forQuickTask(
                            sailEndpointData.getProcessModelUuid(),
                            sailEndpointData.getProcessId(),
                            sailEndpointData.getTaskId());
                case START_FORM:
                    return EvaluationIdentifier.forStartForm(
                            sailEndpointData.getProcessModelUuid(),
                            sailEndpointData.getProcessId(),
                            sailEndpointData.getTaskId());
                case RELATED_ACTION_START_FORM:
                    return EvaluationIdentifier.forRelatedAction(
                            sailEndpointData.getProcessModelUuid(),
                            sailEndpointData.getProcessId(),
                            sailEndpointData.getTaskId());
                case WEB_API:
                    return EvaluationIdentifier.forWebApi(sailEndpointData.getWebApiUuid());
                case PROCESS_NODE:
                    return EvaluationIdentifier.forProcessNode();
                case INTERFACE_DESIGNER:
                    return EvaluationIdentifier.forInterfaceDesigner();
                case EXPRESSION_RULE_DESIGNER:
                    return EvaluationIdentifier.forExpressionRuleDesigner();
                case DESIGNER:
                    return EvaluationIdentifier.forDesigner();
                case RECORD_LIST:
                    return EvaluationIdentifier.forRecordList(sailEndpointData.getRecordTypeUuid());
                case SYNCED_EXPRESSION_BACKED_RECORDS:
                    return EvaluationIdentifier.forSyncedExpressionBackedRecords(sailEndpointData.getExpressionUuid());
                // PORTALS, SYNCED_EXPRESSION_BACKED_RECORDS and INTERFACE_SITE_PAGE all take their
                // uuid from getExpressionUuid.
                case PORTALS:
                    return EvaluationIdentifier.forPortals(sailEndpointData.getExpressionUuid());
                case PORTALS_WEB_API:
                    return EvaluationIdentifier.forPortalsWebApi(sailEndpointData.getWebApiUuid(), sailEndpointData.getPortalName());
                case ASYNC_EVALUATION:
                    return EvaluationIdentifier.forAsyncEvaluation();
                case ASYNC_EVALUATION_INTERNAL:
                    return EvaluationIdentifier.forInternalAsyncEvaluation();
                case EVENT_CONSUMER:
                    return EvaluationIdentifier.forEventConsumer(sailEndpointData.getMessageExecutorUuid());
                case INTERFACE_SITE_PAGE:
                    return EvaluationIdentifier.forInterfaceSitePage(sailEndpointData.getExpressionUuid());
                // Any endpoint type without its own case breaks out to the OTHER identifier below,
                // so adding an endpoint type also needs a case here to be identified.
                default:
                    break;
            }
        }
        return EvaluationIdentifier.forOther();
    }
}
