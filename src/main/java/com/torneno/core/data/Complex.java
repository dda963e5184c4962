package com.torneno.core.data;

import java.io.Serializable;

/**
 * A complex number, real part and imaginary part. Its null has NaN for both parts. It is never
 * changed; operations give new numbers.
 */
public final class Complex implements CoreData, Serializable, Nullable {

  private static final long serialVersionUID = 1L;

  public static final Complex NULL = new Complex(Double.NaN, Double.NaN);

  private final double real;
  private final double imaginary;

  public Complex(final double real) {
    this(real, 0.0);
  }

  public Complex(final double real, final double imaginary) {
    this.real = real;
    this.imaginary = imaginary;
  }

  public double getReal() {
    return real;
  }

  public double getImaginary() {
    return imaginary;
  }

  @Override
  public boolean isNull() {
    return Double.isNaN(real) || Double.isNaN(imaginary);
  }

  public Complex add(final Complex y) {
    return new Complex(real + y.real, imaginary + y.imaginary);
  }

  public Complex sub(final Complex y) {
    return new Complex(real - y.real, imaginary - y.imaginary);
  }

  public Complex mul(final Complex y) {
    return new Complex(real * y.real - imaginary * y.imaginary, real * y.imaginary + imaginary * y.real);
  }

  /**
   * Division by zero gives NaN or infinite parts, as with decimals.
   */
  public Complex div(final Complex y) {
    final double d = y.real * y.real + y.imaginary * y.imaginary;
    return new Complex((real * y.real + imaginary * y.imaginary) / d, (imaginary * y.real - real * y.imaginary) / d);
  }

  /**
   * This number as a percentage: both parts divided by 100.
   */
  public Complex percentage() {
    return new Complex(real / 100.0, imaginary / 100.0);
  }

  /**
   * The two parts, real first.
   */
  @Override
  public Object asParameter() {
    return new double[] {real, imaginary};
  }

  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof Complex)) {
      return false;
    }
    final Complex other = (Complex)o;
    return Double.compare(real, other.real) == 0 && Double.compare(imaginary, other.imaginary) == 0;
  }

  @Override
  public int hashCode() {
    return 31 * Double.hashCode(real) + Double.hashCode(imaginary);
  }

  @Override
  public String toString() {
    return imaginary < 0 ? real + "-" + (-imaginary) + "i" : real + "+" + imaginary + "i";
  }
}
