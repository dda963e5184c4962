/*
 * Gathers the settings a JSON context is made from. Each setter stores one value and returns this
 * builder so calls can be chained, and the getters read the values back. The key constants,
 * version, time normalizing, reversibility, id annotation and the type override have no setter
 * here, so they keep their initial values.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.expr.portable.storage.TypeJsonEnum;

/**
 * Settings for a {@link JsonContext}. The defaults write the persistent form: null fields skipped,
 * common variants written in short form, times folded into one day, ISO dates only for the years 1
 * to 9999 (other dates are written as numbers), nothing flattened.
 */
public class JsonContextBuilder
{
  /**
   * Built once from a fresh default JsonConstantsBuilder, so a context made from this builder uses
   * the default key names such as "#t" and "#v".
   */
  private final JsonConstants jsonConstants = new JsonConstants(new JsonConstantsBuilder());
  private boolean shortcircuitCommonVariants = true;
  /**
   * Inclusive bounds on the year for writing a date as ISO text. With the defaults, a year of
   * 10000 lies above 9999 and falls outside.
   */
  private int minimumYear = 1;
  private int maximumYear = 9999;
  private int version = 1;
  private boolean normalizeTime = true;
  private boolean skipNullField = true;
  private boolean flattenAttributes = false;
  private boolean ignoreOtherDataWhenNilIsTrue = false;
  private boolean flattenVariant = false;
  private boolean skipNullArrayElements = false;
  private boolean reversible = true;
  private boolean annotateIds = false;
  private boolean skipAtNil = false;
  private boolean flattenUnion = false;
  /**
   * Null by default; no method here sets it.
   */
  private TypeJsonEnum typeJsonEnumOverride = null;

  public JsonContextBuilder setShortcircuitCommonVariants(boolean shortcircuitCommonVariants)
  {
    this.shortcircuitCommonVariants = shortcircuitCommonVariants;
    return this;
  }

  /**
   * Every year is written as an ISO date.
   */
  public JsonContextBuilder setAllYearsValid()
  {
    // The extreme int values put every int year inside the bounds. No method here narrows them
    // again, so getting back to 1 to 9999 needs a fresh builder.
    this.minimumYear = Integer.MIN_VALUE;
    this.maximumYear = Integer.MAX_VALUE;
    return this;
  }

  public JsonContextBuilder setSkipNullField(boolean skipNullField)
  {
    this.skipNullField = skipNullField;
    return this;
  }

  public JsonContextBuilder setFlattenAttributes(boolean flattenAttributes)
  {
    this.flattenAttributes = flattenAttributes;
    return this;
  }

  public JsonContextBuilder setIgnoreOtherDataWhenNilIsTrue(boolean ignoreOtherDataWhenNilIsTrue)
  {
    this.ignoreOtherDataWhenNilIsTrue = ignoreOtherDataWhenNilIsTrue;
    return this;
  }

  public JsonContextBuilder setFlattenVariant(boolean flattenVariant)
  {
    this.flattenVariant = flattenVariant;
    return this;
  }

  public JsonContextBuilder setSkipNullArrayElements(boolean skipNullArrayElements)
  {
    this.skipNullArrayElements = skipNullArrayElements;
    return this;
  }

  public JsonContextBuilder setSkipAtNil(boolean skipAtNil)
  {
    this.skipAtNil = skipAtNil;
    return this;
  }

  public JsonContextBuilder setFlattenUnion(boolean flattenUnion)
  {
    this.flattenUnion = flattenUnion;
    return this;
  }

  /**
   * Returns the single instance made when this builder was created.
   */
  public JsonConstants getJsonConstants()
  {
    return jsonConstants;
  }

  public boolean isShortcircuitCommonVariants()
  {
    return shortcircuitCommonVariants;
  }

  public int getMinimumYear()
  {
    return minimumYear;
  }

  public int getMaximumYear()
  {
    return maximumYear;
  }

  public int getVersion()
  {
    return version;
  }

  public boolean isNormalizeTime()
  {
    return normalizeTime;
  }

  public boolean isSkipNullField()
  {
    return skipNullField;
  }

  public boolean isFlattenAttributes()
  {
    return flattenAttributes;
  }

  public boolean isIgnoreOtherDataWhenNilIsTrue()
  {
    return ignoreOtherDataWhenNilIsTrue;
  }

  public boolean isFlattenVariant()
  {
    return flattenVariant;
  }

  public boolean isSkipNullArrayElements()
  {
    return skipNullArrayElements;
  }

  public boolean isReversible()
  {
    return reversible;
  }

  public boolean isAnnotateIds()
  {
    return annotateIds;
  }

  public boolean isSkipAtNil()
  {
    return skipAtNil;
  }

  public boolean isFlattenUnion()
  {
    return flattenUnion;
  }

  public TypeJsonEnum getTypeJsonEnumOverride()
  {
    return typeJsonEnumOverride;
  }
}
