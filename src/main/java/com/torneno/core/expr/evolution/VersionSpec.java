package com.torneno.core.expr.evolution;

import com.torneno.core.expr.Domain;

import java.util.Objects;

/**
 * Provides the spec of the version. This contains the
 * following,
 * 1. the unique name of the function/rule.
 * 2. the domain of the function/rule.
 * 3. the version in which the function/rule was introduced.
 * 4. the UUID of the function/rule.
 *
 */
public final class VersionSpec {

  /**
   * Matched exactly and case-sensitively in the constructor; any version equal to this string,
   * even one passed to forFunctionVersion, marks the spec as current.
   */
  private final static String CURRENT_VERSION = "CURRENT";
  // Essentially signifies that an artifact should no longer be supported.
  private final static String DEPRECATED_VERSION = "unsupported";


  private final String uuid;
  private final String name;
  private final Domain domain;
  private final String version;
  private final boolean isCurrentVersionSpec;

  /**
   * Private, so specs are made only through the factories below; a null argument throws before any
   * field is set.
   */
  private VersionSpec(String uuid, String name, Domain domain, String version) {
    Objects.requireNonNull(uuid);
    Objects.requireNonNull(name);
    Objects.requireNonNull(domain);
    Objects.requireNonNull(version);

    this.uuid = uuid;
    this.name = name;
    this.domain = domain;
    this.version = version;
    this.isCurrentVersionSpec = version.equals(CURRENT_VERSION);
  }

  /**
   * Creates a new {@link VersionSpec} for a function
   * @param domain the domain of the function, ex: fn
   * @param canonicalName  the name of the function, ex: append
   * @param introductionVersion  the version in which this function was introduced
   * @return A VersionSpec for a function
   */
  public static VersionSpec forFunctionVersion(Domain domain, String canonicalName, String introductionVersion) {
    // Function uuids join the domain and the name with "!", so two specs with the same domain and
    // name share a uuid whatever their version.
    return new VersionSpec(domain + "!" + canonicalName, canonicalName, domain, introductionVersion);
  }

  /**
   * Creates a new {@link VersionSpec} for a rule
   * @param ruleUuid the uuid of the rule, ex: SYSTEM_SYSRULES_facet
   * @param canonicalName  the name of the rule, ex: facet
   * @param introductionVersion  the version in which this rule was introduced
   * @return A VersionSpec for a rule
   */
  public static VersionSpec forRuleVersion(String ruleUuid, String canonicalName, String introductionVersion) {
    // Rules always get the SYS domain, and the uuid is taken as given, with no link to the name.
    return new VersionSpec(ruleUuid, canonicalName, Domain.SYS, introductionVersion);
  }

  /**
   * Creates a new {@link VersionSpec} for a current version of a function
   * @param domain the domain of the function, ex: fn
   * @param canonicalName  the name of the function, ex: append
   * @return  A VersionSpec for a function with a CURRENT_VERSION
   */
  public static VersionSpec forCurrentVersionOfFunction(Domain domain, String canonicalName) {
    return new VersionSpec(domain + "!" + canonicalName, canonicalName, domain, CURRENT_VERSION);
  }

  /**
   * Creates a new {@link VersionSpec} for a current version of a rule
   * @param ruleUuid the uuid of the rule, ex: SYSTEM_SYSRULES_facet
   * @param canonicalName  the name of the rule, ex: facet
   * @return  A VersionSpec for a rule with a CURRENT_VERSION
   */
  public static VersionSpec forCurrentVersionOfRule(String ruleUuid, String canonicalName) {
    return new VersionSpec(ruleUuid, canonicalName, Domain.SYS, CURRENT_VERSION);
  }

  /**
   * Creates a new {@link VersionSpec} for a deprecated version of a function
   * @param domain the domain of the function, ex: fn
   * @param canonicalName  the name of the function, ex: append
   * @return  A VersionSpec for a function with a DEPRECATED_VERSION
   */
  public static VersionSpec forDeprecatedVersionOfFunction(Domain domain, String canonicalName) {
    // The deprecated marker is not CURRENT, so such specs are never current.
    return new VersionSpec(domain + "!" + canonicalName, canonicalName, domain, DEPRECATED_VERSION);
  }

  /**
   * Getter method for version spec
   * @return the version in which this rule was introduced.
   */
  public String getVersion() {
    return version;
  }

  /**
   * Getter method for the uuid of the spec
   * @return  the uuid of the spec itself
   */
  public String getUuid() {
    return uuid;
  }

  /**
   * Getter method for the name of the spec
   * @return  the name of the spec itself
   */
  public String getName() {
    return name;
  }

  /**
   * Getter method for the Domain of the spec
   * @return  the domain of the spec itself
   */
  public Domain getDomain() {
    return domain;
  }

  public boolean isCurrentVersionSpec() {
    return isCurrentVersionSpec;
  }

  @Override
  public String toString() {
    return "VersionSpec{" +
        "version='" + version + '\'' +
        ", uuid='" + uuid + '\'' +
        ", name='" + name + '\'' +
        ", domain='" + domain + '\'' +
        '}';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    VersionSpec that = (VersionSpec) o;

    // True only when version, uuid and name all match. Domain is not compared; for functions it is
    // part of the uuid, and for rules it is always SYS.
    return !(!Objects.equals(version, that.version) ||
        !Objects.equals(uuid, that.uuid) ||
        !Objects.equals(name, that.name));

  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, keeping the two consistent.
    return Objects.hash(version, uuid, name);
  }
}
