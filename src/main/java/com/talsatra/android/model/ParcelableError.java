/*
 * Turns a thrown error into a user-facing title and message, plus flags that tell callers which
 * kind of failure it was, and carries the result between Android components as a Parcelable. The
 * standard, form and actionButton factories all go through one classifying constructor, which
 * tests the error against an ordered chain of cases; the first case that matches decides the flags
 * and text. The custom factory skips classification entirely. Getters and isStatusCode only read
 * what the constructor set, and writeToParcel and the Parcel constructor must handle the same
 * fields in the same order.
 */
package com.talsatra.android.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.R;
import com.talsatra.android.Throwables2;
import com.talsatra.android.Utils;
import com.talsatra.android.service.ConflictException;
import com.talsatra.android.service.http.ClientOfflineException;
import com.talsatra.android.service.http.InAppBrowserAuthResponseException;
import com.talsatra.android.service.http.MaintenanceWindowException;
import com.fasterxml.jackson.core.JsonProcessingException;

import javax.net.ssl.SSLException;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;

/**
 * Error details in a {@code Parcelable} form, so they can be passed
 * between components
 */
public class ParcelableError implements Parcelable {

    private String errorTitle;
    private String errorMessage;
    private String tokenUrl;
    private String contextUrl;
    private String actionButtonText;
    /**
     * Stays 0 unless the error reaches the innermost HTTP branch of the classifying constructor.
     * isStatusCode relies on isHttpStatusCodeException, not on this value, to tell "no status"
     * apart.
     */
    private int httpStatusCode;
    private boolean isClientOffline;
    /**
     * Together with isNotFoundError, this flag only feeds isInvalidCertError. Neither flag is
     * written to the Parcel, so a copy rebuilt from a Parcel always has both false.
     */
    private boolean isGenericError;
    private boolean isNotFoundError;
    private boolean isServerCAUntrusted;

    private boolean isHttpAuthError;
    private boolean isConnectionError;
    private boolean isInAppBrowserError;
    private boolean isJsonError;
    private boolean requiresPasscode;
    private boolean outdatedAppError;
    private boolean isHttpStatusCodeException;

    /**
     * Not a form, so the form-only cases (undisplayable JSON, 406, and 400/404/403 on a task)
     * never apply, and no action button text is set.
     */
    public static ParcelableError standard(final Throwable error,
                                           final String errorTitle,
                                           final String errorMessage,
                                           final Context context) {
        return new ParcelableError(error, errorTitle, errorMessage, null, false, false, context);
    }

    /**
     * Marks the error as coming from a form, which enables the form-only cases; isAction then
     * chooses the action wording over the form or task wording.
     */
    public static ParcelableError form(final Throwable error,
                                       final String errorTitle,
                                       final String errorMessage,
                                       final boolean isAction,
                                       final Context context) {
        return new ParcelableError(error, errorTitle, errorMessage, null, true, isAction, context);
    }

    public static ParcelableError actionButton(final Throwable error,
                                               final String errorTitle,
                                               final String errorMessage,
                                               final String actionButtonText,
                                               final Context context) {
        return new ParcelableError(error, errorTitle, errorMessage, actionButtonText, false, false, context);
    }

    /**
     * No classification runs, so every flag is false, the status code is 0, and the URLs and
     * action button text are null.
     */
    public static ParcelableError custom(final String errorTitle,
                                         final String errorMessage) {
        return new ParcelableError(errorTitle, errorMessage);
    }

    private ParcelableError(final String errorTitle,
                            final String errorMessage) {
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
    }

    /**
     * constructor
     *
     * @param error          The Throwable error for which to generate a message
     * @param errorTitle   The default error title
     * @param errorMessage   The default error message
     * @param actionButtonText The default action button text
     * @param isForm         Whether the error comes from a form
     * @param isAction       Whether the form is an action
     * @param context        Context used to load the strings
     */
    private ParcelableError(final Throwable error,
                            final String errorTitle,
                            final String errorMessage,
                            final String actionButtonText,
                            final boolean isForm,
                            final boolean isAction,
                            final Context context) {

        // Set before the branch chain and left untouched by it, so it survives whichever case
        // matches.
        this.actionButtonText = actionButtonText;

        // Order matters because one error can match several tests. For example, an SSL handshake
        // failure is caught by the untrusted-CA case before the later
        // ResourceAccessException-with-SSLException case. From here on, error.getCause() is
        // called, so a non-null error is expected.
        if (error instanceof MaintenanceWindowException) {
            // Maintenance windows are reported through isHttpAuthenticationError, with the message
            // taken from the exception instead of a string resource.
            isHttpAuthError = true;
            this.errorTitle = context.getString(R.string.maint_window_dialog_title);
            this.errorMessage = ((MaintenanceWindowException) error).getMaintenanceMessage();
        } else if (error instanceof InAppBrowserAuthResponseException) {
            // This case leaves title and message null; callers are expected to use tokenUrl and
            // contextUrl instead.
            isInAppBrowserError = true;
            tokenUrl = ((InAppBrowserAuthResponseException) error).getTokenUrl();
            contextUrl = ((InAppBrowserAuthResponseException) error).getContextUrl();
        } else if (Throwables2.isSSLHandshakeException(error)) {
            isServerCAUntrusted = true;
            this.errorTitle = context.getString(R.string.server_error_title);
            this.errorMessage = context.getString(R.string.untrusted_server_ca);
        } else if (error.getCause() instanceof ClientOfflineException) {
            isClientOffline = true;
            this.errorMessage = context.getString(R.string.offline_error_body);
            this.errorTitle = context.getString(R.string.offline_error_title);
        } else if (Throwables2.isTimeoutException(error)) {
            this.errorMessage = context.getString(R.string.server_timeout);
            this.errorTitle = context.getString(R.string.server_timeout_title);
        } else if (Throwables2.isConflictException(error)) {
            final ConflictException exception = ((ConflictException) error);
            requiresPasscode = exception.requiresPasscode();
            outdatedAppError = exception.isVersionError();
            this.errorMessage = error.getMessage();
            // The title comes from the exception's title field, and requiresPasscode and
            // outdatedAppError let callers pick a follow-up flow.
            this.errorTitle = exception.title;
        } else if (Throwables2.isConnectionException(error)) {
            isConnectionError = true;
            this.errorMessage = context.getString(R.string.unknown_host);
            this.errorTitle = context.getString(R.string.server_error_title);
        } else if (error instanceof ResourceAccessException && error.getCause() instanceof SSLException) {
            this.errorMessage = context.getString(R.string.invalid_ssl_certificate);
            this.errorTitle = context.getString(R.string.authentication_failed_title);
        } else if (isForm && error instanceof ResourceAccessException && error.getCause() instanceof JsonProcessingException) {
            isJsonError = true;
            this.errorTitle = context.getString(R.string.form_not_displayable_title);
            this.errorMessage = context.getString(R.string.form_not_displayable_message);
        } else {
            // A JSON error outside a form is flagged, then handled by the checks below
            if (error instanceof ResourceAccessException && error.getCause() instanceof JsonProcessingException) {
                isJsonError = true;
            }

            if (error instanceof TalsatraServerException) {
                final TalsatraServerException exception = (TalsatraServerException) error;
                // Blank server text falls back to the caller's defaults. For example, a server
                // exception with an empty title but message "Quota reached" keeps the default
                // title and shows "Quota reached".
                this.errorTitle = Utils.isStringBlank(exception.getTitle()) ? errorTitle : exception.getTitle();
                this.errorMessage = Utils.isStringBlank(exception.getMessage()) ? errorMessage : exception.getMessage();
            } else if (error instanceof InvalidComponentConfigurationException) {
                final InvalidComponentConfigurationException exception = ((InvalidComponentConfigurationException) error);
                this.errorTitle = errorTitle;
                if (!Utils.isStringBlank(exception.getComponentLabel())) {
                    // The component label is substituted into the resource string's format
                    // placeholder.
                    this.errorMessage = String.format(context.getString(R.string.invalid_component_configuration_message), exception.getComponentLabel());
                } else {
                    this.errorMessage = context.getString(R.string.invalid_component_configuration_message_no_label);
                }
            } else if (error instanceof FormNotMobileException || (isForm && Throwables2.isStatusCode(error, HttpStatus.NOT_ACCEPTABLE))) {
                this.errorMessage = isAction ? context.getString(R.string.action_not_mobile_enabled_message) : context.getString(R.string.form_not_available_message);
                this.errorTitle = isAction ? context.getString(R.string.action_not_available_title) : context.getString(R.string.form_not_available_title);
            } else {
                // The status is recorded only for errors that reach this branch. An HTTP error
                // handled earlier, such as a form's 406, keeps httpStatusCode at 0 and
                // isHttpStatusCodeException false.
                if (error instanceof HttpStatusCodeException) {
                    HttpStatus httpStatusCode = ((HttpStatusCodeException) error).getStatusCode();
                    isHttpStatusCodeException = true;
                    this.httpStatusCode = httpStatusCode.value();
                }

                if (error instanceof OfflineEvaluatorInitializationException) {
                    this.errorTitle = context.getString(R.string.offline_evaluator_error_title);
                    this.errorMessage = context.getString(R.string.offline_evaluator_error_body);
                } else if (isForm && Throwables2.isStatusCode(error, HttpStatus.BAD_REQUEST, HttpStatus.NOT_FOUND, HttpStatus.FORBIDDEN)) {
                    this.errorTitle = isAction ? context.getString(R.string.action_not_available_title) :
                            context.getString(R.string.task_not_available_title);
                    this.errorMessage = isAction ? context.getString(R.string.action_not_available_message) :
                            context.getString(R.string.task_deleted_or_accepted);
                } else if (Throwables2.isStatusCode(error, HttpStatus.NOT_FOUND)) {
                    this.errorMessage = context.getString(R.string.unknown_host);
                    this.errorTitle = context.getString(R.string.server_error_title);
                    isNotFoundError = true;
                } else if (Throwables2.isStatusCode(error, HttpStatus.LOCKED)) {
                    this.errorTitle = context.getString(R.string.limited_collaboration_title);
                    this.errorMessage = context.getString(R.string.limited_collaboration_message);
                } else {
                    // The fallback keeps the caller's default text. Both the untouched case and a
                    // non-form 404 can later make isInvalidCertError true.
                    isGenericError = true;
                    this.errorMessage = errorMessage;
                    this.errorTitle = errorTitle;
                }
            }
        }
    }

    public boolean isClientOffline() {
        return isClientOffline;
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    public String getTitle() {
        return errorTitle;
    }

    public String getMessage() {
        return errorMessage;
    }

    public boolean isHttpAuthenticationError() {
        return isHttpAuthError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public boolean isInAppBrowserError() {
        return isInAppBrowserError;
    }

    public boolean requiresPasscode() {
        return requiresPasscode;
    }

    public boolean isAppOutdatedError() {
        return outdatedAppError;
    }

    /**
     * Delegates directly, so authentication errors are exactly the in-app browser errors.
     */
    public boolean isAuthenticationError() {
        return isInAppBrowserError();
    }

    /**
     * True only when certificate-based auth is enabled and the error fell through to the generic
     * case or was a non-form 404.
     */
    public boolean isInvalidCertError(TalsatraConfigurations configurations) {
        return (configurations.isCertificateBasedAuthEnabled() && (isGenericError || isNotFoundError));
    }

    public boolean isServerCAUntrustedError() {
        return isServerCAUntrusted;
    }

    public boolean isJsonError() {
        return isJsonError;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public boolean isHttpStatusCodeException() {
        return isHttpStatusCodeException;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    public String getContextUrl() {
        return contextUrl;
    }

    /**
     * Example: after a 404 HttpStatusCodeException, isStatusCode(BAD_REQUEST, NOT_FOUND) is true.
     * It returns false whenever no HTTP status was recorded, and also when called with no
     * arguments.
     */
    public boolean isStatusCode(final HttpStatus... statuses) {
        if (!isHttpStatusCodeException) {
            return false;
        }

        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i].value() == httpStatusCode) {
                return true;
            }
        }

        return false;
    }

    /**
     * Must read in exactly the order writeToParcel writes. isClientOffline, isGenericError,
     * isNotFoundError, isServerCAUntrusted and actionButtonText are not in the Parcel, so they
     * come back false or null.
     */
    private ParcelableError(Parcel p) {
        errorTitle = p.readString();
        errorMessage = p.readString();
        httpStatusCode = p.readInt();
        isHttpAuthError = p.readInt() > 0;
        isConnectionError = p.readInt() > 0;
        isInAppBrowserError = p.readInt() > 0;
        isHttpStatusCodeException = p.readInt() > 0;
        isJsonError = p.readInt() > 0;
        requiresPasscode = p.readInt() > 0;
        outdatedAppError= p.readInt() > 0;
        tokenUrl = p.readString();
        contextUrl = p.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorTitle);
        dest.writeString(errorMessage);
        dest.writeInt(httpStatusCode);
        dest.writeInt(isHttpAuthError ? 1 : 0);
        dest.writeInt(isConnectionError ? 1 : 0);
        dest.writeInt(isInAppBrowserError ? 1 : 0);
        dest.writeInt(isHttpStatusCodeException ? 1 : 0);
        dest.writeInt(isJsonError ? 1 : 0);
        dest.writeInt(requiresPasscode ? 1 : 0);
        dest.writeInt(outdatedAppError ? 1 : 0);
        dest.writeString(tokenUrl);
        dest.writeString(contextUrl);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the Parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances through the private Parcel
     * constructor. newArray returns an array whose elements are all null.
     */
    public static final Creator<ParcelableError> CREATOR = new Creator<ParcelableError>() {
        @Override
        public ParcelableError createFromParcel(Parcel source) {
            return new ParcelableError(source);
        }

        @Override
        public ParcelableError[] newArray(int size) {
            return new ParcelableError[size];
        }
    };
}
