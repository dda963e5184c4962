package com.torneno.type.refs;

/**
 * A reference to an application.
 */
public interface ApplicationRef extends Ref<Long, String> {}
