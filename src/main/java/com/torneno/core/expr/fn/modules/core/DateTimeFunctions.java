/*
 * Registers the date and time functions with a repository, each as a new instance built without
 * arguments. Most are keyed by their FN_NAME string. AddDateTime, ArabicTimeStampTalsatraInternal,
 * IsBetween, RelativeTimestampFunction and SubtractDateTime are keyed by their FN_ID instead. The
 * class has no fields, so one module can register into any number of repositories, and each call
 * creates its own instances.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.datetime.AddDateTime;
import com.torneno.core.expr.fn.datetime.ArabicTimeStampTalsatraInternal;
import com.torneno.core.expr.fn.datetime.DateConstructor;
import com.torneno.core.expr.fn.datetime.Days360;
import com.torneno.core.expr.fn.datetime.DaysInMonth;
import com.torneno.core.expr.fn.datetime.EDate;
import com.torneno.core.expr.fn.datetime.EndOfMonth;
import com.torneno.core.expr.fn.datetime.Hour;
import com.torneno.core.expr.fn.datetime.IntervalDS;
import com.torneno.core.expr.fn.datetime.IsBetween;
import com.torneno.core.expr.fn.datetime.LastNDays;
import com.torneno.core.expr.fn.datetime.Milli;
import com.torneno.core.expr.fn.datetime.Minute;
import com.torneno.core.expr.fn.datetime.NetWorkDays;
import com.torneno.core.expr.fn.datetime.Now;
import com.torneno.core.expr.fn.datetime.RelativeTimestampFunction;
import com.torneno.core.expr.fn.datetime.Second;
import com.torneno.core.expr.fn.datetime.SubtractDateTime;
import com.torneno.core.expr.fn.datetime.TimeConstructor;
import com.torneno.core.expr.fn.datetime.TimeValue;
import com.torneno.core.expr.fn.datetime.TimestampConstructor;
import com.torneno.core.expr.fn.datetime.TimezoneId;
import com.torneno.core.expr.fn.datetime.TimezoneMinutes;
import com.torneno.core.expr.fn.datetime.ToGMT;
import com.torneno.core.expr.fn.datetime.Today;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class DateTimeFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        // Keyed by Id, which uses a different register overload from the String one used by the
        // name-keyed entries below. A new function added here must use whichever key kind its
        // class declares.
        repository.register(AddDateTime.FN_ID, new AddDateTime());
        repository.register(ArabicTimeStampTalsatraInternal.FN_ID, new ArabicTimeStampTalsatraInternal());
        repository.register(DateConstructor.FN_NAME, new DateConstructor());
        repository.register(Days360.FN_NAME, new Days360());
        repository.register(DaysInMonth.FN_NAME, new DaysInMonth());
        repository.register(EDate.FN_NAME, new EDate());
        repository.register(EndOfMonth.FN_NAME, new EndOfMonth());
        repository.register(Hour.FN_NAME, new Hour());
        repository.register(IntervalDS.FN_NAME, new IntervalDS());
        // IsBetween sits among name-keyed entries but is registered by its identifier, so it
        // cannot be found under a plain name string.
        repository.register(IsBetween.FN_ID, new IsBetween());
        repository.register(LastNDays.FN_NAME, new LastNDays());
        repository.register(Milli.FN_NAME, new Milli());
        repository.register(Minute.FN_NAME, new Minute());
        repository.register(NetWorkDays.FN_NAME, new NetWorkDays());
        // Now and Today receive no clock, zone or calendar from this module; they are built like
        // the others, with empty constructors.
        repository.register(Now.FN_NAME, new Now());
        // RelativeTimestampFunction and SubtractDateTime, two lines below, are also keyed by Id.
        repository.register(RelativeTimestampFunction.FN_ID, new RelativeTimestampFunction());
        repository.register(Second.FN_NAME, new Second());
        repository.register(SubtractDateTime.FN_ID, new SubtractDateTime());
        repository.register(TimeConstructor.FN_NAME, new TimeConstructor());
        repository.register(TimeValue.FN_NAME, new TimeValue());
        repository.register(TimestampConstructor.FN_NAME, new TimestampConstructor());
        repository.register(TimezoneId.FN_NAME, new TimezoneId());
        repository.register(TimezoneMinutes.FN_NAME, new TimezoneMinutes());
        repository.register(ToGMT.FN_NAME, new ToGMT());
        // Today is the last of the twenty-five registrations. The repository receives them in this
        // order.
        repository.register(Today.FN_NAME, new Today());
    }

}
