/*
 * Satisfies AsyncVariableXrayLogger without effect: the starter does nothing and completion
 * ignores the size.
 */
package com.torneno.core.expr.portable.environment;

public class NoopAsyncVariableXrayLogger implements AsyncVariableXrayLogger {

    @Override
    public Runnable getAsyncEvaluationXrayStarter() {
        return () -> {};
    }

    @Override
    public void completeAsyncEvaluation(int bindingSizeBytes) {}

}
