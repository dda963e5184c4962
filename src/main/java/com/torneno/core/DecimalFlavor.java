package com.torneno.core;

import java.util.Objects;

/**
 * How a decimal number is written: its decimal places, whether it groups thousands, whether it is marked approximate
 * ("~"), the prefix (shown only when asked) and postfix around the number, and the template that the number's pattern
 * goes into at "${format}". Swiss franc amounts are rounded to the franc's smallest coin. Two flavors with the same
 * settings are equal.
 */
public final class DecimalFlavor {

  public final int place;
  public final boolean skipCommas;
  public final boolean withTilde;
  public final boolean showPrefixSymbol;
  public final String prefix;
  public final String postfix;
  public final String formatTemplate;
  public final boolean isSwissFranc;

  public DecimalFlavor(int place, boolean skipCommas, boolean withTilde, boolean showPrefixSymbol, String prefix,
      String postfix, String formatTemplate, boolean isSwissFranc) {
    this.place = place;
    this.skipCommas = skipCommas;
    this.withTilde = withTilde;
    this.showPrefixSymbol = showPrefixSymbol;
    this.prefix = prefix;
    this.postfix = postfix;
    this.formatTemplate = formatTemplate;
    this.isSwissFranc = isSwissFranc;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DecimalFlavor)) {
      return false;
    }
    DecimalFlavor other = (DecimalFlavor) o;
    return place == other.place && skipCommas == other.skipCommas && withTilde == other.withTilde
        && showPrefixSymbol == other.showPrefixSymbol && isSwissFranc == other.isSwissFranc
        && Objects.equals(prefix, other.prefix) && Objects.equals(postfix, other.postfix)
        && Objects.equals(formatTemplate, other.formatTemplate);
  }

  @Override
  public int hashCode() {
    return Objects.hash(place, skipCommas, withTilde, showPrefixSymbol, prefix, postfix, formatTemplate, isSwissFranc);
  }
}
