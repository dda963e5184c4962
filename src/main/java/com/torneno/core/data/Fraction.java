package com.torneno.core.data;

import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.stat.GreatestCommonDenominator;
import com.torneno.core.expr.fn.stat.LeastCommonMultiple;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.util.PortableHashCodeBuilder;

import java.io.Serializable;

/**
 * Represents a fraction. See Wikipedia: http://en.wikipedia.org/wiki/Fraction_(mathematics)
 * 
 * Fractions in Talsatra Scripting represent a ratio of two integer numbers.
 */
public final class Fraction extends Number implements Comparable, CoreData, Cloneable, Serializable, Nullable {
  // declare serial version id
  static final long serialVersionUID = 1;

  private static final String RATIO_SYM = "\u2044";
  /**
   * Integer.MIN_VALUE in either part marks the fraction as null, so that value cannot serve as a
   * real numerator or denominator.
   */
  private static final int MISSING = Integer.MIN_VALUE;

  public static final Fraction NULL = new Fraction();

  private final int num;
  private final int den;

  public Fraction() {
    this(MISSING, MISSING);
  }

  public Fraction(final int numerator, final int denominator) {
    num = numerator;
    den = denominator;
  }

  public Fraction(final int numerator) {
    this(numerator, 1);
  }

  /** {@inheritDoc} */
  public boolean isNull() {
    return (num == MISSING) || (den == MISSING);
  }

  /** {@inheritDoc} */
  public Fraction clone() {
    try {
      return (Fraction) super.clone();
    } catch (final CloneNotSupportedException cloneNotSuppException) {
      throw new InternalError();
    }
  }

  public int getNumerator() {
    return num;
  }

  public int getDenominator() {
    return den;
  }

  /** {@inheritDoc} */
  public Object asParameter() {
    return new int[] { num, den };
  }

  public boolean isZero() {
    return (num == 0) && (den != 0);
  }

  public double doubleValue() {
    double dnum, dden, ratio;
    try {
      dnum = num;
      dden = den;
      // Division is done in double, so a zero denominator gives positive or negative Infinity, or
      // NaN for 0/0, rather than an exception.
      ratio = dnum / dden;
    } catch (final ArithmeticException ae) {
      ratio = Double.POSITIVE_INFINITY;
    }

    return ratio;
  }

  public float floatValue() {
    return (float) doubleValue();
  }

  public int intValue() {
    // The cast truncates toward zero: 7/2 gives 3 and -7/2 gives -3. NaN gives 0, and the
    // infinities clamp to the int bounds.
    return (int) doubleValue();
  }

  public long longValue() {
    return (long) doubleValue();
  }

  public String toString() {
    final StringBuilder buf = new StringBuilder();
    buf.append(num);
    // A denominator of 1 prints as a whole number: 3/1 prints "3", and 3/4 prints "3", the
    // fraction slash U+2044, then "4".
    if (den != 1) {
      buf.append(RATIO_SYM);
      buf.append(den);
    }
    return buf.toString();
  }

  public int hashCode() {
    if (isNull()) {
      // All null fractions are equal, so they share one hash code.
      return (new PortableHashCodeBuilder()).append(MISSING).append(MISSING).hashCode();
    }
    // Built from the unreduced parts, so 1/2 and 2/4 hash differently, in line with equals.
    return (new PortableHashCodeBuilder()).append(num).append(den).hashCode();
  }

  public boolean equals(Object otherObj) {
    try {
      if (otherObj == null) {
        // null counts as equal to a null fraction.
        return isNull();
      }

      if (!(otherObj instanceof Fraction)) {
        return false;
      }

      final Fraction otherFrac = (Fraction) otherObj;
      if (isNull()) {
        // Any two null fractions are equal, whatever their other part holds.
        return otherFrac.isNull();
      }

      // Parts are compared without reducing, so 1/2 does not equal 2/4.
      if (num != otherFrac.num) {
        return false;
      }
      if (den != otherFrac.den) {
        return false;
      }
      return true;
    } catch (final Exception e) {
      EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, e,
          "Unexpected error in Fraction.equals");
      return false;
    }
  }

  /** {@inheritDoc} */
  public int compareTo(Object o) {
    if (!(o instanceof Fraction)) {
      // Any non-Fraction, including null, compares as smaller than this.
      return 1;
    }

    final Fraction f = (Fraction) o;
    // Compared by double value, so 1/2 and 2/4 compare as 0 although equals is false.
    final double thisOne = doubleValue();
    final double thatOne = f.doubleValue();
    if (thisOne > thatOne) {
      return 1;
    }
    if (thisOne < thatOne) {
      return -1;
    } else {
      // return 0 for both equal or if there is Infinity or NaN in some ratios
      return 0;
    }
  }

  /**
   * A Fraction is proper if its numerator is less than or equal to its denominator.
   */
  public boolean isProper() {
    return num <= den;
  }

  /**
   * Reduction moves the sign to the numerator and then normalizes the fraction using the greatest common denominator.
   * 
   * For example:
   * 
   * <pre>
   *   reduce (-14/21)  = -2/3
   *   reduce (14/-21)  = -2/3
   *   reduce (-14/-21) =  2/3
   *   reduce (14/21)   =  2/3 
   * </pre>
   */
  public Fraction reduce() {
    int anum = num;
    int aden = den;
    boolean negative;

    // neither the numerator nor the denominator is expected to be negative, but they
    // may be, so first cancel out a sign on both parts
    if ((anum < 0) && (aden < 0)) {
      anum = -anum;
      aden = -aden;
    }
    if (anum < 0) {
      anum = -anum;
      negative = true;
    } else if (aden < 0) {
      aden = -aden;
      negative = true;
    } else {
      negative = false;
    }

    // Both parts are non-negative here. For 14/21 the divisor is 7, which gives 2/3.
    final int denom = GreatestCommonDenominator.gcdnn(anum, aden);
    int a = anum / denom;
    final int b = aden / denom;

    if (negative) {
      a = -a;
    }

    return new Fraction(a, b);
  }

  /**
   * Returns a Complex built from the numerator and the denominator multiplied by 100.
   */
  public Complex percentage() {
    // For example, 1/4 gives Complex(1, 400.0).
    return new Complex(num, den * 100.0);
  }

  /**
   * Normalize the fraction by find the least common multiple of the two denominators.
   * 
   * @throws ScriptException
   * @see LeastCommonMultiple
   */
  public Fraction add(final Fraction y) throws ScriptException {
    int a = num;
    int b = den;
    int aprim = y.num;
    final int bprim = y.den;

    // Example: 1/6 + 1/4 uses lcm 12, giving 2/12 + 3/12 = 5/12. Equal denominators skip the lcm.
    if (b != bprim) {
      final int lcm = LeastCommonMultiple.lcm(b, bprim);
      a = a * lcm / b;
      aprim = aprim * lcm / bprim;
      b = lcm;
    }

    return (new Fraction(a + aprim, b)).reduce();
  }

  /**
   * Normalize the fraction by find the least common multiple of the two denominators.
   * 
   * @throws ScriptException
   * @see LeastCommonMultiple
   */
  public Fraction sub(final Fraction y) throws ScriptException {
    int a = num;
    int b = den;
    int aprim = y.num;
    final int bprim = y.den;

    if (b != bprim) {
      final int lcm = LeastCommonMultiple.lcm(b, bprim);
      a = a * lcm / b;
      aprim = aprim * lcm / bprim;
      b = lcm;
    }

    return (new Fraction(a - aprim, b)).reduce();
  }

  /**
   * Performs multiplication of two fractions.
   * 
   * The result is reduced.
   * 
   * <pre>
   *   2/3 mul 3/2 = 1/1
   * </pre>
   * 
   */
  public Fraction mul(final Fraction y) {
    // Example: 2/3 times 3/4 gives 6/12, which reduces to 1/2.
    return (new Fraction(num * y.num, den * y.den)).reduce();
  }

  /**
   * Performs division of two fractions.
   * 
   * The result is reduced.
   * 
   * <pre>
   *   2/3 div 3/2 = 4/9
   * </pre>
   */
  public Fraction div(final Fraction y) {
    // A divisor with numerator 0 produces a zero denominator.
    return (new Fraction(num * y.den, den * y.num)).reduce();
  }

  /**
   * Raise a fraction to a power.
   * 
   * The numerator and denominator are each raised to the power and rounded, and the result is returned as a new
   * reduced Fraction. Therefore, the calculation is not exact when the exponent y is not an integer.
   */
  public Fraction pow(final double y) {
    // Each part is rounded on its own. For example, (1/2).pow(0.5) gives round(1) = 1 over
    // round(1.414) = 1, so the result is 1/1.
    final int a = (int) Math.round(Math.pow(num, y));
    final int b = (int) Math.round(Math.pow(den, y));
    return (new Fraction(a, b)).reduce();
  }
}
