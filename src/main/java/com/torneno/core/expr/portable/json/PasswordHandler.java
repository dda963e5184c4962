package com.torneno.core.expr.portable.json;

/**
 * Set on a context to give the JSON of password values.
 */
public interface PasswordHandler {
}
