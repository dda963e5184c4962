package com.torneno.type.cdt;

import java.util.List;

/**
 * A chart series with data points.
 */
public interface HasData {

  List<Double> getData();
}
