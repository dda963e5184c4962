package com.torneno.core;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.expression.LocaleDisplayFormat;

import java.text.ParseException;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public interface Localization {

  enum CurrencyFormatParams { 
    LOCALE,  // Show the currency the locale's default way
    CODE,    // Always show the currency code
    SYMBOL   // Always show the currency symbol
  }
  
  /**
   * Formats a number as a currency amount.
   */
  String formatCurrency (Number value, String currencyCode, Integer scale, boolean isRoundingScale, CurrencyFormatParams formatParams,
                                        Locale inputLocale, IndicatorAlignmentParams indicatorAlignment);
  
  Locale getLocale(TalsatraScriptContext context);
  
  double parseLocalizedNumber(String displayValue, Locale locale) throws ParseException;

  String formatDecimal(double number, DecimalFlavor decimalFlavor);

  String castDoubleToString (double value);
  String castDoubleToString (double value, boolean parsable);
  String castDoubleToString (double value, boolean parsable, int exponentDigits);
  
  String formatTimeZone(TimeZone tz, Locale locale, boolean showLongName, boolean showOffset, long timeOffset);
  int getTimeZoneRawOffset(TimeZone tz);
  
  String getDecimal(Locale locale);
  String getGrouping(Locale locale);
  int getGroupingSize(Locale locale);
  String getList(Locale locale);

  String getDate (Locale locale);
  String getTime (Locale locale);
  String getTimestamp(Locale locale);
  String getTimeZone(Locale locale);
  Locale getBestLocale(Locale locale);
  
  void setArtificialAmPm(boolean artificialAmPm);
  boolean isArtificialAmPm();
  
  void setDisplayFormatsForLocales(LocaleDisplayFormat[] localeDisplayFormat);
  
  void setExponentDigits(int exponentDigits);
  int getExponentDigits();

  Locale validateLocale(Session session);
  Locale validateLocale(Locale locale);

  public enum IndicatorAlignmentParams {
    LOCALE,  // Show the currency indicator the locale's default way
    START,   // Always show the currency indicator at the beginning of the number
    END      // Always show the currency indicator at the end of the number
  }
    
  /**
   * These are U+00A0 and U+200F.
   */
  char NBSP = 160;      // Non-breaking space character
  char RLM = 8207;      // Right-to-left mark character
  char TILDE_SYMBOL = '~';
  String ARABIC_LOCALE = "ar";
  /**
   * U+00A4 is the generic currency sign that stands for the currency in ICU patterns. When
   * doubled, it stands for the ISO code.
   */
  String DEFAULT_CURRENCY_CODE = new String(new char[] { 164 });
  int TILDE_MAX_DIGITS = 16;

  default void validateCurrencyCode(Set<String> currencyCodes, String isoCode) {
    if (!currencyCodes.contains(isoCode)) {
      throw new TalsatraRuntimeException(ErrorCode.CURRENCY_INVALID_CODE_ERROR, isoCode);
    }
  }
  
  /**
   * Builds the ICU currency pattern with the requested indicator alignment, adding a tilde when the value exceeds the supported precision.
   * @param currencyPattern, the currency pattern, possibly holding a positive and a negative part
   * @param indicatorAlignment, where to show the currency symbol/code
   * @param positivePattern, the character separating the positive and negative patterns
   * @param value, the number to be displayed
   * @param fixedScale, number of decimals
   * @return the converted pattern
   */
  default String currencyIcuPattern(String currencyPattern, IndicatorAlignmentParams indicatorAlignment, char positivePattern, Number value, Integer fixedScale) {
    // Only Double values can need a tilde. Other Number types never get one.
    final boolean useTilde = value instanceof Double ? tildeRequired((Double) value, fixedScale) : false;
    // Locale alignment without a tilde leaves nothing to change, so the pattern is returned as is.
    if (IndicatorAlignmentParams.LOCALE.equals(indicatorAlignment) && !useTilde) {
      return currencyPattern;
    }
    
    StringBuilder convertedPattern = new StringBuilder();
    // split reads the separator as a regular expression and drops trailing empty parts. A pattern
    // made only of separators, such as ";", gives an empty array and an empty result. Parts after
    // the second are not copied.
    final String[] patterns = currencyPattern.split(String.valueOf(positivePattern));
    if (patterns == null || patterns.length == 0) {
      return convertedPattern.toString();
    }
    
    if (useTilde) {
      patterns[0] = insertTilde(patterns[0]);
    }
    
    // Converted positive pattern is always at the beginning
    convertedPattern.append(currencyAdjustIndicatorAlignment(patterns[0], indicatorAlignment));

    // Do the same to negative pattern if one exists, in case the pattern is enclosed in parentheses, update the parentheses to reside at the ends
    if (patterns.length > 1) {
      final String negativePattern = patterns[1];
      // The parentheses are stripped, the inner text is adjusted, then they are put back so they
      // stay outermost. For example, "(¤#,##0)" with END becomes "(#,##0 ¤)", with an NBSP before
      // the sign.
      if (negativePattern.startsWith("(") && negativePattern.endsWith(")")) {
        final String tempPattern = negativePattern.substring(1, negativePattern.length() - 1);
        final String negConvertedPattern = useTilde ? insertTilde(tempPattern) : tempPattern;
        convertedPattern.append(positivePattern).append("(").append(currencyAdjustIndicatorAlignment(negConvertedPattern, indicatorAlignment)).append(")");
      } else {
        convertedPattern.append(positivePattern).append(currencyAdjustIndicatorAlignment(useTilde ? insertTilde(negativePattern) : negativePattern, indicatorAlignment));
      }
    }    

    return convertedPattern.toString();
  }  
  
  /**
   * Counts integer digits plus any positive scale and flags totals above 16. Example: 12345.0 has
   * 5 integer digits, which makes 7 with scale 2, while 1e16 has 17 and gets a tilde. Values up to
   * 1 and NaN count as 1 digit, and null never gets a tilde. For infinity, the int cast gives
   * Integer.MAX_VALUE and adding 1 wraps negative, so no tilde.
   */
  default boolean tildeRequired(final Double value, Integer fixedScale) {
    boolean requiresTilde = false;
    if (value != null) {
      final double absValue = Math.abs(value);
      int totalDigits = 1;
      if (absValue > 1) {
        totalDigits = ((int) Math.log10(absValue)) + 1;
      }
      // Count the decimal places as well when a positive scale is given
      if (fixedScale != null && fixedScale > 0) {
        totalDigits = totalDigits + fixedScale;
      }
      requiresTilde = totalDigits > TILDE_MAX_DIGITS;
    }
    return requiresTilde;
  }

  /**
   * The tilde goes first. When the pattern starts with the currency sign, it goes after the last
   * sign instead, and after an NBSP that follows it: "¤#,##0" becomes "¤~#,##0". At least one
   * character must follow the last sign, or charAt throws.
   */
  default String insertTilde(final String pattern) {
    final StringBuilder temp = new StringBuilder(pattern);
    if (!pattern.startsWith(DEFAULT_CURRENCY_CODE)) {
      temp.insert(0, TILDE_SYMBOL); // first element of pattern
    } else {
      final int currencyIndexEnd = pattern.lastIndexOf(DEFAULT_CURRENCY_CODE) + 1;
      int indexToInsert = (NBSP == pattern.charAt(currencyIndexEnd)) ? currencyIndexEnd + 1 : currencyIndexEnd;
      temp.insert(indexToInsert, TILDE_SYMBOL); // after the currency symbol and any following NBSP (non-breaking space)
    }
    return temp.toString();
  }
  
  /**
   * Moves the currency symbol/code to the start or the end of the pattern, accounting for right-to-left marks and non-breaking spaces.
   * @param currencyPattern, the currency pattern
   * @param indicatorAlignment, where to show the currency symbol/code
   * @return the converted pattern
   */
  default String currencyAdjustIndicatorAlignment(final String currencyPattern, IndicatorAlignmentParams indicatorAlignment) {
    // Moves the sign to the other end when the alignment asks for it. One sign counts as length 1
    // and two or more as 2. A pattern with no sign also gives 1.
    final int symbolEndIndex = currencyPattern.length();
    final int symbolLength = (currencyPattern.indexOf(DEFAULT_CURRENCY_CODE) == currencyPattern.lastIndexOf(DEFAULT_CURRENCY_CODE)) ? 1 : 2;
    // An RLM directly before the first sign marks a right-to-left pattern. The RLM moves along
    // with the sign, and for such patterns START and END swap roles.
    final boolean isAdjustedToRTL = currencyPattern.indexOf(DEFAULT_CURRENCY_CODE) - 1 >= 0 && (RLM == currencyPattern.charAt(currencyPattern.indexOf(DEFAULT_CURRENCY_CODE) - 1));
    final int symbolLengthPlusRtlMarkSymbolLength = isAdjustedToRTL ? symbolLength + 1 : symbolLength;
    
    final boolean currencyPatternEndsWithCurrencySymbol = currencyPattern.endsWith(DEFAULT_CURRENCY_CODE);
    final boolean currencyPatternStartsWithCurrencySymbol = currencyPattern.startsWith(DEFAULT_CURRENCY_CODE);
    final StringBuilder convertedPattern = new StringBuilder();
    
    // Example: "#,##0.00", NBSP, "¤" with START becomes "¤", NBSP, "#,##0.00". The NBSP before the
    // sign moves along with it.
    if (currencyPatternEndsWithCurrencySymbol && ((IndicatorAlignmentParams.START.equals(indicatorAlignment) && !isAdjustedToRTL) || (IndicatorAlignmentParams.END.equals(indicatorAlignment) && isAdjustedToRTL))) {
      final int textIndex = symbolEndIndex - symbolLengthPlusRtlMarkSymbolLength;
      convertedPattern.append(currencyPattern.substring(textIndex));
      // Check previous character for potential NBSP
      int symbolPlusSpace = isAdjustedToRTL ? 2 : 1;
      if (NBSP == currencyPattern.charAt(currencyPattern.indexOf(DEFAULT_CURRENCY_CODE) - symbolPlusSpace)) {
        convertedPattern.append(NBSP);
        convertedPattern.append(currencyPattern.substring(0, textIndex - 1  )); // Skip the non-breaking space character
      } else {
        convertedPattern.append(currencyPattern.substring(0, textIndex));
      }
      return convertedPattern.toString();
    } else if (currencyPatternStartsWithCurrencySymbol && IndicatorAlignmentParams.END.equals(indicatorAlignment)) {
      // Check following character for potential NBSP
      final int textIndex = NBSP == currencyPattern.charAt(symbolLength) ? symbolLength + 1 : symbolLength;
      // An NBSP after the sign is dropped here. Only a single sign gets an NBSP before it at the
      // end, so an ISO code is appended without one.
      convertedPattern.append(currencyPattern.substring(textIndex));
      // Show a space between the number value and a single-character currency symbol
      if (symbolLength == 1) {
        convertedPattern.append(NBSP);
      }
      convertedPattern.append(currencyPattern.substring(0, symbolLength));
      return convertedPattern.toString();
    } else if (!currencyPatternStartsWithCurrencySymbol && !currencyPatternEndsWithCurrencySymbol) {
      // A sign found only in the middle, or no sign at all, is rejected.
      throw new IllegalArgumentException("Currency symbol or code not detected at the start and the end");
    } else {
      // The sign is already on the requested side, allowing for the right-to-left swap, or the
      // alignment is LOCALE.
      return currencyPattern;
    }
  }  
}
