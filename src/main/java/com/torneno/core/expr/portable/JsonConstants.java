/*
 * Holds a fixed copy of the JSON key names, plus one flag, supplied by a builder. The constructor
 * reads each builder getter once into a final field, and each getter here returns that field. Once
 * built, the object no longer depends on the builder, so one instance can serve every writer and
 * reader that must agree on the same keys.
 */
package com.torneno.core.expr.portable;

/**
 * The JSON key names a context writes and a reader expects, fixed from a {@link JsonConstantsBuilder}.
 */
public final class JsonConstants
{
  /**
   * The key under which a typed value names its type. With the builder's defaults this is "#t",
   * and the value key below is "#v".
   */
  private final String typeKey;
  private final String valueKey;
  private final String kipc;
  private final String dateKey;
  /**
   * Defaults to "tz", the same text as timestampWithTzTzKey, which is kept as a separate field.
   */
  private final String tzKey;
  private final String realKey;
  private final String imaginaryKey;
  private final String numeratorKey;
  private final String denominatorKey;
  private final String startKey;
  private final String finishKey;
  private final String strideKey;
  private final String hiddenKey;
  private final String visibleKey;
  private final String integerValueKey;
  private final String stringKeyValueKey;
  private final String timestampWithTzTsKey;
  private final String timestampWithTzTzKey;
  private final String valueLocalObjectKey;
  /**
   * Copied unchanged from the builder; true by default.
   */
  private final boolean shortCircuitedJsonMapIsDictionary;

  /**
   * The builder must not be null, because its getters are called straight away. Each value is read
   * exactly once, so the builder's values at this moment are the ones kept.
   */
  public JsonConstants(JsonConstantsBuilder builder)
  {
    this.typeKey = builder.getTypeKey();
    this.valueKey = builder.getValueKey();
    this.kipc = builder.getKipc();
    this.dateKey = builder.getDateKey();
    this.tzKey = builder.getTzKey();
    this.realKey = builder.getRealKey();
    this.imaginaryKey = builder.getImaginaryKey();
    this.numeratorKey = builder.getNumeratorKey();
    this.denominatorKey = builder.getDenominatorKey();
    this.startKey = builder.getStartKey();
    this.finishKey = builder.getFinishKey();
    this.strideKey = builder.getStrideKey();
    this.hiddenKey = builder.getHiddenKey();
    this.visibleKey = builder.getVisibleKey();
    this.integerValueKey = builder.getIntegerValueKey();
    this.stringKeyValueKey = builder.getStringKeyValueKey();
    this.timestampWithTzTsKey = builder.getTimestampWithTzTsKey();
    this.timestampWithTzTzKey = builder.getTimestampWithTzTzKey();
    this.valueLocalObjectKey = builder.getValueLocalObjectKey();
    this.shortCircuitedJsonMapIsDictionary = builder.isShortCircuitedJsonMapIsDictionary();
  }

  public String getTypeKey()
  {
    return typeKey;
  }

  public String getValueKey()
  {
    return valueKey;
  }

  public String getKipc()
  {
    return kipc;
  }

  public String getDateKey()
  {
    return dateKey;
  }

  public String getTzKey()
  {
    return tzKey;
  }

  public String getRealKey()
  {
    return realKey;
  }

  public String getImaginaryKey()
  {
    return imaginaryKey;
  }

  public String getNumeratorKey()
  {
    return numeratorKey;
  }

  public String getDenominatorKey()
  {
    return denominatorKey;
  }

  public String getStartKey()
  {
    return startKey;
  }

  public String getFinishKey()
  {
    return finishKey;
  }

  public String getStrideKey()
  {
    return strideKey;
  }

  public String getHiddenKey()
  {
    return hiddenKey;
  }

  public String getVisibleKey()
  {
    return visibleKey;
  }

  public String getIntegerValueKey()
  {
    return integerValueKey;
  }

  public String getStringKeyValueKey()
  {
    return stringKeyValueKey;
  }

  public String getTimestampWithTzTsKey()
  {
    return timestampWithTzTsKey;
  }

  public String getTimestampWithTzTzKey()
  {
    return timestampWithTzTzKey;
  }

  public String getValueLocalObjectKey()
  {
    return valueLocalObjectKey;
  }

  public boolean isShortCircuitedJsonMapIsDictionary()
  {
    return shortCircuitedJsonMapIsDictionary;
  }
}
