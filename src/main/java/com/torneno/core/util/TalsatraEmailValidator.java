package com.torneno.core.util;

import java.util.regex.Pattern;

/**
 * Checks the syntax of an email address: a local part (dot-separated atoms of the characters RFC 5322 allows, or a
 * quoted string) of at most 64 characters, an "@", and a domain that is either a host name of at least two labels
 * (letters, digits and inner hyphens, at most 63 characters each, an alphabetic top-level label of two or more) or an
 * IPv4 address in brackets. The whole address is at most 254 characters.
 */
public final class TalsatraEmailValidator {

  private static final TalsatraEmailValidator INSTANCE = new TalsatraEmailValidator();

  private static final int MAX_ADDRESS_LENGTH = 254;
  private static final int MAX_LOCAL_PART_LENGTH = 64;

  private static final String ATOM = "[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+";
  private static final Pattern LOCAL_PART = Pattern.compile(ATOM + "(\\." + ATOM + ")*|\"([^\"\\\\\\r\\n]|\\\\.)+\"");
  private static final String LABEL = "[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?";
  private static final Pattern HOST_NAME = Pattern.compile("(" + LABEL + "\\.)+[A-Za-z]{2,63}");
  private static final String OCTET = "(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])";
  private static final Pattern IP_LITERAL = Pattern.compile("\\[" + OCTET + "(\\." + OCTET + "){3}\\]");

  private TalsatraEmailValidator() {
  }

  public static TalsatraEmailValidator getInstance() {
    return INSTANCE;
  }

  /**
   * @param email the address to check
   * @return true if the address is well formed; false for null
   */
  public boolean isValid(String email) {
    if (email == null || email.length() > MAX_ADDRESS_LENGTH) {
      return false;
    }
    final int at = email.lastIndexOf('@');
    if (at <= 0 || at == email.length() - 1) {
      return false;
    }
    final String localPart = email.substring(0, at);
    final String domain = email.substring(at + 1);
    return localPart.length() <= MAX_LOCAL_PART_LENGTH
        && LOCAL_PART.matcher(localPart).matches()
        && (HOST_NAME.matcher(domain).matches() || IP_LITERAL.matcher(domain).matches());
  }
}
