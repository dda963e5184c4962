package com.torneno.suiteapi.expression;

import java.sql.Date;

import com.torneno.sail.contracts.SailClientState;
import com.torneno.services.ServiceContext;

/**
 * What an expression test executor runs tests with: the administrator's service context, the SAIL
 * client the tests are evaluated for, and how dates in results are written.
 */
public interface ExpressionTestExecutorConfig {

    /**
     * One test case run.
     */
    @FunctionalInterface
    interface TestCase {
        void run() throws Exception;
    }

    ServiceContext getAdminServiceContext();

    /**
     * Runs the test case of the config; a configuration may wrap the run (timing, retries).
     */
    void runTestCase(TestConfig testConfig, TestCase testCase) throws Exception;

    SailClientState getSailClientState();

    /**
     * A date, time or timestamp result as tests expect it written.
     */
    String getFormattedDate(DateType dateType, Date date);

    /**
     * Makes the client support exactly the named features (names of {@code Features.Feature}).
     */
    void setClientFeatures(String[] featureNames);

    /**
     * Makes the client support the features it was configured with again.
     */
    void resetClientFeatures();
}
