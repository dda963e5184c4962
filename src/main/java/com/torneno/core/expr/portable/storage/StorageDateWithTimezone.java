/*
 * Converts DateWithTimezone values between the forms the expression engine uses: raw objects
 * accepted as storage, typed-value storage, query parameters, a byte stream and JSON. A single
 * shared instance is reached through getInstance. The value type is treated as immutable, so
 * values are passed through rather than copied. The JSON form is an object with a date entry,
 * written through StorageIntegerDate, and a time zone entry that is either a quoted id or null.
 * fromJson expects the same two keys back in the same fixed order.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.TimeZoneConstants;
import com.torneno.core.data.DateWithTimezone;
import com.torneno.core.expr.portable.JsonConstants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.PortableDateTimeFormatter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StorageDateWithTimezone extends StorageNullableAtom<DateWithTimezone> {
  private static final long serialVersionUID = 1L;
  private static final Logger LOG = LoggerFactory.getLogger(StorageDateWithTimezone.class);

  /**
   * Sole instance; the private constructor keeps callers on getInstance.
   */
  private static final StorageDateWithTimezone INSTANCE = new StorageDateWithTimezone();

  public static StorageDateWithTimezone getInstance() {
    return INSTANCE;
  }

  private StorageDateWithTimezone() {
  }

  @Override
  public StorageDateWithTimezoneArray getArrayStorage() {
    return StorageDateWithTimezoneArray.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return DateWithTimezone.class;
  }

  @Override
  public boolean isInstance(Object o) {
    return o instanceof DateWithTimezone;
  }

  /**
   * Shared zero-length array handed out by newArray(0); sharing it is harmless because nothing can
   * be stored in an empty array.
   */
  static final DateWithTimezone[] EMPTY_ARRAY = new DateWithTimezone[0];

  @Override
  public DateWithTimezone[] newArray(final int length) {
    return length != 0 ? new DateWithTimezone[length] : EMPTY_ARRAY;
  }

  @Override
  public DateWithTimezone storageValueOf(final Type type, final Object obj) {
    if (obj == null) {
      return null;
    } else if (isInstance(obj)) {
      return (DateWithTimezone) obj;
    } else if (obj instanceof Object[]) {
      Object[] array = (Object[]) obj;
      if (array.length == 3) {
        return new DateWithTimezone(array);
      }
    } else if (obj instanceof ArrayList) {
      return new DateWithTimezone((ArrayList<Object[]>) obj);
    } else if (obj instanceof Number) {
      return new DateWithTimezone(((Number) obj).intValue());
    }

    throw storageValueOfError(type, obj);
  }

  @Override
  public DateWithTimezone getNull() {
    return DateWithTimezone.NULL;
  }

  @Override
  public boolean isImmutable() {
    return true;
  }

  private static final int MEMORY_WEIGHT = 1;

  @Override
  public long getMemoryWeight(DateWithTimezone storageValue) {
    // One weight unit per non-null value, zero for null.
    return (storageValue == null) ? 0 : MEMORY_WEIGHT;
  }

  @Override
  public DateWithTimezone deepCopyOf(final DateWithTimezone d) {
    return d;
  }

  @Override
  public DateWithTimezone getDefault() {
    return null;
  }

  @Override
  public Object toTypedValueStorage(final Type<DateWithTimezone> type, final Object storageValue) {
    // Only checks the class: null stays null, a DateWithTimezone passes through unchanged, and any
    // other object raises IllegalArgumentException.
    if (storageValue == null) {
      return null;
    } else if (!(storageValue instanceof DateWithTimezone)) {
      throw new IllegalArgumentException("Invalid class: " + storageValue.getClass());
    }

    return (DateWithTimezone) storageValue;
  }


  @Override
  public DateWithTimezone fromTypedValueStorage(final Type<DateWithTimezone> type, final Object typedValueStorage) {
    if (typedValueStorage == null) {
      return null;

    } else if (typedValueStorage instanceof DateWithTimezone) {
      return (DateWithTimezone) typedValueStorage;

    } else if (typedValueStorage instanceof Timestamp) {
      return new DateWithTimezone((Timestamp) typedValueStorage, TimeZoneConstants.GMT);

    } else if (typedValueStorage instanceof Date) {
      // A plain Date is rebuilt as a Timestamp from its epoch milliseconds and logged as an error.
      // It is then handled exactly like the Timestamp case.
      Timestamp typeCorrected = new Timestamp(((Date) typedValueStorage).getTime());
      String actualType = typedValueStorage.getClass().getName();
      LOG.error(
          "Incorrect type (" + actualType + ") for DateTime variable (" + typedValueStorage + "). Expected Type: "
              + Timestamp.class.getName() +
              ". Auto-correcting to \"" + typeCorrected + "\"");
      return new DateWithTimezone(typeCorrected, TimeZoneConstants.GMT);
    }
    if (typedValueStorage instanceof Object[]) {
      return new DateWithTimezone((Object[]) typedValueStorage);
    }
    // Reached for every class not matched above.
    throw new IllegalArgumentException("Invalid class: " + typedValueStorage.getClass());
  }

  @Override
  public Object asParameter(final Type type, final Object storageValue) {
    if (storageValue == null) {
      return null;
    }
    DateWithTimezone temporal = (DateWithTimezone) storageValue;
    return temporal.asParameter();
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream output, Type<DateWithTimezone> type, DateWithTimezone value) {
    // The int date is always written. The zone id string follows only when a zone is present, so a
    // null zone writes nothing after the int.
    output.writeInt(value.getDate());
    TimeZone tz = value.getTimeZone();
    String tzIdText = tz == null ? null : tz.getID();
    if (tzIdText != null) {
      output.writeString(tzIdText);
    }
  }

  @Override
  public void toJson(final JsonContext ctx, final Writer out, final DateWithTimezone value,
      final Type type) throws IOException {
    if (value == null) {
      out.write("null");
      return;
    }
    JsonConstants c = ctx.getJsonConstants();
    out.write("{\"");
    out.write(c.getDateKey());
    out.write("\":");
    int date = value.getDate();
    // Note: delegate out to the same process as writing integer value.
    StorageIntegerDate.toJson(ctx.getLowerLevelContext(), out, Integer.valueOf(date));
    out.write(',');
    out.write('\"');
    out.write(c.getTzKey());
    out.write("\":");
    // The id comes from the environment's PortableDateTimeFormatter rather than directly from
    // tz.getID(), so the written id is whatever that formatter maps the zone to.
    if (value.getTimeZone() != null) {
      PortableDateTimeFormatter formatter = EvaluationEnvironment.getPortableDateTimeFormatter();
      out.write('\"');
      out.write(formatter.timeZoneId(value.getTimeZone()).getId());
      out.write('\"');
    } else {
      out.write("null");
    }
    out.write("}");
  }

  @Override
  public DateWithTimezone fromJson(final Type type, final JsonReader in) {
    Serializable o = in.next();
    if (o == null || JsonReader.NULL.equals(o)) {
      return null;
    } else if (!JsonReader.OPEN_BRACE.equals(o)) {
      throw JsonRuntimeException.receivedButExpected(o, JsonReader.NULL, JsonReader.OPEN_BRACE);
    }
    JsonConstants c = in.getJsonConstants();
    // The reader expects the date key first and the zone key second, which matches the order
    // toJson writes them in.
    in.expectString(c.getDateKey());
    in.expectKeyword(JsonReader.COLON);
    Serializable d = in.next();
    in.expectKeyword(JsonReader.COMMA);
    in.expectString(c.getTzKey());
    in.expectKeyword(JsonReader.COLON);
    String tz = in.nextString();
    in.expectKeyword(JsonReader.CLOSE_BRACE);
    // The date token is read before the object closes but only converted afterwards. A JSON null
    // date yields a value with a null date that still carries the parsed zone.
    if (d == null || JsonReader.NULL.equals(d)) {
      return new DateWithTimezone(null, tz);
    }
    int date = StorageIntegerDate.fromJsonToken(d);
    return new DateWithTimezone(date, tz);
  }

}
