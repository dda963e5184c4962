package com.torneno.core.expr.fn.serialization;

/**
 * Bytes written as hexadecimal text and read back.
 */
public final class HexUtils {
  private static final char[] UPPER = "0123456789ABCDEF".toCharArray();
  private static final char[] LOWER = "0123456789abcdef".toCharArray();

  private HexUtils() {}

  /**
   * Two upper-case digits a byte: {0x0f, 0xa0} gives "0FA0".
   */
  public static String bytesToHex(byte[] bytes) {
    return toHex(bytes, UPPER);
  }

  /**
   * Two lower-case digits a byte: {0x0f, 0xa0} gives "0fa0".
   */
  public static String bytesToHexLower(byte[] bytes) {
    return toHex(bytes, LOWER);
  }

  /**
   * Reads either case; an odd length or a character that is no hex digit is an
   * IllegalArgumentException.
   */
  public static byte[] hexToBytes(String hex) {
    if (hex.length() % 2 != 0) {
      throw new IllegalArgumentException("Hex text of odd length: " + hex.length());
    }
    final byte[] bytes = new byte[hex.length() / 2];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) ((digit(hex.charAt(2 * i)) << 4) | digit(hex.charAt(2 * i + 1)));
    }
    return bytes;
  }

  private static String toHex(byte[] bytes, char[] digits) {
    final char[] chars = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++) {
      chars[2 * i] = digits[(bytes[i] >> 4) & 0x0f];
      chars[2 * i + 1] = digits[bytes[i] & 0x0f];
    }
    return new String(chars);
  }

  private static int digit(char c) {
    final int d = Character.digit(c, 16);
    if (d < 0) {
      throw new IllegalArgumentException("Not a hex digit: " + c);
    }
    return d;
  }
}
