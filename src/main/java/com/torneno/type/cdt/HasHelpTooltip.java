package com.torneno.type.cdt;

/**
 * A field with a help tooltip.
 */
public interface HasHelpTooltip {

  String getHelpTooltip();
}
