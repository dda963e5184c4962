/*
 * Read-only chart contract: a label, a list of series of type S, three display flags and
 * instruction text.
 */
package com.torneno.type.cdt;

import java.util.List;

/**
 * A chart with several series.
 */
public interface MultipleSeriesChart<S> {

  String getLabel();

  List<S> getSeries();

  boolean isShowLegend();

  boolean isShowDataLabels();

  boolean isShowTooltips();

  String getInstructions();
}
