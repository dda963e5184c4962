/*
 * Implements the client localization hooks on top of ICU and java.text. Time-zone display and
 * double-to-string conversion are forwarded to TimeZoneToString and DoubleToString, and the
 * exponent-digit getter and setter are static calls on DoubleToString. Decimal formatting caches
 * one ICU DecimalFormat per DecimalFlavor, each built by createDecimalFormat. Currency formatting
 * builds a fresh accounting-style formatter on every call, rewrites its pattern for the display
 * format and precision, and then passes it through currencyIcuPattern for indicator alignment
 * before formatting.
 */
package com.torneno.environments.client.expr.localization;

import com.torneno.core.DecimalFlavor;
import com.torneno.core.Localization;
import com.torneno.environments.client.expr.ClientLocalization;
import com.ibm.icu.text.CurrencyMetaInfo;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.DecimalFormatSymbols;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.Currency;
import com.ibm.icu.util.ULocale;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharedClientLocalization extends ClientLocalization {

  private static final Logger LOG = LoggerFactory.getLogger(SharedClientLocalization.class);
  /**
   * Static, so every instance shares one formatter per flavor; computeIfAbsent builds it only the
   * first time that flavor is used.
   */
  private static final Map<DecimalFlavor, DecimalFormat> decimalFlavorToFormatterMap = new ConcurrentHashMap<>();
  // All currency codes known to ICU, used to validate ISO codes passed to formatCurrency
  private static final Set<String> CURRENCY_CODES = CurrencyMetaInfo.getInstance()
    .currencies(CurrencyMetaInfo.CurrencyFilter.all()).stream().collect(Collectors.toSet());

  public SharedClientLocalization(Map<String, Map<String, String>> localeMaps) {
    super(localeMaps);
  }

  @Override
  public int getTimeZoneRawOffset(TimeZone timeZone) {
    // The zone is looked up again by ID so that ICU's own zone data supplies the raw offset, in
    // milliseconds, without daylight saving.
    return com.ibm.icu.util.TimeZone.getTimeZone(timeZone.getID()).getRawOffset();
  }

  @Override
  public String formatTimeZone(TimeZone tz, Locale locale, boolean longDisplay, boolean daylight, long javaMs) {
    return TimeZoneToString.timezone(tz, locale, longDisplay, daylight, javaMs);
  }

  @Override
  public String formatDecimal(double n, DecimalFlavor decimalFlavor) {
    return decimalFlavorToFormatterMap.computeIfAbsent(decimalFlavor, this::createDecimalFormat).format(n);
  }

  @Override
  public String castDoubleToString(double n) {
    return DoubleToString.castDoubleToString(n);
  }

  @Override
  public String castDoubleToString(double n, boolean includePositiveExponent) {
    return DoubleToString.castDoubleToString(n, includePositiveExponent);
  }

  @Override
  public String castDoubleToString(double n, boolean includePositiveExponent, int exponentDigits) {
    return DoubleToString.castDoubleToString(n, includePositiveExponent, exponentDigits);
  }

  @Override
  public int getExponentDigits() {
    return DoubleToString.getExponentDigits();
  }

  @Override
  public void setExponentDigits(int exponentDigits) {
    DoubleToString.setExponentDigits(exponentDigits);
  }

  @Override
  public double parseLocalizedNumber(String unsignedNumber, Locale parseLocale) throws ParseException {
    java.text.DecimalFormat formatter = (java.text.DecimalFormat) java.text.DecimalFormat.getInstance(parseLocale);
    // In some locales the grouping separator is a space character such as char 160, which users may not type,
    // so dots and plain spaces are dropped before parsing.
    if (Character.isSpaceChar(formatter.getDecimalFormatSymbols().getGroupingSeparator())) {
      // For a locale with a comma decimal and a space-like grouping separator, "1.234,5" and "1
      // 234,5" both become "1234,5" before parsing.
      if (unsignedNumber.contains(".")) {
        unsignedNumber = unsignedNumber.replace(".", "");
      }

      if (unsignedNumber.contains(" ")) {
        unsignedNumber = unsignedNumber.replace(" ", "");
      }
    }

    // NumberFormat.parse reads from the start and may stop before the end, so trailing text is
    // ignored; a ParseException is thrown only when nothing at the start parses.
    return formatter.parse(unsignedNumber).doubleValue();
  }
  /**
   * ICU expects the "he" language code for Hebrew instead of Java's "iw".
   */
  private ULocale convertToULocale(Locale javaLocale) {
    if ("iw".equals(javaLocale.getLanguage())) {
      if (javaLocale.getCountry().isEmpty()) {
        return new ULocale("he");
      }
      // The country is kept and any variant is dropped.
      return new ULocale("he", javaLocale.getCountry());
    }

    return ULocale.forLocale(javaLocale);
  }

  /*
  * We rely on using updating currency precision and alignment using pattern and substituting
  * currency symbols by different values.
  * The pattern format is something like ¤ #,##0;(¤#,##0).
  * The actual currency symbols are replaced only after applying the pattern.
  * */
  @Override
  public String formatCurrency(Number value, String isoCode, Integer decimalPlaces, boolean isThousandSeperatorsEnabled,
    Localization.CurrencyFormatParams format, Locale javaLocale,
    Localization.IndicatorAlignmentParams indicatorAlignment) {
    Number number = value;
    ULocale locale = convertToULocale(javaLocale);
    // The code is checked against the ICU code set before Currency.getInstance builds the
    // currency.
    validateCurrencyCode(CURRENCY_CODES, isoCode);
    Currency currency = Currency.getInstance(isoCode);
    // A null or NaN value skips formatting and returns only the currency label from the else
    // branch.
    boolean valueIsNan =  value instanceof Double && ((Double)value).isNaN();
    // ICU expects an Infinity symbol which we replace with "" string at the end.
    if (value != null && !valueIsNan) {
      DecimalFormat decimalFormat =
        (DecimalFormat) DecimalFormat.getInstance(locale, NumberFormat.ACCOUNTINGCURRENCYSTYLE);
      decimalFormat.setCurrency(currency);
      DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
      StringBuilder sb = new StringBuilder(decimalFormat.toPattern());
      // by default we use symbols(¤), CODE is alpha3 but SYMBOL is the narrow symbol name.
      if (format == Localization.CurrencyFormatParams.CODE) {
        // Each run of DEFAULT_CURRENCY_CODE becomes exactly two of it; in ICU patterns a doubled
        // currency sign prints the ISO code. Any other format keeps the locale's own pattern.
        decimalFormat.applyPattern(
          sb.toString().replaceAll(DEFAULT_CURRENCY_CODE + "+", DEFAULT_CURRENCY_CODE + DEFAULT_CURRENCY_CODE));
      } else if (format == Localization.CurrencyFormatParams.SYMBOL) {
        // A single sign prints the currency symbol, and both symbol slots are then replaced by the
        // narrow name, so either form shows the narrow name.
        decimalFormat.applyPattern(sb.toString().replaceAll(DEFAULT_CURRENCY_CODE + "+", DEFAULT_CURRENCY_CODE));
        decimalFormatSymbols.setInternationalCurrencySymbol(
          currency.getName(locale, Currency.NARROW_SYMBOL_NAME, null));
        decimalFormatSymbols.setCurrencySymbol(currency.getName(locale, Currency.NARROW_SYMBOL_NAME, null));
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
      }

      if (decimalPlaces != null) {
        // Positive places fix the exact fraction length, e.g. 2 gives 12.50; zero or negative
        // removes the fraction entirely.
        if (decimalPlaces > 0) {
          decimalFormat.setMinimumFractionDigits(decimalPlaces);
          decimalFormat.setMaximumFractionDigits(decimalPlaces);
        } else {
          decimalFormat.setMaximumFractionDigits(0);
          // Non-positive decimal places truncate digits before the decimal point.
          if (value instanceof BigDecimal) {
            BigDecimal bigDec = (BigDecimal) value;
            // A negative scale truncates toward zero, e.g. 12345.67 with -2 gives 1.23E+4, which
            // is 12300.
            number = bigDec.setScale(decimalPlaces, RoundingMode.DOWN);
          } else {
            if (!Double.isInfinite(value.doubleValue())) {
              // Example for -2: the divisor is 100, 12345.67 % 100 is 45.67, and 12345.67 - 45.67
              // floors to 12300. Infinity is skipped because Infinity % 100 is NaN.
              double roundingDivisor = Math.pow(10, -decimalPlaces);
              number = Math.floor(value.doubleValue() - value.doubleValue() % (roundingDivisor));
            }
          }
        }
      }

      String pattern = decimalFormat.toPattern();
      try {
        // If alignment fails, the exception is logged and the unaligned pattern from toPattern is
        // applied instead.
        pattern = currencyIcuPattern(
          pattern,
          indicatorAlignment,
          decimalFormat.getDecimalFormatSymbols().getPatternSeparator(),
          number,
          decimalFormat.getMaximumFractionDigits());
      } catch (IllegalArgumentException ex) {
        LOG.error("Getting new pattern with alignment failed", ex);
      }
      decimalFormat.applyPattern(pattern);
      // This symbols object still carries any narrow-symbol changes, so setting it again keeps
      // them along with the blank infinity.
      decimalFormatSymbols.setInfinity("");
      decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
      // Grouping is set after applyPattern so that it overrides whatever grouping the pattern
      // implied.
      decimalFormat.setGroupingUsed(isThousandSeperatorsEnabled);
      return decimalFormat.format(number);

    } else {
      // SYMBOL gives the narrow name, CODE the ISO code, and anything else the locale's symbol.
      return Localization.CurrencyFormatParams.SYMBOL == format
        ? currency.getName(locale, Currency.NARROW_SYMBOL_NAME, null)
        : (Localization.CurrencyFormatParams.CODE == format
          ? currency.getCurrencyCode()
          : currency.getSymbol(locale));
    }
  }

  private DecimalFormat createDecimalFormat(final DecimalFlavor decimalFlavor) {
    int place = decimalFlavor.place;
    boolean skipCommas = decimalFlavor.skipCommas;
    boolean withTilde = decimalFlavor.withTilde;
    boolean showPrefixSymbol = decimalFlavor.showPrefixSymbol;

    String numberPattern = decimalFormatString(withTilde, skipCommas, place);
    // Example: place 2, skipCommas and withTilde give "~##0.00", and a shown prefix "$" with an
    // empty postfix gives "$~##0.00". The prefix and postfix are not quoted, so DecimalFormat
    // reads any pattern characters in them.
    String flavorPattern = (showPrefixSymbol ? decimalFlavor.prefix : "") + numberPattern + decimalFlavor.postfix;
    // Escapes the replacement pattern to avoid throwing an IllegalArgumentException or IndexOutOfBoundsException
    // when applying a replacement for the match result of a regular expression
    String pattern = decimalFlavor.formatTemplate.replaceAll("\\$\\{format\\}",
      Matcher.quoteReplacement(flavorPattern));
    final DecimalFormat decimalFormat = new DecimalFormat(pattern);
    // Swiss franc changes only the grouping separator, and the change is applied once, when the
    // formatter is cached.
    return decimalFlavor.isSwissFranc ? updateDecimalFormatForSwissFranc(decimalFormat) : decimalFormat;
  }

  private String decimalFormatString(boolean withTilde, boolean skipCommas, int place) {
    StringBuilder pattern = new StringBuilder();
    if (withTilde) {
      pattern.append("~");
    }
    if (skipCommas) {
      pattern.append("##0");
    } else {
      pattern.append("###,##0");
    }
    if (place > 0) {
      pattern.append('.');
      // Place 3 appends "000", so exactly three fraction digits are always shown.
      pattern.append(String.join("", Collections.nCopies(place, "0")));
    }
    return pattern.toString();
  }

  private DecimalFormat updateDecimalFormatForSwissFranc(final DecimalFormat decimalFormat) {
    final DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
    // ' as the thousands separator for Swiss Franc
    decimalFormatSymbols.setGroupingSeparator('\'');
    decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
    return decimalFormat;
  }
}
