package com.torneno.suiteapi.expression;

/**
 * A write held back until the evaluation that registered it is done (see
 * {@code DelayedWriteContext}), then run once.
 */
public interface Writer {

    /**
     * Makes the write; a failure is reported with the writes' other failures.
     */
    void execute() throws Exception;
}
