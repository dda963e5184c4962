package com.torneno.core.expr.portable.json;

/**
 * Integer keys (ids of groups, documents and other objects) are written like integers.
 */
final class IntegerKeyJsonConverter extends LongJsonConverter {
}
