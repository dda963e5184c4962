/*
 * Subtracts unit amounts, from years down to seconds, from a timestamp by reusing AddDateTime's
 * flow and overriding its hooks. Without a working calendar, each amount is negated and applied to
 * a UTC LocalDateTime. With a working calendar, the calendar's subtract methods take the positive
 * amount. Both paths set a bound 100 years before the start before any step runs, and failures
 * surface as TalsatraRuntimeException with the subtract-specific codes.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.Cast;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SubtractDateTime extends AddDateTime {
	public static final String FN_NAME = "subtractDateTime";
	public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

	@Override
	public Value eval(EvalPath path, Value[] operands, TalsatraScriptContext ctx) throws ScriptException {
		return super.eval(path, operands, ctx);
	}

	@Override
	protected LocalDateTime calculateDateTimeNoWorkingCalendar(Double startDateTime,
			Map<DateTimeUnit, Integer> dateTimesToAdd) {
		LocalDateTime addedDate = LocalDateTime
				.ofInstant(Instant.ofEpochMilli(Cast.toJavaTimestamp(startDateTime).getTime()), ZoneOffset.UTC);
		// The bound is taken from the unchanged start, so it does not move as units are applied.
		LocalDateTime mostExtremeAllowableResult = addedDate.plusYears(-100);
		// Units are applied in the map's iteration order.
		for(Entry<DateTimeUnit, Integer> dateTimeToAdd: dateTimesToAdd.entrySet()){
			addedDate = dateTimeUnitOperation(addedDate, dateTimeToAdd.getKey(), dateTimeToAdd.getValue() * -1);
		}
		validateResult(mostExtremeAllowableResult, addedDate);
		return addedDate;
	}

	@Override
	protected Calendar calculateDateTimeWithWorkingCalendar(Double startDateTime,
			Map<DateTimeUnit, Integer> dateTimesToAdd, PortableWorkingCalendar workingCalendar) {
		Calendar cal = Type.TIMESTAMP.valueOf(startDateTime).calendarDateOf(workingCalendar,
				Value.CalendarPosition.EXACT);
		Calendar mostExtremeAllowableResult = (Calendar)cal.clone();
		mostExtremeAllowableResult.add(Calendar.YEAR, -100);
		// An empty map gets a zero-minute entry, so the loop runs once and the calendar step still
		// acts on the start. This writes into the caller's map.
		if (dateTimesToAdd.isEmpty()) {
			dateTimesToAdd.put(DateTimeUnit.MINUTES, 0);
		}

		for(Entry<DateTimeUnit, Integer> dateTimeToAdd : dateTimesToAdd.entrySet()) {
			cal = dateTimeUnitOperationWithWorkingCalendar(cal, dateTimeToAdd.getKey(),
					dateTimeToAdd.getValue(), workingCalendar, mostExtremeAllowableResult);
		}
		return workingCalendar.adjustAddFinal(cal);
	}

	/**
	 * Unlike the path without a calendar, the amount is passed un-negated here, and each subtract
	 * method is given the bound. Units not listed in the switch leave cal unchanged. An
	 * IllegalArgumentException from the calendar becomes SUBTRACT_TOO_DISTANT.
	 */
	@Override
	protected Calendar dateTimeUnitOperationWithWorkingCalendar(Calendar cal, DateTimeUnit unit, Integer time,
			PortableWorkingCalendar workingCalendar, Calendar mostExtremeAllowableResult) {
		try {
			switch (unit) {
			case YEARS:
				cal = workingCalendar.subtractYearsNoGmtAdjustment(cal, time, mostExtremeAllowableResult);
				break;
			case MONTHS:
				cal = workingCalendar.subtractMonthsNoGmtAdjustment(cal, time, mostExtremeAllowableResult);
				break;
			case DAYS:
				cal = workingCalendar.subtractDaysNoGmtAdjustment(cal, time, mostExtremeAllowableResult);
				break;
			case HOURS:
				cal = workingCalendar.subtractHoursNoGmtAdjustment(cal, time, mostExtremeAllowableResult);
				break;
			case MINUTES:
				cal = workingCalendar.subtractMinutesNoGmtAdjustment(cal, time, mostExtremeAllowableResult);
				break;
			case SECONDS:
				cal = workingCalendar.subtractSecondsNoGmtAdjustment(cal, time, mostExtremeAllowableResult);
				break;
			}
		} catch (IllegalArgumentException t) {
			throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_SUBTRACT_TOO_DISTANT);
		}
		return cal;
	}

	@Override
	protected void validateResult(LocalDateTime mostExtremeAllowableResult, LocalDateTime result) {
		// A result exactly 100 years back is still accepted; only a result strictly earlier than
		// the bound fails.
		if(result.isBefore(mostExtremeAllowableResult)) {
			throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_SUBTRACT_TOO_DISTANT);
		}
	}
	
	@Override
	protected ErrorCode getUnitValidationErrorCode() {
		return ErrorCode.ADD_SUBTRACT_DATETIME_SUBTRACT_NEGATIVE;
	}

	@Override
	public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
		return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
	}
}
