/*
 * Adds non-negative year, month, day, hour, minute and second amounts to a timestamp or a list of
 * timestamps, either with plain UTC calendar arithmetic or through a named working calendar. eval
 * validates the arguments, builds an ordered map of units from their keyword positions, optionally
 * resolves a working calendar, and then runs calculateDateTime once per start value. Both paths
 * reject a result more than 100 years after its start. Protected hooks (validateResult,
 * getUnitValidationErrorCode and the unit operations) let subclasses change the checks and the
 * arithmetic.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.type.Cast;
import com.torneno.core.type.TypeCastException;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AddDateTime extends PublicFunction {

  public static final String FN_NAME = "addDateTime";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * Keyword order fixes the argument positions: 0 is the start, 1 to 6 are the units and match
   * DateTimeUnit keys, and 7 and 8 control the working calendar. Reordering these would break the
   * index constants and getBasedOnKeywordPosition.
   */
  private static final String[] KEYWORDS = {
      "startDateTime",
      "years",
      "months",
      "days",
      "hours",
      "minutes",
      "seconds",
      "useProcessCalendar",
      "processCalendarName"};

  private static final int START_DATE_INDEX = 0;
  private static final int UNIT_START_INDEX = 1;
  private static final int UNIT_END_INDEX = 6; //inclusive
  private static final int USE_PROCESS_CALENDAR_INDEX = 7;
  private static final int PROCESS_CALENDAR_NAME_INDEX = 8;
  /**
   * Upper bound used by both calculation paths, measured from each start value before any unit is
   * added.
   */
  protected static final int MAX_ALLOWABLE_YEAR_DIFF = 100;

  public AddDateTime() {
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext ctx) throws ScriptException {
    check(params, 1, KEYWORDS.length);

    // Runs before any casting, so a null start or a negative INTEGER literal fails with its own
    // error code rather than a cast error.
    validateParameters(params);

    // Built once and reused for every element when the start is a list.
    Map<DateTimeUnit, Integer> dateTimeUnitMap = constructDateTimeUnitMap(params, ctx.getSession());
    PortableWorkingCalendar workingCalendar = null;
    // The working calendar is used only when argument 7 is present, non-null and casts to true;
    // otherwise workingCalendar stays null and calculateDateTime falls back to UTC arithmetic.
    if (params.length > USE_PROCESS_CALENDAR_INDEX && !Value.isNull(params[USE_PROCESS_CALENDAR_INDEX]) &&
        Type.BOOLEAN.cast(params[USE_PROCESS_CALENDAR_INDEX], ctx.getSession()).booleanValue()) {
      workingCalendar = getWorkingCalendar(params, ctx);
    }

    if (params[START_DATE_INDEX].getType().isListType()) {
      Value<Double[]> startDateValues;
      try {
        startDateValues = Type.LIST_OF_TIMESTAMP.cast(params[START_DATE_INDEX], ctx.getSession());
      } catch (TypeCastException e) {
        throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_CAST_ERROR, e.getFromType(),
            e.getToType(), KEYWORDS[START_DATE_INDEX]);
      }

      // An empty list gets the same error as a null scalar start.
      if (Value.isEmptyList(startDateValues)) {
        throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_START_NULL);
      }

      Double[] calculatedValues = new Double[startDateValues.getLength()];
      for (int i = 0; i < startDateValues.getLength(); i++) {
        // NaN is treated like null, and the reported position is one-based: a null third element
        // reports 3.
        if (startDateValues.getElementAt(i) == null || ((Double) startDateValues.getElementAt(i)).isNaN()) {
          throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_START_LIST_NULL, i + 1);
        }
        Double calculatedValue = calculateDateTime((Double) startDateValues.getElementAt(i), dateTimeUnitMap, workingCalendar);
        calculatedValues[i] = calculatedValue;
      }
      return Type.LIST_OF_TIMESTAMP.valueOf(calculatedValues);
    } else {
      Value<Double> startDate;
      try {
        startDate = Type.TIMESTAMP.cast(params[START_DATE_INDEX], ctx.getSession());
      } catch (TypeCastException e) {
        throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_CAST_ERROR, e.getFromType(),
            e.getToType(), KEYWORDS[START_DATE_INDEX]);
      }
      Double millisFromAdjustedStartTime = calculateDateTime(startDate.getValue(), dateTimeUnitMap, workingCalendar);
      return Type.TIMESTAMP.valueOf(millisFromAdjustedStartTime);
    }
  }

  /**
   * The LinkedHashMap keeps the loop order of years down to seconds, so larger units are added
   * first. For example, 2023-01-31 plus 1 month and 1 day becomes 2023-02-28 and then 2023-03-01.
   * Null arguments are skipped, so their units never appear in the map.
   */
  private Map<DateTimeUnit, Integer> constructDateTimeUnitMap(Value[] params, Session ses) {
    Map<DateTimeUnit, Integer> dateTimeUnitMap = new LinkedHashMap<>();
    // Bounded by the argument count, so calls that omit trailing units never index past the array.
    for (int i = UNIT_START_INDEX; i < Math.min(UNIT_END_INDEX + 1, params.length); i++) {
      Value currentValue = params[i];
      if (!Value.isNull(currentValue)) {
        Integer unitStorageValue;
        try {
          unitStorageValue = Type.INTEGER.castStorage(currentValue, ses);
        } catch (TypeCastException e) {
          throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_CAST_ERROR, e.getFromType(),
              e.getToType(), KEYWORDS[i]);
        }
        // A value that casts to the INTEGER null representation counts as a cast failure rather
        // than a missing unit.
        if (unitStorageValue == null || Type.INTEGER.nullOf().equals(unitStorageValue)) {
          throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_CAST_ERROR, currentValue.getType(), Type.INTEGER, KEYWORDS[i]);
        }
        // Catches values that are negative only after casting. validateParameters checks only
        // arguments that are already typed INTEGER.
        if (unitStorageValue < 0) {
          throw new TalsatraRuntimeException(getUnitValidationErrorCode(), KEYWORDS[i]);
        }
        // The keyword position i doubles as the DateTimeUnit key, so position 1 maps to YEARS and
        // position 6 to SECONDS.
        dateTimeUnitMap.put(DateTimeUnit.getBasedOnKeywordPosition(i), unitStorageValue);
      }
    }
    return dateTimeUnitMap;
  }

  private PortableWorkingCalendar getWorkingCalendar(Value[] params, TalsatraScriptContext ctx) {
    PortableWorkingCalendar workingCalendar;

    String calendarName;
    // An explicit calendar name in argument 8 takes priority; it is read with toString.
    if (params.length > PROCESS_CALENDAR_NAME_INDEX && !Value.isNull(params[PROCESS_CALENDAR_NAME_INDEX])) {
      calendarName = params[PROCESS_CALENDAR_NAME_INDEX].toString();
    } else {
      //Set to default calendar provided by the expression environment
      calendarName = ctx.getExpressionEnvironment().getCalendarProvider().getDefaultCalendarName();
    }

    try {
      workingCalendar = ctx.getWorkingCalendar(calendarName); //ctx looks up the working calendar based on calendarName
    } catch (Exception e) {
      throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_PROCESS_CAL_NOT_FOUND,
          calendarName);
    }
    return workingCalendar;
  }

  /**
   * Only the upper bound is checked, because units are never negative and so the result cannot
   * fall before the start.
   */
  protected void validateResult(LocalDateTime mostExtremeAllowableResult, LocalDateTime postAdditionResult) {
    if (postAdditionResult.isAfter(mostExtremeAllowableResult)) {
      throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_ADD_TOO_DISTANT);
    }
  }

  /**
   * Error code used for negative units in both validation passes; subclasses can override it.
   */
  protected ErrorCode getUnitValidationErrorCode() {
    return ErrorCode.ADD_SUBTRACT_DATETIME_ADD_NEGATIVE;
  }

  private void validateParameters(Value[] params) {
    if (Value.isNull(params[START_DATE_INDEX])) {
      throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_START_NULL);
    }

    // Only non-null INTEGER-typed arguments are checked here. Other types are checked after
    // casting in constructDateTimeUnitMap.
    for (int i = UNIT_START_INDEX; i < Math.min(params.length, UNIT_END_INDEX + 1); i++) {
      Value currentValue = params[i];
      if (!Value.isNull(currentValue) && currentValue.getType().equals(Type.INTEGER) &&
          (Integer) currentValue.getValue() < 0) {
        throw new TalsatraRuntimeException(getUnitValidationErrorCode(), KEYWORDS[i]);
      }
    }
  }

  private Double calculateDateTime(Double startDateTime,
      Map<DateTimeUnit, Integer> dateTimeUnitMap,
      PortableWorkingCalendar workingCalendar) {
    // Both branches turn epoch milliseconds back into the script timestamp form with
    // Cast.toKTimestamp.
    if (workingCalendar != null) {
      Calendar payloadSdkCal = calculateDateTimeWithWorkingCalendar(startDateTime, dateTimeUnitMap,
          workingCalendar);
      return Cast.toKTimestamp(payloadSdkCal.getTimeInMillis());

    } else {
      LocalDateTime time = calculateDateTimeNoWorkingCalendar(startDateTime, dateTimeUnitMap);
      return Cast.toKTimestamp(time.toInstant(ZoneOffset.UTC).toEpochMilli());
    }
  }

  protected LocalDateTime calculateDateTimeNoWorkingCalendar(Double startDateTime,
      Map<DateTimeUnit, Integer> dateTimeUnitMap) {
    // The start is interpreted in UTC, so the additions see no daylight-saving shifts.
    LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(Cast.toJavaTimestamp(startDateTime).getTime()),
        ZoneOffset.UTC);
    // For a start of 2000-01-01T00:00 the cap is 2100-01-01T00:00, so adding 100 years and 1 day
    // gives 2100-01-02 and fails in validateResult.
    LocalDateTime mostExtremeAllowableResult = localDateTime.plusYears(MAX_ALLOWABLE_YEAR_DIFF);
    for (Map.Entry<DateTimeUnit, Integer> entry : dateTimeUnitMap.entrySet()) {
      localDateTime = dateTimeUnitOperation(localDateTime, entry.getKey(), entry.getValue());
    }
    validateResult(mostExtremeAllowableResult, localDateTime);
    return localDateTime;
  }

  protected LocalDateTime dateTimeUnitOperation(LocalDateTime localDateTime, DateTimeUnit dateTimeUnit, Integer value) {
    // Each of the six constants has a case; the trailing return is reached only by a constant
    // without one.
    switch (dateTimeUnit) {
      case YEARS:
        return localDateTime.plusYears(value);
      case MONTHS:
        return localDateTime.plusMonths(value);
      case DAYS:
        return localDateTime.plusDays(value);
      case HOURS:
        return localDateTime.plusHours(value);
      case MINUTES:
        return localDateTime.plusMinutes(value);
      case SECONDS:
        return localDateTime.plusSeconds(value);
    }
    return localDateTime;
  }

  protected Calendar calculateDateTimeWithWorkingCalendar(Double startDateTime,
      Map<DateTimeUnit, Integer> dateTimeUnitMap, PortableWorkingCalendar workingCalendar) {
    // The start is placed on the working calendar at its exact position. The cap is derived from a
    // clone, so later changes to payloadSdkCal cannot move it.
    Calendar payloadSdkCal = Type.TIMESTAMP.valueOf(startDateTime)
        .calendarDateOf(workingCalendar, Value.CalendarPosition.EXACT);
    Calendar startCal = (Calendar) payloadSdkCal.clone();

    Calendar mostExtremeAllowableResult = (Calendar) startCal.clone();
    mostExtremeAllowableResult.add(Calendar.YEAR, MAX_ALLOWABLE_YEAR_DIFF);

    // With no units given, a zero-minute entry makes the start pass through at least one
    // working-calendar addition before adjustAddFinal. This mutates the caller's map, which the
    // list path shares across elements.
    if (dateTimeUnitMap.isEmpty()) {
      dateTimeUnitMap.put(DateTimeUnit.MINUTES, 0);
    }

    for (Map.Entry<DateTimeUnit, Integer> entry : dateTimeUnitMap.entrySet()) {
      payloadSdkCal = dateTimeUnitOperationWithWorkingCalendar(payloadSdkCal, entry.getKey(), entry.getValue(), workingCalendar,
          mostExtremeAllowableResult);
    }
    // The final calendar adjustment is applied once, after every unit has been added.
    return workingCalendar.adjustAddFinal(payloadSdkCal);
  }

  protected Calendar dateTimeUnitOperationWithWorkingCalendar(final Calendar payloadSdkCal, final DateTimeUnit dateTimeUnit,
      final Integer value, final PortableWorkingCalendar workingCalendar, final Calendar mostExtremeAllowableResult) {
    Calendar newPayloadSdkCal = payloadSdkCal;
    // Each addition receives the cap, and an IllegalArgumentException from any of them is reported
    // as the too-distant error.
    try {
      switch (dateTimeUnit) {
        case YEARS:
          newPayloadSdkCal = workingCalendar.addYearsNoGmtAdjustment(newPayloadSdkCal, value, mostExtremeAllowableResult);
          break;
        case MONTHS:
          newPayloadSdkCal = workingCalendar.addMonthsNoGmtAdjustment(newPayloadSdkCal, value, mostExtremeAllowableResult);
          break;
        case DAYS:
          newPayloadSdkCal = workingCalendar.addDaysNoGmtAdjustment(newPayloadSdkCal, value, mostExtremeAllowableResult);
          break;
        case HOURS:
          newPayloadSdkCal = workingCalendar.addHoursNoGmtAdjustment(newPayloadSdkCal, value, mostExtremeAllowableResult);
          break;
        case MINUTES:
          //the last parameter, limitByBusinessDay, only matters for negative additions,
          // which are rejected here in AddDateTime, so true is passed
          newPayloadSdkCal = workingCalendar.addMinutesNoGmtAdjustment(newPayloadSdkCal, value, mostExtremeAllowableResult, true);
          break;
        case SECONDS:
          newPayloadSdkCal = workingCalendar.addSecondsNoGmtAdjustment(newPayloadSdkCal, value, mostExtremeAllowableResult);
          break;
      }
    } catch (IllegalArgumentException iae) {
      throw new TalsatraRuntimeException(ErrorCode.ADD_SUBTRACT_DATETIME_ADD_TOO_DISTANT);
    }
    return newPayloadSdkCal;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  /**
   * Each key equals the keyword position of its unit, from 1 for years to 6 for seconds.
   */
  protected enum DateTimeUnit {
    YEARS(1),
    MONTHS(2),
    DAYS(3),
    HOURS(4),
    MINUTES(5),
    SECONDS(6);

    /**
     * Lookup table from key to constant, built once when the enum is initialised and made
     * read-only.
     */
    private static Map<Integer, DateTimeUnit> unitKeyToDateTimeUnit =
        Collections.unmodifiableMap(Arrays.stream(DateTimeUnit.values()).collect(Collectors.toMap(DateTimeUnit::getKey, Function.identity())));

    int unitKey;

    DateTimeUnit(int unitKey) {
      this.unitKey = unitKey;
    }

    public int getKey() {
      return unitKey;
    }

    public static DateTimeUnit getBasedOnKeywordPosition(int keywordPosition) {
      // Returns null for any position outside 1 to 6.
      return unitKeyToDateTimeUnit.get(keywordPosition);
    }
  }
}
