package com.torneno.core.type.string;

import com.torneno.core.expr.portable.environment.EvaluationEnvironment;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The <code>Format</code> class provides formatting utilities.
 */
public final class Format {

  /**
   * Shared by all threads and keyed by the validated locale. Entries are never removed, so it
   * holds one symbol set per distinct locale seen.
   */
  private static ConcurrentHashMap<Locale, DecimalFormatSymbols> cache = new ConcurrentHashMap<Locale, DecimalFormatSymbols>();

  private Format() {
  }

  /**
   * Creates a symbol set of decimal and monetary formatting information for a
   * locale.
   * 
   * @param loc
   *          locale of decimal and monetary formatting information
   * @return decimal and monetary formatting information
   */
  private static DecimalFormatSymbols getDecimalFormatSymbols(Locale loc) {
    // Normalize first so the cache key is the same locale the symbols are built for.
    loc = EvaluationEnvironment.getLocalization().validateLocale(loc);
    DecimalFormatSymbols ret = cache.get(loc);
    if (ret == null) {
      ret = new DecimalFormatSymbols(loc);
      // If another thread stored an entry between the get and here, use that one, so every caller
      // gets the same instance per locale.
      DecimalFormatSymbols tmp = cache.putIfAbsent(loc, ret);
      if (tmp != null) {
        ret = tmp;
      }
    }
    return ret;
  }

  /**
   * Formats a number as text.
   * 
   * <p>
   * Formats a number as text using spreadsheet-style numeric format patterns.
   * Infinite values and NaN are returned as "N/A" ("-N/A" for negative
   * infinity). A '%' in the format multiplies the value by 100.
   * </p>
   * 
   * @param value
   *          number whose text representation is to be formatted
   * @param format
   *          format for text representation
   * @param loc
   *          locale of the decimal and grouping separators
   * @return number formatted as text
   */
  public static String formatTextNumeric(double value, String format, Locale loc) {
    if (value == Double.POSITIVE_INFINITY) {
      return "N/A";
    }
    if (value == Double.NEGATIVE_INFINITY) {
      return "-N/A";
    }
    if (Double.isNaN(value)) {
      return "N/A";
    }
    // A '%' anywhere in the format, even inside quoted text, scales the value: 0.125 with "0.0%"
    // formats as 12.5.
    if (format.indexOf('%') >= 0) {
      value = BigDecimal.valueOf(value).movePointRight(2).doubleValue();
    }
    // The sign is taken here and the value made positive. Only formatLeft decides whether a minus
    // is written.
    boolean negative = (value < 0.0);
    value = Math.abs(value);
    String rightFormat = null;
    // Only the first '.' splits the format, even one inside quotes. With no '.', no separator or
    // fraction is printed.
    int period = format.indexOf('.');
    if (period >= 0) {
      String leftFormat = format.substring(0, period);
      rightFormat = format.substring(period + 1);
      format = leftFormat;
    }

    loc = EvaluationEnvironment.getLocalization().validateLocale(loc);
    
    String ret = formatLeft(Math.floor(value), format, negative, loc);
    // A whole part that printed nothing, e.g. 0 with "#", becomes "0" only when there is no
    // fractional format.
    if (ret.length() == 0 && rightFormat == null) {
      ret = "0";
    }
    if (rightFormat == null) {
      return ret;
    }
    // The fraction is taken from the decimal form that BigDecimal.valueOf gives, so 12.29 gives
    // exactly 0.29 and not the binary 0.28999...
    String right = formatRight(BigDecimal.valueOf(value).remainder(BigDecimal.ONE), rightFormat, loc);
    ret += getDecimal(loc) + right;
    return ret;
  }

  /**
   * Gets a character for separating whole numbers from decimal positions.
   * 
   * @param loc
   *          locale of decimal position delimiter
   * @return character delimiter for decimal positions
   */
  private static char getDecimal(Locale loc) {
    return getDecimalFormatSymbols(loc).getDecimalSeparator();
  }

  /**
   * Gets a character for grouping 3 digit separations.
   * 
   * @param loc
   *          locale of grouping character
   * @return grouping character
   */
  private static char getGrouping(Locale loc) {
    return getDecimalFormatSymbols(loc).getGroupingSeparator();
  }

  /**
   * Performs string formatting to the left of the decimal point.
   * 
   * @param value
   *          value for which to generate formatted string
   * @param format
   *          format for text representation
   * @param negative
   *          whether the original value was negative
   * @param loc
   *          locale of grouping character
   * @return string formatted with pieces to left of decimal
   */
  private static String formatLeft(double value, String format, boolean negative, Locale loc) {
    if (format == null || format.length() == 0) {
      String ret = Double.toString(value);
      if (negative) {
        return "-" + ret;
      }
      return ret;
    }
    StringBuilder builder = new StringBuilder();
    // Walk the format right to left so each placeholder takes the next least-significant digit.
    // Digits left over once the placeholders run out are not printed, e.g. 1234 with "##" gives
    // "34".
    for (int i = format.length() - 1; i >= 0; --i) {
      char c = format.charAt(i);
      switch (c) {
        case '-':
          builder.append('-');
          break;
        case '+':
          if (negative) {
            builder.append('-');
          } else {
            builder.append('+');
          }
          negative = false;
          break;
        case '0':
        case '#':
        case '?':
          // Once the digits are used up, '0' pads with a zero, '#' and '?' print nothing and '*'
          // prints '*'.
          if (value == 0) {
            if (c == '0') {
              // 0 as 0
              builder.append('0');
            }
            // # and ? as empty
            break;
          }
          // fall through
        case '*':
          if (value == 0) {
            builder.append('*');
          } else {
            // 48 is '0'. The value is whole here, so value % 10 is a single digit.
            builder.append((char) (48 + (value % 10)));
            value = Math.floor(value / 10);
          }
          break;
        case ',':
          if (value != 0) {
            builder.append(getGrouping(loc));
          } else {
            // With no digits left, a separator is kept only if a '0' lies to its left, so "0,000"
            // formats 5 as "0,005".
            int zero = format.indexOf('0');
            if (zero >= 0 && zero < i) {
              builder.append(getGrouping(loc));
            }
          }
          break;
        case '_':
          builder.append(' ');
          break;
        case '"':
          // Quoted text is appended backwards up to the opening quote and put back in order by the
          // final reverse.
          for (int j = i - 1; j >= 0; --j) {
            char ch = format.charAt(j);
            if (ch == '"') {
              i = j;
              break;
            }
            builder.append(ch);
          }
          break;
        default:
          builder.append(c);
          break;
      }
    }
    if (negative) {
      builder.append('-');
    }
    // Undo the right-to-left build.
    return builder.reverse().toString();
  }

  /**
   * Performs string formatting to the right of the decimal point.
   * 
   * @param value
   *          value for which to generate formatted string
   * @param format
   *          format for text representation
   * @param loc
   *          locale of grouping character
   * @return string formatted with pieces to right of decimal
   */
  private static String formatRight(BigDecimal value, String format, Locale loc) {
    boolean ignore = false;
    StringBuilder builder = new StringBuilder();
    // Fraction digits come left to right, by multiplying by 10 and taking the last whole digit.
    // They are truncated, not rounded.
    for (int i = 0; i < format.length(); ++i) {
      char c = format.charAt(i);
      // Inside quotes, characters are copied as they are until the closing quote.
      if (ignore) {
        if (c == '"') {
          ignore = false;
        } else {
          builder.append(c);
        }
      } else {
        switch (c) {
          case '-':
            builder.append('-');
            break;
          case '#':
            // The value is never reduced, so '#' prints nothing only when the whole fraction is
            // exactly 0. Otherwise it prints a digit like '0'.
            if (value.signum() == 0) {
              break;
            }
            // fall through
          case '0':
            // 0.25 with "000": 2.5 gives '2', 25 gives '5', 250 gives '0', so "250".
            value = value.movePointRight(1);
            builder.append((char) (48 + value.remainder(BigDecimal.TEN).intValue()));
            break;
          case ',':
            builder.append(getGrouping(loc));
            break;
          case '"':
            ignore = true;
            break;
          default:
            builder.append(c);
            break;
        }
      }
    }
    return builder.toString();
  }
}
