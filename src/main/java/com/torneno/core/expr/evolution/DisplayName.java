package com.torneno.core.expr.evolution;

/**
 * The name a versioned function is shown with: its base name and, for a version after the first,
 * the version, joined by an underscore (map_v1).
 */
public final class DisplayName {

  private static final String SEPARATOR = "_";

  private final String baseName;
  private final String version;

  public DisplayName(String baseName, String version) {
    this.baseName = baseName;
    this.version = version;
  }

  public String getBaseName() {
    return baseName;
  }

  /**
   * @return the version, or null for a name without one
   */
  public String getVersion() {
    return version;
  }

  public boolean hasVersion() {
    return version != null && !version.isEmpty();
  }

  @Override
  public String toString() {
    return hasVersion() ? baseName + SEPARATOR + version : baseName;
  }
}
