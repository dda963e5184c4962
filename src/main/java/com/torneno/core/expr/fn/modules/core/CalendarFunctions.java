/*
 * Registers the working-calendar functions, each under its FN_NAME string. The
 * WorkingCalendarProvider given to the constructor is kept, and registerFunctions later hands it
 * to every function it builds, so all the instances from one registration share that provider.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.calendar.CalAddDays;
import com.torneno.core.expr.fn.calendar.CalAddHours;
import com.torneno.core.expr.fn.calendar.CalIsWorkDay;
import com.torneno.core.expr.fn.calendar.CalIsWorkTime;
import com.torneno.core.expr.fn.calendar.CalWorkDays;
import com.torneno.core.expr.fn.calendar.CalWorkHours;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class CalendarFunctions implements FunctionModule {
    private final WorkingCalendarProvider workingCalendarProvider;

    public CalendarFunctions(final WorkingCalendarProvider workingCalendarProvider) {
        this.workingCalendarProvider = workingCalendarProvider;
    }

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        // Each call to registerFunctions builds new instances, so calling it twice registers new
        // objects that still share the same stored provider.
        repository.register(CalAddDays.FN_NAME, new CalAddDays(workingCalendarProvider));
        repository.register(CalAddHours.FN_NAME, new CalAddHours(workingCalendarProvider));
        repository.register(CalIsWorkDay.FN_NAME, new CalIsWorkDay(workingCalendarProvider));
        repository.register(CalIsWorkTime.FN_NAME, new CalIsWorkTime(workingCalendarProvider));
        repository.register(CalWorkDays.FN_NAME, new CalWorkDays(workingCalendarProvider));
        repository.register(CalWorkHours.FN_NAME, new CalWorkHours(workingCalendarProvider));
    }

}
