/*
 * Validates user-entered date text against the user's locale and working calendar and returns a
 * dictionary built by DatetimeValidationUtils. A list argument is reduced to its last element, and
 * a null or empty input gives a result with a null date and a null message. The value is turned
 * into text through API, then parsed by the environment's DateTimeValidator. A ParseException
 * gives a localized format error, and success passes the parsed date and year to formatMessage.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.API;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.DateTimeValidator;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;
import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.util.Locale;
import java.util.ResourceBundle;

public class ValidateDate
  extends PublicFunction
{
  public static final String FN_NAME = "validatedate_talsatra_internal";

  private static final String DATE_VALIDATION_KEY = "sysrule.datePicker.formatValidation";

  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext asc)
  {
    // Exactly one parameter is required; any other count is an ExpressionRuntimeException.
    if (Array.getLength(params) != 1)
    {
      throw new ExpressionRuntimeException(ErrorCode.EE_UNEXPECTED_PARAMETERS);
    }

    // With one parameter this index is always 0.
    Value rawInput = params[(Array.getLength(params) - 1)];
    if (rawInput.getType().isListType())
    {
      if (rawInput.isNull() || rawInput.getLength() == 0)
      {
        return Type.DICTIONARY.valueOf(DatetimeValidationUtils.validationResultDate(null, (String)null));
      }
      // Only the last element is validated, wrapped in the list's element type; for example, in a
      // list of three texts only the third is checked.
      rawInput = rawInput.getType().typeOf().valueOf(rawInput.getElementAt(rawInput.getLength() - 1));
    }

    if (rawInput.isNull())
    {
      return Type.DICTIONARY.valueOf(DatetimeValidationUtils.validationResultDate(null, (String)null));
    }

    String rawInputValue;
    try
    {
      // The value goes through its typed form before toString; an InvalidTypeException is
      // rewrapped as a FunctionException.
      rawInputValue = API.valueToTypedValue(rawInput).getValue().toString();
    }
    catch (InvalidTypeException e) {
      throw new FunctionException("Invalid type: " + e.getMessage(), e);
    }

    // The locale and the working calendar ID both come from the calendar provider for the current
    // service context.
    WorkingCalendarProvider calendarProvider = asc.getExpressionEnvironment().getCalendarProvider();
    ServiceContext context = asc.getServiceContext();
    Locale locale = calendarProvider.getUserLocale(context);
    String workingCalendarId = calendarProvider.getCalendarId(context);
    DateTimeValidator dateTimeValidator = asc.getExpressionEnvironment().getDateTimeValidator();
    ResourceBundle.Control bundleControl = asc.getExpressionEnvironment().getResourceBundleControl();

    DateTimeValidator.DateAndYear dateAndYear;
    try
    {
      dateAndYear = dateTimeValidator.getDateAndYearForValidation(rawInputValue, locale, context, workingCalendarId, calendarProvider);
    } catch (ParseException e) {
      // The message is looked up under the format-validation key with the raw input, and the
      // result carries a null date.
      String errorMessage = DatetimeValidationUtils.getI18nStringFromBundle("sysrule.datePicker.formatValidation", locale, bundleControl, rawInputValue);

      return Type.DICTIONARY.valueOf(DatetimeValidationUtils.validationResultDate(null, errorMessage));
    }

    // formatMessage receives the parsed date and year together with the locale, bundle control and
    // raw input.
    return Type.DICTIONARY.valueOf(DatetimeValidationUtils.formatMessage(dateAndYear.getDate(), dateAndYear.getYear(), locale, bundleControl, rawInputValue));
  }
}
