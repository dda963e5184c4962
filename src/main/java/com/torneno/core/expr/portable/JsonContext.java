package com.torneno.core.expr.portable;

import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.storage.TypeJsonEnum;

import java.text.Format;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Optional;
import java.util.TimeZone;

/**
 * The Class JsonContext configures/customizes both the generation and expected nature of the JSON formatting elements of the generator 
 * as well as, optionally, a reader/parser.
 * <p>
 * These include formatting, handling, and other nature of JSON elements.
 */
public class JsonContext
{
  /**
   * The prefix yyyy-MM-ddTHH:mm:ss is 19 characters long, so in a timestamp with a four-digit year
   * the dot before the milliseconds sits at index 19.
   */
  public static final int DOT_INDEX_IN_ISO_8601_WITH_MILLIS = 19;

  public static final long YEAR_NINETEEN_HUNDRED = 1900;

  /**
   * Pattern letter X prints Z for a zero offset and otherwise the hour offset, adding minutes only
   * when they are non-zero, e.g. +05 or +0530. This formatter carries no zone, so formatting an
   * Instant needs one supplied through withZone.
   */
  public static final DateTimeFormatter ISO_8601_WITH_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX");
  /**
   * Fixed to UTC, so the offset here always prints as Z.
   */
  public static final Format ISO_8601_WITH_MILLIS_FORMATTER = ISO_8601_WITH_MILLIS.withZone(ZoneOffset.UTC).toFormat();

  public static final DateTimeFormatter ISO_8601_WITHOUT_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX");
  public static final Format ISO_8601_WITHOUT_MILLIS_FORMATTER = ISO_8601_WITHOUT_MILLIS.withZone(ZoneOffset.UTC).toFormat();

  public static final DateTimeFormatter ISO_8601_DATE = DateTimeFormatter.ofPattern("yyyy-MM-ddX");
  /**
   * This UTC format writes Z as a literal, while getDateFormat(ZoneId) formats with ISO_8601_DATE
   * and prints the real offset through X.
   */
  public static final Format ISO_8601_DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'Z'").withZone(ZoneOffset.UTC).toFormat();

  /**
   * Built from the builder defaults only.
   */
  public static final JsonContext FLAVOR_PERSISTENT = new JsonContext();

  /**
   * Settings not named here keep the builder defaults.
   */
  public static final JsonContext FLAVOR_WIRE = new JsonContext(
    new JsonContextBuilder()
    .setFlattenAttributes(true)
    .setShortcircuitCommonVariants(false)
    .setAllYearsValid()
    .setFlattenVariant(true)
    .setIgnoreOtherDataWhenNilIsTrue(true)
    .setSkipNullArrayElements(true)
    .setSkipAtNil(true)
    .setFlattenUnion(true));

  private final JsonConstants jsonConstants;
  private final boolean shortcircuitCommonVariants;
  private final int minimumYear;
  private final int maximumYear;
  private final int version;
  private final boolean normalizeTime;
  private final boolean skipNullField;
  private final boolean flattenAttributes;
  private final boolean ignoreOtherDataWhenNilIsTrue;
  private final boolean flattenVariant;
  private final boolean skipNullArrayElements;
  private final boolean reversible;
  private final boolean annotateIds;
  private final boolean skipAtNil;
  private final boolean flattenUnion;
  /**
   * Empty when the builder returned null.
   */
  private final Optional<TypeJsonEnum> typeJsonEnumOverride;

  // Though final, these are wired to refer to each other between the top level context and its lower level context
  private final boolean topLevel;
  private final JsonContext topLevelContext;
  private final JsonContext lowerLevelContext;

  public JsonContext()
  {
    this(new JsonContextBuilder());
  }

  /**
   * Instantiates a new json context.
   *
   * @param jsonContextBuilder the json context builder
   */
  public JsonContext(JsonContextBuilder jsonContextBuilder)
  {
    this(jsonContextBuilder, null); // topLevelContext is null
  }

  /**
   * Private method. To be called from a constructor only.
   * 
   * @param jsonContextBuilder
   * @param topLevelContext null means user constructed top level; not null means private recursive usage
   */
  private JsonContext(JsonContextBuilder jsonContextBuilder, JsonContext topLevelContext)
  {
    this.jsonConstants = jsonContextBuilder.getJsonConstants();
    this.shortcircuitCommonVariants = jsonContextBuilder.isShortcircuitCommonVariants();
    this.minimumYear = jsonContextBuilder.getMinimumYear();
    this.maximumYear =  jsonContextBuilder.getMaximumYear();
    this.version = jsonContextBuilder.getVersion();
    this.normalizeTime = jsonContextBuilder.isNormalizeTime();
    this.skipNullField = jsonContextBuilder.isSkipNullField();
    this.flattenAttributes = jsonContextBuilder.isFlattenAttributes();
    this.ignoreOtherDataWhenNilIsTrue = jsonContextBuilder.isIgnoreOtherDataWhenNilIsTrue();
    this.flattenVariant = jsonContextBuilder.isFlattenVariant();
    this.skipNullArrayElements = jsonContextBuilder.isSkipNullArrayElements();
    this.reversible = jsonContextBuilder.isReversible();
    this.annotateIds = jsonContextBuilder.isAnnotateIds();
    this.skipAtNil = jsonContextBuilder.isSkipAtNil();
    this.flattenUnion = jsonContextBuilder.isFlattenUnion();
    this.typeJsonEnumOverride = Optional.ofNullable(jsonContextBuilder.getTypeJsonEnumOverride());
    
    // Only the public constructors pass null, so every user-built context is top level, and the
    // recursion below stops after one step.
    this.topLevel = (topLevelContext == null);
    if (this.topLevel)
    {
      // The top, user created context refers to itself as the top level, and creates
      // a copy of itself from the same builder as its lower level context.
      this.topLevelContext = this; 
      // topLevelContext is assigned before this call so the lower context can link back to it.
      // This context's lowerLevelContext is still unset while the lower one is built, so the lower
      // constructor must not read it. Because it is built from the same builder, the lower context
      // carries identical settings.
      this.lowerLevelContext = new JsonContext(jsonContextBuilder, this);
    }
    else
    {
      // The lower level context is its own lower level and refers back to the top level context.
      this.lowerLevelContext = this;
      this.topLevelContext = topLevelContext;
    }
  }

  public JsonConstants getJsonConstants()
  {
    return this.jsonConstants;
  }

  /**
   * Checks if is top level.
   *
   * @return true, if this is the top level context
   */
  public boolean isTopLevel()
  {
    return topLevel;
  }

  /**
   * Gets the top level context.
   *
   * @return the top level context
   */
  public JsonContext getTopLevelContext()
  {
    return topLevelContext;
  }

  /**
   * Gets the lower level context.
   * <p>
   * The lower level context returns itself.
   *
   * @return the lower level context
   */
  public JsonContext getLowerLevelContext()
  {
    return lowerLevelContext;
  }

  public boolean isNormalizeTime()
  {
    return normalizeTime;
  }

  public boolean isSkipNullArrayElements()
  {
    return skipNullArrayElements;
  }
  
  public boolean isFlattenVariant()
  {
    return flattenVariant;
  }

  public boolean isFlattenAttributes()
  {
    return flattenAttributes;
  }
  
  public boolean isFlattenUnion()
  {
    return flattenUnion;
  }

  public boolean isIgnoreOtherDataWhenNilIsTrue()
  {
    return ignoreOtherDataWhenNilIsTrue;
  }


  public int getVersion()
  {
    return version;
  }

  /**
   * Determines if the context retains precise numerics, e.g., as annotated with "id" values.
   * @return boolean
   * @deprecated
   */
  @Deprecated
  public boolean isReversible()
  {
    return reversible;
  }

  public boolean isAnnotateIds()
  {
    return annotateIds;
  }

  public boolean isShortcircuitCommonVariants()
  {
    return shortcircuitCommonVariants;
  }  
  
  public boolean isSkipNullField()
  {
    return skipNullField;
  }

  /**
   * Determine if a particular struct/map field should be skipped.
   * <ul>
   * <li>evaluates true at the Context level, and</li>
   * <li>evaluates true at the field level</li>
   * </ul>
   * @param field
   * @return true if both the context condition and the field determines that the field should be skipped
   */
  public boolean isSkipNullField(Value field)
  {
    if (!skipNullField)
    {
      // The context prevents all field skip
      return false;
    }

    // A null reference is skipped the same way as a Value whose isNull is true.
    return field == null || field.isNull();
  }
  
  public boolean isSkipAtNil()
  {
    return skipAtNil;
  }

  /**
   * ISO 8601 timestamp format using UTC timezone.
   * 
   * @return ISO 8601 UTC timestamp format
   */
  public Format getTimestampFormat()
  {
    // A shared instance fixed to UTC.
    return ISO_8601_WITH_MILLIS_FORMATTER;
  }

  /**
   * Timestamp format using specified timezone.
   * 
   * @param tz timezone
   * @return ISO 8601 formatter in specified timezone
   */
  public Format getTimestampFormat(TimeZone tz)
  {
    return this.getTimestampFormat(EvaluationEnvironment.getPortableDateTimeFormatter().timeZoneId(tz));
  }
  
  /**
   * Timestamp format using specified timezone.
   * 
   * @param zoneId timezone
   * @return ISO 8601 formatter in specified timezone
   */
  public Format getTimestampFormat(ZoneId zoneId)
  {
    // Builds a new Format on every call.
    return this.getTimestampDateTimeFormatter().withZone(zoneId).toFormat();
  }
  
  /**
   * Timestamp formatter without a timezone.
   * 
   * @return ISO 8601 timestamp formatter
   */
  public DateTimeFormatter getTimestampDateTimeFormatter()
  {
    return ISO_8601_WITH_MILLIS;
  }
  
  /**
   * Date formatter without a timezone.
   * 
   * @return ISO 8601 date formatter
   */
  public DateTimeFormatter getDateDateTimeFormatter()
  {
    return ISO_8601_DATE;
  }

  /**
   * Get the Date format using UTC timezone.
   * 
   * @return the ISO_8601_DATE_FORMATTER
   */
  public Format getDateFormat()
  {
    return ISO_8601_DATE_FORMATTER;
  }

  /**
   * Date format using specified timezone.
   * 
   * @param tz timezone
   * @return ISO 8601 formatter in specified timezone
   */
  public Format getDateFormat(TimeZone tz)
  {
    return this.getDateFormat(EvaluationEnvironment.getPortableDateTimeFormatter().timeZoneId(tz));
  }
  
  /**
   * Date format using specified timezone.
   * 
   * @param zoneId timezone
   * @return ISO 8601 formatter in specified timezone
   */
  public Format getDateFormat(ZoneId zoneId)
  {
    // For a non-UTC zone the offset is printed, e.g. +05, where getDateFormat() always prints a
    // literal Z.
    return ISO_8601_DATE.withZone(zoneId).toFormat();
  }
  
  /**
   * Gets the minimum year.
   *
   * @return the minimum year
   */
  public int getMinimumYear()
  {
    return this.minimumYear;
  }

  /**
   * Gets the maximum year.
   *
   * @return the maximum year
   */
  public int getMaximumYear()
  {
    return this.maximumYear;
  }

  public Optional<TypeJsonEnum> getTypeJsonEnumOverride()
  {
    return typeJsonEnumOverride;
  }

  /**
   * Checks if is valid year.
   *
   * @param year the year
   * @return true, if is valid year
   */
  public boolean isValidYear(long year)
  {
    // Both bounds are inclusive. The year is a long, so any value outside the int range is always
    // invalid.
    return (year >= this.minimumYear && year <= this.maximumYear);
  }

}
