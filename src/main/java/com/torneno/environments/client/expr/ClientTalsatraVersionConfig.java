/*
 * Holds a client release number by splitting a dotted version string into integer major, minor and
 * micro parts and a text qualifier. The no-argument constructor uses the built-in version
 * constant.
 */
package com.torneno.environments.client.expr;

import com.torneno.core.expr.portable.TalsatraVersionConfig;

public class ClientTalsatraVersionConfig implements TalsatraVersionConfig {
  private final Integer releaseMajor;
  private final Integer releaseMinor;
  private final Integer releaseMicro;
  private final String releaseQualifier;
  private final String release;

  private static final String AE_VERSION = "25.4.0.385";

  public ClientTalsatraVersionConfig() {
    this(AE_VERSION);
  }

  public ClientTalsatraVersionConfig(String fullClientVersion) {
    this.release = fullClientVersion;
    // A missing part becomes 0, or an empty qualifier, and parts past the fourth are ignored. For
    // example, "1.2" gives 1, 2, 0 and "", and "1.2.3.x.y" keeps the qualifier "x". A non-numeric
    // part among the first three throws NumberFormatException.
    String[] parts = fullClientVersion.split("\\.");
    Integer zero = 0;
    this.releaseMajor = Integer.parseInt(parts[0]);
    this.releaseMinor = parts.length >= 2 ? Integer.parseInt(parts[1]) : zero;
    this.releaseMicro = parts.length >= 3 ? Integer.parseInt(parts[2]) : zero;
    this.releaseQualifier = parts.length >= 4 ? parts[3] : "";
  }

  @Override
  public String getRelease() {
    return release;
  }

  @Override
  public int getReleaseMajor() {
    return releaseMajor;
  }

  @Override
  public int getReleaseMinor() {
    return releaseMinor;
  }

  @Override
  public int getReleaseMicro() {
    return releaseMicro;
  }

  @Override
  public String getReleaseQualifier() {
    return releaseQualifier;
  }
}
