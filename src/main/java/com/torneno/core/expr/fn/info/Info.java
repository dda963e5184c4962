/*
 * Implements the info function, which maps a case-insensitive setting name to a value. The
 * possible values are fixed product strings, integer limits, release numbers from the injected
 * version config, fixed string lists, and time zone and locale details of the current session.
 * Settings that depend on daylight saving use the current instant, so their results can change
 * across a transition. A null name, or a name that matches no option, raises a FunctionException.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.TalsatraVersionConfig;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Info extends PublicFunction {

  /**
   * Supplies the release, major, minor, micro and qualifier settings.
   */
  private final TalsatraVersionConfig talsatraVersionConfig;

  public Info(TalsatraVersionConfig talsatraVersionConfig) {
    this.talsatraVersionConfig = talsatraVersionConfig;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] body, TalsatraScriptContext context) {
    nullCheck(body, 1);
    String settingName = body[0].toString(context.getSession());
    if (settingName != null) {
      // Lowercasing makes option names case-insensitive; for example, TZID and tzid reach the same
      // branch.
      settingName = settingName.toLowerCase();
      if ("system".equals(settingName) || "company".equals(settingName)) {
        return Type.STRING.valueOf(getCompany());
      } else if ("product".equals(settingName)) {
        return Type.STRING.valueOf(getProduct());
      } else if ("maxint".equals(settingName)) {
        return Type.INTEGER.valueOf(Integer.valueOf(Integer.MAX_VALUE));
      } else if ("minint".equals(settingName)) {
        return Type.INTEGER.valueOf(Integer.valueOf(Integer.MIN_VALUE));
      } else if ("tzid".equals(settingName)) {
        return Type.STRING.valueOf(context.getSession().getTimeZone().getID());
      } else if ("backend".equals(settingName)) {
        // Returns a fixed array as a list of strings; the sail option does the same with its own
        // array.
        return Type.LIST_OF_STRING.valueOf(BACKEND_TEAM);
      } else if ("sail".equals(settingName)) {
        return Type.LIST_OF_STRING.valueOf(SAIL_TEAM);
      } else if ("tzshort".equals(settingName)) {
        TimeZone tz = context.getSession().getTimeZone();
        // Daylight state is taken at the current instant, so the name shown matches the zone name
        // in effect now, rendered in the session locale.
        boolean inDaylightTime = tz.inDaylightTime(new Date(System.currentTimeMillis()));
        return Type.STRING.valueOf(tz.getDisplayName(inDaylightTime, TimeZone.SHORT, context
          .getSession().getLocale()));
      } else if ("tzlong".equals(settingName)) {
        TimeZone tz = context.getSession().getTimeZone();
        boolean inDaylightTime = tz.inDaylightTime(new Date(System.currentTimeMillis()));
        return Type.STRING.valueOf(tz.getDisplayName(inDaylightTime, TimeZone.LONG, context.getSession().getLocale()));
      } else if ("tzraw".equals(settingName)) {
        // Unlike tzminutes, this is in milliseconds and ignores daylight saving.
        int rawOffsetInMilliseconds = context.getSession().getTimeZone().getRawOffset();
        return Type.INTEGER.valueOf(Integer.valueOf(rawOffsetInMilliseconds));
      } else if ("tzminutes".equals(settingName)) {
        TimeZone tz = context.getSession().getTimeZone();
        int offsetInMilliseconds = tz.getRawOffset();
        // Savings are added only while the zone is in daylight time now. For example, a raw offset
        // of -18000000 ms with 3600000 ms of savings gives -14400000 in summer, and -14400000 /
        // 60000 = -240 minutes.
        if (tz.inDaylightTime(new Date(System.currentTimeMillis()))) {
          offsetInMilliseconds += tz.getDSTSavings();
        }
        // Integer division truncates toward zero, so 19800000 ms gives exactly 330 minutes and any
        // leftover seconds are dropped.
        int offsetInMinutes = offsetInMilliseconds / MS_PER_MINUTE;
        return Type.INTEGER.valueOf(Integer.valueOf(offsetInMinutes));
      } else if ("tzdstoffset".equals(settingName)) {
        // Reports the zone's savings in minutes whether or not daylight time is in effect now.
        int dstSavingsInMinutes = context.getSession().getTimeZone().getDSTSavings() / MS_PER_MINUTE;
        return Type.INTEGER.valueOf(Integer.valueOf(dstSavingsInMinutes));
      } else if ("eeid".equals(settingName)) {
        return Type.INTEGER.valueOf(Integer.valueOf(getEEID()));
      } else if ("kversion".equals(settingName)) {
        return Type.STRING.valueOf(getKVersion());
      } else if ("release".equals(settingName)) {
        return Type.STRING.valueOf(getRelease());
      } else if ("major".equals(settingName)) {
        return Type.INTEGER.valueOf(Integer.valueOf(getReleaseMajor()));
      } else if ("minor".equals(settingName)) {
        return Type.INTEGER.valueOf(Integer.valueOf(getReleaseMinor()));
      } else if ("micro".equals(settingName)) {
        return Type.INTEGER.valueOf(Integer.valueOf(getReleaseMicro()));
      } else if ("qualifier".equals(settingName)) {
        return Type.STRING.valueOf(getReleaseQualifier());
      } else if ("recalc".equals(settingName)) {
        return Type.STRING.valueOf(getRecalc());
      } else if ("locale".equals(settingName)) {
        Locale locale = context.getSession().getLocale();
        // A session without a locale yields an empty string rather than an error.
        return Type.STRING.valueOf((locale != null) ? locale.toString() : "");
      }
    }

    // Reached for a null name or any unmatched option; the message shows the name after
    // lowercasing, or "null".
    throw new FunctionException("Invalid option (" + settingName + ") for info function.");
  }

  /**
   * The recalc, kversion, company, product and eeid options return fixed values that depend on
   * neither the session nor the config.
   */
  private String getRecalc() {
    return RECALC;
  }

  private String getRelease() {
    return talsatraVersionConfig.getRelease();
  }

  private int getReleaseMajor() {
    return talsatraVersionConfig.getReleaseMajor();
  }

  private int getReleaseMinor() {
    return talsatraVersionConfig.getReleaseMinor();
  }

  private int getReleaseMicro() {
    return talsatraVersionConfig.getReleaseMicro();
  }

  private String getReleaseQualifier() {
    return talsatraVersionConfig.getReleaseQualifier();
  }

  private String getKVersion() {
    return "JVM";
  }

  private String getCompany() {
    return "Talsatra";
  }

  private String getProduct() {
    return getCompany();
  }

  private int getEEID() {
    return -1;
  }

  /**
   * Divisor that turns time zone offsets from milliseconds into minutes.
   */
  public static final int MS_PER_MINUTE = 60000;
  public static final String RECALC = "Automatic";

  public static final String FN_NAME = "info";
  private static final String[] BACKEND_TEAM = {
    "Oren Vasko",
    "Pavel Okafor",
    "Tove Marsh",
    "Ilka Brandt",
    "Ruben Castellan",
    "Kofi Halvorsen",
    "Milo Quintana Reyes",
    "Soren Pike",
    "Lionel Tarrant",
    "Cyrus.Wendel",
    "Ignacio Ferrel",
    "Wade Lindqvist",
    "Gaspar Roux",
    "Kamol Suwanrat",
    "Emilio Sastre",
    "Tadeo Varela",
    "Hollis Amari",
    "Curtis Feng",
    "Anselm Ortega"
  };
  private static final String[] SAIL_TEAM = {
    "Dorian Kell",
    "Greta Ashdown",
    "Remy Fontaine",
    "Tobias Wen",
    "Marisol Estrada",
    "Vikram Desai",
    "Helga Nyberg",
    "Pavel Okafor",
    "Felix Abrams",
    "Kofi Halvorsen",
    "Miriam Seo",
    "Corey Dahlberg",
    "Ned Kuo",
    "Julian Serrano (JSer)",
    "Rupert Hale",
    "Nikhil Pandya",
    "Owen Birch",
    "Silas Mercer",
    "Robin Tate",
    "Damon Cho",
    "Lena Carrow",
    "Hugo Brenner",
    "Arjun Velan",
    "Mateo Ibarra",
    "Gil Strand",
    "Casey Morrow",
    "Grant Wexley",
    "Tariq Haddad",
    "Bohdan Kral",
    "Somchai Wongsa",
    "Vera Tan",
    "Miles Garrick",
    "Jesse Pell",
    "Dario Couto",
    "Kenji Arata",
    "Walter Pruitt"
  };
}
