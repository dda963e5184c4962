package com.torneno.type.refs;

/**
 * A reference to a record type.
 */
public interface RecordTypeIdRef extends Ref<Long, String> {}
