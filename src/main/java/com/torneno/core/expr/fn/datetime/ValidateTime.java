/*
 * Validates user-entered time text against the user's locale and working calendar and returns a
 * dictionary built by DatetimeValidationUtils. A list argument is reduced to its last element, and
 * a null or empty input gives a result with a null time and a null message. Unlike the date check,
 * the validator signals failure by returning null, and only then is a localized error message
 * built.
 */
package com.torneno.core.expr.fn.datetime;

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
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class ValidateTime
  extends PublicFunction
{
  public static final String FN_NAME = "validatetime_talsatra_internal";

  private static final String TIME_FORMAT_KEY = "sysrule.timeWidget.formatValidation";

  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext asc)
  {
    if (Array.getLength(params) != 1)
    {
      // Any parameter count other than one is an ExpressionRuntimeException.
      throw new ExpressionRuntimeException(ErrorCode.EE_UNEXPECTED_PARAMETERS);
    }

    Value rawInput = params[(Array.getLength(params) - 1)];
    if (rawInput.getType().isListType())
    {
      if (rawInput.isNull() || rawInput.getLength() == 0)
      {
        return Type.DICTIONARY.valueOf(DatetimeValidationUtils.validationResultTime(null, (String)null));
      }
      // Only the last list element is validated, rewrapped in the list's element type.
      rawInput = rawInput.getType().typeOf().valueOf(rawInput.getElementAt(rawInput.getLength() - 1));
    }

    if (rawInput.isNull())
    {
      return Type.DICTIONARY.valueOf(DatetimeValidationUtils.validationResultTime(null, (String)null));
    }

    String rawInputValue;
    try
    {
      // Uses the Value's own toString rather than its typed form.
      rawInputValue = rawInput.toString();
    }
    catch (InvalidTypeException e) {
      throw new FunctionException("Invalid type: " + e.getMessage(), e);
    }

    WorkingCalendarProvider calendarProvider = asc.getExpressionEnvironment().getCalendarProvider();
    ServiceContext context = asc.getServiceContext();
    Locale locale = calendarProvider.getUserLocale(context);
    String workingCalendarId = calendarProvider.getCalendarId(context);
    DateTimeValidator dateTimeValidator = asc.getExpressionEnvironment().getDateTimeValidator();

    // A null Date means the text did not parse as a time.
    Date dateResult = dateTimeValidator.getTimeForValidation(rawInputValue, context, locale, workingCalendarId);

    String errorMessage = null;
    if (dateResult == null)
    {
      // The bundle control is fetched only when a message is needed.
      ResourceBundle.Control bundleControl = asc.getExpressionEnvironment().getResourceBundleControl();
      errorMessage = DatetimeValidationUtils.getI18nStringFromBundle("sysrule.timeWidget.formatValidation", locale, bundleControl, rawInputValue);
    }

    // On success the message stays null, so the result holds only the parsed time.
    return Type.DICTIONARY.valueOf(DatetimeValidationUtils.validationResultTime(dateResult, errorMessage));
  }
}
