package com.torneno.type.json;

import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.suiteapi.type.Datatype;
import com.google.common.base.Preconditions;

import java.sql.Timestamp;

final class TimestampWithTzJsonConverter extends TimestampJsonConverter {
  


  /**
   * This offset is added to the value before it is scaled to milliseconds.
   */
  final static int KTIMESTAMP_CONVERSION = 23741;
  

  /**
   * Decoding always throws, so this type can only be written.
   */
  @Override
   Object fromJson0(Datatype dt, Object jo, boolean isNillable, JsonContext context) {
    throw new UnsupportedOperationException("Datetime with TZ is not supported");
  }


  @Override
   Object toJson0(Datatype dt, Object value, JsonContext context) {
    Preconditions.checkArgument( value instanceof TimestampWithTimezone, "Not a Timestamp with TZ");
    /*
     * For serialization, need to make sure java.sql.Timestamp is not rounded to the nearest second boundary when converted
     * from a java.util.Date to a java.sql.Timestamp.
     */
    double kVal = ((TimestampWithTimezone)value).doubleValue();
    // The value is first turned into a java.sql.Timestamp and then formatted by the plain
    // timestamp converter.
    return super.toJson0(dt, toJavaUnroundedTimestamp(kVal), context);
  }

  /**
   * Example: -23741 gives 0 ms and -23740.5 gives 43,200,000 ms. Fractions below one millisecond
   * are cut off by the long cast.
   */
  private final static Timestamp toJavaUnroundedTimestamp( double kTimestamp) {
    // 8.64E07 milliseconds per day
    return new Timestamp((long) ((kTimestamp+KTIMESTAMP_CONVERSION)*8.64E07));
  }
}
