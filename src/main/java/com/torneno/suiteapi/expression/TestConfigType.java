package com.torneno.suiteapi.expression;

/**
 * The directives a test file may hold in place of a test expression; each is its prefix followed
 * by its parameters, separated by spaces ("@locale fr_FR").
 */
public enum TestConfigType {
    LOCALE("@locale"),
    TIMEZONE("@timezone"),
    CUSTOM_CALENDAR("@custom-calendar"),
    CONTEXT("@context"),
    CLEAR_CONTEXT("@clear-context"),
    BEFORE_CLASS("@before-class"),
    AFTER_CLASS("@after-class"),
    CLEAR_TIMING_DATA("@clear-timing-data"),
    NEW_DESIGNER_USER("@new-designer-user"),
    NEW_BASIC_USER("@new-basic-user"),
    AS_USER("@as-user"),
    RESET_USER("@reset-user"),
    FEATURE_TOGGLE_ON("@feature-toggle-on"),
    FEATURE_TOGGLE_OFF("@feature-toggle-off"),
    FEATURE_TOGGLE_SET("@feature-toggle-set"),
    FEATURE_TOGGLE_RESET("@feature-toggle-reset"),
    MOCK_FUNCTION("@mock-function"),
    REGISTER_FUNCTION("@register-function"),
    CLEAR_REGISTERED_FUNCTIONS("@clear-registered-functions"),
    IN_USER_RULE("@in-user-rule"),
    IN_SAIL("@in-sail"),
    CLIENT_FEATURES("@client-features"),
    CLIENT_FEATURES_RESET("@client-features-reset"),
    SET_EVAL_STATE("@set-eval-state"),
    DROP_EVAL_STATE("@drop-eval-state");

    private final String prefix;

    TestConfigType(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public static boolean isConfigType(String expression) {
        return getConfigType(expression) != null;
    }

    /**
     * The directive the expression starts with: its prefix followed by a space or nothing; null when
     * it is no directive.
     */
    public static TestConfigType getConfigType(String expression) {
        if (expression == null) {
            return null;
        }
        String trimmed = expression.trim();
        for (TestConfigType type : values()) {
            if (trimmed.startsWith(type.prefix)
                    && (trimmed.length() == type.prefix.length() || Character.isWhitespace(trimmed.charAt(type.prefix.length())))) {
                return type;
            }
        }
        return null;
    }

    /**
     * The parameters of the directive: the expression without its prefix.
     */
    public String removePrefix(String expression) {
        String trimmed = expression.trim();
        return trimmed.startsWith(prefix) ? trimmed.substring(prefix.length()) : trimmed;
    }
}
