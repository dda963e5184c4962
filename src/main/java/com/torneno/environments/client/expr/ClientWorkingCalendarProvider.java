package com.torneno.environments.client.expr;

import com.torneno.core.expr.calendar.CoreCalendarElement;
import com.torneno.core.expr.calendar.CoreWorkingCalendar;
import com.torneno.core.expr.calendar.PortableCalendarElement;
import com.torneno.core.expr.calendar.PortableWorkingCalendar;
import com.torneno.core.expr.portable.environment.WorkingCalendarProvider;
import com.torneno.services.ServiceContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves the working calendars of the calendar domain that the server sends to offline clients, as JSON:
 * <pre>
 * {"defaultCalendarName": "Default",
 *  "calendars": [{"name": "Default", "timeZone": "GMT",
 *                 "defaultDayOfWeek": [[{"minuteOfDay": 0, "lengthInMinutes": 0}], [{"minuteOfDay": 540, "lengthInMinutes": 480}], ...]}]}
 * </pre>
 * Each calendar has seven weekdays, Sunday first. A null or empty JSON gives only the default calendar, working 9:00
 * to 17:00 Monday to Friday in GMT. A name that the domain does not hold gives the default calendar. The same calendar
 * object is returned on every call, so a change to it is seen by later evaluations.
 */
public class ClientWorkingCalendarProvider implements WorkingCalendarProvider {

  private static final String DEFAULT_CALENDAR_NAME = "Default";
  private static final int DAYS_IN_WEEK = 7;
  private static final int NINE_AM_IN_MINUTES = 9 * 60;
  private static final int EIGHT_HOURS_IN_MINUTES = 8 * 60;

  private final Map<String, PortableWorkingCalendar> calendarsByName = new HashMap<>();
  private final String defaultCalendarName;

  public ClientWorkingCalendarProvider(String calendarDomainJsJson) {
    if (calendarDomainJsJson == null || calendarDomainJsJson.trim().isEmpty()) {
      this.defaultCalendarName = DEFAULT_CALENDAR_NAME;
    } else {
      try {
        JSONObject domain = new JSONObject(calendarDomainJsJson);
        this.defaultCalendarName = domain.optString("defaultCalendarName", DEFAULT_CALENDAR_NAME);
        JSONArray calendars = domain.optJSONArray("calendars");
        for (int i = 0; calendars != null && i < calendars.length(); i++) {
          JSONObject calendar = calendars.getJSONObject(i);
          calendarsByName.put(calendar.getString("name"), toCalendar(calendar));
        }
      } catch (JSONException e) {
        throw new IllegalArgumentException("Invalid calendar domain: " + e.getMessage(), e);
      }
    }
    if (!calendarsByName.containsKey(defaultCalendarName)) {
      calendarsByName.put(defaultCalendarName, standardWorkweek());
    }
  }

  @Override
  public PortableWorkingCalendar getCalendarByName(ServiceContext serviceContext, String calendarName) {
    PortableWorkingCalendar calendar = calendarName == null ? null : calendarsByName.get(calendarName);
    return calendar != null ? calendar : calendarsByName.get(defaultCalendarName);
  }

  @Override
  public String getDefaultCalendarName() {
    return defaultCalendarName;
  }

  private static CoreWorkingCalendar toCalendar(JSONObject json) throws JSONException {
    CoreWorkingCalendar calendar = new CoreWorkingCalendar();
    calendar.setTimeZoneId(json.optString("timeZone", null));
    JSONArray days = json.getJSONArray("defaultDayOfWeek");
    if (days.length() != DAYS_IN_WEEK) {
      throw new JSONException("defaultDayOfWeek must hold " + DAYS_IN_WEEK + " days, not " + days.length());
    }
    PortableCalendarElement[][] dayOfWeek = new PortableCalendarElement[DAYS_IN_WEEK][];
    for (int day = 0; day < DAYS_IN_WEEK; day++) {
      JSONArray spans = days.getJSONArray(day);
      dayOfWeek[day] = new PortableCalendarElement[spans.length()];
      for (int i = 0; i < spans.length(); i++) {
        JSONObject span = spans.getJSONObject(i);
        dayOfWeek[day][i] = new CoreCalendarElement(span.getInt("minuteOfDay"), span.getInt("lengthInMinutes"));
      }
    }
    calendar.setDefaultDayOfWeek(dayOfWeek);
    return calendar;
  }

  private static CoreWorkingCalendar standardWorkweek() {
    PortableCalendarElement[][] dayOfWeek = new PortableCalendarElement[DAYS_IN_WEEK][];
    for (int day = 0; day < DAYS_IN_WEEK; day++) {
      boolean weekend = day == 0 || day == DAYS_IN_WEEK - 1;
      dayOfWeek[day] = new PortableCalendarElement[] {
          weekend ? new CoreCalendarElement(0, 0) : new CoreCalendarElement(NINE_AM_IN_MINUTES, EIGHT_HOURS_IN_MINUTES)};
    }
    CoreWorkingCalendar calendar = new CoreWorkingCalendar();
    calendar.setDefaultDayOfWeek(dayOfWeek);
    return calendar;
  }
}
