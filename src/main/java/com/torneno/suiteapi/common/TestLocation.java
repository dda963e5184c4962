/*
 * Records where test code is running: the test class, method, source file, line and an optional
 * suffix. Instances are immutable and are built through the static of factories; before, after and
 * modifier derive suffixed copies. One process-wide current location sits in an AtomicReference,
 * and setCurrent keeps the "test.location" system property in step with it. The factories that
 * take only a filename fill in class and method from that current location. toString renders a
 * location as "Class.method (file:line)".
 */
package com.torneno.suiteapi.common;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class TestLocation {
  /**
   * Marks a location with no line; toString leaves out the ":line" part when it sees this value.
   */
  private static final int DEFAULT_LINE_NUMBER = Integer.MIN_VALUE;
  private static final String DEFAULT_TEST_NAME = "[no test class]";
  private static final String DEFAULT_TEST_METHOD_NAME = "[no test method]";

  /**
   * One static flag shared by every thread, written by setInTestCode and read by isInTestCode.
   */
  private static boolean isInTestCode;

  /**
   * Holds the location last passed to setCurrent; getAndSet hands back the previous one so a
   * caller can restore it.
   */
  private static final AtomicReference<TestLocation> currentTestLocation = new AtomicReference<>();

  /**
   * Read once, when the class loads, from the JENKINS_URL system property.
   */
  private static final boolean isJenkins = System.getProperty("JENKINS_URL") != null;

  private final String testClass;
  private final String testClassSimple;
  private final String testMethod;
  private final int lineNumber;
  private final String filename;
  private final String modifier;

  /**
   * Stores both the full and the simple class name; a null class or method leaves the field null,
   * and the getters later show a placeholder for it.
   */
  private TestLocation(final Class testClass, final Method testMethod, final String filename, final int lineNumber,
      final String modifier) {

    this.testClass = testClass != null ? testClass.getName() : null;
    this.testClassSimple = testClass != null ? testClass.getSimpleName() : null;
    this.testMethod = testMethod != null ? testMethod.getName() : null;
    this.filename = filename;
    this.lineNumber = lineNumber;
    this.modifier = modifier;
  }

  /**
   * The same string fills both testClass and testClassSimple, so a location built here never
   * equals one built from a Class object.
   */
  private TestLocation(final String testClass, final String testMethod, final String filename, final int lineNumber,
      final String modifier) {
    this.testClass = testClass;
    this.testClassSimple = testClass;
    this.testMethod = testMethod;
    this.filename = filename;
    this.lineNumber = lineNumber;
    this.modifier = modifier;
  }

  private TestLocation(final String testClass, final String testClassSimple, final String testMethod,
      final String filename, final int lineNumber,
      final String modifier) {
    this.testClass = testClass;
    this.testClassSimple = testClassSimple;
    this.testMethod = testMethod;
    this.filename = filename;
    this.lineNumber = lineNumber;
    this.modifier = modifier;
  }

  public static TestLocation of(final Class testClass, final String filename, final int lineNumber) {
    return new TestLocation(testClass, null, filename, lineNumber, null);
  }

  public static TestLocation of(final Class testClass, final String filename) {
    return new TestLocation(testClass, null, filename, DEFAULT_LINE_NUMBER, null);
  }

  public static TestLocation of(final Class testClass) {
    return new TestLocation(testClass, null, null, DEFAULT_LINE_NUMBER, null);
  }

  public static TestLocation of(final Class testClass, final Method method, final String filename,
      final int lineNumber) {
    return new TestLocation(testClass, method, filename, lineNumber, null);
  }

  public static TestLocation of(final String testClass, final String method, final String filename,
      final int lineNumber, String modifier) {
    return new TestLocation(testClass, method, filename, lineNumber, modifier);
  }

  /**
   * Copies the test class, method, filename and line from the coverage object and adds the given
   * suffix.
   */
  public static TestLocation of(final Coverage coverage, final String modifier) {
    return of(coverage.getTestClass(), coverage.getTestMethod(), coverage.getTestFilename(), coverage.getTestLine(),
        modifier);
  }

  public static TestLocation of(final Coverage coverage) {
    return of(coverage, null);
  }

  public static TestLocation of(final Class testClass, final Method method, final String filename) {
    return new TestLocation(testClass, method, filename, DEFAULT_LINE_NUMBER, null);
  }

  public static TestLocation of(final Class testClass, final Method method) {
    return new TestLocation(testClass, method, null, DEFAULT_LINE_NUMBER, null);
  }

  /**
   * Class and method come from the current location, or stay null when none is set. This goes
   * through the string constructor, so the simple name becomes the full class name.
   */
  public static TestLocation of(final String filename, final int lineNumber) {
    final TestLocation current = getCurrent();
    return new TestLocation(current != null ? current.testClass : null,
        current != null ? current.testMethod : null,
        filename, lineNumber, null);
  }

  public static TestLocation of(final String filename) {
    final TestLocation current = getCurrent();
    return new TestLocation(
        current != null ? current.testClass : null,
        current != null ? current.testMethod : null,
        filename,
        DEFAULT_LINE_NUMBER,
        null);
  }

  /**
   * Returns a new TestLocation identical to this test location except with .before appended to
   * the test location.
   */
  public TestLocation before() {
    return modifier(".before");
  }

  /**
   * Returns a new TestLocation identical to this test location except with .after appended to
   * the test location.
   */
  public TestLocation after() {
    return modifier(".after");
  }

  /**
   * Returns a new TestLocation identical to this test location except with .before.{listener}
   * appended to the test location.
   */
  public TestLocation before(String listener) {
    // A null or empty listener falls back to the plain ".before" suffix.
    if (listener == null || listener.length() == 0) {
      return before();
    }
    return modifier(".before." + listener);
  }

  /**
   * Returns a new TestLocation identical to this test location except with .after.{listener}
   * appended to the test location.
   */
  public TestLocation after(String listener) {
    if (listener == null || listener.length() == 0) {
      return after();
    }
    return modifier(".after." + listener);
  }

  /**
   * Returns a new TestLocation identical except with the string modifier appended to the test
   * location.
   */
  public TestLocation modifier(String modifier) {
    // Replaces any earlier suffix instead of adding to it and drops the line number. For example,
    // "a.Foo.test (Foo.java:12)" followed by before() gives "a.Foo.test.before (Foo.java)";
    // calling after() on that result gives ".after", not ".before.after".
    return new TestLocation(this.testClass, this.testClassSimple, this.testMethod, this.filename, DEFAULT_LINE_NUMBER,
        modifier);
  }

  public static TestLocation getCurrent() {
    return currentTestLocation.get();
  }

  /**
   * Tells whether the current execution has been marked as happening within a test.
   */
  @Deprecated
  public static boolean isInTestCode() {
    return isInTestCode;
  }

  /**
   * Marks whether the current execution is happening within a test context.
   * @param isTest
   */
  public static void setInTestCode(boolean isTest) {
    isInTestCode = isTest;
  }

  /**
   * The property is set before the swap, so if setProperty throws, the exception is swallowed, the
   * reference stays unchanged and null is returned. A null location clears the reference and sets
   * the property to "[no test class]".
   */
  public static TestLocation setCurrent(final TestLocation testLocation) {
    TestLocation previousLocation = null;

    try {
      if (testLocation == null) {
        System.setProperty("test.location", DEFAULT_TEST_NAME);
      } else {
        System.setProperty("test.location", testLocation.toString());
      }

      previousLocation = currentTestLocation.getAndSet(testLocation);

    } catch (final Exception e) { // Don't fail the test if we can't set the system property here
    }

    return previousLocation;
  }

  public String getTestClassName() {
    return this.testClass != null ? this.testClass : DEFAULT_TEST_NAME;
  }

  public String getTestMethodName() {
    String method = this.testMethod != null ? this.testMethod : DEFAULT_TEST_METHOD_NAME;
    // The suffix is added directly to the method name, so "test" with ".after.db" gives
    // "test.after.db".
    method += this.modifier != null && this.modifier.length() > 0 ? this.modifier : "";
    return method;
  }

  public String getFilename() {
    return filename;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public static boolean isRunningOnContinuousIntegrationServer() {
    return isJenkins;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append(getTestClassName());

    final String method = getTestMethodName();
    if (method != null) {
      sb.append('.').append(method);
    }

    // The parenthesized part appears only when a filename is set. A location with no method and no
    // file prints as "a.Foo.[no test method]".
    if (this.filename != null) {
      sb.append(" (").append(this.filename);

      if (this.lineNumber != DEFAULT_LINE_NUMBER) {
        sb.append(':').append(this.lineNumber);
      }

      sb.append(")");
    }

    return sb.toString();
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final TestLocation that = (TestLocation) o;

    // All six fields take part, including testClassSimple and modifier, so locations that differ
    // only in their suffix are not equal.
    return this.lineNumber == that.lineNumber
        && Objects.equals(this.testClass, that.testClass)
        && Objects.equals(this.testClassSimple, that.testClassSimple)
        && Objects.equals(this.testMethod, that.testMethod)
        && Objects.equals(this.filename, that.filename)
        && Objects.equals(this.modifier, that.modifier);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, which keeps the two consistent.
    return Objects.hash(this.testClass, this.testClassSimple, this.testMethod, this.filename, this.lineNumber,
        this.modifier);
  }
}
