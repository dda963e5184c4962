package com.torneno.core.expr.portable.environment;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

/**
 * This class holds the required functions and constants for converting calendar dates
 *
 */

public final class UmAlQuraCalendarHelper extends IslamicCalendarHelper
{
  public static final int MIN_JDN = 2415170;
  public static final int MAX_JDN = 2462267;

  /**
   * MIN_DATE must equal the first row's start, and MAX_DATE must be one millisecond before the
   * 1451 row. The search then always ends on a valid row and never steps back from index 0.
   */
  static final long MIN_DATE = -2198707200000L;// Start of the Hijri year 1318 in milliseconds
  /**
   * This must stay below the last table row, or the year search can leave i past the final year.
   */
  static final long MAX_DATE = 1873411199999L;// Last millisecond of the Hijri year 1450

  /**
   * Table rows are indexed by year minus this value. Rows run from 1318 to 1451, and the 1451 row
   * only closes the 1450 range.
   */
  static final int MIN_CALENDAR_YEAR = 1318;
  static final int MAX_CALENDAR_YEAR = 1450;

  /* 86400000 refers to 24*60*60000 (Milliseconds in a 24 hour day) */
  static final int MILLI_SECOND_IN_A_DAY = 86400000;

  /* Days per Gregorian month in a common year, with December before January and January after December. */
  static final short[] GMONTH =
    {
      31, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31, 31
    };

  /**
   * This is compared with the one-based month number in getDaysInMonth.
   */
  private static final int DHU_AL_HIJJAH = 12;

  /**
   * A Hijri year always has this many months in every path of this class.
   */
  private static final int TOTAL_MONTHS_IN_YEAR = 12;

  /* One entry per Hijri year from 1318: a bit mask of the months with 30 days (bit 0 is the first month)
     and the start of the year in milliseconds. */
  static final long[][] HIJRI_YEAR_INFO =
    new long[][]{
      new long[]
        {
          746L,
          -2198707200000L,    /* For the year 1318 hijri  */
        },
      new long[]
        {
          1769L,
          -2168121600000L,    /* For the year 1319 hijri  */
        },
      new long[]
        {
          3794L,
          -2137449600000L,    /* For the year 1320 hijri  */
        },
      new long[]
        {
          3748L,
          -2106777600000L,    /* For the year 1321 hijri  */
        },
      new long[]
        {
          3402L,
          -2076192000000L,    /* For the year 1322 hijri  */
        },
      new long[]
        {
          2710L,
          -2045606400000L,    /* For the year 1323 hijri  */
        },
      new long[]
        {
          1334L,
          -2015020800000L,    /* For the year 1324 hijri  */
        },
      new long[]
        {
          2741L,
          -1984435200000L,    /* For the year 1325 hijri  */
        },
      new long[]
        {
          3498L,
          -1953763200000L,    /* For the year 1326 hijri  */
        },
      new long[]
        {
          2980L,
          -1923091200000L,    /* For the year 1327 hijri  */
        },
      new long[]
        {
          2889L,
          -1892505600000L,    /* For the year 1328 hijri  */
        },
      new long[]
        {
          2707L,
          -1861920000000L,    /* For the year 1329 hijri  */
        },
      new long[]
        {
          1323L,
          -1831334400000L,    /* For the year 1330 hijri  */
        },
      new long[]
        {
          2647L,
          -1800748800000L,    /* For the year 1331 hijri  */
        },
      new long[]
        {
          1206L,
          -1770076800000L,    /* For the year 1332 hijri  */
        },
      new long[]
        {
          2741L,
          -1739491200000L,    /* For the year 1333 hijri  */
        },
      new long[]
        {
          1450L,
          -1708819200000L,    /* For the year 1334 hijri  */
        },
      new long[]
        {
          3413L,
          -1678233600000L,    /* For the year 1335 hijri  */
        },
      new long[]
        {
          3370L,
          -1647561600000L,    /* For the year 1336 hijri  */
        },
      new long[]
        {
          2646L,
          -1616976000000L,    /* For the year 1337 hijri  */
        },
      new long[]
        {
          1198L,
          -1586390400000L,    /* For the year 1338 hijri  */
        },
      new long[]
        {
          2397L,
          -1555804800000L,    /* For the year 1339 hijri  */
        },
      new long[]
        {
          748L,
          -1525132800000L,    /* For the year 1340 hijri  */
        },
      new long[]
        {
          1749L,
          -1494547200000L,    /* For the year 1341 hijri  */
        },
      new long[]
        {
          1706L,
          -1463875200000L,    /* For the year 1342 hijri  */
        },
      new long[]
        {
          1365L,
          -1433289600000L,    /* For the year 1343 hijri  */
        },
      new long[]
        {
          1195L,
          -1402704000000L,    /* For the year 1344 hijri  */
        },
      new long[]
        {
          2395L,
          -1372118400000L,    /* For the year 1345 hijri  */
        },
      new long[]
        {
          698L,
          -1341446400000L,    /* For the year 1346 hijri  */
        },
      new long[]
        {
          1397L,
          -1310860800000L,    /* For the year 1347 hijri  */
        },
      new long[]
        {
          2994L,
          -1280188800000L,    /* For the year 1348 hijri  */
        },
      new long[]
        {
          1892L,
          -1249516800000L,    /* For the year 1349 hijri  */
        },
      new long[]
        {
          1865L,
          -1218931200000L,    /* For the year 1350 hijri  */
        },
      new long[]
        {
          1621L,
          -1188345600000L,    /* For the year 1351 hijri  */
        },
      new long[]
        {
          683L,
          -1157760000000L,    /* For the year 1352 hijri  */
        },
      new long[]
        {
          1371L,
          -1127174400000L,    /* For the year 1353 hijri  */
        },
      new long[]
        {
          2778L,
          -1096502400000L,    /* For the year 1354 hijri  */
        },
      new long[]
        {
          1748L,
          -1065830400000L,    /* For the year 1355 hijri  */
        },
      new long[]
        {
          3785L,
          -1035244800000L,    /* For the year 1356 hijri  */
        },
      new long[]
        {
          3474L,
          -1004572800000L,    /* For the year 1357 hijri  */
        },
      new long[]
        {
          3365L,
          -973987200000L,    /* For the year 1358 hijri  */
        },
      new long[]
        {
          2637L,
          -943401600000L,    /* For the year 1359 hijri  */
        },
      new long[]
        {
          685L,
          -912816000000L,    /* For the year 1360 hijri  */
        },
      new long[]
        {
          1389L,
          -882230400000L,    /* For the year 1361 hijri  */
        },
      new long[]
        {
          2922L,
          -851558400000L,    /* For the year 1362 hijri  */
        },
      new long[]
        {
          2898L,
          -820886400000L,    /* For the year 1363 hijri  */
        },
      new long[]
        {
          2725L,
          -790300800000L,    /* For the year 1364 hijri  */
        },
      new long[]
        {
          2635L,
          -759715200000L,    /* For the year 1365 hijri  */
        },
      new long[]
        {
          1175L,
          -729129600000L,    /* For the year 1366 hijri  */
        },
      new long[]
        {
          2359L,
          -698544000000L,    /* For the year 1367 hijri  */
        },
      new long[]
        {
          694L,
          -667872000000L,    /* For the year 1368 hijri  */
        },
      new long[]
        {
          1397L,
          -637286400000L,    /* For the year 1369 hijri  */
        },
      new long[]
        {
          3434L,
          -606614400000L,    /* For the year 1370 hijri  */
        },
      new long[]
        {
          3410L,
          -575942400000L,    /* For the year 1371 hijri  */
        },
      new long[]
        {
          2710L,
          -545356800000L,    /* For the year 1372 hijri  */
        },
      new long[]
        {
          2349L,
          -514771200000L,    /* For the year 1373 hijri  */
        },
      new long[]
        {
          605L,
          -484185600000L,    /* For the year 1374 hijri  */
        },
      new long[]
        {
          1245L,
          -453600000000L,    /* For the year 1375 hijri  */
        },
      new long[]
        {
          2778L,
          -422928000000L,    /* For the year 1376 hijri  */
        },
      new long[]
        {
          1492L,
          -392256000000L,    /* For the year 1377 hijri  */
        },
      new long[]
        {
          3497L,
          -361670400000L,    /* For the year 1378 hijri  */
        },
      new long[]
        {
          3410L,
          -330998400000L,    /* For the year 1379 hijri  */
        },
      new long[]
        {
          2730L,
          -300412800000L,    /* For the year 1380 hijri  */
        },
      new long[]
        {
          1238L,
          -269827200000L,    /* For the year 1381 hijri  */
        },
      new long[]
        {
          2486L,
          -239241600000L,    /* For the year 1382 hijri  */
        },
      new long[]
        {
          884L,
          -208569600000L,    /* For the year 1383 hijri  */
        },
      new long[]
        {
          1897L,
          -177984000000L,    /* For the year 1384 hijri  */
        },
      new long[]
        {
          1874L,
          -147312000000L,    /* For the year 1385 hijri  */
        },
      new long[]
        {
          1701L,
          -116726400000L,    /* For the year 1386 hijri  */
        },
      new long[]
        {
          1355L,
          -86140800000L,      /* For the year 1387 hijri  */
        },
      new long[]
        {
          2731L,
          -55555200000L,      /* For the year 1388 hijri  */
        },
      new long[]
        {
          1370L,
          -24883200000L,      /* For the year 1389 hijri  */
        },
      new long[]
        {
          2773L,
          5702400000L,      /* For the year 1390 hijri  */
        },
      new long[]
        {
          3538L,
          36374400000L,      /* For the year 1391 hijri  */
        },
      new long[]
        {
          3492L,
          67046400000L,      /* For the year 1392 hijri  */
        },
      new long[]
        {
          3401L,
          97632000000L,      /* For the year 1393 hijri  */
        },
      new long[]
        {
          2709L,
          128217600000L,    /* For the year 1394 hijri  */
        },
      new long[]
        {
          1325L,
          158803200000L,    /* For the year 1395 hijri  */
        },
      new long[]
        {
          2653L,
          189388800000L,    /* For the year 1396 hijri  */
        },
      new long[]
        {
          1370L,
          220060800000L,    /* For the year 1397 hijri  */
        },
      new long[]
        {
          2773L,
          250646400000L,    /* For the year 1398 hijri  */
        },
      new long[]
        {
          1706L,
          281318400000L,    /* For the year 1399 hijri  */
        },
      new long[]
        {
          1685L,
          311904000000L,    /* For the year 1400 hijri  */
        },
      new long[]
        {
          1323L,
          342489600000L,    /* For the year 1401 hijri  */
        },
      new long[]
        {
          2647L,
          373075200000L,    /* For the year 1402 hijri  */
        },
      new long[]
        {
          1198L,
          403747200000L,    /* For the year 1403 hijri  */
        },
      new long[]
        {
          2422L,
          434332800000L,    /* For the year 1404 hijri  */
        },
      new long[]
        {
          1388L,
          465004800000L,    /* For the year 1405 hijri  */
        },
      new long[]
        {
          2901L,
          495590400000L,    /* For the year 1406 hijri  */
        },
      new long[]
        {
          2730L,
          526262400000L,    /* For the year 1407 hijri  */
        },
      new long[]
        {
          2645L,
          556848000000L,    /* For the year 1408 hijri  */
        },
      new long[]
        {
          1197L,
          587433600000L,    /* For the year 1409 hijri  */
        },
      new long[]
        {
          2397L,
          618019200000L,    /* For the year 1410 hijri  */
        },
      new long[]
        {
          730L,
          648691200000L,    /* For the year 1411 hijri  */
        },
      new long[]
        {
          1497L,
          679276800000L,    /* For the year 1412 hijri  */
        },
      new long[]
        {
          3506L,
          709948800000L,    /* For the year 1413 hijri  */
        },
      new long[]
        {
          2980L,
          740620800000L,    /* For the year 1414 hijri  */
        },
      new long[]
        {
          2890L,
          771206400000L,    /* For the year 1415 hijri  */
        },
      new long[]
        {
          2645L,
          801792000000L,    /* For the year 1416 hijri  */
        },
      new long[]
        {
          693L,
          832377600000L,    /* For the year 1417 hijri  */
        },
      new long[]
        {
          1397L,
          862963200000L,    /* For the year 1418 hijri  */
        },
      new long[]
        {
          2922L,
          893635200000L,    /* For the year 1419 hijri  */
        },
      new long[]
        {
          3026L,
          924307200000L,    /* For the year 1420 hijri  */
        },
      new long[]
        {
          3012L,
          954979200000L,    /* For the year 1421 hijri  */
        },
      new long[]
        {
          2953L,
          985564800000L,    /* For the year 1422 hijri  */
        },
      new long[]
        {
          2709L,
          1016150400000L,    /* For the year 1423 hijri  */
        },
      new long[]
        {
          1325L,
          1046736000000L,    /* For the year 1424 hijri  */
        },
      new long[]
        {
          1453L,
          1077321600000L,    /* For the year 1425 hijri  */
        },
      new long[]
        {
          2922L,
          1107993600000L,    /* For the year 1426 hijri  */
        },
      new long[]
        {
          1748L,
          1138665600000L,    /* For the year 1427 hijri  */
        },
      new long[]
        {
          3529L,
          1169251200000L,    /* For the year 1428 hijri  */
        },
      new long[]
        {
          3474L,
          1199923200000L,    /* For the year 1429 hijri  */
        },
      new long[]
        {
          2726L,
          1230508800000L,    /* For the year 1430 hijri  */
        },
      new long[]
        {
          2390L,
          1261094400000L,    /* For the year 1431 hijri  */
        },
      new long[]
        {
          686L,
          1291680000000L,    /* For the year 1432 hijri  */
        },
      new long[]
        {
          1389L,
          1322265600000L,    /* For the year 1433 hijri  */
        },
      new long[]
        {
          874L,
          1352937600000L,    /* For the year 1434 hijri  */
        },
      new long[]
        {
          2901L,
          1383523200000L,    /* For the year 1435 hijri  */
        },
      new long[]
        {
          2730L,
          1414195200000L,    /* For the year 1436 hijri  */
        },
      new long[]
        {
          2381L,
          1444780800000L,    /* For the year 1437 hijri  */
        },
      new long[]
        {
          1181L,
          1475366400000L,    /* For the year 1438 hijri  */
        },
      new long[]
        {
          2397L,
          1505952000000L,    /* For the year 1439 hijri  */
        },
      new long[]
        {
          698L,
          1536624000000L,    /* For the year 1440 hijri  */
        },
      new long[]
        {
          1461L,
          1567209600000L,    /* For the year 1441 hijri  */
        },
      new long[]
        {
          1450L,
          1597881600000L,    /* For the year 1442 hijri  */
        },
      new long[]
        {
          3413L,
          1628467200000L,    /* For the year 1443 hijri  */
        },
      new long[]
        {
          2714L,
          1659139200000L,    /* For the year 1444 hijri  */
        },
      new long[]
        {
          2350L,
          1689724800000L,    /* For the year 1445 hijri  */
        },
      new long[]
        {
          622L,
          1720310400000L,    /* For the year 1446 hijri  */
        },
      new long[]
        {
          1373L,
          1750896000000L,    /* For the year 1447 hijri  */
        },
      new long[]
        {
          2778L,
          1781568000000L,    /* For the year 1448 hijri  */
        },
      new long[]
        {
          1748L,
          1812240000000L,    /* For the year 1449 hijri  */
        },
      new long[]
        {
          1701L,
          1842825600000L,    /* For the year 1450 hijri  */
        },
      new long[]
        {
          0L,
          1873411200000L,    /* For the year 1451 hijri  */
        },

    };

  /**
   * All members are static, so there is no reason to create an instance.
   */
  private UmAlQuraCalendarHelper()
  {
    // Not used
  }

  /**
   * @param inputDate conversion of
   *                  standard Java date to time in milliseconds since January 1, 1970, 00:00:00 GMT
   * @return Ticks representing date as milliseconds, adjusted for timezones
   */
  public static long toTicks(Date inputDate)
  {
    // getTimezoneOffset() is in minutes and is positive west of UTC, so subtracting it shifts the
    // instant to local wall-clock time read as UTC. For UTC+3 the offset is -180, which adds
    // 10800000 ms.
    return (inputDate.getTime() - (inputDate.getTimezoneOffset() * 60000L));
  }

  /*
   This method will convert the Gregorian date to Hijri date.
   */
  public static UmAlQuraDateParts convertGregorianToHijri(java.util.Date gdate)
  {
    int hyear = MIN_CALENDAR_YEAR;
    int hmonth = 0;
    long date1, ticks;

    ticks = toTicks(gdate);

    // Check if the given date is outside the accepted range of dates.
    if ((ticks < MIN_DATE) || (ticks > MAX_DATE))
    {
      // Dates outside the table yield null rather than an exception, so callers must check.
      return null;
    }

    // Start with Hijri year 1318
    date1 = HIJRI_YEAR_INFO[0][1];
    for (int i = 0; i < HIJRI_YEAR_INFO.length; i++)
    {
      // The first row whose start is at or after ticks is found. Unless ticks falls exactly on
      // that start, the date belongs to the previous year, so the index steps back one row.
      if (ticks <= HIJRI_YEAR_INFO[i][1])
      {
        date1 = HIJRI_YEAR_INFO[i][1];
        // An exact match on a year start keeps this row, with the date as day one of that year.
        if (ticks != date1)
        {
          i--;
        }
        // i is at least 0 here, because ticks is never before the first row's start.
        hyear = MIN_CALENDAR_YEAR + i;
        date1 = HIJRI_YEAR_INFO[i][1];
        break;
      }
    }

    // Subtract each month worth of days from the ticks - till we have less days than the current month
    // and then return
    long monthValue = HIJRI_YEAR_INFO[hyear - MIN_CALENDAR_YEAR][0];
    // ticks is never before date1, so integer division truncates toward the start of the day.
    long noOfdays = (ticks - date1) / MILLI_SECOND_IN_A_DAY;
    // Bit 0 of the mask gives the first month's length: 29 days, or 30 if set. For 1318 (mask 746,
    // binary 1011101010) month one has 29 days and month two has 30.
    long days = 29 + (monthValue & 1);
    // noOfdays is zero-based within the year. For day 40 of 1318, 29 is subtracted once, leaving
    // 11 with hmonth 1, which becomes the 12th of the second month.
    while (noOfdays >= days)
    {
      noOfdays -= days;
      hmonth++;
      monthValue >>= 1;
      days = 29 + (monthValue & 1);
    }

    UmAlQuraDateParts dateParts = new UmAlQuraDateParts();
    // The zero-based day and month counters become one-based here.
    dateParts.setDay((int)++noOfdays);
    dateParts.setMonth(hmonth + 1);
    dateParts.setYear(hyear);

    return dateParts;
  }

  /*
   Converts Hijri date to Gregorian Calendar for the given time zone
   */
  private static Calendar convertHijriToGregorianCalendar(int hyear, int hmonth, int hday, int hour, int minute, int seconds, TimeZone timeZone)
  {

    // Both bounds are inclusive, so years 1318 through 1450 pass.
    if ((hyear < MIN_CALENDAR_YEAR) || (hyear > MAX_CALENDAR_YEAR))
    {
      throw new AssertionError("Year is out of range");
    }
    // hmonth is zero-based here: 0 is the first month.
    if ((hmonth < 0) || (hmonth > 11))
    {
      throw new AssertionError("Month is out of range");
    }
    // hday is added below as a day count from the first day of the month, so 0 gives that first
    // day and 1 the next.
    if ((hday < 0) || (hday > 31))
    {
      throw new AssertionError("Day is out of range");
    }

    // The range check above keeps this index inside the table.
    long[] hyearInfo = HIJRI_YEAR_INFO[hyear - MIN_CALENDAR_YEAR];

    // Year starts in the table are whole UTC days. In another timeZone the calendar first shows
    // that instant's local date and time.
    Date date = new Date(hyearInfo[1]);
    int monthValue = (int)hyearInfo[0];

    // The returned calendar belongs to the caller; each call builds a new instance.
    Calendar g = Calendar.getInstance(timeZone);
    g.setTime(date);
    // Calendar.HOUR_OF_DAY is the 24-hour field, so the AM/PM of the year-start instant in timeZone
    // does not matter. Larger values roll forward because the calendar is lenient.
    g.set(Calendar.HOUR_OF_DAY, hour);
    g.set(Calendar.MINUTE, minute);
    g.set(Calendar.SECOND, seconds);

    //Add up to the given month correctly (the start of the given year is already set above)
    for (int i = 0; i < hmonth; i++)
    {
      // Each earlier month adds 29 or 30 days from its bit, in the same bit order the
      // Gregorian-to-Hijri conversion reads.
      hday += 29 + (monthValue & 1);
      monthValue >>= 1;
    }
    // Adding by DATE keeps the wall-clock time across daylight-saving changes in timeZone.
    g.add(Calendar.DATE, hday);

    return g;
  }

  /*
   Converts Hijri date to Gregorian Timestamp for the given time zone
   */
  public static Timestamp convertHijriToGregorianTimestamp(int hyear, int hmonth, int hday, int hour, int minute, int seconds, TimeZone timeZone)
  {
    // Out-of-range input throws AssertionError from the helper, so no null reaches
    // getTimeInMillis.
    return new Timestamp(Objects.requireNonNull(convertHijriToGregorianCalendar(hyear, hmonth, hday, hour, minute, seconds, timeZone)).getTimeInMillis());
  }

  /*
   Converts Hijri date to Gregorian Date for the given time zone
   */
  public static Date convertHijriToGregorian(int hyear, int hmonth, int hday, int hour, int minute, int seconds, TimeZone timeZone)
  {
    return Objects.requireNonNull(convertHijriToGregorianCalendar(hyear, hmonth, hday, hour, minute, seconds, timeZone)).getTime();
  }

  /*
  This function returns the number of days in the given month in a given year.
   */
  public static int getDaysInMonth(int year, int month)
  {
    int daysInMonth = 0;
    // month is zero-based. hmonth is the one-based number, used for the bit mask and the
    // DHU_AL_HIJJAH test.
    int hmonth = month + 1;

    // This is the conversion array determines whether the given month has 30 days or 29 days in a given year.
    if (year >= MIN_CALENDAR_YEAR && year <= MAX_CALENDAR_YEAR)
    {
      long[] hyearInfo = HIJRI_YEAR_INFO[year - MIN_CALENDAR_YEAR];
      // The mask selects bit (month) of the year's entry, matching the bit order used in the
      // conversions.
      long mask = 1L << (hmonth - 1);

      // In table years the length comes only from that month's bit.
      if ((hyearInfo[0] & mask) == 0)
      {
        daysInMonth = 29;
      }
      else
      {
        daysInMonth = 30;
      }
    }
    // This is an algorithm to determine the approximate total number of days in a given month in a hijri year.
    else
    {
      // Outside the table, lengths alternate: index 0 gives (1 % 2) + 29 = 30 days and index 1
      // gives 29.
      daysInMonth = ((month + 1) % 2 + 29);

      // In a leap year this month gets one additional day.
      if (hmonth == DHU_AL_HIJJAH && isLeapYear(year))
      {
        // Only reached when hmonth equals DHU_AL_HIJJAH (12), that is, month index 11, which then
        // gets 30 days.
        daysInMonth = daysInMonth + 1;
      }
    }

    return daysInMonth;
  }

  /*
  Checks for if the given year is leap
   */
  public static boolean isLeapYear(int year)
  {
    // 11 of every 30 values of year give x below 11. Year 1 gives 25 and is not leap; year 2 gives
    // 36 % 30 = 6 and is leap. Java's % can be negative for negative years, which then always
    // count as leap.
    int x = (11 * year + 14) % 30;

    return (x < 11);
  }

  public static long yearStart(int year)
  {
    // Days before the given year in the arithmetic count, with year 1 starting at 0. Year 2 gives
    // 354 + floor(25 / 30) = 354, and year 3 gives 708 + floor(36 / 30) = 709.
    return 354L * (year - 1) + (long)Math.floor((3 + (11 * year)) / 30.0);
  }

  public static long monthStart(int year, int month)
  {
    // The year offset here is always arithmetic. The month lengths come from getDaysInMonth, so
    // they follow the table for 1318 to 1450.
    return 354L * (year - 1) + (long)Math.floor((3 + (11 * year)) / 30.0) + getTotalDaysToMonth(month, year);
  }

  public static int handleGetYearLength(int extendedYear)
  {
    // This sums all twelve month lengths, for example 348 plus the six set bits of 746 gives 354
    // days for 1318.
    return getTotalDaysToMonth(TOTAL_MONTHS_IN_YEAR, extendedYear);
  }

  public static int getTotalDaysToMonth(int month, int year)
  {
    int sum = 0;
    // month counts the months before the target, so 0 gives 0 and 12 gives the year length.
    for (int i = 0; i < month; i++)
    {
      sum += getDaysInMonth(year, i);
    }
    return sum;
  }

  /**
   * This method returns the number of months in a hijri year.
   * Hijri year always contains 12 months.
   */
  public static int getMonthsInYear()
  {
    return TOTAL_MONTHS_IN_YEAR;
  }
}
