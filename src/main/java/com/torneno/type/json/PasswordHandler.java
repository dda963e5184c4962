package com.torneno.type.json;

/**
 * Set on a context to give the JSON of password values.
 */
public interface PasswordHandler {
}
