package com.torneno.core.expr.portable;

/**
 * The key names of the JSON that storages write and read: the type and value keys of typed values,
 * and the member keys of the composite values (complex numbers, fractions, ranges, zoned dates and
 * timestamps, record maps).
 */
public class JsonConstantsBuilder
{
  private String typeKey = "#t";
  private String valueKey = "#v";
  private String kipc = "#kipc";
  private String dateKey = "date";
  private String tzKey = "tz";
  private String realKey = "real";
  private String imaginaryKey = "imaginary";
  private String numeratorKey = "numerator";
  private String denominatorKey = "denominator";
  private String startKey = "start";
  private String finishKey = "finish";
  private String strideKey = "stride";
  private String hiddenKey = "hidden";
  private String visibleKey = "visible";
  private String integerValueKey = "#id";
  private String stringKeyValueKey = "#key";
  private String timestampWithTzTsKey = "ts";
  private String timestampWithTzTzKey = "tz";
  private String valueLocalObjectKey = "#lo";
  private boolean shortCircuitedJsonMapIsDictionary = true;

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

  /**
   * Whether an empty JSON object read as a variant is an empty dictionary (otherwise an empty map).
   */
  public boolean isShortCircuitedJsonMapIsDictionary()
  {
    return shortCircuitedJsonMapIsDictionary;
  }
}
