package com.torneno.type.refs;

/**
 * A reference to a translation set.
 */
public interface TranslationSetRef extends Ref<Long, String> {}
