package com.torneno.core.expr.tree.substitutingfunctions;

/**
 * Marks a function that stands in for another one while an expression is evaluated with mocks or
 * spies; only such functions are kept in a {@link SubstituteFunctionRepository}.
 */
public interface IsSubstitutedFunction {
}
