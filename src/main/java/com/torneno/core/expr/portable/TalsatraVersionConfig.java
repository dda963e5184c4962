package com.torneno.core.expr.portable;

/**
 * The product release the engine reports, whole and by its parts (for example 25.4.0.385).
 */
public interface TalsatraVersionConfig {

  String getRelease();

  int getReleaseMajor();

  int getReleaseMinor();

  int getReleaseMicro();

  String getReleaseQualifier();
}
