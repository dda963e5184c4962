/*
 * Holds the locale, time zone, calendar, number separators and text direction an interface is
 * rendered with, built through a chained builder. The builder only stores values. build copies
 * them into the final fields of a new instance, so later builder calls do not change instances
 * already built. toValue turns the six settings into a map value with string entries and a boolean
 * isRtl.
 */
package com.torneno.sail.portable;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.sail.contracts.SailI18NInfo;

/**
 * {@link SailI18NInfo} built from plain values; its value is a map of locale (a language tag),
 * timezoneId, calendarId, decimalSeparator, groupingSeparator and isRtl.
 */
public final class PortableSailI18nInfo implements SailI18NInfo {

  /**
   * A language tag, as the class comment states, kept as a plain string without parsing.
   */
  private final String locale;
  private final String timezoneId;
  private final String calendarId;
  private final String decimalSeparator;
  private final String groupingSeparator;
  private final boolean isRtl;

  /**
   * The constructor is private, so build is the only way to create an instance.
   */
  private PortableSailI18nInfo(Builder builder) {
    this.locale = builder.locale;
    this.timezoneId = builder.timezoneId;
    this.calendarId = builder.calendarId;
    this.decimalSeparator = builder.decimalSeparator;
    this.groupingSeparator = builder.groupingSeparator;
    this.isRtl = builder.isRtl;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Value<ImmutableDictionary> toValue() {
    // Keys and values are paired by position, so both arrays must keep the same order. A string
    // never set on the builder is passed to Type.STRING.valueOf as null.
    return Type.MAP.valueOf(new ImmutableDictionary(
        new String[] {"locale", "timezoneId", "calendarId", "decimalSeparator", "groupingSeparator", "isRtl"},
        new Value[] {Type.STRING.valueOf(locale), Type.STRING.valueOf(timezoneId), Type.STRING.valueOf(calendarId),
            Type.STRING.valueOf(decimalSeparator), Type.STRING.valueOf(groupingSeparator), Type.getBooleanValue(isRtl)}));
  }

  /**
   * Builder of {@link PortableSailI18nInfo}.
   */
  public static final class Builder {
    private String locale;
    private String timezoneId;
    private String calendarId;
    private String decimalSeparator;
    private String groupingSeparator;
    /**
     * Stays false when setIsRtl is never called, so the value reports left-to-right text by
     * default.
     */
    private boolean isRtl;

    private Builder() {
    }

    public Builder setLocale(String locale) {
      this.locale = locale;
      return this;
    }

    public Builder setTimezoneId(String timezoneId) {
      this.timezoneId = timezoneId;
      return this;
    }

    public Builder setCalendarId(String calendarId) {
      this.calendarId = calendarId;
      return this;
    }

    public Builder setDecimalSeparator(String decimalSeparator) {
      this.decimalSeparator = decimalSeparator;
      return this;
    }

    public Builder setGroupingSeparator(String groupingSeparator) {
      this.groupingSeparator = groupingSeparator;
      return this;
    }

    public Builder setIsRtl(boolean isRtl) {
      this.isRtl = isRtl;
      return this;
    }

    /**
     * Each call returns a new instance from the builder's current state. The same builder can
     * therefore produce several instances, each differing only in what was set between calls.
     */
    public PortableSailI18nInfo build() {
      return new PortableSailI18nInfo(this);
    }
  }
}
