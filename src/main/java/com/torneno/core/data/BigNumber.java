package com.torneno.core.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;

/**
 * An exact decimal number (the value of a big rational). Sums, differences and products are
 * exact; quotients and powers are rounded to 34 significant digits.
 */
public final class BigNumber extends Number implements Comparable<BigNumber>, Serializable {

  private static final long serialVersionUID = 1L;

  private static final MathContext CONTEXT = MathContext.DECIMAL128;

  public static final BigNumber ZERO = new BigNumber(BigDecimal.ZERO);
  public static final BigNumber ONE = new BigNumber(BigDecimal.ONE);
  public static final BigNumber ONE_HUNDRED = new BigNumber(BigDecimal.valueOf(100));

  private final BigDecimal value;

  private BigNumber(BigDecimal value) {
    this.value = value;
  }

  public static BigNumber valueOf(BigDecimal value) {
    return new BigNumber(value);
  }

  /**
   * @throws NumberFormatException when the text is no decimal number
   */
  public static BigNumber valueOf(String s) {
    return new BigNumber(new BigDecimal(s.trim()));
  }

  public static BigNumber valueOf(double d) {
    return new BigNumber(BigDecimal.valueOf(d));
  }

  public static BigNumber valueOf(long l) {
    return new BigNumber(BigDecimal.valueOf(l));
  }

  public BigDecimal bigDecimalValue() {
    return value;
  }

  public BigNumber add(BigNumber other) {
    return new BigNumber(value.add(other.value));
  }

  public BigNumber subtract(BigNumber other) {
    return new BigNumber(value.subtract(other.value));
  }

  public BigNumber multiply(BigNumber other) {
    return new BigNumber(value.multiply(other.value));
  }

  /**
   * @throws ArithmeticException on division by zero
   */
  public BigNumber divide(BigNumber other) {
    return new BigNumber(value.divide(other.value, CONTEXT));
  }

  /**
   * A negative exponent gives the reciprocal of the positive power.
   */
  public BigNumber pow(int exponent) {
    return new BigNumber(value.pow(exponent, CONTEXT));
  }

  public BigNumber negate() {
    return new BigNumber(value.negate());
  }

  public BigNumber abs() {
    return value.signum() < 0 ? negate() : this;
  }

  public BigNumber min(BigNumber other) {
    return compareTo(other) <= 0 ? this : other;
  }

  public BigNumber max(BigNumber other) {
    return compareTo(other) >= 0 ? this : other;
  }

  /**
   * The same number without trailing zeros after the point, so that 1.50 and 1.5 are equal keys.
   */
  public BigNumber stripTrailingZeros() {
    return value.signum() == 0 ? ZERO : new BigNumber(value.stripTrailingZeros());
  }

  @Override
  public int compareTo(BigNumber other) {
    return value.compareTo(other.value);
  }

  @Override
  public int intValue() {
    return value.intValue();
  }

  @Override
  public long longValue() {
    return value.longValue();
  }

  @Override
  public float floatValue() {
    return value.floatValue();
  }

  @Override
  public double doubleValue() {
    return value.doubleValue();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BigNumber && value.equals(((BigNumber)o).value);
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return value.toPlainString();
  }
}
