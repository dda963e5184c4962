/*
 * Supplies the field keys of the ComboChart type and its qualified name, which is built from the
 * package-wide namespace URI and LOCAL_PART. The seventeen keys are listed alphabetically by
 * constant name, and each holds the camel-case spelling of that name.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ComboChartConstants {
  public static final String LOCAL_PART = "ComboChart";
  public static final String ACTIONS = "actions";
  public static final String ALLOW_IMAGE_DOWNLOAD = "allowImageDownload";
  public static final String CATEGORIES = "categories";
  public static final String COLOR_SCHEME = "colorScheme";
  public static final String HEIGHT = "height";
  public static final String INSTRUCTIONS = "instructions";
  public static final String LABEL = "label";
  public static final String REFERENCE_LINES = "referenceLines";
  public static final String SERIES = "series";
  public static final String SHOULD_ADJUST_REFERENCE_LINE_LABELS = "shouldAdjustReferenceLineLabels";
  public static final String SHOW_DATA_LABELS = "showDataLabels";
  public static final String SHOW_LEGEND = "showLegend";
  public static final String SHOW_TOOLTIPS = "showTooltips";
  public static final String STACKING = "stacking";
  /**
   * The single-letter prefix stays lower case, giving xAxisStyle rather than XAxisStyle, and
   * Y_AXIS_CONFIG_LIST follows the same pattern.
   */
  public static final String X_AXIS_STYLE = "xAxisStyle";
  public static final String X_AXIS_TITLE = "xAxisTitle";
  public static final String Y_AXIS_CONFIG_LIST = "yAxisConfigList";

  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private ComboChartConstants() {
    //never instantiate
  }
}
