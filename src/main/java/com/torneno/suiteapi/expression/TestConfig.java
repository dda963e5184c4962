package com.torneno.suiteapi.expression;

/**
 * One expression test case: an expression, how its result is checked, and the expectation.
 * <ul>
 * <li>{@value #STRING_COMPARISON}: the result, as text, must equal the expected text;</li>
 * <li>{@value #EXPRESSION_COMPARISON}: the result must equal the value of the expected expression,
 * or, for an expectation "!Name[message]", evaluating must fail with that root cause;</li>
 * <li>{@value #TYPED_VALUE_COMPARISON}: the typed value of the result must equal the expected Java
 * result, as the executor's {@link ExpressionTestJavaResultConverter} reads it.</li>
 * </ul>
 * A test whose expression is a directive ("@locale fr_FR", ...) configures the executor instead.
 */
public class TestConfig {

    public static final String STRING_COMPARISON = "=>";
    public static final String EXPRESSION_COMPARISON = "==>";
    public static final String TYPED_VALUE_COMPARISON = "-->";

    private final String fileName;
    private final int lineNumber;
    private final String expression;
    private final String comparison;
    private final String expected;
    private final String whereExpression;
    private final boolean admin;
    private final boolean saveTest;
    private String testTitle;

    public TestConfig(String fileName, int lineNumber, String testTitle, String expression, String comparison, String expected,
            String whereExpression, boolean admin, boolean saveTest) {
        if (expected != null && !STRING_COMPARISON.equals(comparison) && !EXPRESSION_COMPARISON.equals(comparison)
                && !TYPED_VALUE_COMPARISON.equals(comparison)) {
            throw new IllegalArgumentException("Unknown comparison " + comparison);
        }
        this.fileName = fileName;
        this.lineNumber = lineNumber;
        this.testTitle = testTitle;
        this.expression = expression;
        this.comparison = comparison;
        this.expected = expected;
        this.whereExpression = whereExpression;
        this.admin = admin;
        this.saveTest = saveTest;
    }

    /**
     * A test case or directive of no file.
     */
    public TestConfig(String expression, String comparison, String expected) {
        this(null, 0, expression, expression, comparison, expected, null, false, false);
    }

    public String getFileName() {
        return fileName;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public String getExpression() {
        return expression;
    }

    /**
     * The expected text of a text comparison; null for the other comparisons.
     */
    public String getExpected() {
        return STRING_COMPARISON.equals(comparison) ? expected : null;
    }

    /**
     * The expected expression of an expression comparison; null for the other comparisons.
     */
    public String getExpectedExpression() {
        return EXPRESSION_COMPARISON.equals(comparison) ? expected : null;
    }

    /**
     * The expected Java result of a typed value comparison; null for the other comparisons.
     */
    public String getExpectedTv() {
        return TYPED_VALUE_COMPARISON.equals(comparison) ? expected : null;
    }

    public boolean useExpressionForExpectedValue() {
        return EXPRESSION_COMPARISON.equals(comparison);
    }

    public boolean useTvForExpectedValue() {
        return TYPED_VALUE_COMPARISON.equals(comparison);
    }

    /**
     * The expression (@where) giving the list of maps a data-driven test runs once for each; null
     * for a plain test.
     */
    public String getWhereExpression() {
        return whereExpression;
    }

    /**
     * Whether the test runs as the administrator.
     */
    public boolean isAdmin() {
        return admin;
    }

    public boolean isSaveTest() {
        return saveTest;
    }

    @Override
    public String toString() {
        return (fileName == null ? "" : fileName + ":" + lineNumber + " ") + expression
            + (comparison == null ? "" : " " + comparison + " " + expected);
    }
}
