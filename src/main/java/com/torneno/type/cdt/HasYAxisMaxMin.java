package com.torneno.type.cdt;

/**
 * A y-axis with a highest and a lowest value.
 */
public interface HasYAxisMaxMin {

  Double getyAxisMax();

  Double getyAxisMin();
}
