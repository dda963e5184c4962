package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.Cast;

import java.text.SimpleDateFormat;
import java.util.Objects;

/**
 * Formats timestamps for display in Arabic text. Each result uses the fixed format "HH:mm yyyy-M-d", or "yyyy-M-d"
 * when the second argument is true, so the hours stay on the left side of the minutes. The formatted text is
 * wrapped in a left-to-right mark and a right-to-left mark to control its orientation among right-to-left text.
 */
public class ArabicTimeStampTalsatraInternal extends PublicFunction {

  public static final String FN_NAME = "arabictimestamp_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  private static final char UNICODE_LTR = '\u200e';
  public static final char UNICODE_RTL = '\u200f';

  /**
   * HH is the 24-hour field, so 13:00 is not shown as 01:00, and M and d are unpadded, for
   * example 2024-3-5. Formatting uses the JVM default time zone.
   */
  private static final SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("HH:mm yyyy-M-d");
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-M-d");

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext ctx) throws ScriptException {
    check(params, 1, 2);
    // A null argument array slot fails here with a NullPointerException rather than an Talsatra
    // error.
    Objects.requireNonNull(params[0], "Passed in a null set of timestamps");
    Double[] timestampValues = Type.LIST_OF_TIMESTAMP.castStorage(params[0], ctx.getSession());
    boolean useDate = false;
    // A missing or null second argument means date and time are both shown.
    if (params.length > 1 && !Value.isNull(params[1])) {
      useDate = params[1].booleanValue();
    }
    SimpleDateFormat dateFormatter = (SimpleDateFormat) (useDate ? DATE_FORMAT : DATETIME_FORMAT).clone();

    String[] arabicTimeStampValues = new String[timestampValues.length];
    for (int i = 0; i < timestampValues.length; i++) {
      // Wraps the text in a LEFT-TO-RIGHT mark and a RIGHT-TO-LEFT mark to control the text direction
      arabicTimeStampValues[i] =
          UNICODE_LTR
          + dateFormatter.format(Cast.toJavaTimestamp(timestampValues[i]))
          + UNICODE_RTL;
    }
    return Type.LIST_OF_STRING.valueOf(arabicTimeStampValues);
  }
}
