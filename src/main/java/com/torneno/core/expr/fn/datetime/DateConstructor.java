package com.torneno.core.expr.fn.datetime;

import com.torneno.core.Constants;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Tolerance;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Set;

public class DateConstructor extends PublicSignature {
    public static final int EARLY_YEAR = 1900;
    public static final int LATER_YEAR = 2000;

    /**
     * The first twelve entries are for common years and the second twelve for leap years. The
     * index (m-1) + 12 * leap stays within 0 to 23.
     */
    private static final int[] DAYS_IN_MONTH_CYCLE =
        {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * The initial value is replaced by the static initializer below.
     */
    private static int TWO_DIGIT_YEAR_CUTOVER = 29;

    static {
        initTwoDigitYearCutover();
    }

    public static final String FN_NAME = "date";

    public DateConstructor() {
        super(Type.DATE, new Type[] {Type.INTEGER, Type.INTEGER, Type.INTEGER});
    }

    @Override
    protected Value op(final boolean[] scalar, final Value[] p) {
        final Integer yr = (Integer) p[0].getValue();
        final Integer month = (Integer) p[1].getValue();
        final Integer day = (Integer) p[2].getValue();

        // Any null part gives a null date.
        final Integer date = yr != null && month != null && day != null ? date(yr, month, day) : null;

        return Type.DATE.valueOf(date);
    }

    public static int getTwoDigitYearCutover() {
        return TWO_DIGIT_YEAR_CUTOVER;
    }

    /**
     * Initialize the value of TWO_DIGIT_YEAR_CUTOVER based on the system
     * clock.
     */
    static void initTwoDigitYearCutover() {
        // Date.getYear returns the year minus 1900, so adding 1820 gives the year minus 80. For
        // 2024 this is 124 + 1820 = 1944, giving a cutover of 44.
        int cutover = (new Date(System.currentTimeMillis())
            .getYear() + 1820) % 100;
        // Guards against a negative remainder for clocks before year 80.
        TWO_DIGIT_YEAR_CUTOVER = (cutover < 0) ? (cutover + 100) : cutover;
    }

    /**
     * Adjusts year to be in YYYY format when it is passed in as a value in JD
     * format. This is used in reading JD input strings.
     *
     * <li>If the year is 2 digits 00-49, it will be 2000 to 2049.
     * <li>If the year is 2 digits 50-99, it will be 1950 to 1999.
     */
    public static Integer adjust_jd_year(Integer year) {
        // Covers -100 to 99: 50 to 99 become 1950 to 1999, and -100 to 49 add 2000, so -1 becomes
        // 1999.
        if (year >= -100 && year < 100) {
            if (year >= 50) {
                return year + EARLY_YEAR;
            }
            return (year + LATER_YEAR);
        }
        return year;
    }

    /**
     * Adjusts year to preferred Java format. Two-digit years below the two-digit
     * year cutover become 20YY, the other two-digit years become 19YY. Years from
     * 1000 to 9999 are returned unchanged; any other value returns null.
     *
     * @param year The year.
     * @return The adjusted year or null.
     */
    public static Integer adjustYear(final Integer year) {
        if (year == null) {
            return null;
        }
        final int y = year;
        if (y == Integer.MIN_VALUE) {
            return null;
        }
        // With a cutover of 44, 0 to 43 become 2000 to 2043, and 44 to 99 become 1944 to 1999.
        if (y > -1 && y < TWO_DIGIT_YEAR_CUTOVER) {
            return y + LATER_YEAR;
        }
        if (y >= TWO_DIGIT_YEAR_CUTOVER && y < 100) {
            return y + EARLY_YEAR;
        }
        // Negative years, 100 to 999 and anything above 9999 give null.
        if (y < Constants.MINIMUM_YEAR || y > Constants.MAXIMUM_YEAR) {
            return null;
        }
        return year;
    }

    /**
     * Constructs a DATE value from a year, a month, and a day. Returns null if
     * the date is invalid.
     *
     * @param yr The year.
     * @param month The month. January is 1.
     * @param day The day of month. Starting from 1.
     * @return The date or null.
     */
    public static Integer date(final Integer yr, final Integer month, final Integer day) {
        return date(yr, month, day, false);
    }

    /**
     * Constructs a DATE value from a year, a month, and a day. Returns null or clips the
     * day, depending on whether allowDayAboveRange is turned on.
     *
     * @param yr The year.
     * @param month The month. January is 1.
     * @param day The day of month. Starting from 1.
     * @param allowDayAboveRange Flag that indicates whether the day can be greater than the maximum days in that month.
     * @return The date or null.
     */
    public static Integer date(final Integer yr, final Integer month, Integer day, boolean allowDayAboveRange) {
        final GregorianCalendar cal = newGregorianCalendar();
        // Non-lenient, so out-of-range fields throw instead of rolling over. The catch below turns
        // that into null.
        cal.setLenient(false);

        final Integer year = adjustYear(yr);
        if (year == null ||
            month == null ||
            day == null) {
            return null;
        }

        final int m = month;
        if (m < 1 || m > 12) {
            return null;
        }

        final int d = day;
        if (d < 1) {
            return null;
        }

        // The leap-year test takes the unadjusted yr, while the calendar below uses the adjusted
        // year.
        final int daysInMonth = DAYS_IN_MONTH_CYCLE[((m - 1) + ((IsLeapYear.isLeapYear(yr) ? 1 : 0) * 12)) % 24];

        //Return null for invalid date, or clip to the max day of month
        if (d > daysInMonth) {
            if (allowDayAboveRange) {
                // Clips the day, for example February 31 of a common year becomes February 28.
                day = daysInMonth;
            } else {
                return null;
            }
        }

        try {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, m - 1);
            cal.set(Calendar.DAY_OF_MONTH, day);
            return coreDate(cal);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Converts a java.util.Date to a DATE value.
     *
     * @param date The Date.
     * @return The DATE.
     */
    public static final Integer coreDate(final java.util.Date date) {
        return coreDate(date.getTime());
    }

    /**
     * Converts a java.util.Calendar to a DATE value.
     *
     * @param cal The Calendar.
     * @return The DATE.
     */
    public static final Integer coreDate(final Calendar cal) {
        return coreDate(cal.getTimeInMillis());
    }

    /**
     * Converts a long quantity of milliseconds since the January 1, 1970,
     * midnight GMT to a date value.
     *
     * @param msSince1970 The number of milliseconds since 1970.
     * @return The date.
     */
    public static final Integer coreDate(final long msSince1970) {
        // Flooring drops the time of day from the timestamp value.
        return Tolerance.floor(TimestampConstructor.coreTimestamp(msSince1970));
    }

    @Override
    public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
        return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
    }
}
