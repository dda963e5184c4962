package com.torneno.type.refs;

/**
 * A reference to a rule folder.
 */
public interface RuleFolderRef extends Ref<Long, String> {}
