/*
 * Holds a fixed run of template text that expands to itself whatever the values, under the LITERAL
 * operator.
 */
package com.talsatra.uri;

import java.util.Map;

/**
 * Literal text of a uri template; expands to itself.
 */
class UriComponentLiteral implements UriComponent {

    private final String value;

    UriComponentLiteral(String value) {
        this.value = value;
    }

    @Override
    public UriOperator operator() {
        return UriOperator.LITERAL;
    }

    @Override
    public String rawValue() {
        return value;
    }

    @Override
    public String resolvedValue(Map<String, Object> values) {
        return value;
    }

    @Override
    public ReversibleUri reversibleValue(Map<String, Object> values) {
        // One bound, the text length, marks where the literal ends; "/tasks/" gives {7}.
        return new ReversibleUriImpl(value, new int[] {value.length()});
    }

    @Override
    public String toString() {
        return value;
    }
}
