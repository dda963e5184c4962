package com.talsatra.android.model.forms;

/**
 * A legacy form: a container of fields.
 */
public interface FieldContainer {
}
