package com.torneno.type.cdt;

/**
 * The details of a value of a people suggest field.
 */
public interface PeopleSuggestFieldValueDetailsLike {
}
