package com.torneno.core.expr;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FunctionUrn implements TalsatraUrn {

  private static final String FUNCTION_URN_PREFIX = "urn:talsatra:function:v1:";

  /**
   * For example, "urn:talsatra:function:v1:sys:foo?okey=bar" gives domain "sys", canonicalKey "foo"
   * and okey "bar". The domain stops at the first colon, the key cannot contain '?', and okey
   * takes the rest of the string.
   */
  private static final Pattern URN_PATTERN = Pattern.compile("^" + FUNCTION_URN_PREFIX + "(?<domain>[^:]+?):(?<canonicalKey>[^?]+?)(\\?okey=(?<okey>.+))?$");

  private final Id canonicalId;

  private final Id displayId;

  public FunctionUrn(Id canonicalId, Id displayId) {
    this.canonicalId = canonicalId;
    this.displayId = displayId;
  }

  public Id getCanonicalId() {
    return canonicalId;
  }

  public Id getDisplayId() {
    return displayId;
  }

  /**
   * Parses a function URN into the components that make up the canonical ID and original (display) key if one exists. Returns null if the function is not a valid function
   * URN.
   *
   * @param functionUrn the function to parse
   * @return the canonical and original key in a {@link FunctionUrn} object
   */
  public static FunctionUrn parse(final String functionUrn) {
    // Null input and any string not matching the whole pattern both return null, never an
    // exception.
    if (functionUrn == null) {
      return null;
    }

    Matcher matcher = URN_PATTERN.matcher(functionUrn);
    if (!matcher.matches()) {
      return null;
    }

    String okey = matcher.group("okey");

    return new FunctionUrn(
        new Id(Domain.getDomain(matcher.group("domain")), matcher.group("canonicalKey")),
        okey != null ? new Id(okey) : null);
  }

  public static String asFunctionUrn(final Id canonical, final Id displayed) {
    // The okey suffix is written only when the displayed id differs in domain or original key;
    // otherwise the plain URN is enough to recover it. canonical must be non-null.
    if (displayed != null && (!canonical.getDomain().equals(displayed.getDomain()) || !canonical.getKey().equals(displayed.getOriginalKey()))) {
      return new StringBuilder()
          .append(FUNCTION_URN_PREFIX)
          .append(canonical.getDomain())
          .append(":")
          .append(canonical.getKey())
          .append("?okey=")
          .append(displayed.getOriginalKey(Domain.DEFAULT))
          .toString();
    } else {
      return new StringBuilder()
          .append(FUNCTION_URN_PREFIX)
          .append(canonical.getDomain())
          .append(":")
          .append(canonical.getKey())
          .toString();
    }
  }
}
