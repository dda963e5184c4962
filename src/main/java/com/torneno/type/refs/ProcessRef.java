package com.torneno.type.refs;

/**
 * A reference to a process.
 */
public interface ProcessRef extends Ref<Long, String> {}
