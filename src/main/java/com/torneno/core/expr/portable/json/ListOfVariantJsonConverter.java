package com.torneno.core.expr.portable.json;

/**
 * Lists of variants: each item is written with its own type, as a variant.
 */
final class ListOfVariantJsonConverter extends ListJsonConverter {
}
