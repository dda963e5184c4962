/*
 * Computes a timestamp offset from a base by named amounts, from years down to milliseconds.
 * Operands arrive by position in KEYWORDS order; missing or null ones are ignored, and a missing
 * base falls back to the context's current timestamp. Years and months are added through a
 * GregorianCalendar, so they follow calendar month lengths. Weeks, days, hours, minutes, seconds
 * and ms are summed into one fixed millisecond offset added afterwards, so a day is always
 * 86,400,000 ms. The result goes back through CastNumber.toKTimestamp.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.date.CastNumber;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public class RelativeTimestampFunction extends PublicFunction {
	/**
	 * Must equal the length of KEYWORDS; eval uses it as the largest allowed operand count.
	 */
	private static final int COUNT_OF_KEYWORDS = 9;
	private static final int DAY_PER_WEEK = 7;
	private static final int HOUR_PER_DAY = 24;
	private static final int MINUTE_PER_HOUR = 60;
	private static final int SECOND_PER_MINUTE = 60;
	private static final int MS_PER_SECOND = 1000;
	private static final long serialVersionUID = 1L;

	public static final Id FN_ID = new Id(Domain.SYS, "relativeTimestamp");
	public static final String FN_NAME = "relativeTimestamp";
	public static final String BASE_KEYWORD = "base";
	public static final String YEARS_KEYWORD = "years";
	public static final String MONTHS_KEYWORD = "months";
	public static final String DAYS_KEYWORD = "days";
	public static final String WEEKS_KEYWORD = "weeks";
	public static final String HOURS_KEYWORD = "hours";
	public static final String MINUTES_KEYWORD = "minutes";
	public static final String SECONDS_KEYWORD = "seconds";
	public static final String MS_KEYWORD = "ms";

	private static final String[] KEYWORDS = new String[] {
			BASE_KEYWORD,
			YEARS_KEYWORD,
			MONTHS_KEYWORD,
			DAYS_KEYWORD,
			WEEKS_KEYWORD,
			HOURS_KEYWORD,
			MINUTES_KEYWORD,
			SECONDS_KEYWORD,
			MS_KEYWORD,
	};

	private static final List<String> LIST_OF_KEYWORDS = Collections.unmodifiableList(Arrays.asList(KEYWORDS));

	/**
	 * Positions are looked up in the keyword list, so reordering KEYWORDS moves them with it;
	 * operands must still arrive in KEYWORDS order.
	 */
	private static final int BASE_POS = LIST_OF_KEYWORDS.indexOf(BASE_KEYWORD);
	private static final int YEARS_POS = LIST_OF_KEYWORDS.indexOf(YEARS_KEYWORD);
	private static final int MONTHS_POS = LIST_OF_KEYWORDS.indexOf(MONTHS_KEYWORD);
	private static final int DAYS_POS = LIST_OF_KEYWORDS.indexOf(DAYS_KEYWORD);
	private static final int WEEKS_POS = LIST_OF_KEYWORDS.indexOf(WEEKS_KEYWORD);
	private static final int HOURS_POS = LIST_OF_KEYWORDS.indexOf(HOURS_KEYWORD);
	private static final int MINUTES_POS = LIST_OF_KEYWORDS.indexOf(MINUTES_KEYWORD);
	private static final int SECONDS_POS = LIST_OF_KEYWORDS.indexOf(SECONDS_KEYWORD);
	private static final int MS_POS = LIST_OF_KEYWORDS.indexOf(MS_KEYWORD);

	public RelativeTimestampFunction() {
		super();
		setKeywords(KEYWORDS);
	}

	/**
	 * Returns a NULL-typed value for an index past the array end or for a null slot. Callers may
	 * therefore pass fewer than nine operands and test isNull the same way for every slot.
	 */
	private static Value valueAtIndex(final Value[] values, final int index) {
		if (values.length <= index) {
			return Type.NULL.valueOf(null);
		}
		Value value = values[index];
		return value != null ? value : Type.NULL.valueOf(null);
	}

	@Override
	public Value eval(final EvalPath path, final Value[] operands, final TalsatraScriptContext ctx)
			throws ScriptException {
		check(operands, 0, COUNT_OF_KEYWORDS);

		Value baseValue = valueAtIndex(operands, BASE_POS);
		Value yearsValue = valueAtIndex(operands, YEARS_POS);
		Value monthsValue = valueAtIndex(operands, MONTHS_POS);
		Value weeksValue = valueAtIndex(operands, WEEKS_POS);
		Value daysValue = valueAtIndex(operands, DAYS_POS);
		Value hoursValue = valueAtIndex(operands, HOURS_POS);
		Value minutesValue = valueAtIndex(operands, MINUTES_POS);
		Value secondsValue = valueAtIndex(operands, SECONDS_POS);
		Value msValue = valueAtIndex(operands, MS_POS);
		Timestamp base = CastNumber
				.toTimestamp(baseValue.isNull() ? ctx.getCurrentTimestamp() : baseValue.doubleValue());
		// A base that CastNumber cannot convert fails with the keyword name as the message.
		if (base == null) {
			throw new IllegalArgumentException(BASE_KEYWORD);
		}

		// Uses the default time zone and locale, so year and month steps follow local calendar
		// rules; Jan 31 plus one month becomes the last day of February.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(base);
		// Years are added before months, and both are added before the fixed offset.
		if (!yearsValue.isNull()) {
			cal.add(Calendar.YEAR, yearsValue.intValue());
		}
		if (!monthsValue.isNull()) {
			cal.add(Calendar.MONTH, monthsValue.intValue());
		}

		// Everything is summed as double, so fractional amounts are kept. Example: weeks 1 and
		// days 2 give 9 * 86,400,000 = 777,600,000 ms.
		double timevalue = (msValue.isNull()) ? 0.0 : msValue.doubleValue();
		if (!secondsValue.isNull()) {
			timevalue += secondsValue.doubleValue() * MS_PER_SECOND;
		}
		if (!minutesValue.isNull()) {
			timevalue += minutesValue.doubleValue() * MS_PER_SECOND * SECOND_PER_MINUTE;
		}
		if (!hoursValue.isNull()) {
			timevalue += hoursValue.doubleValue() * MS_PER_SECOND * SECOND_PER_MINUTE * MINUTE_PER_HOUR;
		}
		if (!daysValue.isNull()) {
			timevalue += daysValue.doubleValue() * MS_PER_SECOND * SECOND_PER_MINUTE
					* MINUTE_PER_HOUR * HOUR_PER_DAY;
		}
		if (!weeksValue.isNull()) {
			timevalue += weeksValue.doubleValue() * MS_PER_SECOND * SECOND_PER_MINUTE
					* MINUTE_PER_HOUR * HOUR_PER_DAY * DAY_PER_WEEK;
		}
		// add as long so offsets beyond the int range of milliseconds are kept
		cal.setTimeInMillis(cal.getTimeInMillis() + (long)timevalue);
		// getTimeInMillis is an absolute instant, so the calendar's zone affects only the year and
		// month steps, not this conversion.
		double result = CastNumber.toKTimestamp(cal.getTimeInMillis());
		return Type.TIMESTAMP.valueOf(result);
	}

	@Override
	public ResourceBoundCategory getResourceBoundCategory() {
		return ResourceBoundCategory.NON_IO_BOUND;
	}

}
