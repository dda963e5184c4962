package com.torneno.cache;

/**
 * Thrown when an entry cannot be written to a cache, for example when it is larger than allowed.
 */
public class CacheWriteException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CacheWriteException(String message) {
        super(message);
    }
}
