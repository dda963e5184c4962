package com.torneno.type.refs;

/**
 * A reference to a translation string.
 */
public interface TranslationStringRef extends Ref<Long, String> {}
