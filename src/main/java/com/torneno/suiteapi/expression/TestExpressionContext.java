package com.torneno.suiteapi.expression;

import java.util.ArrayList;
import java.util.List;

/**
 * The @context directives in force: expressions (local variable definitions such as
 * "local!x: 1") that every test expression is evaluated within.
 */
public class TestExpressionContext {

    private final List<String> contexts = new ArrayList<>();

    public void add(String context) {
        contexts.add(context);
    }

    public void clear() {
        contexts.clear();
    }

    public boolean isEmpty() {
        return contexts.isEmpty();
    }

    /**
     * The expression within a!localVariables of the context definitions, in the order they were
     * added.
     */
    public String addContext(String expression) {
        return "a!localVariables(" + String.join(", ", contexts) + ", " + expression + ")";
    }

    @Override
    public String toString() {
        return contexts.toString();
    }
}
