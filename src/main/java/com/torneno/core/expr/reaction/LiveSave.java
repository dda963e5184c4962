package com.torneno.core.expr.reaction;

/**
 * A value that saves into live state when written, so it is not immutable as other values are.
 */
public interface LiveSave {
}
