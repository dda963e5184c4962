package com.torneno.type.refs;

/**
 * A reference to a process model.
 */
public interface ProcessModelRef extends Ref<Long, String> {}
