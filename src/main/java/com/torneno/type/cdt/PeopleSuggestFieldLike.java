package com.torneno.type.cdt;

/**
 * A field that suggests users and groups.
 */
public interface PeopleSuggestFieldLike {
}
