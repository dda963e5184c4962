package com.torneno.core.expr;

import com.torneno.core.expr.exceptions.SaveOperatorRuntimeException;
import com.torneno.suiteapi.common.exceptions.LocaleFormatter;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;

import java.util.Locale;

/**
 * An event, generated when a save fails. A listener that acts on the failure (for example by showing its message)
 * marks it as handled; an unhandled failure is thrown again.
 */
public final class SaveFailedEvent {

	private final SaveOperatorRuntimeException failure;
	/**
	 * The trap id of the save that failed.
	 */
	private final String trapId;
	private volatile boolean handled;

	public SaveFailedEvent(SaveOperatorRuntimeException failure, String trapId) {
		this.failure = failure;
		this.trapId = trapId;
	}

	public SaveOperatorRuntimeException getFailure() {
		return failure;
	}

	public String getTrapId() {
		return trapId;
	}

	/**
	 * The message of the failure in the given locale: its error code with the arguments, else the localized message
	 * of the engine's exception that caused it, else its message.
	 */
	public String getErrorMessage(Locale locale) {
		if (failure.getErrorCode() != null) {
			return failure.getErrorCode().getMessage(new LocaleFormatter(locale), failure.getErrorArgs());
		}
		for (Throwable t = failure.getCause(); t != null; t = t.getCause()) {
			if (t instanceof TalsatraRuntimeException) {
				return ((TalsatraRuntimeException) t).getLocalizedMessage(locale);
			}
		}
		return failure.getMessage();
	}

	public void markAsHandled() {
		handled = true;
	}

	public boolean wasHandled() {
		return handled;
	}
}
