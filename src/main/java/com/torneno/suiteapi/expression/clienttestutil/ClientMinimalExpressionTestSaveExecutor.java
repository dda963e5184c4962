package com.torneno.suiteapi.expression.clienttestutil;

import java.util.Map;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.expression.TestConfig;

/**
 * Runs the save tests of the client test executor. A minimal evaluation environment has no process
 * or content to save into, so it runs none.
 */
class ClientMinimalExpressionTestSaveExecutor {

	void execute(TestConfig testConfig, Map<String, Value<?>> testVariables, boolean inSystemRule, EvalPath evalPath) throws Exception {
		throw new UnsupportedOperationException("Cannot execute save tests in minimal evaluation environment: " + testConfig);
	}
}
