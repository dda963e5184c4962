package com.torneno.type.cdt;

/**
 * A component with an alternative text for screen readers.
 */
public interface HasAltText {

  String getAltText();
}
