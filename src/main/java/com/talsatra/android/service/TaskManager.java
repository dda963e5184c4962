package com.talsatra.android.service;

import static com.talsatra.android.service.FormService.TaskStatus.ACCEPTED;
import static com.talsatra.android.service.FormService.TaskStatus.ASSIGNED;
import static com.talsatra.android.ui.FormType.PROCESS_TASK_LINK;
import static com.talsatra.android.ui.FormType.TEMPO_TASK;

import android.net.Uri;

import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.ReactFeatures;
import com.talsatra.android.database.AccountDataDb;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.database.CacheControllerProvider;
import com.talsatra.android.database.FormsRepository;
import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.database.OfflineForm.OfflineFormStatus;
import com.talsatra.android.database.OfflineFormManager;
import com.talsatra.android.model.FeedEntry;
import com.talsatra.android.model.FeedEntryCategory;
import com.talsatra.android.model.Task;
import com.talsatra.android.model.forms.TaskFormAttributes;
import com.talsatra.android.ui.FormType;
import com.talsatra.android.ui.tasks.SafeAsyncTask;

import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * This helper class manages interactions with tasks including checking if tasks are autoacceptable, accepting
 * tasks requiring acceptance, and approving annotation tasks. Offline task forms are also opened from their
 * stored state when available.
 */
@Singleton
public class TaskManager {

    /**
     * No-op listener used whenever nothing is registered, so callbacks can be invoked without null
     * checks. onAttributesSuccess compares against this exact instance to detect that no listener
     * is registered.
     */
    private static TaskStateListener EMPTY_TASK_STATE_LISTENER = new TaskStateListener() {
        @Override
        public void onTaskNotAutoAcceptable(String taskId, Uri acceptUrl, boolean isAnnotation, TaskFormAttributes attributes) {
        }

        @Override
        public void onTaskFormLoaded(String taskId, Uri formUrl, boolean taskAccepted, FormService.FormResult formResult, String clickedTaskId, boolean invalidForOffline, boolean showOfflineUnsupportedAlert, OfflineForm offlineForm, FormType formType, boolean recoverEditedForm) {
        }

        @Override
        public void onTaskFormAccepted(String taskId, boolean accepted) {
        }

        @Override
        public void onTaskApproved(String taskId) {
        }

        @Override
        public void onTaskLoadException(Exception e) {
        }

        @Override
        public void onTaskApproveException(Exception e) {
        }
    };

    private final FormService service;
    private final FeedService feedService;
    private final SessionManager session;
    private final ReactFeatures reactFeatures;
    private final TalsatraPreferences preferences;
    private final FormsRepository formsRepository;
    private final AccountDataDbProvider accountDataDbProvider;
    private final AnalyticsService analyticsService;
    private final CacheControllerProvider cacheControllerProvider;
    private final AccountsProvider accountsProvider;

    private Executor taskExecutor;
    private TaskStateListener taskStateListener = EMPTY_TASK_STATE_LISTENER;

    @Inject
    public TaskManager(FormService service, FeedService feedService, SessionManager session, ReactFeatures reactFeatures,
                       TalsatraPreferences preferences, FormsRepository formsRepository, AccountDataDbProvider accountDataDbProvider, AnalyticsService analyticsService, CacheControllerProvider cacheControllerProvider, AccountsProvider accountsProvider) {
        this.service = service;
        this.feedService = feedService;
        this.session = session;
        this.reactFeatures = reactFeatures;
        this.preferences = preferences;
        this.formsRepository = formsRepository;
        this.accountDataDbProvider = accountDataDbProvider;
        this.analyticsService = analyticsService;
        this.cacheControllerProvider = cacheControllerProvider;
        this.accountsProvider = accountsProvider;
    }

    /**
     * Sets the executor used to run the async tasks. When not set, the tasks' default executor is used.
     */
    void setTaskExecutor(Executor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    /**
     * Register a task state listener in order to receive callbacks when certain actions have completed. This listener
     * is overwritten if this is called again. The previous set listener instance will be forgotten if so.
     *
     * @param taskStateListener the listener instance.
     */
    public void registerListener(TaskStateListener taskStateListener) {
        this.taskStateListener = taskStateListener;
    }

    /**
     * Removes the given listener if it is the one currently registered, so it is no longer kept in memory and
     * notified.
     *
     * @param taskStateListener The task state listener to remove from being kept in memory and notified.
     */
    public void deregisterListener(TaskStateListener taskStateListener) {
        // Identity check, so deregistering a listener that has already been replaced does not
        // clear the newer one.
        if (this.taskStateListener == taskStateListener) {
            this.taskStateListener = EMPTY_TASK_STATE_LISTENER;
        }
    }

    /**
     * Checks if a task is autoacceptable.
     *
     * @param taskId the task id.
     * @param isAnnotation is this task an annotation.
     * @param isAction is this is an action given the taskId is a mutable instance (if task is opening in SAIL).
     */
    public void getTaskAcceptanceStatus(String taskId, boolean isAnnotation, boolean isAction) {
        Uri attributesUri = service.getTaskFeedAttributeUri(taskId);
        Uri onAcceptUri = service.getTaskFeedStatusUri(taskId);
        getTaskAcceptanceStatus(taskId, attributesUri, onAcceptUri, isAnnotation, isAction, false);
    }

    /**
     * Checks if a task is autoaccepatble. Used in cases where a data task and field need to be resolved, only ProcessTaskLink.
     *
     * @param attributesUrl Url to get the opaque task attributes.
     */
    public void getOpaqueTaskAcceptanceStatus(Uri attributesUrl) {
        // Only the attributes URL is known here. The task id is read from the fetched attributes.
        TaskFormAsyncTask<TaskFormAttributes> task = new TaskFormAsyncTask<TaskFormAttributes>() {

            @Override
            public TaskFormAttributes call() {
                return feedService.getTaskFormAttributes(attributesUrl);
            }

            @Override
            protected void onSuccess(TaskFormAttributes taskFormAttributes) throws Exception {
                super.onSuccess(taskFormAttributes);
                String taskId = taskFormAttributes.getTaskId();
                // Since ProcessTaskLinks are not annotation tasks we can hardcode false for parameter
                onAttributesSuccess(taskFormAttributes, taskId, service.getTaskFeedStatusUri(taskId), false, true, false);
            }
        };
        // Each async method falls back to the task's default executor when none is set.
        if (taskExecutor != null) {
            task.executor(taskExecutor);
        }
        task.execute();
    }

    /**
     * Checks if a task is autoacceptable via the onAcceptUri. This is in order to support annotation and process task
     * links.
     *
     * @param taskId       the task id.
     * @param attributesUrl Url to get the opaque task attributes.
     * @param onAcceptUri  the talsatra url to accept this task.
     * @param isAnnotation is this task an annotation.
     * @param isAction     is this is an action given the taskId is a mutable instance (if task is opening in SAIL).
     * @param isOfflineSubmission whether the listener should be told about offline incompatibilities of the form.
     */
    public void getTaskAcceptanceStatus(String taskId, Uri attributesUrl, Uri onAcceptUri, boolean isAnnotation,
                                        boolean isAction, boolean isOfflineSubmission) {
        TaskFormAsyncTask<TaskFormAttributes> task = new TaskFormAsyncTask<TaskFormAttributes>() {

            @Override
            public TaskFormAttributes call() {
                return feedService.getTaskFormAttributes(attributesUrl);
            }

            @Override
            protected void onSuccess(TaskFormAttributes taskFormAttributes) throws Exception {
                super.onSuccess(taskFormAttributes);
                onAttributesSuccess(taskFormAttributes, taskId, onAcceptUri, isAnnotation, isAction,
                        isOfflineSubmission);
            }
        };
        if (taskExecutor != null) {
            task.executor(taskExecutor);
        }
        task.execute();
    }

    /**
     * Decision order: a non-auto-acceptable task goes to the listener or is opened as SAIL; an
     * auto-acceptable annotation is approved; anything else is accepted and opened.
     */
    private void onAttributesSuccess(TaskFormAttributes taskFormAttributes, String taskId, Uri onAcceptUri, boolean isAnnotation, boolean isAction, boolean notifyOfflineIncompatibility) {
        if (!taskFormAttributes.isAutoAcceptable()) {
            // If the task isn't auto-acceptable, notify the listener
            if (taskStateListener != EMPTY_TASK_STATE_LISTENER) {
                // The attributes are passed along so the offline-task flag can be read once the
                // form loads.
                if (!taskFormAttributes.isSailTask()) {
                    taskStateListener.onTaskNotAutoAcceptable(taskId, onAcceptUri, isAnnotation, taskFormAttributes);
                } else {
                    // SAIL task forms are opened directly, keeping the task assigned
                    acceptAndDisplayTaskForm(taskId, onAcceptUri, isAction, reactFeatures.isModernUiEnabled(),
                            ASSIGNED, taskFormAttributes, notifyOfflineIncompatibility);
                }
            }
        } else if (isAnnotation) {
            // Annotation tasks are approved instead of having a form opened, so no form-loaded
            // callback follows.
            approveTask(taskId, onAcceptUri, session);
        } else {
            // Attributes are null here, so the listener is told this is not an offline task form.
            acceptAndDisplayTaskForm(taskId, onAcceptUri, isAction, reactFeatures.isModernUiEnabled(),
                    ACCEPTED, null, notifyOfflineIncompatibility);
        }
    }

    /**
     * Approves an annotation task which is auto-acceptable in certain conditions.
     *
     * @param taskId     the task id.
     * @param approveUrl the talsatra url to approve this task.
     * @param session    the user session.
     */
    public void approveTask(final String taskId, final Uri approveUrl, final SessionManager session) {
        // A plain SafeAsyncTask is used, so failures reach onTaskApproveException rather than
        // onTaskLoadException.
        SafeAsyncTask<Void> task = new SafeAsyncTask<Void>() {

            @Override
            public Void call() {
                feedService.approveTask(taskId, approveUrl, session.getValidFeeds());
                return null;
            }

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                super.onSuccess(aVoid);
                taskStateListener.onTaskApproved(taskId);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                taskStateListener.onTaskApproveException(e);
            }
        };
        if (taskExecutor != null) {
            task.executor(taskExecutor);
        }
        task.execute();
    }

    /**
     * Call {@link FormService#acceptAndStoreTaskForm} and display the form on SUCCESS.
     *
     * @param clickedTaskId the task entry id.
     * @param formGetUrl  the URL to fetch and display the form.
     */
    public void acceptAndDisplayTaskForm(final String clickedTaskId, final Uri formGetUrl) {
        // No attributes are passed, so the form is treated as not offline and no incompatibility
        // alert is requested.
        acceptAndDisplayTaskForm(clickedTaskId, formGetUrl, false, reactFeatures.isModernUiEnabled(),
                ACCEPTED, null, false);
    }

    /**
     * Call {@link FormService#acceptAndStoreTaskForm} and display the form on SUCCESS.
     *
     * @param taskEntryId       the task entry id.
     * @param formGetUrl        the URL to fetch and display the form.
     * @param acceptSucceeded   passed on to the listener as whether the task was accepted.
     * @param useReact          if the action form should render using react.
     * @param taskStatusToSet   the task status that should be set when on-acceptance finishes.
     * @param taskFormAttributes the task attributes, used to tell whether this is an offline task; may be null.
     * @param notifyOfflineIncompatibility if offline incompatibility is found, should the user get informed of this in
     *                                     the next screen.
     */
    private void acceptAndDisplayTaskForm(final String taskEntryId, final Uri formGetUrl, final boolean acceptSucceeded,
                                          final boolean useReact, final FormService.TaskStatus taskStatusToSet,
                                          final TaskFormAttributes taskFormAttributes,
                                          final boolean notifyOfflineIncompatibility) {
        TaskFormAsyncTask<FormService.FormResult> task = new TaskFormAsyncTask<FormService.FormResult>() {

            @Override
            public FormService.FormResult call() {
                return service.acceptAndStoreTaskForm(formGetUrl, taskStatusToSet, useReact);
            }

            @Override
            protected void onSuccess(FormService.FormResult formResult) throws Exception {
                super.onSuccess(formResult);
                // Null attributes count as "not an offline task".
                boolean isOfflineTaskForm = taskFormAttributes != null && taskFormAttributes.isOfflineTask();
                taskStateListener.onTaskFormLoaded(taskEntryId, formGetUrl, acceptSucceeded, formResult, null,
                        isOfflineTaskForm, notifyOfflineIncompatibility, null, null, false);
            }
        };
        if (taskExecutor != null) {
            task.executor(taskExecutor);
        }
        task.execute();
    }

    /**
     * Used for process-task-links separately in order to fetch details about the task and then try to accept
     * and fetch the section of the appropriate form similar to link records.
     *
     * @param taskEntryId       the task entry id.
     * @param recoverEditedForm whether to recover the form in the exact state the user last left it in
     */
    public void retrieveTaskFormFromProcessTaskLink(final String taskEntryId, final boolean recoverEditedForm) {
        // Auto-downloadable offline tasks are opened directly; other tasks go through the acceptance check.
        TaskFormAsyncTask<RetrieveTaskResult> task = new TaskFormAsyncTask<RetrieveTaskResult>() {
            @Override
            public RetrieveTaskResult call() {
                // Runs on the background thread, because looking up the task may fetch the offline
                // task list.
                Task offlineTask = getOfflineTask(taskEntryId);
                // Only tasks that are both offline-enabled and auto-downloadable skip the
                // acceptance check.
                if (offlineTask != null && offlineTask.isTaskOfflineEnabled() && offlineTask.isTaskAutoDownloadable()) {
                    // Process task links force a refresh so the latest form version is fetched.
                    return retrieveOfflineAutoDownloadableTaskFormInternal(offlineTask, true);
                }
                return RetrieveTaskResult.Companion.nonAutoDownloadableTask(offlineTask);
            }

            @Override
            protected void onSuccess(RetrieveTaskResult result) {
                if (!result.isAutoDownloadableTask()) {
                    // The fallback strips the task prefix from the entry id and treats the task as
                    // neither an annotation nor an action.
                    getTaskAcceptanceStatus(FeedEntryCategory.TASK.removeIdPrefix(taskEntryId), false, false);
                } else {
                    taskStateListener.onTaskFormLoaded(result.getTaskId(), result.getTaskFormUrl(),
                            false, result.getFormResult(), result.getTaskId(), false, false, result.getOfflineForm(),
                            PROCESS_TASK_LINK, recoverEditedForm);
                }
            }
        };
        if (taskExecutor != null) {
            task.executor(taskExecutor);
        }
        task.execute();
    }

    /**
     * Retrieve a process task link form with no form attributes and no validation on the feed (such as whether the
     * task is accepted or not).
     *
     * @param taskEntryId the task id to check if there are offline cached entries for.
     */
    public RetrieveTaskResult retrieveOfflineProcessTaskLink(String taskEntryId) {
        // Runs on the caller's thread, without the acceptance check and without forcing a refresh.
        Task offlineTask = getOfflineTask(taskEntryId);
        if (offlineTask == null) {
            return RetrieveTaskResult.Companion.nonAutoDownloadableTask(offlineTask);
        }
        return retrieveOfflineAutoDownloadableTaskFormInternal(offlineTask, false);
    }

    /**
     * Used for opening task forms that are auto-downloadable
     *
     * @param feedEntry The feed entry holding the offline task form information.
     * @param recoverEditedForm whether to recover the form in the exact state the user last left it in
     */
    public void retrieveOfflineAutoDownloadableTaskForm(final FeedEntry feedEntry, final boolean recoverEditedForm) {
        TaskFormAsyncTask<RetrieveTaskResult> task = new TaskFormAsyncTask<RetrieveTaskResult>() {
            @Override
            public RetrieveTaskResult call() {
                // The feed entry is passed where a Task is expected, which the compiler only
                // allows if FeedEntry is a Task.
                return retrieveOfflineAutoDownloadableTaskFormInternal(feedEntry, false);
            }

            @Override
            protected void onSuccess(RetrieveTaskResult result) {
                taskStateListener.onTaskFormLoaded(result.getTaskId(), result.getTaskFormUrl(), false,
                        result.getFormResult(), result.getTaskId(), false, false, result.getOfflineForm(),
                        TEMPO_TASK, recoverEditedForm);
            }
        };
        if (taskExecutor != null) {
            task.executor(taskExecutor);
        }
        task.execute();
    }

    /**
     * Shared logic to open online and offline auto-downloadable task records and process task links
     * with form UI in a save state or cached response.
     *
     * @param forceRefresh request the forms content to be fetched again from the server and get the
     *                     latest version.
     * @return form result to immediately open.
     */
    private RetrieveTaskResult retrieveOfflineAutoDownloadableTaskFormInternal(Task offlineTask, boolean forceRefresh) {
        // Check if the user has opened an offline form with this task's id
        String clickedTaskId = offlineTask.getTaskFeedEntryId();
        // An existing offline form for this task wins over downloading again, so saved edits are
        // reopened.
        OfflineForm offlineForm = getOfflineForm(clickedTaskId);
        if (offlineForm != null) {
            String offlineFormEntryId = offlineForm.getFormUuid();
            OfflineForm.OfflineFormStatus status = offlineForm.getStatus();
            // Submitted forms are returned unchanged, with no backup or evaluator setup.
            if (OfflineFormStatus.SUBMITTED.equals(status)) {
                Timber.e("User opened a form with status: SUBMITTED");
                return RetrieveTaskResult.Companion.withOfflineForm(offlineTask, offlineForm);
            }

            if (OfflineFormStatus.EDITING_SAVED_FORM.equals(status)) {
                Timber.d("User opened a form with status: EDITING_SAVED_FORM");
            }

            // Backup and evaluator setup apply only to modern static forms. The backup is made
            // before the evaluator is initialised for opening.
            if (OfflineForm.UiType.MODERN_STATIC_FORM.equals(offlineForm.getUiType())) {
                // Create a backup of the saved form
                if (OfflineFormStatus.SAVED.equals(status)) {
                    service.createReactBackupPendingForm(offlineForm);
                }

                // Initialize this offline form's property state evaluator only if it is modern static
                service.initializeOfflineEvaluatorToOpenForm(offlineFormEntryId, offlineForm);
            }
            return RetrieveTaskResult.Companion.withOfflineForm(offlineTask, offlineForm);
        } else {
            // This is a new form download, accept the task first if needed
            Uri formAcceptUrl = offlineTask.getTaskAcceptUrl();
            // Acceptance is tried only when the form has not been downloaded yet and an accept URL
            // exists. A failed accept returns ACCEPT_FAILED without fetching the form.
            if (!offlineTask.getOfflineFormState().isFormDownloaded() && formAcceptUrl != null
                    && !service.acceptTask(formAcceptUrl)) {
                return RetrieveTaskResult.Companion.withFormResult(offlineTask, FormService.FormResult.ACCEPT_FAILED);
            }

            // Open offline form
            FormService.FormResult formResult = service.retrieveAndStoreOfflineTaskForm(offlineTask.getTaskFormUrl(), clickedTaskId, forceRefresh);
            return RetrieveTaskResult.Companion.withFormResult(offlineTask, formResult);
        }
    }

    /**
     * Check if tasks with the provided task ID has been offlined
     *
     * @param clickedTaskId the task id to check if there are offline cached entries for.
     */
    private OfflineForm getOfflineForm(String clickedTaskId) {
        // A null id means no offline form, and no lookup is made.
        if (clickedTaskId == null) {
            return null;
        }

        // Try the id as given first, then without the task prefix.
        OfflineForm offlineForm = getOfflineFormForId(clickedTaskId);

        // Stored forms may be keyed with or without the task prefix, so both spellings of the id
        // are tried.
        if (offlineForm == null) {
            String otherTaskId = FeedEntryCategory.TASK.removeIdPrefix(clickedTaskId);
            offlineForm = getOfflineFormForId(otherTaskId);
        }

        return offlineForm;
    }

    private OfflineForm getOfflineFormForId(String taskId) {
        // The database of the account that is current at call time is looked up on every call.
        AccountDataDb accountDataDb = accountDataDbProvider.get(accountsProvider.getCurrentAccount());
        OfflineFormManager offlineFormManager = new OfflineFormManager(taskId,
                accountDataDb,
                session.getTypeService(), analyticsService, cacheControllerProvider);

        return offlineFormManager.getOfflineForm();
    }

    private Task getOfflineTask(String clickedTaskId) {
        // Use the tasks known to the session, fetching the offline task list if there are none yet
        List<Task> offlineTasks = session.getTasksWithLatestState();
        // Only when the session has no task list yet is a fetch attempted. A failed fetch is
        // logged and swallowed, and the session is read again.
        if (offlineTasks == null) {
            Timber.d("Fetch offline tasks");
            try {
                formsRepository.fetchOfflineTaskList();
            } catch (Exception exception) {
                Timber.e(exception, "Failed to get offline task");
            }
        }

        if (offlineTasks == null) {
            // Offline Task may have been fetched now, use them
            offlineTasks = session.getTasksWithLatestState();
        }

        if (offlineTasks == null) {
            // Could not fetch / not able to find the offline Task
            Timber.d("Not able to find the offline Task instance for the requested task");
            // Null here is handled by callers the same way as "task not in the list".
            return null;
        }

        for (Task task : offlineTasks) {
            // Matching uses the exact feed entry id with no prefix handling. clickedTaskId must be
            // non-null once a list exists.
            if (clickedTaskId.equals(task.getTaskFeedEntryId())) {
                return task;
            }
        }
        return null;
    }

    /**
     * Accepts a task and notifies the listener whether the acceptance succeeded.
     *
     * @param taskEntryId   the task entry id.
     * @param formAcceptUrl the talsatra url to accept this task.
     */
    public void acceptTask(final String taskEntryId, final Uri formAcceptUrl) {
        TaskFormAsyncTask<Boolean> task = new TaskFormAsyncTask<Boolean>() {

            @Override
            public Boolean call() {
                return service.acceptTask(formAcceptUrl);
            }

            @Override
            protected void onSuccess(Boolean accepted) {
                // The boolean returned by acceptTask is forwarded unchanged, so a refused accept
                // still arrives through onSuccess.
                taskStateListener.onTaskFormAccepted(taskEntryId, accepted);
            }

        };
        if (taskExecutor != null) {
            task.executor(taskExecutor);
        }
        task.execute();
    }

    /**
     * This listener receives callbacks for certain tasks like approving annotation tasks, or loading a task form. A
     * task approval listener is registered in order to provide feedback in cases like whether a task was
     * automatically approved, or form was loaded, and show the task form in the UI.
     */
    public interface TaskStateListener {

        /**
         * Callback on task not auto acceptable, so the UI will show a dialog to prompt users to opt-in to accept.
         *
         * @param taskEntryId the id given to the task.
         * @param acceptUrl the talsatra url to accept this task.
         * @param isAnnotation is this task an annotation.
         * @param taskFormAttributes the auto-acceptable attributes for this task.
         */
        void onTaskNotAutoAcceptable(String taskEntryId, Uri acceptUrl, boolean isAnnotation,
                                     TaskFormAttributes taskFormAttributes);

        /**
         * Callback on task form loaded.
         *
         * @param taskId the id given to the task.
         * @param taskFormUrl the talsatra url to load this task's form.
         * @param taskAccepted if the task has been accepted.
         * @param formResult the result of loading the task's form (error, API, UI).
         * @param clickedTaskId the feed entry id of the task, if known.
         * @param isOfflineForm if the task is an offline task.
         * @param showOfflineUnsupportedFormAlert if the form contains offline incompatibilities, let user know where
         *    he originated from before being redirected to this screen.
         * @param offlineForm offline form instance.
         * @param formType action form type.
         * @param recoverEditedForm whether the form should be recovered to the same state it's last opened in
         */
        void onTaskFormLoaded(String taskId, Uri taskFormUrl, boolean taskAccepted, FormService.FormResult formResult,
                              String clickedTaskId, boolean isOfflineForm, boolean showOfflineUnsupportedFormAlert,
                              OfflineForm offlineForm, FormType formType, boolean recoverEditedForm);

        /**
         * Callback on task form accepted.
         *
         * @param taskEntryId the id given to the task.
         * @param accepted if the form was accepted.
         */
        void onTaskFormAccepted(String taskEntryId, boolean accepted);

        /**
         * Callback on task approved, since this was an annotation-only task.
         *
         * @param taskEntryId the id given to the task.
         */
        void onTaskApproved(String taskEntryId);

        /**
         * Callback on task load exception, such as networking failures, timeouts, etc.
         *
         * @param e the exception that occurred during the task load.
         */
        void onTaskLoadException(Exception e);

        /**
         * Callback on task approve exception, such as networking failures, timeouts, etc.
         *
         * @param e the exception that occurred during the task approve.
         */
        void onTaskApproveException(Exception e);

    }

    /**
     * Every task form load routes its exceptions to onTaskLoadException on the listener registered
     * at failure time, after the base handling.
     */
    private abstract class TaskFormAsyncTask<T> extends SafeAsyncTask<T> {

        @Override
        protected void onException(Exception e) throws RuntimeException {
            super.onException(e);
            taskStateListener.onTaskLoadException(e);
        }
    }

}
