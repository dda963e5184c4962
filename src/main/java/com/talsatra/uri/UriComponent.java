package com.talsatra.uri;

import java.util.Map;

/**
 * One token of a uri template: a literal run or a brace expression.
 */
interface UriComponent {

    UriOperator operator();

    /**
     * The token's text: the literal itself, or the variable list of an expression without its
     * braces and operator.
     */
    String rawValue();

    String resolvedValue(Map<String, Object> values);

    /**
     * The expansion with the end offset of each piece, relative to the start of this component.
     */
    ReversibleUri reversibleValue(Map<String, Object> values);
}
