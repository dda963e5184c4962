/*
 * Supplies what a minimal executor runs with: a fixed administrator context, plus a new client
 * state built on each getSailClientState call. Features come in two layers.
 * setClientFeatures(Features) sets both the configured and the current set,
 * setClientFeatures(String[]) replaces only the current set, and resetClientFeatures restores the
 * configured one. Test cases run directly, with no wrapping.
 */
package com.torneno.suiteapi.expression;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.environments.client.AbstractClientState;
import com.torneno.sail.contracts.SailClientState;
import com.torneno.services.DefaultServiceContext;
import com.torneno.services.ServiceContext;
import com.torneno.suite.cfg.Features;

/**
 * The configuration of a minimal test executor: an administrator in en_US and GMT with the
 * Default calendar, and a client of the configured mode (SITES, TEMPO, DESIGN ...) and features.
 * Dates are written yyyy-MM-dd, times HH:mm:ss and timestamps yyyy-MM-dd HH:mm:ss z, in the
 * administrator's time zone.
 */
public class MinimalExpressionTestExecutorConfig implements ExpressionTestExecutorConfig {

    private static final String ADMIN_USERNAME = "Administrator";

    /**
     * The field is final, but setLocale and setTimeZone can still change this context, and
     * getFormattedDate and the client locale read it on each call.
     */
    private final ServiceContext adminServiceContext =
        new DefaultServiceContext(ADMIN_USERNAME, () -> ADMIN_USERNAME, Locale.US, TimeZone.getTimeZone("GMT"), "Default");

    private String clientMode;
    /**
     * Starts as a set built with no feature added; the current set shares it until a setter
     * changes either.
     */
    private Features configuredFeatures = Features.builder().features();
    private Features clientFeatures = configuredFeatures;

    public void setClientMode(String clientMode) {
        this.clientMode = clientMode;
    }

    public void setClientFeatures(Features features) {
        this.configuredFeatures = features;
        this.clientFeatures = features;
    }

    @Override
    public void setClientFeatures(String[] featureNames) {
        Features.Builder builder = Features.builder();
        for (String featureName : featureNames) {
            // Empty names are skipped, so an array holding only empty strings yields a set built
            // with no feature.
            if (!featureName.isEmpty()) {
                builder.supports(Features.Feature.valueOf(featureName));
            }
        }
        this.clientFeatures = builder.features();
    }

    @Override
    public void resetClientFeatures() {
        this.clientFeatures = configuredFeatures;
    }

    @Override
    public ServiceContext getAdminServiceContext() {
        return adminServiceContext;
    }

    @Override
    public void runTestCase(TestConfig testConfig, TestCase testCase) throws Exception {
        testCase.run();
    }

    @Override
    public SailClientState getSailClientState() {
        // Copied into locals so the returned state keeps this call's values; later setter calls do
        // not change a state already handed out.
        final Features features = clientFeatures;
        final Locale locale = adminServiceContext.getLocale();
        final String mode = clientMode;
        return new AbstractClientState() {
            {
                this.features = features;
                this.locale = locale;
                this.clientName = "MinimalExpressionTestExecutor";
            }

            @Override
            public Value<String> getClientModeBinding() {
                // With no mode set, the binding is null rather than a string value.
                return mode == null ? null : Type.STRING.valueOf(mode);
            }
        };
    }

    @Override
    public String getFormattedDate(DateType dateType, Date date) {
        String pattern;
        switch (dateType) {
        case DATE:
            pattern = "yyyy-MM-dd";
            break;
        case TIME:
            pattern = "HH:mm:ss";
            break;
        default:
            pattern = "yyyy-MM-dd HH:mm:ss z";
        }
        // Locale and time zone are read from the administrator context on every call, so a changed
        // time zone shifts the written time.
        SimpleDateFormat format = new SimpleDateFormat(pattern, adminServiceContext.getLocale());
        format.setTimeZone(adminServiceContext.getTimeZone());
        return format.format(date);
    }
}
