package com.torneno.type.refs;

/**
 * A reference to a document.
 */
public interface DocumentRef extends Ref<Long, String> {}
