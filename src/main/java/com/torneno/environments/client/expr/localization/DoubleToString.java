/*
 * Formats doubles as US-style text with at most seven significant digits, HALF_UP rounding, no
 * grouping and a lowercase "e" exponent separator. Zero, NaN and the infinities get fixed strings;
 * values too large or too small for plain output go through prebuilt scientific formatters indexed
 * by minimum exponent digit count, and the rest use the plain formatter with any trailing dot
 * trimmed. All formatters are built once during class initialization, while the default exponent
 * digit count stays mutable through setExponentDigits.
 */
package com.torneno.environments.client.expr.localization;

import com.ibm.icu.impl.number.RoundingUtils;
import com.ibm.icu.number.IntegerWidth;
import com.ibm.icu.number.LocalizedNumberFormatter;
import com.ibm.icu.number.Notation;
import com.ibm.icu.number.NumberFormatter;
import com.ibm.icu.number.Precision;
import com.ibm.icu.number.ScientificNotation;
import com.ibm.icu.text.DecimalFormatSymbols;
import com.ibm.icu.util.ULocale;

import java.io.File;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Util for formatting Double values.
 */
public final class DoubleToString {

  public static final int EXPONENT_DIGITS_DEFAULT_LINUX = 2;
  public static final int EXPONENT_DIGITS_DEFAULT_WINDOWS = 3;

  // Formatted output has at most 7 significant digits.
  private static final int SIGNIFICANT_DIGITS = 7;

  private static final boolean includePositiveExponent = true;
  /**
   * Starts at 2 when the file separator is '/' and 3 otherwise; the setter changes it only for the
   * overloads that do not take a digit count.
   */
  private static int exponentDigits = determineExponentDigits();
  private static final Precision PRECISION = Precision.maxSignificantDigits(SIGNIFICANT_DIGITS)
      .withMode(RoundingUtils.mathContextUnlimited(RoundingMode.HALF_UP));

  private static final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(ULocale.US);

  static {
    // Set e for scientific notation, don't need to consider locale for double type
    decimalFormatSymbols.setExponentSeparator("e");
  }

  /**
   * DecimalSeparatorDisplay.ALWAYS makes 42 format as "42.", which is why the plain path trims a
   * trailing dot; zeroFillTo(1) keeps a leading zero, giving "0.5" rather than ".5".
   */
  private static final LocalizedNumberFormatter BASE = NumberFormatter
      .withLocale(Locale.US)
      .decimal(NumberFormatter.DecimalSeparatorDisplay.ALWAYS)
      .integerWidth(IntegerWidth.zeroFillTo(1))
      .precision(PRECISION)
      .sign(NumberFormatter.SignDisplay.AUTO)
      .symbols(decimalFormatSymbols)
      .grouping(NumberFormatter.GroupingStrategy.OFF);

  private static final LocalizedNumberFormatter PLAIN = BASE.notation(Notation.simple());

  /**
   * Fixed from the initial exponentDigits at class load: with a default of 2 or 3 this is 3, so
   * both arrays have four slots and a later setExponentDigits call cannot enlarge them.
   */
  private static final int MINIMUM_EXPONENT_RANGE = Math.max(3, exponentDigits);

  private static final LocalizedNumberFormatter[] SCIENTIFIC_INCLUDE_POSITIVE_EXPONENT =
      new LocalizedNumberFormatter[MINIMUM_EXPONENT_RANGE + 1];
  private static final LocalizedNumberFormatter[] SCIENTIFIC_EXCLUDE_POSITIVE_EXPONENT =
      new LocalizedNumberFormatter[MINIMUM_EXPONENT_RANGE + 1];

  static {
    final ScientificNotation notation = Notation.scientific();
    // Slot 0 stays null; it is never read because a count of zero or less takes the plain path.
    for (int i = 1; i < MINIMUM_EXPONENT_RANGE + 1; i++) {
      // The scientific formatters switch the decimal separator back to AUTO, so 12345678 with two
      // exponent digits gives "1.234568e+07" with a forced exponent sign.
      SCIENTIFIC_INCLUDE_POSITIVE_EXPONENT[i] = BASE
          .notation(notation.withExponentSignDisplay(NumberFormatter.SignDisplay.ALWAYS).withMinExponentDigits(i))
          .decimal(NumberFormatter.DecimalSeparatorDisplay.AUTO);
      SCIENTIFIC_EXCLUDE_POSITIVE_EXPONENT[i] = BASE
          .notation(notation.withExponentSignDisplay(NumberFormatter.SignDisplay.AUTO).withMinExponentDigits(i))
          .decimal(NumberFormatter.DecimalSeparatorDisplay.AUTO);
    }
  }

  private DoubleToString() {
  }

  private static int getExponentDigitsDefault() {
    return File.separatorChar == '/' ? EXPONENT_DIGITS_DEFAULT_LINUX : EXPONENT_DIGITS_DEFAULT_WINDOWS;
  }

  private static int determineExponentDigits() {
    final int exponentDigitsDefault = getExponentDigitsDefault();
    // Clamps the result to the range 0 to 3.
    if (exponentDigitsDefault < 0) {
      return 0;
    }
    return Math.min(exponentDigitsDefault, EXPONENT_DIGITS_DEFAULT_WINDOWS);
  }

  private static boolean useScientificNotation(final double dvalue) {
    final double dabs = Math.abs(dvalue);
    // Up to 9999999.499999998 a value still rounds to seven digits or fewer; beyond it HALF_UP
    // would need eight, so it goes scientific. At the small end, 0.0001 stays plain while 0.00009
    // goes scientific.
    return (dabs > 9999999.499999998) || (dabs < 0.0001);
  }

  /**
   * Returns the minimum number of digits to use when representing the exponent in scientific notation
   *
   * @return Minimum number of digits to use for the exponent in scientific notation
   */
  public static int getExponentDigits() {
    return exponentDigits;
  }

  /**
   *
   * Sets the minimum number of digits for the exponent in scientific notation
   *
   * @param exponentDigits Minimum number of digits for the exponent in scientific notation
   */
  public static void setExponentDigits(final int exponentDigits) {
    DoubleToString.exponentDigits = exponentDigits;
  }

  public static String castDoubleToString(final double dvalue) {
    return castDoubleToString(dvalue, includePositiveExponent, exponentDigits);
  }

  public static String castDoubleToString(final double dvalue, final boolean includePositiveExponent) {
    return castDoubleToString(dvalue, includePositiveExponent, exponentDigits);
  }

  public static String castDoubleToString(final double dvalue, final boolean includePositiveExponent, final int exponentDigits) {
    // Zero and negative zero both compare equal here; Double.toString gives "0.0" or "-0.0", and
    // cutting at the dot gives "0" or "-0".
    if (dvalue == 0D) {
      final String minValueString = Double.toString(dvalue);
      return minValueString.substring(0, minValueString.indexOf('.'));
    }
    if (Double.isNaN(dvalue)) {
      return "0n";
    }
    if (dvalue == Double.POSITIVE_INFINITY) {
      return "0i";
    }
    if (dvalue == Double.NEGATIVE_INFINITY) {
      return "-0i";
    }

    // A digit count outside 1 to MINIMUM_EXPONENT_RANGE forces plain output even for huge values,
    // so the array lookup below never goes out of bounds; e.g. 1234.5678 gives "1234.568".
    if (exponentDigits <= 0 || exponentDigits > MINIMUM_EXPONENT_RANGE || !useScientificNotation(dvalue)) {
      // standard notation
      final String result = PLAIN.format(dvalue).toString();
      final int detectTrailingDot = result.length() - 1;
      if (detectTrailingDot >= 0 && result.charAt(detectTrailingDot) == '.') {
        return result.substring(0, detectTrailingDot);
      }
      return result;
    }
    // scientific notation
    return (includePositiveExponent ?
        SCIENTIFIC_INCLUDE_POSITIVE_EXPONENT[exponentDigits] :
        SCIENTIFIC_EXCLUDE_POSITIVE_EXPONENT[exponentDigits])
        .format(dvalue).toString();
  }
}
