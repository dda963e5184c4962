package com.talsatra.uri;

/**
 * Thrown when a uri template is malformed or a uri does not match a template.
 */
public class UriParseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UriParseException(String message) {
        super(message);
    }
}
