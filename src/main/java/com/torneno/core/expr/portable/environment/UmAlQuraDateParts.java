package com.torneno.core.expr.portable.environment;

/**
 * A date of the Umm al-Qura (Hijri) calendar: year, month (1 to 12) and day (1 to 30).
 */
public class UmAlQuraDateParts {

  private int year;
  private int month;
  private int day;

  public int getYear() {
    return year;
  }

  public void setYear(int year) {
    this.year = year;
  }

  public int getMonth() {
    return month;
  }

  public void setMonth(int month) {
    this.month = month;
  }

  public int getDay() {
    return day;
  }

  public void setDay(int day) {
    this.day = day;
  }
}
