package com.torneno.environments.client.sail;

/**
 * Thrown when an offline form cannot be reevaluated.
 */
public class OfflineReevaluationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public OfflineReevaluationException(String message, Throwable cause) {
        super(message, cause);
    }
}
